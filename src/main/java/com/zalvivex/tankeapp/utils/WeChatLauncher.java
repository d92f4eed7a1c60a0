package com.zalvivex.tankeapp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public final class WeChatLauncher {
    private static final String LOG_TAG = "ExampleWeChat";
    private static final String PKG = "com.tencent.mm";
    private static final String ENTRY = "com.tencent.mm.ui.LauncherUI";

    public static boolean launch(Context context) {
        LaunchLog launchLog = new LaunchLog(context);
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
            // Activity, and starting an activity from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(PKG, ENTRY));
            context.startActivity(intent);
            launchLog.record("opened:explicit");
            return true;
        } catch (Exception e) {
            launchLog.record("explicitFailed:" + e.getClass().getSimpleName());
            try {
                Intent launchIntent = launchLog.context.getPackageManager().getLaunchIntentForPackage(PKG);
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity; that is recorded rather than thrown, so control falls
                // through to the implicit attempt.
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchLog.context.startActivity(launchIntent);
                    launchLog.record("opened:launchIntent");
                    return true;
                }
                launchLog.record("launchIntentNull");
            } catch (Exception launchIntentError) {
                launchLog.record("launchIntentFailed:" + launchIntentError.getClass().getSimpleName());
            }
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(PKG);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchLog.context.startActivity(intent);
                launchLog.record("opened:implicitPackage");
                return true;
            } catch (Exception implicitError) {
                launchLog.record("implicitPackageFailed:" + implicitError.getClass().getSimpleName());
            }
            try {
                // The scheme attempt comes last, and its failure is the only path that returns
                // false.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weixin://"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchLog.context.startActivity(intent);
                launchLog.record("opened:scheme");
                return true;
            } catch (Exception schemeError) {
                launchLog.record("schemeFailed:" + schemeError.getClass().getSimpleName());
                launchLog.record("allFailed");
                return false;
            }
        }
    }

    public static final class LaunchLog {
        public final Context context;
        public final StringBuilder trail = new StringBuilder();

        public LaunchLog(Context context) {
            this.context = context;
        }

        public final void record(String token) {
            // Example trail after two failures:
            // "explicitFailed:ActivityNotFoundException;launchIntentNull;".
            this.trail.append(token).append(';');
            Log.i(LOG_TAG, token);
            // Only the "allFailed" token, recorded after schemeFailed, triggers the snapshot, so
            // the trail then holds every step including allFailed itself.
            if ("allFailed".equals(token)) {
                String snapshot = "brand=" + Build.MANUFACTURER
                        + ",model=" + Build.MODEL
                        + ",sdk=" + Build.VERSION.SDK_INT
                        + ",trail=" + this.trail;
                Log.w(LOG_TAG, snapshot);
                // Any Throwable from the crash reporter is swallowed so that reporting cannot
                // break the launch result.
                try {
                    CrashReport.postCatchedException(new IllegalStateException("WeChatLauncher allFailed: " + snapshot));
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
