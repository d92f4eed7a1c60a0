package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's log: server replies pretty-printed and split into lines logcat keeps whole, plus the
 * two checks the map screens make before they start (network, privacy consent).
 */
public final class LogUtils {

    private static final String TAG = "App";
    /** Logcat drops the rest of a line longer than this. */
    private static final int MAX_LOG_CHUNK = 3000;

    private LogUtils() {
    }

    /**
     * Indents a JSON object or array by 4 spaces a level; text that is no JSON comes back as it
     * was, null as "".
     */
    public static String format(String json) {
        if (json == null) {
            return "";
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        return json;
    }

    /** Logs msg at info level under tag, split into pieces short enough for logcat. */
    public static void log(String tag, String msg) {
        if (msg == null || msg.isEmpty()) {
            Log.i(tag, String.valueOf(msg));
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LOG_CHUNK) {
            Log.i(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LOG_CHUNK)));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /** Whether a connected network is there; the map screens stop setting up without one. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the user agreed to the privacy terms on the splash screen. */
    public static boolean isPrivacyAgreed(Context context) {
        String agreed = SessionCache.getInstance().getString("AGREED");
        return agreed != null && !agreed.isEmpty();
    }

    /** Logs what a search run stored in the local database. */
    public static void saveMapData(String mapType, List<MapInfoEntity> rows) {
        int withPhone = 0;
        for (MapInfoEntity row : rows) {
            if (row.getPhone() != null && !row.getPhone().isEmpty()) {
                withPhone++;
            }
        }
        Log.i("MapData", "saved " + rows.size() + " rows (" + withPhone + " with phone), map type " + mapType);
    }
}
