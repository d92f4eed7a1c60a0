/*
 * Confirms a login from a scanned code whose raw text embeds a token after a fixed URL prefix.
 * onCreate reads the HmsScan from the "SCAN_RESULT" extra and vibrates. If the prefix is present,
 * it strips the prefix and posts the token to the appScan endpoint. It also starts a one-shot
 * 30-second timer that turns the confirm button into a rescan button. Tapping confirm then either
 * rescans or posts the token with the cached session id to scanLoginAffirm. The loading overlay
 * stays visible until that response arrives, and onDestroy cancels the timer.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginActivity extends BaseActivity implements View.OnClickListener {
    HmsScan scanResult;
    TextView tvQddl;
    RelativeLayout llLoadingView;
    /**
     * Holds the single timeout task scheduled in onCreate; kept as a field so onDestroy can cancel
     * it before it touches views of a destroyed activity.
     */
    private Timer timer;

    /**
     * Sends the token as one name/value pair through RequestBodyHelper on OkHttp's background
     * thread; the reply is only logged and parsed here, and a transport failure shows a toast.
     */
    private void AppScan(String token) {

        mOkHttpClient = HttpClientProvider.getClient();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Rejects a null token before any list or request is built, so no call is ever enqueued
        // without it.
        if (token == null) {
            throw new NullPointerException("value == null");
        }
        Request.Builder addPairsToBuilder =
                RequestBodyHelper.addPairsToBuilder(
                        "token",
                        false,
                        null,
                        names,
                        token,
                        false,
                        null,
                        values,
                        "https://scan.example/app/user/appScan");
        Request request =
                RequestBodyHelper.buildBodyRequest(names, values, addPairsToBuilder, "POST");

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

                Log.i("netlog", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtils.log("UpdatwcwecePushId", LogUtils.format(body));
                try {
                    new JSONObject(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needed because OkHttp callbacks run off the UI thread, where changing view visibility is not
     * allowed.
     */
    private void hideLoadingOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts a form with token and session_id; every outcome (failure, unparsable body, any result
     * code) hides the overlay again.
     */
    private void LoginAffirm(String token) {
        // Shows the loading overlay. The response handler hides it again on the UI thread.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("token", token);
        // The session id comes from the process-wide SessionCache singleton, so this request
        // carries whatever session the app currently holds.
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://scan.example/app/user/scanLoginAffirm");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

                Log.i("netlog", e.toString());
                hideLoadingOnUiThread();
                showToast("网络错误");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtils.log("UpdatwcwecePushId", LogUtils.format(body));
                try {
                    JSONObject json = new JSONObject(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            // optString yields an empty string for a missing field, so a reply
                            // without resultCode falls to the else branch rather than throwing;
                            // only "01" closes the screen.
                            if (json.optString("resultCode").equals("01")) {
                                showToast("操作成功");
                                finish();
                            } else {
                                showToast(json.optString("message"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideLoadingOnUiThread();
                    showToast("网络错误");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_qddl:{//确定登录
                // After the timer has fired, the button carries the rescan label, so a tap closes
                // this screen and broadcasts "Scan" instead of confirming with the old token.
                if(tvQddl.getText().toString().equals("重新扫描")){
                    finish();
                    sendBroadcast(new Intent("Scan"));
                }else{
                    // Strips every occurrence of the prefix, e.g. ".../scanLogin/abc123" sends
                    // "abc123"; a value without the prefix is sent whole.
                    LoginAffirm(scanResult.getOriginalValue().replace("https://scan.example/static/app/dist/#/scanLogin/", ""));
                }
            }break;
            case R.id.tv_qxdl:{
                finish();
            }break;
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView mImageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        mImageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        tvQddl = findViewById(R.id.tv_qddl);
        findViewById(R.id.tv_qddl).setOnClickListener(this);
        findViewById(R.id.tv_qxdl).setOnClickListener(this);
        Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
        // The launching screen must put an HmsScan under this key; the calls below dereference it
        // without a check.
        scanResult = getIntent().getParcelableExtra("SCAN_RESULT");
        // Only values containing the scan-login prefix trigger the appScan request; others still
        // show this screen and start the timer.
        if(scanResult.getOriginalValue().contains("https://scan.example/static/app/dist/#/scanLogin/")){
            AppScan(scanResult.getOriginalValue().replace("https://scan.example/static/app/dist/#/scanLogin/", ""));
        }
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view updates are posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvQddl.setText("重新扫描");
                        findViewById(R.id.tv_overtime).setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the cancel button's layout space, so the other views do
                        // not shift.
                        findViewById(R.id.tv_qxdl).setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        timer = new Timer();
        // Runs once, 30000 ms (30 seconds) after creation; there is no repeat period.
        timer.schedule(task, 30000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every onStart, so the status bar mode is restored each time the screen
        // becomes visible again.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running before onCreate assigned the timer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
