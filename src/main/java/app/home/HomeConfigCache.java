/*
 * Reads and writes JSON strings in the app's private shared preferences and falls back to bundled
 * asset files when nothing is stored. readCacheOrSeed tries readCache first, then maps the key
 * through seedFileName to an asset and reads it with readAsset. writeCache stores a value only
 * when it differs from the stored one. The read and write methods return null or false on missing
 * input or a caught exception instead of throwing.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class HomeConfigCache {

    public static String readCache(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("zalvivex_prefs", Context.MODE_PRIVATE);
            return sp.getString(key, null);
        } catch (Exception e) {
            Log.e("HomeConfigCache", "\u8bfb\u53d6\u7f13\u5b58\u5931\u8d25 key=" + key, e);
            return null;
        }
    }

    public static String readAsset(Context context, String assetName) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4096-byte chunks until end of stream, then decodes the whole buffer as
            // UTF-8, so multi-byte characters split across chunks stay intact.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HomeConfigCache", "\u8bfb\u53d6\u5185\u7f6e\u79cd\u5b50\u5931\u8d25 asset=" + assetName, e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Only these four keys have seed assets; any other key yields null, which readAsset turns into
     * a null result.
     */
    public static String seedFileName(String key) {
        if ("home_tools_p1".equals(key)) {
            return "home_tools_p1_seed.json";
        }
        if ("home_tools_p2".equals(key)) {
            return "home_tools_p2_seed.json";
        }
        if ("cached_store_categories".equals(key)) {
            return "home_store_categories_seed.json";
        }
        if ("home_tool_page".equals(key)) {
            return "home_toolpage_seed.json";
        }
        return null;
    }

    public static String readCacheOrSeed(Context context, String key) {
        String cached = readCache(context, key);
        // An empty stored string counts as missing, so the seed is used.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        return readAsset(context, seedFileName(key));
    }

    public static boolean writeCache(Context context, String key, String json) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("zalvivex_prefs", Context.MODE_PRIVATE);
            String oldJson = sp.getString(key, null);
            // Returns false when the stored value is already identical, so true means a new value
            // was written.
            if (json.equals(oldJson)) {
                return false;
            }
            // apply writes to disk asynchronously, though later reads through the same preferences
            // see the new value at once.
            sp.edit().putString(key, json).apply();
            return true;
        } catch (Exception e) {
            Log.e("HomeConfigCache", "\u5199\u5165\u7f13\u5b58\u5931\u8d25 key=" + key, e);
            return false;
        }
    }
}
