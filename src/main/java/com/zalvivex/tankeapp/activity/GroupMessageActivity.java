/*
 * Works as a hub for the SMS screens: it shows the SMS count and opens the send, tutorial,
 * recharge, recharge-list, detail and customer-service screens. onCreate may stop early after the
 * review check; otherwise it sets the layout and registers the activity itself as the click
 * listener for seven views, and onClick sends each tap to a screen by view id. onResume calls
 * GetSmsCount every time, so the count refreshes after returning from another screen. The reply is
 * handled on the UI thread: codes "06" and "03" open login, "00" shows the server message, and
 * "01" writes the count into tv_data.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import support.CustomerServiceLauncher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sends session_id to the SMS-count endpoint without waiting for the reply; it is called from
     * onResume, so every return to this screen sends one request.
     */
    private void GetSmsCount() {
        mOkHttpClient = HttpClientProvider.getClient();
        List<String> mParamsKey = new ArrayList<>();
        List<String> mParamsValue = new ArrayList<>();
        String mSessionId = SessionCache.getInstance().getSessionId();
        // A missing session throws on the main thread inside onResume, before any request is sent.
        if (mSessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request mRequest = RequestBodyHelper.buildBodyRequest(mParamsKey, mParamsValue, RequestBodyHelper.addPairsToBuilder("session_id", false, null, mParamsKey, mSessionId, false, null, mParamsValue, "https://api.example/app/smsdetails/getSmsCount"), "POST");
        mOkHttpClient.newCall(mRequest)
                .enqueue(new Callback() {
                    // Logs the error, then shows a toast on the UI thread, since the callback runs
                    // on a background thread.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast2("网络连接失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once, off the main thread; parsing and logging happen
                        // in the runnable.
                        String body = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.log("GetSmsCount", LogUtils.format(body));
                                try {
                                    JSONObject json = new JSONObject(body);
                                    // Both codes open LoginActivity; this activity is not finished
                                    // here.
                                    if (json.optString("resultCode").equals("06")
                                            || json.optString("resultCode").equals("03")) {
                                        startActivity(new Intent(GroupMessageActivity.this, LoginActivity.class));
                                    } else if (json.optString("resultCode").equals("00")) {
                                        // Code "00" shows the server's "message" field as a toast.
                                        showToast2(json.optString("message"));
                                    } else if (json.optString("resultCode").equals("01")) {
                                        // optInt returns 0 when "data" is missing or not numeric,
                                        // so the label then shows "0"; a value of 120 is shown as
                                        // "120".
                                        int data = json.optInt("data");
                                        ((TextView) findViewById(R.id.tv_data)).setText(data + "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Both the review check and the layout come after super.onCreate; the check has to come first
     * because it can end onCreate before any view exists.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When rejectIfUnderReview returns true, onCreate stops before the layout is set, so no views or
        // click listeners exist.
        if (HuaweiReviewHelper.rejectIfUnderReview(this)) return;
        setContentView(R.layout.activity_group_message);
        TextView tv_explain = (TextView)findViewById(R.id.tv_explain);
        // Only the explanation text gets the typeface loaded by NavigationDialUtils.
        tv_explain.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_fsdx).setOnClickListener(this);
        findViewById(R.id.ll_dxjc).setOnClickListener(this);
        findViewById(R.id.ll_dxcz).setOnClickListener(this);
        findViewById(R.id.ll_dxczzx).setOnClickListener(this);
        findViewById(R.id.ll_dxmx).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the status bar mode is set again each time the screen becomes
        // visible.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each case matches one view registered in onCreate; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_fsdx:// 发送短信
                startActivity(new Intent(GroupMessageActivity.this, SendMessageActivity.class));
                break;
            case R.id.ll_dxjc:// 短信教程
                // The same text is passed both as the "keywords" extra and as the page title.
                startActivity(new Intent(GroupMessageActivity.this, X5WebViewActivity.class).putExtra("keywords", "短信群发教程").putExtra("navigationItemtitle", "短信群发教程"));
                break;
            case R.id.ll_dxcz:// 短信充值
                startActivity(new Intent(GroupMessageActivity.this, SmsRechargeActivity.class));
                break;
            case R.id.ll_dxczzx:// 短信充值中心
                startActivity(new Intent(GroupMessageActivity.this, SmsRechargeListActivity.class));
                break;
            case R.id.ll_dxmx:// 短信明细
                startActivity(new Intent(GroupMessageActivity.this, MessageListActivity.class));
                break;
            case R.id.ll_lxkf:// 联系客服
                // Customer service is opened with the key "message" and a display label.
                CustomerServiceLauncher.launch(this, "message", "短信");
                break;
        }
    }

    /**
     * The count is refreshed here rather than in onCreate, so it updates after recharging or
     * sending.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetSmsCount();
    }
}
