/*
 * Deferred task that uploads a camera shot by passing the activity's tempFile as a file URI to
 * uploadImage.
 */
package com.zalvivex.tankeapp.activity;

import android.net.Uri;

class UploadTempFileRunnable implements Runnable {
    final AddRecPhotoActivity activity;

    public UploadTempFileRunnable(AddRecPhotoActivity addRecPhotoActivity) {
        activity = addRecPhotoActivity;
    }

    @Override
    public void run() {
        activity.uploadImage(Uri.fromFile(activity.tempFile));
    }
}
