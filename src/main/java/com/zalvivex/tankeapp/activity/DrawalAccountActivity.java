/*
 * Collects an Alipay name and account and submits them to one of two endpoints, chosen by the
 * cached is_agent flag. onClick validates both fields and throttles the submit button before
 * calling UpdateAliPayAccount, which posts the form asynchronously. The loading overlay is hidden
 * on a network failure, on a non-JSON reply and on any parsed reply. A "01" reply closes the
 * screen one second after the server's message is toasted.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawalAccountActivity extends BaseActivity implements View.OnClickListener {
    EditText etName;
    EditText etAccount;
    RelativeLayout llLoadingView;
    ImageView ivQingchu1;
    ImageView ivQingchu2;
    /**
     * Time of the last submission that passed validation; zero lets the first click through.
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted submissions.
     */
    private long TIME_INTERVAL = 2500; //防止多次点击间隔，单位毫秒

    private void UpdateAliPayAccount() {
        //发送网络请求
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder builder = new FormBody.Builder();
        //提交服务器需要的字段
        FormFieldHelper.addSessionToken(builder, "session_id");
        JsonTextBinder.bind(etName, builder, "alipay_name");
        builder.add("alipay_account", etAccount.getText().toString());
        String url ="";
        // Agents (is_agent "1") go to the agent endpoint; any other cached value uses the user
        // endpoint.
        if (SessionCache.getInstance().getString("is_agent").equals("1")){
            url = "https://api.example/app/agent/setAlipay";
        }else {
            url = "https://api.example/app/user/updateAliPayAccount";
        }
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url(url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                showRequestError();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                LogUtils.log("UpdateAliPayAccount", LogUtils.format(body));
                try {
                    final JSONObject json = new JSONObject(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2(json.optString("message"));
                            try {
                                // getString throws if resultCode is absent, hence the inner catch;
                                // only "01" schedules the close, so other codes leave the form
                                // open for another try.
                                if (json.getString("resultCode").equals("01")){
                                    // The Timer runs finish one second later on its own thread,
                                    // giving the toast time to be read, and then cancels itself so
                                    // the timer thread ends.
                                    final Timer timer=new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            finish();
                                            timer.cancel();
                                        }
                                    }, 1000);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that isn't JSON gets the same generic error as a network failure.
                    showRequestError();
                }
            }
        });
    }

    /**
     * Hides the loading overlay and shows a generic retry message; it is posted to the UI thread
     * because it is called from OkHttp callbacks.
     */
    private void showRequestError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
                showToast2("请求失败，请稍后重试");
            }
        });
    }


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawal_account);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_qingchu1).setOnClickListener(this);
        findViewById(R.id.iv_qingchu2).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
        ivQingchu1 = findViewById(R.id.iv_qingchu1);
        ivQingchu2 = findViewById(R.id.iv_qingchu2);
        etName = findViewById(R.id.et_name);
        etAccount = findViewById(R.id.et_account);
        llLoadingView = findViewById(R.id.ll_loadingView);
        // 加载动画
        ImageView ivShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawableButton = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawableButton);
        loadingDrawableButton.start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qingchu1:
                etName.setText("");
                break;
            case R.id.iv_qingchu2:
                etAccount.setText("");
                break;
            case R.id.tv_queding:
                /*获取当前系统的时间*/
                long currentTime = System.currentTimeMillis();
                // Clicks within 2500 ms of the last accepted submission are ignored without a
                // message: after one at t=10000, the next goes through only once currentTime
                // exceeds 12500.
                if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
                    // 单击的操作
                    if (FormFieldHelper.isTextEmpty(etName)) {
                        showToast2("请输入支付宝姓名");
                    } else if (FormFieldHelper.isTextEmpty(etAccount)) {
                        showToast2("请输入支付宝账号");
                    } else {
                        /*设置当前时间*/
                        mLastClickTime = currentTime;
                        UpdateAliPayAccount();
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
