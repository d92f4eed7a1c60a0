/*
 * Stores the Application as a static Context when the app starts and shows short toasts by posting
 * them to the main looper.
 */
package com.zalvivex.tankeapp.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 应用基类：保存全局 Context，提供任意线程可用的提示框。
 */
public class BaseApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in the app reads it; showToast and SessionCache both use this
        // context.
        context = this;
        com.zalvivex.tankeapp.utils.PermissionUtils.track(this);
    }

    /** 在主线程弹出短提示；网络回调等工作线程里也可直接调用。 */
    public static void showToast(final String message) {
        // Posting to the main looper lets worker threads, such as OkHttp callbacks, call this
        // directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
