/*
 * Downloads a URL to a file on a new thread and reports through OnDownloadListener: progress that
 * only rises and ends at 100, then the saved file. Any exception in the run goes to
 * onDownloadFailed instead. Every listener call comes on that worker thread, not the main thread,
 * so a listener that changes views has to post to the main thread.
 */
package com.pro.module.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {

    /**
     * GETs url into dir/name on a background thread, telling the listener the progress, then the
     * saved file or the failure.
     */
    public static void download(final String url, final String dir, final String name, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Error statuses count as failures and are reported through the catch below.
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // This is -1 when the server sends no length; progress is then not reported
                    // while reading.
                    long length = connection.getContentLengthLong();
                    File file = new File(dir, name);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    listener.onDownloading(0);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int progress = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is reported only when the whole percent rises. For example,
                        // with length 20000 and a first read of 8192 bytes, 8192 * 100 / 20000 =
                        // 40, so 40 is sent. done is a long, so done * 100 does not overflow for
                        // large files.
                        if (length > 0 && done * 100 / length > progress) {
                            progress = (int) (done * 100 / length);
                            listener.onDownloading(progress);
                        }
                    }
                    out.close();
                    in.close();
                    // This makes sure 100 is sent exactly once, including when the length was
                    // unknown and no progress came during reading.
                    if (progress < 100) {
                        listener.onDownloading(100);
                    }
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                }
            }
        }).start();
    }
}
