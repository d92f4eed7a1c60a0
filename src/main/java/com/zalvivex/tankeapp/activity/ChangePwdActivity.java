/*
 * Lets a logged-in user change the login password, with an SMS verification code, against a remote
 * API. The phone number comes from SessionCache, and two asynchronous OkHttp POSTs do the work:
 * GETYZM requests a code, and UpdatePassword sends the code and the new password. onClick checks
 * that the two password fields match before UpdatePassword runs. Each request shows the loading
 * overlay first, and every outcome (success, server error, parse error or network failure) hides
 * it again on the UI thread. The eye icons toggle masking of each password field, tracked by the
 * two Boolean flags.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.VerifyCodeTimer;

import app.dialog.TipDialog;
import display.ScreenUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import loading.LoadingDrawable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivDelete2, ivDelete3, ivEyes1, ivEyes2;
    TextView tvPhone, tvHqtzm;
    EditText etYhsjh, etDlmm, etYzm;
    RelativeLayout llLoadingView;

    /**
     * false means the field is masked; onCreate masks both fields so the flags match, and onClick
     * flips a flag after each eye-icon tap.
     */
    Boolean showPassword2 = false;
    Boolean showPassword1 = false;

    /**
     * 获取验证码
     */
    private void GETYZM() {
        // The client returned here is also stored in mOkHttpClient and issues this call; the
        // overlay passed in is the one every callback later hides.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(this.llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        String phone = SessionCache.getInstance().getString("phone");
        // The same sendTime string goes into both the send_time field and the signature, so the
        // server can recompute the sign from the fields it receives.
        String sendTime = getCurrentTime();
        formBuilder.add("phone", phone);
        formBuilder.add("message_type", "2");
        formBuilder.add("send_time", sendTime);
        // The raw signature is a fixed value, then phone, then the message type "2", then
        // sendTime, then the fixed value again; for phone 13800000000 the middle reads
        // "13800000000" + "2" + the yyyy-MM-dd HH:mm:ss time.
        String signraw = "<SIGN_SECRET>" + phone + "2" + sendTime + "<SIGN_SECRET>";

        // 创建 POST 请求
        Request callRequest = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addFormField(formBuilder, "sign", ScreenUtils.hash(signraw),
                        "https://api.service.example/app/mobileMessage/getVerificationCode"), "POST");

        Call mCall = mOkHttpClient.newCall(callRequest);
        // OkHttp runs these callbacks on a background thread, so every view change below is posted
        // through runOnUiThread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local for the logging,
                // parsing and the UI runnable.
                final String responseData = response.body().string();
                Log.v("GETYZM", responseData);
                try {
                    final JSONObject json = new JSONObject(responseData);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2(json.optString("message"));
                            // Only resultCode "01" starts the resend countdown on tvHqtzm; any
                            // other code just shows the server message and leaves the button
                            // usable.
                            if (json.optString("resultCode").equals("01")) {
                                new VerifyCodeTimer(tvHqtzm).start();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON takes the same path as a network failure: hide the
                    // overlay and show the generic error toast.
                    onRequestFailed();
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void UpdatePassword() {
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(this.llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The body carries session_id from the session, yzm bound from the code field, and
        // new_login_password from etDlmm, which onClick has already compared with etYhsjh.
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        JsonTextBinder.bind(etYzm, formBuilder, "yzm");
        formBuilder.add("new_login_password", etDlmm.getText().toString());
        // 创建 POST 请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.service.example/app/user/updateLoginPassword");
        Request callRequest = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");

        Call mCall = mOkHttpClient.newCall(callRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                onRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                LogUtils.log("GetAllList", LogUtils.format(responseData));
                try {
                    final JSONObject json = new JSONObject(responseData);
                    // optString returns an empty string for a missing key, so a response without
                    // resultCode falls through to the final else and shows its message.
                    if ((json.optString("resultCode")) != null && json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resultcode "06" means the session was taken by another device;
                                // only the sure button leads to LoginActivity, and this screen
                                // stays on the back stack.
                                TipDialog tipDialog = new TipDialog(ChangePwdActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                        }
                                    }
                                });

                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                // Called after show(), so the dialog's views exist when the cancel
                                // button is hidden.
                                tipDialog.showSureOnly();
                                llLoadingView.setVisibility(View.GONE);
                            }
                        });
                    } else if (json.optString("resultCode") != null && json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast2(json.optString("message"));
                                finish();
                                llLoadingView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ChangePwdActivity.this.showToast2(json.optString("message"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoadingView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onRequestFailed();
                }
            }
        });
    }

    /**
     * The shared failure path, used for network errors and unparsable bodies, so the overlay never
     * stays visible.
     */
    private void onRequestFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
                showToast2("请求失败，请稍后重试");
            }
        });
    }

    private String getCurrentTime() {
        Date date = new Date();
        Log.i("md", "时间time为： " + date.toLocaleString());
        // Locale.US keeps the digits ASCII whatever the device language is, so the signed string
        // is the same one the server formats.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_queding:
                // The two password fields must match exactly, and two empty fields count as
                // matching; the code field is not checked here.
                if (!etYhsjh.getText().toString().equals(etDlmm.getText().toString())) {
                    showToast2("两次输入的密码不一致");
                    break;
                }
                UpdatePassword();
                break;
            case R.id.iv_delete3:
                etDlmm.setText("");
                etDlmm.requestFocus();
                break;
            case R.id.iv_delete2:
                etYhsjh.setText("");
                etYhsjh.requestFocus();
                break;
            case R.id.iv_eyes2:

                // When the flag is false the field becomes readable and the open-eye image is
                // shown; when it is true the mask and the closed image come back.
                if (!showPassword2) {
                    etYhsjh.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivEyes2.setImageDrawable(getResources().getDrawable(R.drawable.login_eyes_n));
                } else {
                    etYhsjh.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivEyes2.setImageDrawable(getResources().getDrawable(R.drawable.login_eyes_s));
                }
                // The flag is flipped after the branch, so the next tap takes the opposite branch.
                showPassword2 = !showPassword2;
                etYhsjh.postInvalidate();
                break;

            case R.id.iv_eyes1:
                if (!showPassword1) {
                    etDlmm.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivEyes1.setImageDrawable(getResources().getDrawable(R.drawable.login_eyes_n));
                } else {
                    etDlmm.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivEyes1.setImageDrawable(getResources().getDrawable(R.drawable.login_eyes_s));
                }
                showPassword1 = !showPassword1;
                etDlmm.postInvalidate();
                break;
            case R.id.tv_hqtzm:
                GETYZM();
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);

        ivEyes1 = findViewById(R.id.iv_eyes1);
        ivEyes2 = findViewById(R.id.iv_eyes2);
        ivDelete2 = findViewById(R.id.iv_delete2);
        ivDelete3 = findViewById(R.id.iv_delete3);
        ivDelete2.setOnClickListener(this);
        ivDelete3.setOnClickListener(this);
        ivEyes1.setOnClickListener(this);
        ivEyes2.setOnClickListener(this);

        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvHqtzm = (TextView) findViewById(R.id.tv_hqtzm);

        etYhsjh = findViewById(R.id.et_yhsjh);
        etDlmm = findViewById(R.id.et_dlmm);
        etYzm = findViewById(R.id.et_yzm);

        // Both password fields start masked, matching the initial false values of showPassword1
        // and showPassword2.
        etYhsjh.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        etYhsjh.postInvalidate();

        etDlmm.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        etDlmm.postInvalidate();

        llLoadingView = findViewById(R.id.ll_loadingView);

        ImageView ivLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivLoading.setImageDrawable(loadingDrawable);
        // The spinner animation starts once here; requests show or hide only its container,
        // llLoadingView.
        loadingDrawable.start();

        findViewById(R.id.tv_hqtzm).setOnClickListener(this);
        findViewById(R.id.btn_queding).setOnClickListener(this);

        // The number shown is the same session value that GETYZM sends, so the code goes to the
        // displayed phone.
        tvPhone.setText(SessionCache.getInstance().getString("phone"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
