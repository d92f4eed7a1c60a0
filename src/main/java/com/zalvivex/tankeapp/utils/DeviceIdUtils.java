package com.zalvivex.tankeapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvivex.tankeapp.base.SessionCache;

/**
 * The device id sent as equipment_id. It is the OAID the analytics SDK reported after consent;
 * where none came, the device's ANDROID_ID is kept under the same key.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    @SuppressLint("HardwareIds")
    public static void init(Context context) {
        SessionCache cache = SessionCache.getInstance();
        if (!TextUtils.isEmpty(cache.getString("oaid"))) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            cache.putString("oaid", androidId);
        }
    }
}
