/*
 * Decides at launch whether the user has already accepted the privacy prompt, using the "AGREED"
 * entry in SessionCache. If it has not, JPushComplianceHelper.applyAuth is called with false and a
 * privacy dialog alternates with a reject-confirmation dialog. Each show and click is counted in
 * the tracker preferences. Acceptance stores the flag, runs the SDK setup including Umeng, and
 * opens LoginActivity. On later launches the same setup runs without Umeng, and MainActivity opens
 * after one second. In both paths privacyAgreed must be set before initJPush runs, and
 * basicSetting builds the HTTP client before analytics and push start.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.analytics.HiAnalytics;
import com.zalvivex.tankeapp.MyApplication;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.AppUtils;
import com.zalvivex.tankeapp.utils.PrivacyPromptStats;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import compat.CutoutCompat;


import dialog.ConfirmDialog;
import app.dialog.PrivacyDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.network.HttpClientProvider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import push.jpush.JPushIdManager;
import push.jpush.JPushComplianceHelper;

public class SplashActivity extends Activity {

    /**
     * Built by basicSetting from the shared HttpClientProvider client. It stays null until one of
     * the privacy-accepted paths runs.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Set to true on both accepted paths before initJPush is called. initJPush returns at once
     * while this is false.
     */
    private boolean privacyAgreed = false;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        hideNavKey();
        setContentView(R.layout.activity_splash);
        // Written on every launch before the privacy check, so the value is present whichever
        // branch follows.
        SessionCache.getInstance().putString( "download_type", getString(R.string.download_type));
        // Any non-empty "AGREED" value counts as accepted. onPrivacyAgreed writes it, so later
        // launches take the else branch.
        if (SessionCache.getInstance().getString("AGREED").isEmpty()) {
            // Called with false before the dialog appears, so push stays unauthorized until the
            // user taps agree.
            JPushComplianceHelper.applyAuth(this, false);
            showPrivacyDialog();
        } else {
            privacyAgreed = true;
            AppUtils.init(this);
            // 使用已缓存的高德 Key（若有）
            MyApplication app = MyApplication.instance;
            // When MyApplication.instance is null, the cached map key is skipped rather than
            // applied.
            if (app != null) {
                String cached = SessionCache.getInstance().getString("amap_api_key_cached");
                if (!android.text.TextUtils.isEmpty(cached)) {
                    app.applyAmapKey(cached);
                }
            }
            basicSetting();
            // 初始化华为统计SDK
            HiAnalytics.getInstance(getApplicationContext());
            PrivacyPromptStats.reportPrivacyFunnel(this);
            // ==================== 初始化极光推送 ====================
            initJPush();
            // The one-second delay keeps the splash layout on screen. Because the Handler is
            // created in onCreate, the runnable runs on the main thread and then opens
            // MainActivity.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //进入主页面
                    enterTabbarVc();
                }
            }, 1000);
        }
    }


    /**
     * 隐藏虚拟按键
     */
    public void hideNavKey() {
        // On API 28 and above, the cutout setting from CutoutCompat is written into the window
        // attributes first. The translucent flags are cleared so that the transparent bar colours
        // set below can take effect. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor and setNavigationBarColor to apply.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            CutoutCompat.apply(lp);
            window.setAttributes(lp);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void enterTabbarVc() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private void basicSetting() {
        // 创建okhttpclient并设置超时时间（均为60秒）
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        // getExternalCacheDir returns null when external storage is unavailable. The internal
        // cache directory is the fallback, so the Cache below always gets a directory.
        File file = getExternalCacheDir();
        if (file == null) {
            file = getCacheDir();
        }
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        // 10MB 磁盘缓存
        builder.cache(new Cache(file.getAbsoluteFile(), 1024 * 1024 * 10));
        mOkHttpClient = builder.build();
    }

    /**
     * 用户同意隐私后：保存标记、应用已缓存的地图 Key、初始化统计与推送，然后跳转登录页并携带标记。
     */
    private void onPrivacyAgreed() {
        // Any non-empty value satisfies the isEmpty check in onCreate, so this makes later
        // launches skip the dialog.
        SessionCache.getInstance().putString("AGREED", "1234567");
        privacyAgreed = true; // 先行更新内存态
        AppUtils.init(this);
        // 应用已缓存的地图Key（若有）
        MyApplication app = MyApplication.instance;
        if (app != null) {
            String cached = SessionCache.getInstance().getString("amap_api_key_cached");
            if (!android.text.TextUtils.isEmpty(cached)) {
                app.applyAmapKey(cached);
            }
        }
        basicSetting();
        // 友盟统计SDK初始化（调试日志在用户点击同意后开启）
        UMConfigure.setLogEnabled(true);  // Setting debug mode on
        // Umeng is pre-initialized with the app key from resources and the channel "Umeng". This
        // happens only on this agreement path and not in the onCreate branch for returning users.
        UMConfigure.preInit(getApplicationContext(), getString(R.string.umeng_appkey), "Umeng");
        try {
            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }

        // A non-null OAID is stored and also handed to JPushIdManager. A null result is stored as
        // an empty string instead.
        UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                Log.i("mob", "oaid" + oaid);
                if (oaid != null) {
                    SessionCache.getInstance().putString("oaid", oaid);
                    // 同时传递给 JPushIdManager
                    JPushIdManager.getInstance().onOaidReady(oaid);
                } else {
                    SessionCache.getInstance().putString("oaid", "");
                }
            }
        });
        // 华为分析
        HiAnalytics.getInstance(getApplicationContext());
        PrivacyPromptStats.reportPrivacyFunnel(this);
        // ==================== 在隐私同意后初始化极光推送 ====================
        initJPush();
        // Opens LoginActivity with extra_from_privacy_agree set to true, instead of the
        // MainActivity used on later launches.
        enterLoginAfterPrivacyAgreed();
    }

    /**
     * 初始化极光推送：检查缓存状态、初始化SDK，并处理游客冷启动上报
     */
    private void initJPush() {
        String emptyOaid = "";
        // 隐私未同意不初始化JPush Service，这里做一道硬防护
        if (!privacyAgreed) {
            return;
        }
        // 初始化JPush全局管理器
        JPushIdManager jpushManager = JPushIdManager.getInstance();
        // The assignment inside the argument sets the manager's context to the application context
        // first. prefs then becomes that context's default preferences. Both fields must be set
        // before the cache checks below read prefs.
        jpushManager.prefs = PreferenceManager.getDefaultSharedPreferences(jpushManager.context = getApplicationContext());
        jpushManager.client = HttpClientProvider.getClient();
        Log.i("JPushIdManager", "JPushIdManager 初始化");
        // 检查缓存的推送状态，异常时降级重置
        try {
            // The checks run in order, and only the first problem found is reset. The order is: an
            // invalid jiguang_id, then an invalid non-empty last-reported ID, then a bound user
            // that differs from appuser_id. Example: last bound "A" and current "B" removes the
            // bound, bound-user and pending-bind keys but keeps jiguang_id.
            String cachedId = jpushManager.prefs.getString("jiguang_id", "");
            if (!JPushIdManager.isValidId(cachedId)) {
                Log.w("JPushIdManager", "检测到异常的 jiguang_id，执行重置: " + cachedId);
                jpushManager.prefs.edit().remove("jiguang_id").apply();
                Log.i("JPushIdManager", "已重置 jiguang_id");
            } else {
                String lastReported = jpushManager.prefs.getString("jiguang_id_last_reported", "");
                if (!TextUtils.isEmpty(lastReported) && !JPushIdManager.isValidId(lastReported)) {
                    Log.w("JPushIdManager", "检测到异常的 last_reported，执行重置: " + lastReported);
                    jpushManager.prefs.edit().remove("jiguang_id_last_reported").apply();
                    Log.i("JPushIdManager", "已重置 last_reported");
                } else {
                    String lastBoundUser = jpushManager.prefs.getString("jiguang_id_last_bound_user", "");
                    String currentUser = SessionCache.getInstance().getString("appuser_id");
                    if (!TextUtils.isEmpty(lastBoundUser) && !TextUtils.isEmpty(currentUser) && !lastBoundUser.equals(currentUser)) {
                        Log.w("JPushIdManager", "检测到用户切换，清理绑定状态: " + lastBoundUser + " -> " + currentUser);
                        jpushManager.prefs.edit().remove("jiguang_id_last_bound").remove("jiguang_id_last_bound_user")
                                .remove("jiguang_id_pending_bind").apply();
                        Log.i("JPushIdManager", "已重置绑定状态");
                    } else {
                        Log.i("JPushIdManager", "缓存状态检查通过，无需降级处理");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or checking removes all six push-state keys at once.
            Log.e("JPushIdManager", "缓存检查过程出现异常，执行完全重置: " + e.getMessage());
            jpushManager.prefs.edit().remove("jiguang_id").remove("jiguang_id_last_reported").remove("jiguang_id_last_bound")
                    .remove("jiguang_id_last_bound_user").remove("jiguang_id_pending_bind")
                    .remove("jiguang_id_bind_retry_task").apply();
            Log.i("JPushIdManager", "已重置所有缓存状态");
        }
        Context context = jpushManager.context;
        // JPushComplianceHelper.init runs only when the manager's context is non-null.
        if (context != null) {
            JPushComplianceHelper.init(context);
            Log.i("JPushIdManager", "极光SDK初始化完成，Debug模式: false");
        }
        // 游客冷启动上报
        JPushIdManager manager = JPushIdManager.getInstance();
        if (manager.context != null && manager.prefs != null) {
            // A non-empty session ID means a logged-in user. In that case onUserLogin runs and the
            // guest cold-start branch is skipped.
            if (!TextUtils.isEmpty(SessionCache.getInstance().getSessionId())) {
                manager.onUserLogin();
            } else if (!manager.guestColdStartReported && !manager.guestColdStartHandled) {
                // The handled flag is set before the ID check, so any later call in this process
                // skips the guest branch whether or not the registration ID was ready.
                manager.guestColdStartHandled = true;
                String registrationID = JPushInterface.getRegistrationID(manager.context);
                // When the registration ID is ready, it is cached as jiguang_id with the ready
                // flag and reported with the cached OAID or the empty fallback. Otherwise only
                // guest_cold_start_pending is set to true.
                if (!TextUtils.isEmpty(registrationID)) {
                    Log.i("JPushIdManager", "游客冷启动：registrationId 已就绪，强制上报");
                    manager.onUserLogin();
                    manager.prefs.edit().putString("jiguang_id", registrationID).putBoolean("jiguang_id_ready", true).apply();
                    String oaid = SessionCache.getInstance().getString("oaid");
                    manager.reportDevice(!TextUtils.isEmpty(oaid) ? oaid : emptyOaid, registrationID, true);
                    manager.guestColdStartReported = true;
                } else {
                    Log.i("JPushIdManager", "游客冷启动：registrationId 未就绪，标记待上报");
                    manager.prefs.edit().putBoolean("guest_cold_start_pending", true).apply();
                }
            }
        } else {
            Log.w("JPushIdManager", "管理类未初始化，跳过游客冷启动上报");
        }
    }

    private void enterLoginAfterPrivacyAgreed() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_from_privacy_agree", true);
        startActivity(intent);
        finish();
    }

    private void showPrivacyDialog() {
        SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(this);
        // 计数：一次弹窗展示
        long showCount = sp.getLong("show_count", 0) + 1;
        // 同时记录最近一次弹窗展示时间
        long nowTs = System.currentTimeMillis();
        SharedPreferences.Editor e = sp.edit()
                .putLong("show_count", showCount)
                .putLong("dialog_show_ts", nowTs);
        // 流程开始标记（仅第一次）
        if (!sp.getBoolean("flow_active", false)) {
            e.putBoolean("flow_active", true);
            e.putBoolean("returned_in_flow", false);
            // 记录首次展示时间（如果尚未记录）
            if (sp.getLong("first_show_ts", 0) <= 0) {
                e.putLong("first_show_ts", nowTs);
            }
        }
        e.apply();
        PrivacyDialog dialog = new PrivacyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject does not exit. It adds to the stay time, counts the click and opens the
                // confirmation dialog.
                if (v.getId() == R.id.dialog_btn_cancel) {
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    PrivacyPromptStats.accumulateStayTime(sp);
                    long c = sp.getLong("click_reject_count", 0) + 1;
                    sp.edit().putLong("click_reject_count", c).apply();
                    showRejectConfirmDialog();
                } else if (v.getId() == R.id.dialog_btn_sure) {
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    PrivacyPromptStats.accumulateStayTime(sp);
                    // 统计点击同意
                    long clickAgree = sp.getLong("click_agree_count", 0) + 1;
                    SharedPreferences.Editor e = sp.edit().putLong("click_agree_count", clickAgree);
                    // returned_in_flow is true only after the user chose to go back from the
                    // reject confirmation, so this counts agreement after a return.
                    if (sp.getBoolean("returned_in_flow", false)) {
                        long afterBack = sp.getLong("agree_after_return_count", 0) + 1;
                        e.putLong("agree_after_return_count", afterBack);
                    }
                    // 计算本次从首次展示到同意的耗时（毫秒）
                    long first = sp.getLong("first_show_ts", 0);
                    if (first > 0) {
                        long now = System.currentTimeMillis();
                        // Math.max clamps a negative difference, for example after the clock moved
                        // backwards, to 0.
                        long diff = Math.max(0, now - first);
                        String existing = sp.getString("first_to_agree_samples", "");
                        if (existing == null || existing.isEmpty()) existing = String.valueOf(diff); else existing += "," + diff;
                        e.putString("first_to_agree_samples", existing);
                        // 重置首次展示时间，等待下一轮需要再记录
                        e.putLong("first_show_ts", 0);
                    }
                    // 结束流程
                    e.putBoolean("flow_active", false).putBoolean("returned_in_flow", false).apply();
                    onPrivacyAgreed();
                } else if (v.getId() == R.id.tv_yhxy) {
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    long c = sp.getLong("open_user_agreement_count", 0) + 1;
                    sp.edit().putLong("open_user_agreement_count", c).apply();
                    // Opening either agreement page leaves the dialog in place underneath, so the
                    // user returns to it.
                    Intent i = new Intent(SplashActivity.this, X5WebViewActivity.class).putExtra("TITLE", "用户使用协议");
                    startActivity(i);
                } else if (v.getId() == R.id.tv_yszc) {
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    long c = sp.getLong("open_privacy_policy_count", 0) + 1;
                    sp.edit().putLong("open_privacy_policy_count", c).apply();
                    Intent i = new Intent(SplashActivity.this, X5WebViewActivity.class).putExtra("TITLE", "隐私政策");
                    startActivity(i);
                }
            }
        });
        // The button texts are set after construction, replacing whatever the dialog shows by
        // default.
        dialog.sureButton.setText("同意并继续");
        dialog.cancelButton.setText("不同意并退出");
        dialog.show();
    }

    /**
     * 二次确认弹窗：退出应用 或 返回继续查看隐私
     */
    private void showRejectConfirmDialog() {
        SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(this);
        long c = sp.getLong("reject_confirm_show_count", 0) + 1;
        sp.edit().putLong("reject_confirm_show_count", c).apply();
        ConfirmDialog confirm = new ConfirmDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back re-shows the privacy dialog with returned_in_flow set. Because
                // flow_active is still true, first_show_ts is not overwritten.
                if (v.getId() == R.id.dialog_btn_sure) { // 返回继续查看
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    long bc = sp.getLong("reject_confirm_back_count", 0) + 1;
                    sp.edit().putLong("reject_confirm_back_count", bc).putBoolean("returned_in_flow", true).apply();
                    // 返回后重新弹出隐私弹窗
                    showPrivacyDialog();
                } else if (v.getId() == R.id.dialog_btn_cancel) { // 退出应用
                    // Exiting ends the cycle and clears first_show_ts, so the next launch records
                    // a new first show. The activity then finishes without saving "AGREED".
                    SharedPreferences sp = PrivacyPromptStats.getTrackerPrefs(SplashActivity.this);
                    PrivacyPromptStats.accumulateStayTime(sp);
                    long ec = sp.getLong("reject_confirm_exit_count", 0) + 1;
                    sp.edit().putLong("reject_confirm_exit_count", ec)
                            .putBoolean("flow_active", false)
                            .putBoolean("returned_in_flow", false)
                            .putLong("first_show_ts", 0)
                            .apply();
                    finish();
                }
            }
        });
        confirm.setTitleText("确认退出");
        confirm.setContentText("不同意协议将无法继续使用示例应用。你可以返回查看协议并重新选择。");
        confirm.setSureText("返回查看");
        confirm.setCancelText("退出应用");
        // The dialog cannot be dismissed with Back or an outside tap, so the user must pick one of
        // the two buttons.
        confirm.setCancelable(false);
        confirm.show();
    }
}
