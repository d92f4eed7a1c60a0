package com.zalvivex.tankeapp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvivex.tankeapp.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Asks the user for runtime permissions from the screen in front and reports the answer to its
 * callback: onGranted when every permission is held, onDenied otherwise. Permission groups
 * (android.permission-group.*) stand for the permissions of that group the app uses.
 */
public final class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final String FRAGMENT_TAG = "PermissionUtils.request";
    private static final int REQUEST_CODE = 0x5071;

    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);
    private static boolean sTracking;

    public final String[] permissions;
    public PermissionCallback callback;

    public PermissionUtils(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts following which activity is in front; the application calls it at start. */
    public static void track(Application application) {
        if (sTracking) {
            return;
        }
        sTracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void request() {
        String[] wanted = expand(permissions);
        Context context = sTopActivity.get() != null ? sTopActivity.get() : BaseApplication.context;
        if (context != null && allGranted(context, wanted)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Activity top = sTopActivity.get();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            // no screen to ask from: the permissions stay missing
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = wanted;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    static boolean allGranted(Context context, String[] wanted) {
        for (String p : wanted) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static String[] expand(String[] permissions) {
        Set<String> out = new LinkedHashSet<>();
        for (String p : permissions) {
            switch (p) {
                case "android.permission-group.CONTACTS":
                    out.add("android.permission.READ_CONTACTS");
                    out.add("android.permission.WRITE_CONTACTS");
                    break;
                case "android.permission-group.LOCATION":
                    out.add("android.permission.ACCESS_FINE_LOCATION");
                    out.add("android.permission.ACCESS_COARSE_LOCATION");
                    break;
                case "android.permission-group.CAMERA":
                    out.add("android.permission.CAMERA");
                    break;
                case "android.permission-group.MICROPHONE":
                    out.add("android.permission.RECORD_AUDIO");
                    break;
                case "android.permission-group.STORAGE":
                    out.add("android.permission.READ_EXTERNAL_STORAGE");
                    out.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    break;
                default:
                    out.add(p);
            }
        }
        return out.toArray(new String[0]);
    }

    /** Asks for the permissions once it is attached, answers the callback and removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system after the request was made: nobody waits for it
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = results.length > 0;
            for (int r : results) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            PermissionCallback cb = callback;
            remove();
            if (cb != null) {
                if (granted) {
                    cb.onGranted();
                } else {
                    cb.onDenied();
                }
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
