/*
 * Registers an agent account by phone number: the user enters an 11-character number and
 * RegisterAgent posts it with a session token, app type "2" and a device id read from
 * SessionCache. A loading overlay is made visible as the request is built and hidden on the
 * network failure path, the non-JSON path, the missing resultCode path and on both reply branches.
 * A "01" result shows the server message and closes the screen; any other code shows the message
 * and leaves the number in place for another try.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import loading.LoadingDrawable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理注册
 */
public class AgencyRegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText et_phone; // 手机号
    /**
     * Shown by RegisterAgent before the request is queued and hidden again when a reply or failure
     * arrives.
     */
    RelativeLayout llLoadingView; // 加载动画

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_register);
        initView();
    }

    /**
     * 功能描述：初始化view
     */
    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        findViewById(R.id.tv_delete).setOnClickListener(this); // 清除文本
        findViewById(R.id.tv_login).setOnClickListener(this); // 注册
        llLoadingView = findViewById(R.id.ll_loadingView); // 加载动画
        // The drawable is started once here and keeps animating; whether it is seen depends only
        // on the overlay's visibility.
        ImageView imageView = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        TextView textView = findViewById(R.id.tv_explain);
        textView.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_delete: // 清除文本
                et_phone.setText("");
                break;
            case R.id.tv_login: // 注册
                // Only the character count is checked, so any 11 characters pass, and a non-11
                // length stops here before any request or overlay.
                if (et_phone.getText().length() != 11) {
                    showToast2("请输入正确的手机号");
                    return;
                }
                RegisterAgent();
                break;

        }
    }

    /**
     * 注册账号
     **/
    private void RegisterAgent() {
        // The helper sets the overlay to VISIBLE and returns the HTTP client, so the spinner
        // covers the screen before the call is queued.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBody = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBody, "session_id");
        formBody.add("phone", et_phone.getText().toString());
        formBody.add("app_type", "2");
        // The device id comes from the cached "oaid" value; this code does not check whether it is
        // present.
        formBody.add("equipment_id", SessionCache.getInstance().getString("oaid"));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://service.example/app/user/registerAgent");
        Request request = RequestBuilderHelper.buildPostRequest(formBody, requestBuilder, "POST");
        // 创建/Call
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                // The raw reply is written to two logs before any parsing.
                LogUtils.log("GetKyUsed", LogUtils.format(str));
                Log.v("login", LogUtils.format(str));
                JSONObject json = null;
                try {
                    json = new JSONObject(str);
                    // json is assigned after its declaration, so it is not effectively final; this
                    // final copy is what the inner runnable can capture.
                    final JSONObject finalJson = json;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws if resultCode is absent. In that case the catch
                                // below hides the overlay and shows a message.
                                if (finalJson.getString("resultCode").equals("01")) {
                                    // On success the message is shown, the overlay hidden and the
                                    // screen closed.
                                    showToast2(finalJson.optString("message"));
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                } else {
                                    llLoadingView.setVisibility(View.GONE);
                                    showToast2(finalJson.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                llLoadingView.setVisibility(View.GONE);
                                showToast2("请求失败，请稍后重试");
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged, then the overlay is hidden and a message shown.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("请求失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }
}
