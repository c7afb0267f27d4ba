/*
 * Callbacks of Http.download: rising progress steps, then either the saved file or the exception.
 */
package com.pro.module.http;

import java.io.File;

public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    /** progress from 0 to 100 */
    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
}
