// Stand-in for Umeng's UMConfigure (analytics service): records nothing; getOaid answers with the test device's OAID,
// given by the system property tanke.oaid (unset: the device has no OAID and null is answered).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    private static volatile boolean sLogEnabled;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(System.getProperty("tanke.oaid"));
        }
    }
}
