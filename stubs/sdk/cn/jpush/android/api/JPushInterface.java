// Stand-in for JPush's JPushInterface (push service): init registers this device under a test registration id
// (system property tanke.jpush.registrationId, else a fixed default) once privacy consent (JCollectionAuth.setAuth) is given;
// no push connection is made and nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.data.JPushCollectControl;

public class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REG_ID = "registration_id";
    private static final String DEFAULT_REG_ID = "160a3797c8d1e2f3a45";

    private static volatile boolean sDebug;
    private static volatile boolean sStopped;
    private static volatile int sBadge;
    private static volatile String sAlias;
    private static volatile JPushCollectControl sCollectControl;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers the device (stores its registration id) when consent has been given. */
    public static void init(Context context) {
        if (context == null || !JCollectionAuth.getAuth(context)) {
            return;
        }
        SharedPreferences sp = prefs(context);
        if (sp.getString(KEY_REG_ID, "").isEmpty()) {
            sp.edit().putString(KEY_REG_ID, System.getProperty("tanke.jpush.registrationId", DEFAULT_REG_ID)).apply();
        }
        sStopped = false;
    }

    /** The id stored by init; "" while the device has not registered. */
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
        sCollectControl = control;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    public static void setDataInsightsEnable(Context context, boolean enable) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void setBadgeNumber(Context context, int number) {
        sBadge = number;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /** Opens the system page of this app's notification settings, as the SDK does. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
