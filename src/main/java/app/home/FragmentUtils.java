/*
 * Guards UI work against fragments that are detached or whose activity is finishing, and copies
 * list contents in place.
 */
package app.home;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class FragmentUtils {

    public static boolean isAlive(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }

    public final void runIfAlive(Fragment fragment, Runnable task) {
        if (!isAlive(fragment)) {
            return;
        }
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Checked again on the UI thread because the fragment may detach or lose its view
                // between posting and running.
                if (isAlive(fragment) && fragment.getView() != null)
                    task.run();
            }
        });
    }

    public static void replaceAll(List target, List source) {
        if (target == null) {
            return;
        }
        // A null source leaves target empty; a null target is ignored.
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }
}
