/*
 * Holds one lazily created LoginFunnel and routes auth-page SDK callbacks and app report calls to
 * it. Each report method reads the volatile funnel field once, does nothing while it is null, and
 * catches every Throwable so tracking cannot break the calling flow. The funnel's events go to
 * eventSink, which logs each one and then hands it to the uploader. The uploader's device id is a
 * salted SHA-256 hex digest of the cached OAID. StoredVisitCounter keeps a capped visit count in
 * SessionCache.
 */
package app.login.funnel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

/**
 * 登录漏斗打点入口：持有单例 {@link LoginFunnel}，各上报方法吞掉异常只记日志。
 */
public final class LoginFunnel2 {

    static final String TAG = "LoginFunnel";

    /**
     * Volatile, so the unlocked reads in getFunnel and the report methods see a fully constructed
     * funnel once it is published.
     */
    public static volatile LoginFunnel funnel;
    public static int startedActivities;
    public static boolean inBackground;

    public static final LogEventSink logSink = new LogEventSink();

    /**
     * Shared by every eventSink send. Its device id is a hash of the normalized OAID, and its own
     * errors are logged with Log.w.
     */
    public static final FunnelEventUploader uploader = new FunnelEventUploader(new FunnelTransport(),
            new FunnelEventUploader.DeviceIdProvider() {
                /** 返回加盐 SHA-256 后的 OAID；缺失或全 0 时返回 null。*/
                @Override
                public String deviceId() {
                    String oaid = SessionCache.getInstance().getString("oaid");
                    if (oaid == null) {
                        return null;
                    }
                    // 只去掉首尾空格，只把 ASCII 大写字母转小写
                    int start = 0;
                    int end = oaid.length();
                    // Only the space character is trimmed. Tabs or other whitespace at the ends
                    // stay, so they are not caught by the empty check but are accepted by the
                    // placeholder check.
                    while (start < end && oaid.charAt(start) == ' ') {
                        start++;
                    }
                    while (end > start && oaid.charAt(end - 1) == ' ') {
                        end--;
                    }
                    StringBuilder normalizedBuilder = new StringBuilder(end - start);
                    for (int index = start; index < end; index++) {
                        char ch = oaid.charAt(index);
                        // Adding 32 maps 'A'..'Z' to 'a'..'z'. For example, " AB-12 " becomes
                        // "ab-12". Other characters, including non-ASCII letters, pass through
                        // unchanged.
                        if (ch >= 'A' && ch <= 'Z') {
                            ch = (char) (ch + 32);
                        }
                        normalizedBuilder.append(ch);
                    }
                    String normalized = normalizedBuilder.toString();
                    // An OAID made only of spaces ends up empty here and yields null.
                    if (normalized.isEmpty()) {
                        return null;
                    }
                    // 只含 0、- 和空白的 OAID 视为无效
                    boolean placeholder = true;
                    for (int index = 0; index < normalized.length(); index++) {
                        char ch = normalized.charAt(index);
                        // For example, "0000-0000" stays a placeholder and yields null, while
                        // "0000-000a" goes on to be hashed.
                        if (ch != '0' && ch != '-' && !Character.isWhitespace(ch)) {
                            placeholder = false;
                            break;
                        }
                    }
                    if (placeholder) {
                        return null;
                    }
                    try {
                        // The fixed prefix is joined to the normalized OAID before hashing, so the
                        // same OAID always gives the same 64-character lowercase hex id.
                        byte[] digest = MessageDigest.getInstance("SHA-256")
                                .digest(("sample-login-funnel-v1:" + normalized).getBytes(StandardCharsets.UTF_8));
                        StringBuilder hex = new StringBuilder(64);
                        for (byte value : digest) {
                            // Shift binds tighter than &, so masking takes the high nibble even of
                            // negative bytes. For example, byte -85 (0xAB) gives -6 & 0xf = a,
                            // then 0xb = b, so "ab".
                            hex.append(Character.forDigit(value >> 4 & 0xf, 16));
                            hex.append(Character.forDigit(value & 0xf, 16));
                        }
                        return hex.toString();
                    } catch (NoSuchAlgorithmException e) {
                        // SHA-256 is a required MessageDigest algorithm on Java platforms, so this
                        // branch is not expected to run.
                        throw new IllegalStateException(e);
                    }
                }
            },
            new FunnelEventUploader.Options() {
            },
            new LoginFunnel.ErrorReporter() {
                @Override
                public void report(String message, RuntimeException e) {
                    Log.w(TAG, message, e);
                }
            });

