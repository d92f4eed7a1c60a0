package app.home;

import android.app.Activity;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Guards an action against repeated taps. Each action passes its own code, so a tap on one action
 * does not block another.
 */
public final class ActivityGuard {

    /**
     * Taps of one action closer together than this are dropped.
     */
    public static final long MIN_INTERVAL = 1000L;

    public static final SparseArray<Long> lastTimes = new SparseArray<>();

    /**
     * True when the same action ran less than MIN_INTERVAL ago: the caller then returns without
     * acting. Otherwise the time is recorded and false is returned.
     */
    public static synchronized boolean isFastClick(int code, Activity activity) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(code);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        lastTimes.put(code, now);
        return false;
    }
}
