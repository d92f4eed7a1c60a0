package prefs;

import com.orhanobut.hawk.Hawk;

/**
 * Values kept across launches in Hawk: chiefly whether the user has already refused a
 * permission (keyed by the permission name), and lists handed from one screen to the next.
 * Hawk is built by AppUtils.init.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    /** The stored value, or def when none is stored. */
    public static <T> T get(T def, String key) {
        return Hawk.get(key, def);
    }

    /** The stored value, or null when none is stored. */
    public static <T> T get(String key) {
        return Hawk.get(key);
    }

    public static boolean put(Object value, String key) {
        return Hawk.put(key, value);
    }
}