    /**
     * Each event goes to logcat first and then to the uploader. A logcat failure is logged and
     * does not stop the upload, but an exception from uploader.send reaches the caller.
     */
    public static final LoginFunnel.EventSink eventSink = new LoginFunnel.EventSink() {
        @Override
        public void send(String event, Map<String, String> params) {
            try {
                logSink.send(event, params);
            } catch (RuntimeException e) {
                Log.w(TAG, "logcat sink failed event=".concat(event), e);
            }
            uploader.send(event, params);
        }
    };

    public static final LoginFunnel.Clock defaultStore = new LoginFunnel.Clock() {
    };

    public static final SecureRandom random = new SecureRandom();

    public static final LoginFunnel.IdSource tags = new LoginFunnel.IdSource() {
    };

    public static final LoginFunnel.ErrorReporter errorLogger = new LoginFunnel.ErrorReporter() {
        @Override
        public void report(String message, RuntimeException e) {
            Log.w(TAG, message, e);
        }
    };

    public static String lastScreen = "none";

    public static final ActivityLifecycleCallbacks authPageLifecycle = new ActivityLifecycleCallbacks() {
        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void onDestroy(Activity activity) {
        }

        @Override
        public void onPause(Activity activity) {
        }

        // Only onResume reports, passing the activity's simple class name, or null when the
        // activity is null. The other callbacks are empty.
        @Override
        public void onResume(Activity activity) {
            try {
                // The field is read once, so the null check and the call use the same instance
                // even if funnel is replaced meanwhile.
                LoginFunnel loginFunnel = funnel;
                if (loginFunnel != null) {
                    loginFunnel.onAuthShown(activity == null ? null : activity.getClass().getSimpleName());
                }
            } catch (Throwable e) {
                Log.w(TAG, "authPage.onResume", e);
            }
        }

        @Override
        public void onStart(Activity activity) {
        }

        @Override
        public void onStop(Activity activity) {
        }
    };

    /**
     * Forwards each auth-page click's view type and code unchanged, and swallows any failure the
     * same way as onResume.
     */
    public static final ClickEventListener authPageClickListener = new ClickEventListener() {
        @Override
        public void onClick(int viewType, int code) {
            try {
                LoginFunnel loginFunnel = funnel;
                if (loginFunnel != null) {
                    loginFunnel.onAuthClick(viewType, code);
                }
            } catch (Throwable e) {
                Log.w(TAG, "authPage.onClick", e);
            }
        }
    };

