/*
 * Shows a network-error toast for a fragment, limited to one toast per ten seconds across all
 * fragments through the shared static timestamp.
 */
package app.home;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import app.dialog.ToastUtil;

public final class NetworkToast {

    /**
     * Compared against SystemClock.elapsedRealtime, so wall-clock changes do not affect the
     * window. Starting at 0 lets the first call through once the device has been up more than ten
     * seconds.
     */
    public static long lastToastTime;

    public static void showNetworkError(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Attachment and activity state are checked again inside the posted runnable because they
        // can change before it runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (fragment.isAdded()) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Only a resumed fragment marked visible to the user shows the toast; other
                    // calls leave the timestamp untouched.
                    if (fragment.isResumed() && fragment.getUserVisibleHint()) {
                        // Show the message at most once every ten seconds.
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastToastTime < 10000) {
                            return;
                        } else {
                            lastToastTime = now;
                        }

                        ToastUtil.show(activity, "网络不给力，请稍后重试");
                    }
                }
            }
        });
    }
}
