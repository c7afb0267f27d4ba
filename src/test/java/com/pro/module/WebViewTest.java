/*
 * Tests the in-app browser and its downloader against a local HTTP server. The server serves the
 * app's own package at /app.apk, 1000 zero bytes at /notes.pdf and 404 elsewhere. It starts before
 * each test on a free port and stops after, and url is its root, which every launched page must
 * load. The browser test walks the title, the loading dialog, one good download, three failing
 * ones and two launch variants; the second test calls Http.download directly.
 */
package com.pro.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.pro.module.http.Http;
import com.pro.module.http.OnDownloadListener;
import com.pro.module.ui.MainActivity;
import com.pro.module.ui.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class WebViewTest extends AppTest {

    private byte[] apk;
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        apk = Files.readAllBytes(Paths.get("target/app.ap_")); // the app's own package, as aapt built it
        // Port 0 lets the system pick a free port, read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/app.apk") ? apk : path.equals("/notes.pdf") ? new byte[1000] : null;
            // A length of -1 sends the 404 with no body; hits send their exact length.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns the text of the latest dialog while it shows, or null once it has closed.
        return dialog.isShowing() ? text(dialog.getWindow().getDecorView(), R.id.text_tv) : null;
    }

    /**
     * Follows the start to the browser and checks that it loaded the server's root.
     */
    private WebViewActivity launched(MainActivity main) {
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        return web;
    }

    /** A WebView whose page has loaded whole. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    @Test
    @Config(shadows = LoadedWebView.class)
    public void browser_showsTheTitleAndDownloadsOpenTheInstallerOrToastAFailure() throws Exception {
        MainActivity main = main();
        WebViewActivity.launch(main, "帮助", url);
        WebViewActivity web = launched(main);
        assertEquals("帮助", text(web.getWindow().getDecorView(), R.id.title_tv));
        assertTrue(web.findViewById(R.id.title_layotu).isShown());
        // The loading dialog is up as soon as the page launches.
        assertEquals("加载中...", dialogText());

        WebView webView = web.findViewById(R.id.web_view);
        // The apk download shows the progress dialog at 0/100 at once. After settle, the installer
        // intent points at a file in the external storage root that holds exactly the served
        // bytes, and the dialog has closed.
        shadowOf(webView).getDownloadListener().onDownloadStart(url + "app.apk", "", "", "", apk.length);
        assertEquals("正在下载(0/100)", dialogText());
        settle(web);
        Intent install = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), saved.getParent());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        assertEquals(null, dialogText());

        // The 1000 zero bytes declared as a PDF fail as asserted below. Afterwards the file saved
        // by the apk download no longer exists.
        shadowOf(webView).getDownloadListener().onDownloadStart(url + "notes.pdf", "", "", "application/pdf", 1000);
        settle(web);
        assertEquals("a file that is no package", "下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        assertFalse(saved.exists());
        // Each reset clears the last toast, so the next failure check sees a new toast and not the
        // one before.
        ShadowToast.reset();

        shadowOf(webView).getDownloadListener().onDownloadStart(url + "missing.apk", "", "", "", 0);
        settle(web);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the same apk URL can't be reached.
        server.stop(0);
        ShadowToast.reset();
        shadowOf(webView).getDownloadListener().onDownloadStart(url + "app.apk", "", "", "", 0);
        settle(web);
        assertEquals("an unreachable server", "下载失败", ShadowToast.getTextOfLatestToast());

        // Without a title the bar starts empty and takes the page's title once onPageFinished
        // runs, which also closes the loading dialog.
        WebViewActivity.launch(main, url);
        web = launched(main);
        webView = web.findViewById(R.id.web_view);
        assertEquals("", text(web.getWindow().getDecorView(), R.id.title_tv));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals("the page's own title", webView.getTitle(), text(web.getWindow().getDecorView(), R.id.title_tv));
        assertEquals(null, dialogText());

        // The true flag hides the title bar as GONE.
        WebViewActivity.launch(main, url, true);
        web = launched(main);
        assertFalse(web.findViewById(R.id.title_layotu).isShown());
        assertEquals(View.GONE, web.findViewById(R.id.title_layotu).getVisibility());
    }

    @Test
    public void download_reportsProgressFrom0To100ThenTheFile() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // A one-slot array holds the result, since the anonymous listener can only write through a
        // final local.
        File[] saved = new File[1];
        File dir = Files.createTempDirectory("download").toFile();
        Http.download(url + "app.apk", dir.getPath(), "a.apk", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                saved[0] = file;
            }

            @Override
            public void onDownloading(int percent) {
                progress.add(percent);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        // Polls every 100 ms for at most 50 rounds, about five seconds, until success is reported.
        for (int i = 0; i < 50 && saved[0] == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(new File(dir, "a.apk"), saved[0]);
        assertEquals(apk.length, saved[0].length());
        assertEquals(0, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Each reported percent is strictly above the one before, so none repeats.
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
    }
}
