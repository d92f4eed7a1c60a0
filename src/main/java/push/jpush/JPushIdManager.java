/*
 * Keeps the device's JPush registration ID in SharedPreferences and sends it to the backend in two
 * ways: a device report that pairs it with the OAID, and a bind to the logged-in user.
 * onJiguangIdChanged is the entry point. It stores the ID, then reports at once if SessionCache
 * already has an OAID, or else schedules an OaidUploadTask on the main looper for two seconds; it
 * also binds when the user or ID differs from the last bind. onOaidReady can end that wait early.
 * Only successful responses update the last-reported and last-bound keys that later calls compare
 * against.
 */
package push.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.activity.RequestBuilderHelper;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class JPushIdManager {

    /**
     * Lazily created singleton returned by getInstance.
     */
    public static JPushIdManager instance;
    public SharedPreferences prefs;

    public OkHttpClient client;

    public Context context;

    public volatile boolean paused = false;

    public volatile boolean bindPending = false;

    public volatile boolean reporting = false;

    /**
     * Guest cold start: handled once the report was attempted, reported once it was sent.
     */
    public boolean guestColdStartHandled = false;

    public boolean guestColdStartReported = false;


    /**
     * Main-looper handler holding the delayed OaidUploadTask; it is set only while an upload is
     * scheduled and is cleared together with pendingUpload.
     */
    public Handler handler;


    /**
     * The scheduled task, kept so it can be removed from handler before it fires.
     */
    public OaidUploadTask pendingUpload;

    // SharedPreferences
    private static final String KEY_JIGUANG_ID = "jiguang_id";  // 极光ID
    private static final String KEY_JIGUANG_ID_READY = "jiguang_id_ready";  // 极光ID是否就绪
    /**
     * Written only after a successful device report; onJiguangIdChanged compares new IDs against
     * it.
     */
    private static final String KEY_LAST_JIGUANG_ID = "jiguang_id_last_reported";  // 上次上报的极光ID
    /**
     * Written only after a successful bind response and removed on logout, so a later login always
     * binds again.
     */
    private static final String KEY_LAST_BOUND_JIGUANG_ID = "jiguang_id_last_bound";  // 上次绑定的极光ID
    private static final String KEY_PENDING_UPLOAD = "pending_upload";  // 待上报（等待OAID中）
    private static final String KEY_PENDING_BIND = "jiguang_id_pending_bind";  // 待绑定（极光ID未就绪时）
    private static final String KEY_LAST_BOUND_USER = "jiguang_id_last_bound_user";  // 上次绑定的userId
    /**
     * Holds a JSON object with jiguangId, userId, sessionId and timestamp; it is removed after a
     * successful bind and on logout.
     */
    private static final String KEY_BIND_RETRY_TASK = "jiguang_id_bind_retry_task";  // 绑定重试任务参数
    private static final String KEY_COLD_START_PENDING = "guest_cold_start_pending";  // 冷启动待处理标记
    
    // 上次上报的 OAID 和极光ID（用于比较是否需要上报）
    private static final String KEY_LAST_OAID = "last_uploaded_oaid";
    /**
     * Updated together with KEY_LAST_OAID after a successful report; reportDevice skips unforced
     * reports when both still match.
     */
    private static final String KEY_LAST_JPUSH = "last_uploaded_jpush";

    // 保存绑定重试任务
    public static void saveBindRetryTask(JPushIdManager manager, String jiguangId, String userId, String sessionId) {
        // Only one task is kept, because each call overwrites the previous one under the same key.
        try {
            JSONObject p = new JSONObject();
            p.put("jiguangId", jiguangId);
            p.put("userId", userId);
            p.put("sessionId", sessionId);
            p.put("timestamp", System.currentTimeMillis());
            manager.prefs.edit().putString(KEY_BIND_RETRY_TASK, p.toString()).apply();
            Log.i("JPushIdManager", "已保存重试任务");
        } catch (JSONException e) {
            Log.e("JPushIdManager", "保存重试任务失败: " + e.getMessage());
        }
    }

    /**
     * Synchronized lazy initialization, so concurrent first calls still share one instance.
     */
    public static synchronized JPushIdManager getInstance() {
        if (instance == null) {
            instance = new JPushIdManager();
        }
        return instance;
    }

    // 空串视为合法；否则需为 5~30 位字母或数字
    public static boolean isValidId(String id) {
        // Null or empty counts as valid. Example: "abc12" (5 chars) passes, "abcd" fails on
        // length, and "ab-123" fails the letters-and-digits pattern.
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        if (id.length() < 5 || id.length() > 30) {
            return false;
        }
        return Pattern.compile("^[a-zA-Z0-9]+$").matcher(id).matches();
    }

    // 将极光ID绑定到当前登录用户
    public final void bindToUser(String jiguangId) {
        // The user ID and session are read from SessionCache at call time. If either is empty
        // nothing is sent and no retry task is saved.
        String userId = SessionCache.getInstance().getString("appuser_id");
        String sessionId = SessionCache.getInstance().getSessionId();

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionId)) {
            Log.w("JPushIdManager", "用户未登录，跳过绑定");
            return;
        }
        Log.i("JPushIdManager", "绑定到用户: userId=" + userId + ", jiguangId=" + jiguangId);
        // retry=true makes failed attempts persist through saveBindRetryTask.
        requestBind(jiguangId, userId, sessionId, true);
    }

    public final void cancelPendingUpload() {
        // Nothing happens unless both fields are set. Removing the callback before it fires
        // prevents a second report for the same ID.
        if (this.handler != null && this.pendingUpload != null) {
            this.handler.removeCallbacks(this.pendingUpload);
            this.handler = null;
            this.pendingUpload = null;
        }
    }

    public final void clearColdStartPending() {
        this.prefs.edit().remove(KEY_COLD_START_PENDING).apply();
    }

    public final void clearBindRetryTask() {
        this.prefs.edit().remove(KEY_BIND_RETRY_TASK).apply();
    }

    // 读取本地保存的极光ID，读取失败时返回空串
    public final String getJiguangId() {
        try {
            // Returns "" when nothing is stored; the catch also covers a ClassCastException when
            // the key holds a non-string value.
            return this.prefs.getString(KEY_JIGUANG_ID, "");
        } catch (Exception e) {
            Log.e("JPushIdManager", "读取极光ID失败: " + e.getMessage());
            return "";
        }
    }

    // 极光 ID 变化时，先写入本地；OAID 已就绪则直接上报，否则等待 OAID 或短超时
    public final void onJiguangIdChanged(String jiguangId) {
        // Null or empty IDs are ignored entirely.
        if (TextUtils.isEmpty(jiguangId)) {
            return;
        }

        String lastJiguangId = this.prefs.getString(KEY_LAST_JIGUANG_ID, "");
        String lastBoundId = this.prefs.getString(KEY_LAST_BOUND_JIGUANG_ID, "");

        // True when the ID differs from either the last reported or the last bound value. Example:
        // last reported "A1", last bound "" after logout, new "A1" gives true, so processing
        // continues even though reportDevice may later skip the report.
        boolean idChanged = !jiguangId.equals(lastJiguangId) || !jiguangId.equals(lastBoundId);

        if (!idChanged) {
            Log.i("JPushIdManager", "极光ID未变化，无需处理");
            return;
        }

        Log.i("JPushIdManager", "极光ID已变化: " + lastJiguangId + " -> " + jiguangId);
        // Setting the ready flag lets onOaidReady report. Because apply updates the in-memory
        // prefs at once, getJiguangId sees the new ID immediately.
        this.prefs.edit()
                .putString(KEY_JIGUANG_ID, jiguangId)
                .putBoolean(KEY_JIGUANG_ID_READY, true)
                .apply();

        // OAID 是否已就绪
        String oaid = SessionCache.getInstance().getString("oaid");
        boolean oaidReady = !TextUtils.isEmpty(oaid) && !oaid.equals("");

        if (oaidReady) {
            Log.i("JPushIdManager", "OAID 已就绪，立即联合上报");
            // Not forced, so reportDevice may still skip if both values equal the last successful
            // report.
            reportDevice(oaid, jiguangId, false);
        } else {
            Log.i("JPushIdManager", "OAID 未就绪，等待 2 秒后上报");
            // Cancels any earlier wait, so when IDs change quickly only the newest one is reported
            // by the timer.
            cancelPendingUpload();
            // This flag is how onOaidReady detects the wait and reports early.
            this.prefs.edit().putBoolean(KEY_PENDING_UPLOAD, true).apply();
            this.handler = new Handler(Looper.getMainLooper());
            this.pendingUpload = new OaidUploadTask(this, jiguangId);
            // After 2000 ms OaidUploadTask reads the OAID again and reports either way.
            this.handler.postDelayed(this.pendingUpload, 2000L);
        }

        // 检查是否需要绑定（userId 或 jiguangId 变化时都需要重新绑定）
        String userId = SessionCache.getInstance().getString("appuser_id");
        String lastBoundJiguangId = this.prefs.getString(KEY_LAST_BOUND_JIGUANG_ID, "");
        String lastBoundUserId = this.prefs.getString(KEY_LAST_BOUND_USER, "");
        // Requires a logged-in user and binds when the ID or the user differs from the last
        // successful bind. Example: bound ("A1","u1"), current user "u2" with "A1" gives a bind.
        boolean needBind = !TextUtils.isEmpty(userId) && 
                          (!jiguangId.equals(lastBoundJiguangId) || !userId.equals(lastBoundUserId));

        if (needBind) {
            Log.i("JPushIdManager", "需要绑定到用户");
            bindToUser(jiguangId);
        }
    }

    // OAID 就绪回调
    public final void onOaidReady(String oaid) {
        Log.i("JPushIdManager", "收到 OAID 就绪通知: " + oaid);
        this.prefs.edit().putBoolean("oaid_ready", true).apply();

        boolean jiguangReady = this.prefs.getBoolean(KEY_JIGUANG_ID_READY, false);
        boolean pending = this.prefs.getBoolean(KEY_PENDING_UPLOAD, false);

        // Reports early only if an ID has been stored and a timed wait is pending. Otherwise a
        // later onJiguangIdChanged reads the OAID from SessionCache itself. This path uses the
        // oaid argument, not SessionCache.
        if (jiguangReady && pending) {
            String jiguangId = getJiguangId();
            Log.i("JPushIdManager", "极光 ID 已就绪，取消等待，立即联合上报");
            // Cancelling first stops the delayed task from sending a second report with the same
            // values.
            cancelPendingUpload();
            reportDevice(oaid, jiguangId, false);
            this.prefs.edit().remove(KEY_PENDING_UPLOAD).apply();
            cancelPendingUpload();
        } else {
            Log.i("JPushIdManager", "极光 ID 未就绪，等待极光 ID 触发上报");
        }
    }

     // 用户登录成功之后，绑定极光ID
    public final void onUserLogin() {
        // context serves as the initialized check; without it nothing is read or stored.
        if (this.context == null) {
            Log.w("JPushIdManager", "管理类未初始化");
            return;
        }

        String userId = SessionCache.getInstance().getString("appuser_id");
        String jiguangId = getJiguangId();

        Log.i("JPushIdManager", "用户登录: userId=" + userId + ", jiguangId=" + jiguangId);

        if (TextUtils.isEmpty(userId)) {
            Log.w("JPushIdManager", "用户ID为空，跳过绑定");
            return;
        }

        // 极光ID未就绪，标记待绑定
        if (TextUtils.isEmpty(jiguangId)) {
            // Records that a bind is owed; only a successful bind or a logout clears this flag.
            this.prefs.edit().putBoolean(KEY_PENDING_BIND, true).apply();
            Log.w("JPushIdManager", "极光ID为空，标记待绑定");
            return;
        }
        // 检查是否需要绑定
        String lastBoundJiguangId = this.prefs.getString(KEY_LAST_BOUND_JIGUANG_ID, "");
        String lastBoundUserId = this.prefs.getString(KEY_LAST_BOUND_USER, "");

        // The same pair as the last successful bind means no request is needed.
        if (jiguangId.equals(lastBoundJiguangId) && userId.equals(lastBoundUserId)) {
            Log.i("JPushIdManager", "已绑定，无需重复绑定");
            return;
        }

        // 执行绑定
        Log.i("JPushIdManager", "执行绑定: jiguangId=" + jiguangId + ", userId=" + userId);
        bindToUser(jiguangId);
    }

    // 账号登出，清理所有绑定相关状态
    public final void onUserLogout() {
        Log.i("JPushIdManager", "用户退出登录");
        // Only bind state is cleared. The stored ID and last-report keys remain, so the device
        // report is not repeated, but the next login always binds again.
        this.prefs.edit()
                .remove(KEY_LAST_BOUND_JIGUANG_ID)
                .remove(KEY_LAST_BOUND_USER)
                .remove(KEY_PENDING_BIND)
                .remove(KEY_BIND_RETRY_TASK)
                .apply();
        Log.i("JPushIdManager", "已清理绑定状态");
    }

    // 向服务器提交极光ID与用户的绑定，失败时按需保存重试任务
    public final void requestBind(String jiguangId, String userId, String sessionId, boolean retry) {
        // Only session_id and jiguang_id are sent; userId is used just for the local bound-user
        // record and the retry task.
        Request c = RequestBuilderHelper.buildPostRequest(
                new FormBody.Builder().add("session_id", sessionId).add("jiguang_id", jiguangId),
                new Request.Builder().url("https://api.example/app/user/setJiGuangId"), "POST");
        OkHttpClient client = this.client;
        // OkHttp runs these callbacks on its dispatcher threads, not the main thread.
        Callback callback = new Callback() {
            @Override
            public final void onFailure(Call httpCall, IOException iOException) {
                Log.e("JPushIdManager", "绑定失败: " + iOException.getMessage());

                if (retry) {
                    // The retry task stores the session ID current at failure time, which may
                    // differ from the one that was sent.
                    saveBindRetryTask(JPushIdManager.this, jiguangId, userId,
                            SessionCache.getInstance().getSessionId());
                }
            }

             @Override
             public final void onResponse(Call call, Response response) throws IOException {
                 // string() reads and closes the body. An IOException thrown here leaves the
                 // callback without reaching onFailure, so no retry task is saved.
                 String body = response.body().string();
                 LogUtils.log("JPushIdManager", "绑定响应: " + body);
                 try {
                     JSONObject json = new JSONObject(body);
                     String resultCode = json.optString("resultCode");
                     // "01" is success: the bound pair is recorded, and the pending-bind flag and
                     // retry task are cleared.
                     if ("01".equals(resultCode)) {
                         // 绑定成功
                         JPushIdManager.this.prefs.edit()
                                 .putString(KEY_LAST_BOUND_JIGUANG_ID, jiguangId)
                                 .putString(KEY_LAST_BOUND_USER, userId)
                                 .remove(KEY_PENDING_BIND)
                                 .apply();
                         Log.i("JPushIdManager", "绑定成功: " + jiguangId);
                         JPushIdManager.this.clearBindRetryTask();
                         return;
                     }
                     Log.w("JPushIdManager", "绑定失败，resultCode: " + resultCode);
                     // Codes "02" and "03" are never retried. Any other code, including a missing
                     // one (optString returns ""), saves a retry task when retry is set.
                     if (!("02".equals(resultCode) || "03".equals(resultCode)) && retry) {
                         saveBindRetryTask(JPushIdManager.this, jiguangId, userId,
                                 SessionCache.getInstance().getSessionId());
                     }
                 } catch (JSONException e) {
                     // A body that is not JSON is handled like a network failure.
                     Log.e("JPushIdManager", "解析响应失败: " + e.getMessage());
                     if (retry) {
                         saveBindRetryTask(JPushIdManager.this, jiguangId, userId,
                                 SessionCache.getInstance().getSessionId());
                     }
                 }
             }

        };
        client.newCall(c).enqueue(callback);
    }

     // 上报设备信息（OAID + 极光ID），非强制时数据无变化则跳过
    public final void reportDevice(String oaid, String jiguangId, boolean forceUpload) {
        // Unforced calls are sent only if a non-empty OAID or ID differs from the last successful
        // report. Example: last ("", "A1"); a call with ("", "A1") is skipped, and a call with
        // ("o9", "A1") is sent.
        if (!forceUpload) {
            String lastOaid = this.prefs.getString(KEY_LAST_OAID, "");
            String lastJiguangId = this.prefs.getString(KEY_LAST_JPUSH, "");

            boolean oaidValid = !TextUtils.isEmpty(oaid) && !oaid.equals(lastOaid);
            boolean jiguangIdChanged = !TextUtils.isEmpty(jiguangId) && !jiguangId.equals(lastJiguangId);
            boolean hasChanged = oaidValid || jiguangIdChanged;

            if (!hasChanged) {
                Log.i("JPushIdManager", "数据无变化，跳过上报");
                return;
            }
        }
        if (forceUpload) {
            Log.i("JPushIdManager", "强制上报设备信息: oaid=" + oaid + ", jiguangId=" + jiguangId);
        } else {
            Log.i("JPushIdManager", "上报设备信息: oaid=" + oaid + ", jiguangId=" + jiguangId);
        }

        String basePushUrl = "https://api.example/app/push/add";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_type", "2");
        formBody.add("download_type", SessionCache.getInstance().getString("download_type"));
        // A null or empty OAID is sent as "", since FormBody.add does not accept null.
        formBody.add("equipment_id", !TextUtils.isEmpty(oaid) ? oaid : "");
        formBody.add("jiguang_id", jiguangId);
        formBody.add("equipment_name", Build.BRAND + " " + Build.MODEL);

        Request.Builder builder = new Request.Builder();
        // Final copies let the anonymous callback record exactly the values that were sent.
        final String finalOaid = oaid;
        final String finalJiguangId = jiguangId;
        builder.url(basePushUrl);
        Request request = RequestBuilderHelper.buildPostRequest(formBody, builder, "POST");

        OkHttpClient client = this.client;
        Callback callback = new Callback() {
        @Override
        public final void onFailure(Call httpCall, IOException iOException) {
            Log.e("JPushIdManager", "设备上报失败: " + iOException.getMessage());
        }

        @Override
        public final void onResponse(Call httpCall, Response httpResponse) throws IOException {
            String body = httpResponse.body().string();
            LogUtils.log("JPushIdManager", "设备上报响应: " + body);
            try {
                JSONObject json = new JSONObject(body);
                String resultCode = json.optString("resultCode");
                if ("01".equals(resultCode)) {
                    // On success both report keys are updated, plus KEY_LAST_JIGUANG_ID, which
                    // onJiguangIdChanged compares against. An empty OAID is stored as "", so a
                    // later real OAID counts as a change and is reported.
                    JPushIdManager.this.prefs.edit()
                            .putString(KEY_LAST_OAID, TextUtils.isEmpty(finalOaid) ? "" : finalOaid)
                            .putString(KEY_LAST_JPUSH, finalJiguangId)
                            .putString(KEY_LAST_JIGUANG_ID, finalJiguangId)
                            .apply();
                    Log.i("JPushIdManager", "设备上报成功: oaid=" + finalOaid + ", jiguangId=" + finalJiguangId);
                    return;
                }
                // Other codes and parse errors are only logged. Nothing is persisted, so the next
                // unforced call tries again.
                Log.w("JPushIdManager", "设备上报失败，resultCode: " + resultCode);
            } catch (JSONException e) {
                Log.e("JPushIdManager", "解析响应失败: " + e.getMessage());
            }
        }
    };
        client.newCall(request).enqueue(callback);
    }
}
