/*
 * Holds a process-wide Context for later lookups and loads image URLs into views through Glide,
 * skipping activities that are already destroyed.
 */
package com.zalvivex.tankeapp.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvivex.tankeapp.base.BaseActivity;

import app.glide.GlideRequestManager;

public final class ImageLoader {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        // appContext must be assigned before the first call; until then this throws instead of
        // returning null.
        if (appContext == null) {
            throw new NullPointerException("should be initialized in application");
        }
        return appContext;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void loadImage(BaseActivity baseActivity, String imageUrl, ImageView imageView) {
        // Glide rejects loads for a destroyed activity, so such calls are only logged; isDestroyed
        // needs API 17, hence the TargetApi.
        if (!baseActivity.isDestroyed()) {
            GlideRequestManager requestManager = (GlideRequestManager) Glide.with(baseActivity);
            requestManager.load(imageUrl).into(imageView);
        } else {
            Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
        }
    }
}
