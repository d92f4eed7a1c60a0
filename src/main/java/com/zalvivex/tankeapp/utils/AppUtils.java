package com.zalvivex.tankeapp.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;

/**
 * Sets up the shared helpers once the user has agreed to the privacy terms: the application
 * context that ImageLoader and ToastHelper use, and the Hawk store behind PreferenceStore.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void init(Context context) {
        ImageLoader.appContext = context.getApplicationContext();
        if (!Hawk.isBuilt()) {
            Hawk.init(ImageLoader.appContext).build();
        }
    }
}
