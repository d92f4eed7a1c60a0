/*
 * Forwards download progress to the UpdateDialog held as target, showing the percent as text and
 * on its progress bar, while done and total go unused.
 */
package com.zalvivex.tankeapp.utils;

import update.DownloadProgressListener;
import update.UpdateDialog;

public final class DelegatingCallback
implements RetryQueue.Dispatcher,
DownloadProgressListener {
    public final Object target;

    public DelegatingCallback(Object object) {
        this.target = object;
    }

    @Override
    public void onProgress(int percent, long done, long total) {
        UpdateDialog progressHolder = (UpdateDialog)this.target;
        progressHolder.progressText.setText(percent + "%");
        progressHolder.progressBar.setProgress(percent);
    }
}
