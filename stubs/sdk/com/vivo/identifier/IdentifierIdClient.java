// Stand-in for vivo's OAID SDK client (com.vivo.identifier, no registry serves it): on a vivo phone it reads the OAID from the system provider; elsewhere getInstance gives null.
package com.vivo.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class IdentifierIdClient {
    private static final String TAG = "VMS_SDK_Client";
    private static final String URI_BASE = "content://com.vivo.vms.IdProvider/IdentifierId";

    public static final Object mLock = new Object();
    public static Context mContext;
    public static volatile IdentifierIdClient mInstance;
    public static String mOAID;
    public static IdentifierIdObserver mOAIDObserver;

    /** Queries answered with and without a value; the SDK reports these counts to the system service. */
    static int sFoundCount;
    static int sMissingCount;

    private IdentifierIdClient() {
    }

    /** Null unless the system says it supports identifiers (persist.sys.identifierid[.supported] = 1). */
    public static IdentifierIdClient getInstance(Context context) {
        if (!"1".equals(getProperty("persist.sys.identifierid.supported"))
                && !"1".equals(getProperty("persist.sys.identifierid"))) {
            return null;
        }
        synchronized (IdentifierIdClient.class) {
            if (mContext == null) {
                if (context == null) {
                    return null;
                }
                mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            if (mInstance == null) {
                mInstance = new IdentifierIdClient();
            }
        }
        return mInstance;
    }

    /** Reads the id of the type (0 = OAID) on a worker thread, then wakes the threads waiting on mLock. */
    public static void sendMessageToDataBase(int type, String appId) {
        new Thread(() -> {
            String value = null;
            if (type == 0) {
                try (Cursor cursor = mContext.getContentResolver()
                        .query(Uri.parse(URI_BASE + "/OAID"), null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("value") >= 0) {
                        value = cursor.getString(cursor.getColumnIndex("value"));
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "readException:" + e);
                }
                mOAID = value;
            }
            synchronized (mLock) {
                mLock.notifyAll();
            }
        }, "SqlWorkThread").start();
    }

    public static void recordQuery(int type, String value) {
        if (value == null) {
            sMissingCount++;
        } else {
            sFoundCount++;
        }
    }

    private static String getProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(null, key, "0");
        } catch (Exception e) {
            return "0";
        }
    }
}
