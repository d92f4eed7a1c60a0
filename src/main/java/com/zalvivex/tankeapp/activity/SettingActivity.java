/*
 * A settings screen that opens web pages, feedback, password change and the system notification
 * settings, and makes four server calls for account and version actions. onResume runs GetAppUser
 * each time, which stores data.is_vip in vip_status. The close-account click reads that field to
 * choose between a notice-only dialog and a confirmation that calls Unsubscribe. The logout
 * confirmation calls LogOut, which clears the stored session and opens LoginActivity. The version
 * label shows the installed versionName, and tapping it runs GetNewVersion, which compares the
 * server version with a fixed one through compareAppVersion and passes a newer one to
 * updateByApkUrl.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import push.jpush.JPushIdManager;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import app.network.HttpClientProvider;
import app.dialog.TipDialog2;
import loading.LoadingDrawable;
import update.UpdateDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout llLoadingView;
    /**
     * Holds the TipDialog2 built most recently; the logout dialog and both close-account dialogs
     * reuse this one field.
     */
    TipDialog2 quitTipDialog;
    /**
     * Set on the UI thread from data.is_vip when GetAppUser gets resultCode "01", and null until
     * then. A null value takes the close-account click to the confirmation path, because
     * "1".equals(null) is false.
     */
    String vip_status;
    /**
     * Filled by GetNewVersion just before updateByApkUrl copies it into the dialog builder, so it
     * must be assigned before that call.
     */
    private String[] arrayContent;

    private void GetAppUser() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // A missing session id throws here on the calling thread before any request is built.
        // Since onResume calls this method, that thread is the UI thread.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.appserver.example/app/user/getAppUser";
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                // The failure path only logs and toasts; vip_status keeps its previous value.
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(str));
                try {
                    JSONObject json = new JSONObject(str);
                    String resultCode = json.optString("resultCode");
                    // Codes "06" and "03" are accepted and ignored. Only "01" updates vip_status;
                    // any other code also leaves it unchanged.
                    if (resultCode.equals("06")) {
                    } else if (json.optString("resultCode").equals("03")) {
                    } else if (json.optString("resultCode").equals("01")) {
                        // vip_status is written on the UI thread, the same thread on which onClick
                        // reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //1=vip会员
                                vip_status = json.optJSONObject("data").optString("is_vip");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void GetNewVersion() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        String url = "https://api.appserver.example/app/version/getNewVersion";
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addSessionAndField(builder, "session_id", "system_type", "3", url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed version check only logs; the user sees no message.
                Log.i("network", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("GetVersion_PHONE", LogUtils.format(str));
                try {
                    JSONObject json = new JSONObject(str);
                    String resultCode = json.optString("resultCode");

                    // Every code except "06" is handled. The "data" test below is on the raw
                    // response text and on data being an object.
                    if (resultCode.equals("06")) {
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (str.contains("data") && json.optJSONObject("data") != null) {
                                    // The server's version_really_no is compared with the fixed
                                    // "4.11.6". For example, "4.12.0" gives a positive result and
                                    // leads to the update dialog, while "4.11.6" gives 0 and the
                                    // up-to-date toast.
                                    int coversionCode = compareAppVersion(json.optJSONObject("data").
                                            optString("version_really_no"), "4.11.6"); //0为相等，>0位版本号大 <0 为版本号小
                                    if (coversionCode > 0) {
                                        boolean isMustUpdate = false;
                                        // Only is_must_update == 1 makes the update forced. Any
                                        // other value, including a missing key (optInt gives 0),
                                        // leaves it optional.
                                        if (json.optJSONObject("data").optInt("is_must_update") == 1) {
                                            isMustUpdate = true;
                                        } else {
                                            isMustUpdate = json.optJSONObject("data").optInt("is_must_update") == 0 ? false : false;
                                        }
                                        // version_describe is split on ";" so that each part
                                        // becomes one entry of the dialog's contents.
                                        arrayContent = json.optJSONObject("data").
                                                optString("version_describe").split(";");
                                        if (arrayContent == null) {
                                            arrayContent = new String[1];
                                        }
                                        // arrayContent is already assigned at this point, which
                                        // updateByApkUrl relies on because it reads the field
                                        // rather than taking a parameter.
                                        updateByApkUrl(json.optJSONObject("data").
                                                        optString("download_url"),
                                                json.optJSONObject("data").
                                                        optString("version_really_no"), isMustUpdate);
                                    } else {
                                        showToast2("当前已是最新版本~");
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Logout completes locally as soon as the response parses as JSON; the result code is not
     * checked. A network failure or unreadable reply hides the loading view and shows a message.
     */
    private void LogOut() {
        // Uses a local client from the helper, which is also given llLoadingView and VISIBLE, so
        // the overlay is shown for the duration of the call.
        OkHttpClient client = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // As in GetAppUser, a missing session id throws before any request is sent, while the
        // loading view set just above stays visible.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.appserver.example/app/user/logOut";
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, url), "POST");
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("Unsubscribe", LogUtils.format(str));
                        try {
                            new JSONObject(str);

                            // The push id is released and session_id cleared before LoginActivity
                            // starts, so the login screen opens without the old session. finish()
                            // then removes this screen from the back stack.
                            llLoadingView.setVisibility(View.GONE);
                            JPushIdManager.getInstance().onUserLogout();
                            SessionCache.getInstance().putString("session_id", "");
                            //重新登录
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            finish();
                            // Called right after finish() so that this screen closes with the
                            // given enter and exit animations.
                            overridePendingTransition(R.anim.xd_dialog_enter, R.anim.bottom_silent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llLoadingView.setVisibility(View.GONE);
                            showToast("网络错误");
                        }
                    }
                });

            }
        });
    }

    /**
     * The server message is always shown, but session_id and phone are cleared only on result code
     * "01". This screen stays open either way.
     */
    private void Unsubscribe() {
        // Same request shape as LogOut, posting only session_id, but sent to the unsubscribe
        // endpoint.
        OkHttpClient client = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.appserver.example/app/user/unsubscribe";
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, url), "POST");
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("Unsubscribe", LogUtils.format(str));
                        try {
                            JSONObject json = new JSONObject(str);
                            llLoadingView.setVisibility(View.GONE);
                            showToast(json.optString("message"));
                            if (json.optString("resultCode").equals("01")) {
                                // Only the stored values are cleared here. Unlike LogOut, no push
                                // id is released and no screen change happens.
                                SessionCache.getInstance().putString("session_id", "");
                                SessionCache.getInstance().putString("phone", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llLoadingView.setVisibility(View.GONE);
                            showToast("网络错误");
                        }
                    }
                });

            }
        });
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareAppVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        // Segments are split on literal dots, so "4.11.6" becomes three segments.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
        int diff = 0;
        // Each segment pair is compared first by length and then by String.compareTo, so
        // digit-only segments without leading zeros order numerically. For example, "10" against
        // "6" differs by length (2 - 1 = 1) before any character is compared.
        while (idx < minLength
                && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0//先比较长度
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {//再比较字符
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * Returns the installed package's versionName, or null when the package lookup throws.
     * onCreate appends the result to the version label as it is.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 根据Apk下载地址  检查升级
     *
     * @param apkgetDownloadUrl
     */
    private void updateByApkUrl(String apkgetDownloadUrl, String versionName, boolean isForceUpdate) {
        // The dialog is configured through the builder's public fields and then created from the
        // builder; contents comes from the arrayContent field, not from a parameter.
        UpdateDialog.Builder builder = new UpdateDialog.Builder(SettingActivity.this);
        builder.apkUrl = apkgetDownloadUrl;
        builder.versionName = versionName;
        builder.forceUpdate = isForceUpdate;
        builder.contents = arrayContent;
        new UpdateDialog(builder);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three web entries all open X5WebViewActivity and differ only in the TITLE extra.
            case R.id.ll_about_us:
                //关于我们
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("TITLE", "关于我们"));
                break;
            case R.id.ll_yhxy:
                //用户协议
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("TITLE", "用户使用协议"));
                break;
            case R.id.ll_yszc:
                //隐私政策
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("TITLE", "隐私政策"));
                break;
            case R.id.ll_tssz:
                //推送设置
                JPushInterface.goToAppNotificationSettings(this);// 极光推送提供的跳转到系统App通知设置页
                break;
            case R.id.ll_feedback://意见反馈FeedbackActivity
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_xgmm:
                //修改密码
                startActivity(new Intent(this, ChangePwdActivity.class));

                break;
            case R.id.tv_tcdl:
                //退出登录
                quitTipDialog = new TipDialog2(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_btn_sure:
                                LogOut();
                                break;
                        }
                    }
                });
                quitTipDialog.setMessage("你确定要退出登录 ?");
                quitTipDialog.setSureText("确定");
                quitTipDialog.setCancelText("取消");
                quitTipDialog.show();
                break;
            case R.id.tv_VersionName:
                //查询版本  更新
                Log.i("update", "查询版本更新---");
                GetNewVersion();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bah:
                // Copies a fixed registration text to the clipboard and shows a toast. After 1300
                // ms it opens a filing web page through an ACTION_VIEW intent.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "桂ICP备2023014350号-5A"));
                showToast2("已复制到剪贴板");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //要执行的操作
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://beian.miit.gov.cn");
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }, 1300);
                break;
            case R.id.ll_close_account:
                //注销账户

                if ("1".equals(vip_status)) {
                    //注销账户

                    quitTipDialog = new TipDialog2(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    quitTipDialog.showTitle("提示");
                    quitTipDialog.setMessage("会员未到期，请联系客服处理");
                    quitTipDialog.sureLayout.setVisibility(View.VISIBLE);
                    quitTipDialog.splitView.setVisibility(View.GONE);
                    quitTipDialog.cancelLayout.setVisibility(View.GONE);
                    quitTipDialog.sureButton.setBackgroundResource(R.drawable.selector_btn_white_bottom_corner);
                    quitTipDialog.setSureText("确定");
                    quitTipDialog.show();
                } else {
                    //注销账户

                    quitTipDialog = new TipDialog2(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_btn_sure:
                                    Unsubscribe();
                                    break;
                            }
                        }
                    });
                    quitTipDialog.showTitle("提示");
                    quitTipDialog.setMessage("一旦注销将无法再登录使用本平台服务，且注销生效后不可恢复");
                    quitTipDialog.setSureText("确定");
                    quitTipDialog.setCancelText("取消");
                    quitTipDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_close_account).setOnClickListener(this);
        findViewById(R.id.ll_yszc).setOnClickListener(this);
        findViewById(R.id.ll_yhxy).setOnClickListener(this);
        findViewById(R.id.ll_xgmm).setOnClickListener(this);
        findViewById(R.id.tv_tcdl).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_bah).setOnClickListener(this);
        findViewById(R.id.ll_tssz).setOnClickListener(this);
        findViewById(R.id.tv_VersionName).setOnClickListener(this);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv = findViewById(R.id.iv_shape_loading);
        // The loading animation starts at creation; the overlay's visibility, set by the network
        // methods, decides whether it is seen.
        LoadingDrawable dragDrawable = new LoadingDrawable();
        iv.setImageDrawable(dragDrawable);
        dragDrawable.start();
        TextView tv_ver_name = findViewById(R.id.tv_VersionName);
        // The label reads versionName + "_" + the download_type string. The same view is
        // registered above as the version-check button.
        tv_ver_name.setText(getVersionName(SettingActivity.this) + "_" +
                getString(R.string.download_type));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so vip_status is fetched again after the user comes back from
        // other screens.
        GetAppUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
