/*
 * Runs a password-reset screen in two phases driven by clicks on one listener. Tapping the
 * get-code button checks the phone locally, then asks the server whether the account exists,
 * requests a signed SMS code, and starts a 60-second countdown. Tapping submit checks all four
 * fields, verifies the code with the server, and only then sends the new password, closing the
 * screen when the server reports success. Each network call runs on OkHttp's background thread and
 * posts its view updates back through runOnUiThread. The countdown timer doubles as the flag that
 * blocks repeat code requests.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;

import androidx.core.content.ContextCompat;
import display.ScreenUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mOkHttpClient and showToast2 are not declared in this class, so they come from BaseActivity. The
 * request and reply methods below reassign that shared client field before each call.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private TextView tvGetCode;
    private TextView tvSubmit;
    private RelativeLayout llLoadingView;
    private ImageView ivTogglePassword;
    private ImageView ivToggleConfirm;
    private ImageView ivClearPhone;
    /**
     * Non-null exactly while a countdown is running; handleGetCode returns early in that state,
     * and stopCountDown clears it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * These two flags mirror the eye-icon state that togglePasswordVisibility sets. The actual
     * visibility is read from the EditText's transformation method, not from these fields.
     */
    private boolean showPassword = false;
    private boolean showConfirmPassword = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        
        // All view fields are assigned inside initViews, so it must run before any click or text
        // callback can touch them.
        initViews();
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvSubmit = findViewById(R.id.tv_submit);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ivTogglePassword = findViewById(R.id.iv_toggle_password);
        ivToggleConfirm = findViewById(R.id.iv_toggle_confirm);
        ivClearPhone = findViewById(R.id.iv_clear_phone);
        
        // 设置点击监听器
        tvGetCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivTogglePassword.setOnClickListener(this);
        ivToggleConfirm.setOnClickListener(this);
        ivClearPhone.setOnClickListener(this);
        
        // 设置密码输入框为隐藏状态
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        // 监听手机号输入变化，动态设置 X 的显示状态
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field through the X button calls setText(""), which comes back
                // through this watcher and hides the X again.
                ivClearPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Pasting "138001380001" (12 chars) sets the text to its first 11 and puts the
                // cursor at 11. The nested setText fires this watcher again with length 11, which
                // skips the branch, so there is no loop.
                if (s.length() > 11) {
                    etPhone.setText(s.subSequence(0, 11));
                    etPhone.setSelection(11);
                }
            }
        });
        
        // 限制验证码输入为6位
        etCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncation as the phone field, capped at 6, which matches the exact-6 check
                // in handleSubmit.
                if (s.length() > 6) {
                    etCode.setText(s.subSequence(0, 6));
                    etCode.setSelection(6);
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        // Every view registered in initViews routes here and is dispatched by its resource id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_code) {
            handleGetCode();
        } else if (id == R.id.tv_submit) {
            handleSubmit();
        } else if (id == R.id.iv_toggle_password) {
            togglePasswordVisibility(etPassword, ivTogglePassword);
        } else if (id == R.id.iv_toggle_confirm) {
            togglePasswordVisibility(etPasswordConfirm, ivToggleConfirm);
        } else if (id == R.id.iv_clear_phone) {
            etPhone.setText("");
        }
    }
    
    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility(EditText editText, ImageView toggleView) {
        // Which field is being toggled is decided by reference identity, so only etPassword counts
        // as the new-password field.
        boolean isNewPassword = (editText == etPassword);
        
        // Both fields start with PasswordTransformationMethod from initViews, so the first tap
        // reveals the text and shows the kan icon; the next tap hides it and shows bukan.
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            toggleView.setImageResource(R.drawable.kan);
            if (isNewPassword) {
                showPassword = true;
            } else {
                showConfirmPassword = true;
            }
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            toggleView.setImageResource(R.drawable.bukan);
            if (isNewPassword) {
                showPassword = false;
            } else {
                showConfirmPassword = false;
            }
        }
        
        // 移动光标到末尾
        editText.setSelection(editText.getText().length());
    }
    
    /**
     * 处理获取验证码
     */
    private void handleGetCode() {
        // Trimmed first, so " 13800138000 " still passes isValidPhone.
        String phone = etPhone.getText().toString().trim();
        
        if (!isValidPhone(phone)) {
            showToast2("请输入正确的手机号");
            return;
        }
        
        // 防连点
        if (countDownTimer != null) {
            // While a countdown is running, a tap does nothing. Taps during the existence check
            // and send requests are already stopped because the button is disabled just above.
            return;
        }
        
        // 先检查账号是否存在
        tvGetCode.setEnabled(false);
        tvGetCode.setText("发送中...");
        // The button stays disabled through both requests. Every failure path re-enables it and
        // restores its label; on success, startCountDown keeps it disabled.
        checkPhoneExists(phone);
    }
    
    /**
     * 检查手机号是否存在
     */
    private void checkPhoneExists(final String phone) {
        // A client is fetched again on each call rather than reused from an earlier one.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        if (phone == null) {
            throw new NullPointerException("value == null");
        }
        // Phone is the only field named for the existence check.
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("phone", false, null, names, phone, false, null, values,
                        "https://app-server.example/app/user/checkPhone"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("获取验证码");
                        showToast2("网络错误");
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body and parsing JSON happen on OkHttp's callback thread. Only the
                // view updates are posted to the UI thread.
                final String result = response.body().string();
                try {
                    final JSONObject json = new JSONObject(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only resultCode "01" counts as success. Any other code shows the
                            // server's message field as the toast.
                            final String code = json.optString("resultCode");
                            if ("01".equals(code)) {
                                JSONObject data = json.optJSONObject("data");
                                // A missing data object or is_exist field leaves this at 0, which
                                // takes the "account does not exist" branch just as an explicit 0
                                // does.
                                int isExist = 0;
                                if (data != null) {
                                    isExist = data.optInt("is_exist", 0);
                                }

                                // Only when the account exists does the flow go on to the SMS
                                // request, so an unknown phone never triggers a code.
                                if (isExist == 1) {
                                    // 账号存在，发送验证码
                                    sendVerificationCode(phone);
                                } else {
                                    tvGetCode.setEnabled(true);
                                    tvGetCode.setText("获取验证码");
                                    showToast2("账号不存在");
                                }
                            } else {
                                tvGetCode.setEnabled(true);
                                tvGetCode.setText("获取验证码");
                                showToast2(json.optString("message"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("获取验证码");
                            showToast2("请求失败，请重试");
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone) {
        // The loading overlay covers only the send request. Each outcome in the callbacks below
        // hides it again.
        llLoadingView.setVisibility(View.VISIBLE);
        String salt = "YOUR_SIGN_SALT";
        String messageType = "4";
        String time = getCurrentTime();
        // The signed string is salt, phone, message type, time, then salt again, in this order.
        // For example, phone 13800138000 gives salt + "13800138000" + "4" + time + salt. The same
        // phone, message type and time strings are sent as form fields below, alongside the hash
        // in sign.
        String signStr = salt + phone + messageType + time + salt;
        String sign = ScreenUtils.hash(signStr);
        
        mOkHttpClient = HttpClientProvider.getClient();
        // message_type carries the same "4" that went into the signature.
        FormBody.Builder builder = new FormBody.Builder().add("phone", phone).add("message_type", messageType);
        builder.add("send_time", time);
        
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addFormField(builder, "sign", sign,
                        "https://app-server.example/app/mobileMessage/getVerificationCode"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText("获取验证码");
                        showToast2("网络错误");
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    final JSONObject json = new JSONObject(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            String code = json.optString("resultCode");
                            if ("01".equals(code)) {
                                showToast2("验证码已发送");
                                // After a successful send, the countdown takes over the button and
                                // re-enables it when it finishes. Error paths re-enable it at
                                // once.
                                startCountDown();
                            } else {
                                tvGetCode.setEnabled(true);
                                tvGetCode.setText("获取验证码");
                                showToast2(json.optString("message"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("获取验证码");
                            showToast2("请求失败，请重试");
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 处理提交
     */
    private void handleSubmit() {
        // All four inputs are trimmed, so a password's leading and trailing spaces are dropped
        // before comparison and sending.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String confirmPassword = etPasswordConfirm.getText().toString().trim();
        
        if (!isValidPhone(phone)) {
            showToast2("请输入正确的手机号");
            return;
        }
        
        // Length alone is checked here; the digits are validated by the server.
        if (code.length() != 6) {
            showToast2("请输入6位验证码");
            return;
        }
        
        // Only the first password is checked for emptiness. An empty confirmation then fails the
        // equality check below.
        if (TextUtils.isEmpty(password)) {
            showToast2("请输入新密码");
            return;
        }

        // Checks run in the order phone, code, password, match, and the first failure shows its
        // own toast and stops.
        if (!password.equals(confirmPassword)) {
            showToast2("两次输入的密码不一致");
            return;
        }
        // Reset is never sent directly from here. It goes through server-side code verification
        // first.
        verifyCodeAndReset(phone, code, password);
    }
    
    /**
     * 校验验证码并重置密码
     */
    private void verifyCodeAndReset(final String phone, final String code, final String password) {
        // The loading view and View.VISIBLE are passed in together with the client lookup. On
        // success the overlay is left showing until resetPassword's callbacks hide it.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        Request request = RequestBuilderHelper.buildPostRequest(new FormBody.Builder().add("phone", phone).add("yzm", code),
                new Request.Builder().url("https://app-server.example/app/mobileMessage/checkVerificationCode"),
                "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络错误");
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    final JSONObject json = new JSONObject(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = json.optJSONObject("data");
                            boolean isCorrect = false;
                            if (data != null) {
                                isCorrect = data.optInt("is_correct", 0) == 1;
                            }
                            
                            String resultCode = json.optString("resultCode");
                            // Success needs both resultCode "01" and data.is_correct == 1. A "01"
                            // reply without is_correct, or with 0, still falls to the else branch.
                            if ("01".equals(resultCode) && isCorrect) {
                                // 校验成功，重置密码
                                resetPassword(phone, code, password);
                            } else {
                                // Hiding the overlay here matters because nothing later in the
                                // flow would clear it after a rejected code.
                                llLoadingView.setVisibility(View.GONE);
                                showToast2(json.optString("message"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("请求失败，请重试");
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 重置密码
     */
    private void resetPassword(String phone, String code, String password) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder().add("yzm", code).add("phone", phone);

        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addFormField(builder, "login_password", password,
                        "https://app-server.example/app/user/findLoginPassword"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络错误");
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                // The raw reply is logged before parsing, so the log also covers replies that fail
                // to parse.
                LogUtils.log("FindPassword", LogUtils.format(result));
                try {
                    final JSONObject json = new JSONObject(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            String code = json.optString("resultCode");
                            // The server's message is shown on both success and failure, and only
                            // resultCode "01" closes the screen.
                            showToast2(json.optString("message"));
                            if ("01".equals(code)) {
                                finish();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("请求失败，请重试");
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Any earlier timer is cancelled first, so at most one countdown drives the button.
        stopCountDown();
        tvGetCode.setEnabled(false);
        // Runs for 60 000 ms, ticking every 1 000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 59 400 ms left shows as 59.
                tvGetCode.setText(String.format(Locale.getDefault(), "%ds后重发", millisUntilFinished / 1000));
                tvGetCode.setTextColor(ContextCompat.getColor(ForgotPasswordActivity.this, android.R.color.white));
            }
            
            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(ContextCompat.getColor(ForgotPasswordActivity.this, android.R.color.white));
                // Clearing the field here lets handleGetCode's running-countdown guard pass again
                // on the next tap.
                stopCountDown();
            }
        }.start();
    }
    
    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Safe to call when no timer exists, which is why startCountDown can call it
        // unconditionally.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    
    /**
     * 验证手机号
     */
    private boolean isValidPhone(String phone) {
        // Requires exactly 11 characters starting with "1". For example, "13800138000" passes,
        // while "23800138000" and the 10-char "1380013800" fail. Other characters are not checked.
        return !TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }
    
    /**
     * 获取当前时间字符串
     */
    private String getCurrentTime() {
        // Called once per send, so the signature and the send_time field carry the same second.
        Date currentDate = new Date();
        // Uses the device's local time zone and ASCII digits in "yyyy-MM-dd HH:mm:ss" form. This
        // is the same string that is signed and sent.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.format(currentDate);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its ticks stop touching this screen's views after it is
        // destroyed.
        stopCountDown();
    }
    
    /**
     * 简化的TextWatcher
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        /**
         * With a private constructor, only code in the enclosing class can subclass it, as the two
         * anonymous watchers in initViews do. They supply onTextChanged, which stays abstract
         * here.
         */
        private SimpleTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void afterTextChanged(Editable s) {}
    }
}
