// Stand-in for JPush's JCollectionAuth (push service): keeps the privacy-consent switches the app sets, nothing is collected.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean sAuth;
    private static volatile boolean sAutoWakeup = true;
    private static volatile boolean sAppTerminate = true;

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }

    public static boolean getAuth(Context context) {
        return sAuth;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        sAutoWakeup = enable;
    }

    public static void enableAppTerminate(Context context, boolean enable) {
        sAppTerminate = enable;
    }
}
