/*
 * Lazily created singleton over one private SharedPreferences file. Each call fetches that file
 * again through BaseApplication.context, so it works only after BaseApplication.onCreate has
 * stored the context.
 */
package com.zalvivex.tankeapp.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存：登录会话（session_id、appuser_id、is_vip ...）、隐私同意标记和各页面共用的值，
 * 存在应用私有的一个 SharedPreferences 文件里，重启后仍在。
 */
public final class SessionCache {

    private static final String PREFS_NAME = "session_cache";

    private static SessionCache sInstance;

    private SessionCache() {
    }

    /**
     * synchronized, so two threads making the first call still share one instance.
     */
    public static synchronized SessionCache getInstance() {
        if (sInstance == null) {
            sInstance = new SessionCache();
        }
        return sInstance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 没有存过的键返回 ""。 */
    public String getString(String key) {
        return preferences().getString(key, "");
    }

    /** 存入 null 即删除该键。 */
    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    /** 登录后保存的 session_id；未登录时为 ""。 */
    public String getSessionId() {
        return getString("session_id");
    }

    /**
     * The value comes before the key, the reverse of putString.
     */
    public void putInt(int value, String key) {
        preferences().edit().putInt(key, value).apply();
    }

    /** "refresh" 计数，没有存过时为 0。 */
    public int getRefresh() {
        return preferences().getInt("refresh", 0);
    }
}
