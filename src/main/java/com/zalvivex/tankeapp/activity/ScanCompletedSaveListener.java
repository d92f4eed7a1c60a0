/*
 * Forwards each media-scan completion to SaveUtils.handleScanResult with uri first and path
 * second, the reverse of the callback's order.
 */
package com.zalvivex.tankeapp.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedSaveListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        SaveUtils.handleScanResult(uri, path);
    }
}
