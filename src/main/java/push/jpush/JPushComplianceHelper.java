/*
 * Starts the JPush SDK only when SessionCache holds a non-empty privacy consent under "AGREED".
 * Without consent it revokes collection authorization and stops. With consent it grants
 * authorization, switches off device-identifier collection and six optional SDK features, turns
 * off debug mode, and initializes the SDK last. Each SDK step is wrapped so a failure is logged
 * and the remaining steps still run.
 */
package push.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.zalvivex.tankeapp.base.SessionCache;

public final class JPushComplianceHelper {

    // 根据隐私同意结果控制 JPush SDK 是否真正初始化
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is used for every SDK call and is passed to the disable tasks,
        // so no activity context is held by them.
        Context appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(SessionCache.getInstance().getString("AGREED"))) {
            Log.w("JPushCompliance", "skip init because privacy consent is missing");
            applyAuth(appContext, false);
            return;
        }

        applyAuth(appContext, true);

        // 关闭 SDK 默认的自动采集（IMEI/MAC/WIFI/基站等）
        try {
            // All seven identifier sources are set to false, and this is applied before
            // JPushInterface.init at the end of the method.
            JPushCollectControl jPushCollectControl = new JPushCollectControl.Builder()
                    .imei(false).mac(false).ssid(false).bssid(false).cell(false).imsi(false).wifi(false).build();
            JPushInterface.setCollectControl(appContext, jPushCollectControl);
            Log.i("JPushCompliance", "collect control applied");
        } catch (Throwable th) {
            Log.e("JPushCompliance", "setCollectControl failed: " + th.getMessage());
        }

        // Each task has its own guard, so one task throwing does not skip the ones after it.
        runGuarded("SmartPush", new DisableSmartPushTask(appContext));
        runGuarded("LinkMerge", new DisableLinkMergeTask(appContext));
        runGuarded("Geofence", new DisableGeofenceTask(appContext));
        runGuarded("DataInsights", new DisableDataInsightsTask(appContext));
        runGuarded("AutoWakeup", new DisableAutoWakeupTask(appContext));
        runGuarded("AppTerminate", new DisableAppTerminateTask(appContext));

        try {
            JPushInterface.setDebugMode(false);
        } catch (Throwable th) {
            Log.e("JPushCompliance", "setDebugMode failed: " + th.getMessage());
        }

        try {
            JPushInterface.init(appContext);
            Log.i("JPushCompliance", "JPush init finished, debug=false");
        } catch (Throwable th) {
            Log.e("JPushCompliance", "JPush init failed: " + th.getMessage());
        }
    }

    // Apply setAuth for JPush SDK privacy control
    public static void applyAuth(Context appContext, boolean allow) {
        if (appContext == null) {
            return;
        }
        try {
            // getApplicationContext is taken again so callers may pass any context.
            JCollectionAuth.setAuth(appContext.getApplicationContext(), allow);
            Log.i("JPushCompliance", "setAuth: " + allow);
        } catch (Throwable th) {
            // Catching Throwable also covers Errors such as a missing SDK class, so the caller
            // gets a log line instead of a crash.
            Log.e("JPushCompliance", "setAuth failed: " + th.getMessage());
        }
    }

    // Run a task and log result instead of swallowing exceptions
    public static void runGuarded(String taskName, Runnable task) {
        try {
            // A null task throws inside the try and is logged like any other failure.
            task.run();
            Log.i("JPushCompliance", taskName + " disabled");
        } catch (Throwable th) {
            Log.e("JPushCompliance", taskName + " disable failed: " + th.getMessage());
        }
    }
}