    public static void reportAuthResult(String code, String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onAuthResult(code, message);
            }
        } catch (Throwable e) {
            Log.w(TAG, "authResult", e);
        }
    }

    public static void reportCodeResult(String scene, String result, String code, String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onCodeResult(scene, result, code, message);
            }
        } catch (Throwable e) {
            Log.w(TAG, "codeResult", e);
        }
    }

    public static void reportCodeTap(String scene, boolean phoneValid, boolean agreed) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onCodeTap(scene, phoneValid, agreed);
            }
        } catch (Throwable e) {
            Log.w(TAG, "codeTap", e);
        }
    }

    /**
     * Double-checked lazy creation. The lock is taken only while funnel is null, and the second
     * null check stops two racing threads from building two funnels.
     */
    public static LoginFunnel getFunnel(Context context) {
        LoginFunnel loginFunnel = funnel;
        if (loginFunnel != null) {
            return loginFunnel;
        }
        synchronized (LoginFunnel2.class) {
            if (funnel == null) {
                // Falls back to "0" if the string resource cannot be read.
                String downloadType = "0";
                try {
                    downloadType = context.getString(R.string.download_type);
                } catch (Throwable e) {
                    Log.w(TAG, "download_type", e);
                }
                // The visit counter keeps the application context rather than the caller's
                // context.
                funnel = new LoginFunnel(eventSink, defaultStore, new StoredVisitCounter(context.getApplicationContext()), tags, errorLogger, downloadType);
            }
        }
        return funnel;
    }

    public static void reportExtendMsg(String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onExtendMessage(message);
            }
        } catch (Throwable e) {
            Log.w(TAG, "extendMsg", e);
        }
    }

    public static void reportLoginSucceeded(String method) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onLoginSucceeded(method);
            }
        } catch (Throwable e) {
            Log.w(TAG, "loginSucceeded", e);
        }
    }

    public static void reportPrefetchResult(String error, boolean success) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                // On success the error is dropped and null is passed instead.
                loginFunnel.onPrefetchResult(success ? null : error, success);
            }
        } catch (Throwable e) {
            Log.w(TAG, "prefetchResult", e);
        }
    }

    public static void prefetchStart(Context context, String source) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                // Both values stay -1 when context is null or the SDK call fails. Each lookup is
                // guarded on its own, so one failure keeps the other value.
                int networkType = -1;
                int operatorType = -1;
                if (context != null) {
                    try {
                        networkType = QuickLogin.getInstance().checkNetWork(context.getApplicationContext());
                    } catch (Throwable e) {
                        Log.w(TAG, "checkNetWork", e);
                    }
                }
                if (context != null) {
                    try {
                        operatorType = QuickLogin.getInstance().getOperatorType(context.getApplicationContext());
                    } catch (Throwable e) {
                        Log.w(TAG, "getOperatorType", e);
                    }
                }
                loginFunnel.onPrefetchStart(networkType, operatorType, source);
            }
        } catch (Throwable e) {
            Log.w(TAG, "prefetchStart", e);
        }
    }

    public static void reportPwdResult(String result, String code, String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                // Holds the funnel's monitor for the call, as reportRegResult and reportStep do.
                // It passes LOGIN_RESULTS and the pwd_ prefix.
                synchronized (loginFunnel) {
                    loginFunnel.onGenericResult("login_pwd_result", "pwd_", LoginFunnel.LOGIN_RESULTS, result, code, message);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "pwdResult", e);
        }
    }

    public static void reportQuickServer(String result, String code, String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                loginFunnel.onQuickServer(result, code, message);
            }
        } catch (Throwable e) {
            Log.w(TAG, "quickServer", e);
        }
    }

    public static void reportRegResult(String result, String code, String message) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                synchronized (loginFunnel) {
                    // Same call shape as reportPwdResult, but with GENERIC_RESULTS and the reg_
                    // prefix.
                    loginFunnel.onGenericResult("login_reg_result", "reg_", LoginFunnel.GENERIC_RESULTS, result, code, message);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "regResult", e);
        }
    }

    public static void reportStep(String step) {
        try {
            LoginFunnel loginFunnel = funnel;
            if (loginFunnel != null) {
                synchronized (loginFunnel) {
                    try {
                        // Steps are added only while the funnel is active. A RuntimeException goes
                        // to the funnel's own reportError under "step"; any other Throwable goes
                        // to logcat.
                        if (loginFunnel.active) {
                            loginFunnel.addPageTrail(step);
                        }
                    } catch (RuntimeException e) {
                        loginFunnel.reportError("step", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "step", e);
        }
    }

    /**
     * Stores the count as a decimal string in SessionCache under login_funnel_visits.
     */
    public static final class StoredVisitCounter implements LoginFunnel.VisitCounter {
        public final Context context;

        public StoredVisitCounter(Context context) {
            this.context = context;
        }

        /** 读取并递增本地访问次数；首次读取时按是否升级过安装包给出初值。*/
        @Override
        public int nextVisitCount() {
            int visits;
            SessionCache sessionCache = SessionCache.getInstance();
            String stored = sessionCache.getString("login_funnel_visits");
            // Missing or blank means this is the first read. The start value is 1 if the package
            // was updated more than 60000 ms after first install, else 0, so the first returned
            // count is 2 or 1.
            if (stored == null || stored.trim().isEmpty()) {
                Context context = this.context;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    visits = packageInfo.lastUpdateTime - packageInfo.firstInstallTime > 60000 ? 1 : 0;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("own package not found", e);
                }
            } else {
                // A non-numeric stored value makes parseInt throw NumberFormatException out of
                // this method.
                visits = Integer.parseInt(stored.trim());
            }
            // Negative values restart from 0, and the result is capped at 1000000. For example,
            // stored "5" gives 6, stored "-3" gives 1, and stored "1000000" stays 1000000.
            int min = Math.min(Math.max(visits, 0) + 1, 1000000);
            // The new value is written back before it is returned, so each call advances the
            // stored count.
            sessionCache.putString("login_funnel_visits", String.valueOf(min));
            return min;
        }
    }
}
