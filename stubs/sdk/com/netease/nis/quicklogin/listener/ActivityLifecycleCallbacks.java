// Part of the NetEase one-tap login stand-in (sign-in service): lifecycle of the one-tap auth page (never shown here).
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
