// NetEase one-tap login stand-in (sign-in service): answers that one-tap is unavailable here (Wi-Fi only, operator
// unknown), so the app falls back to its own sign-in.
package com.netease.nis.quicklogin;

import android.content.Context;

public class QuickLogin {

    /** Network type: Wi-Fi only, no mobile data (one-tap needs mobile data). */
    public static final int NETWORK_TYPE_WIFI = 2;
    /** Operator type: unknown. */
    public static final int OPERATOR_TYPE_UNKNOWN = 5;

    private static final QuickLogin INSTANCE = new QuickLogin();

    private QuickLogin() {
    }

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public int checkNetWork(Context context) {
        return NETWORK_TYPE_WIFI;
    }

    public int getOperatorType(Context context) {
        return OPERATOR_TYPE_UNKNOWN;
    }
}
