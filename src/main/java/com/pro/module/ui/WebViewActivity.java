/*
 * Shows a web page inside the app and deals with the links and downloads it triggers. A launch
 * helper packs the url, a title and, in one variant, a hide-title flag into the Intent. init then
 * reads those extras, configures the WebView and loads the url. Http and https links stay in the
 * view and other schemes go to the system. A download is saved to external storage, checked as an
 * Android package and passed to the installer, with a one-element array letting the download
 * callbacks tell the dialog's dismiss handler which toast to show.
 */
package com.pro.module.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.module.R;
import com.pro.module.base.BaseTitleActivity;
import com.pro.module.http.Http;
import com.pro.module.http.OnDownloadListener;
import com.pro.module.utils.LoadDialog;
import com.pro.module.utils.SystemUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 内部浏览器
 * */
public class WebViewActivity extends BaseTitleActivity {
    /**
     * A non-empty title fixes the header caption; an empty one lets onPageFinished put the page's
     * own title there instead.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the titled helper with an empty title, so the header later follows the loaded page's
     * title.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        context.startActivity(intent);
    }

    /**
     * Like the untitled helper, but also sets hide_title, which init reads to remove the title
     * bar.
     */
    public static void launch(Context context, String url, boolean isHideTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("hide_title", isHideTitle);
        context.startActivity(intent);
    }

    /**
     * Read by the header and by onPageFinished to decide whether to replace it; getStringExtra
     * gives null when no title extra was put, which TextUtils.isEmpty treats as empty.
     */
    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Page-loading dialog, created in init and dismissed once a page reports full progress.
     */
    private AlertDialog dialog;

    @Override
    public void init() {
        // Defaults to false, so the title bar stays visible unless the three-argument launch asked
        // otherwise.
        boolean hideTitle = getIntent().getBooleanExtra("hide_title", false);
        if (hideTitle) findViewById(R.id.title_layotu).setVisibility(View.GONE);

        // Shown before the first load starts, so it covers the time until the first page reaches
        // 100.
        dialog = LoadDialog.show(this, "加载中...");
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); // 设置支持js
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes this activity to page scripts under the global name android.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A finish callback that arrives before the view reports 100 leaves the dialog
                // showing.
                if (view.getProgress() == 100) {
                    dialog.dismiss();
                    // A caller-supplied title wins; for example, launch(context, url) passes an
                    // empty title, so the document title fills the header.
                    if (TextUtils.isEmpty(getTitleText())
                            && !TextUtils.isEmpty(view.getTitle())) {
                        titleTv.setText(view.getTitle());
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load in this same view, and the true returned below tells the WebView
                // the app handled every url itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {//电话、邮件等交给系统
                    // Schemes such as tel: or mailto: go to whatever app handles them; when there
                    // is none, the exception is only printed and the tap does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.d("WebViewActivity", url);
                // One-element array so the anonymous callbacks can share mutable status: 0 to 100
                // is progress, and -1 marks a failed download or a file that is not a package.
                final int[] percent = new int[1];
                // This local dialog shadows the page-loading field, so the callbacks below dismiss
                // only the download dialog.
                final AlertDialog dialog = LoadDialog.show(context, "正在下载(0/100)");
                // Whoever dismisses the dialog triggers a status report: -1 shows a failure toast,
                // a value below 100 says the download goes on in the background, and 100 shows
                // nothing.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (percent[0] == -1) {
                                    Toast.makeText(WebViewActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                } else if (percent[0] < 100) {//后台下载
                                    Toast.makeText(WebViewActivity.this, "正在后台下载", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                // Label inside the dialog that the progress callbacks rewrite.
                final TextView text_tv = dialog.findViewById(R.id.text_tv);
                // The name depends only on the current day's date, so two downloads on the same
                // day get the same file name.
                String name = String.format("huanxing_%s.apk", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                // Saved into the root of external storage; each callback posts its UI work to the
                // main looper, so the views are only touched on the main thread.
                Http.download(url, Environment.getExternalStorageDirectory().getAbsolutePath(), name, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final File file) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                text_tv.setText(String.format("正在下载(%d/100)", 100));
                                // getPackageArchiveInfo returns null when the file cannot be
                                // parsed as an Android package, so such a file is flagged -1 and
                                // deleted.
                                if (context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0) == null) {//不是安装包
                                    percent[0] = -1;
                                    file.delete();
                                } else {
                                    SystemUtils.installAPK(context, file);
                                }
                                // Dismissal comes after percent is settled, so the dismiss
                                // listener reads the final status.
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final int progress) {
                        Log.d("WebViewActivity", "progress:" + progress);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is stored and shown on the main thread, in the same
                                // order the posts were made.
                                percent[0] = progress;
                                text_tv.setText(String.format("正在下载(%d/100)", progress));
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // Set on the calling thread before the dismiss is posted, so the dismiss
                        // listener reports failure.
                        percent[0] = -1;
                        Log.d("WebViewActivity", e.getMessage());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
        // Loaded last, after the client and download listener are attached, so the first page's
        // links and downloads are already handled.
        String url = getIntent().getStringExtra("url");
        Log.d("WebViewActivity", url);
        webView.loadUrl(url);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }
}
