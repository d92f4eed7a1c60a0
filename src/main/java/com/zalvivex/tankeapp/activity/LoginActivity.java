/*
 * Signs a user in with a phone number and an SMS code. GetCode validates the number, signs a
 * request with the send time, and starts the button countdown on a "01" reply. Login posts the
 * number and the code. On "01" with a data object it writes the session to SessionCache on the UI
 * thread, notifies the push ID manager and closes the page. Each step reports to LoginFunnel2,
 * from page show through send, check and login results, and onDestroy cancels any running
 * countdown.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.VerifyCodeTimer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.login.funnel.LoginFunnel2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import push.jpush.JPushIdManager;

/**
 * 手机号 + 短信验证码登录（新号码首次登录即注册）。
 * 成功后把会话写入 SessionCache（session_id、appuser_id、phone、is_vip、is_agent）：
 * 从隐私同意进入时接着打开 MainActivity，从其他页面（会话失效）进入时回到原页面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /** SplashActivity 在用户刚同意隐私政策后打开本页时带上 true。 */
    public static final String EXTRA_FROM_PRIVACY_AGREE = "extra_from_privacy_agree";

    /** 短信类型：登录。 */
    private static final String MESSAGE_TYPE_LOGIN = "1";

    private EditText et_phone;
    private EditText et_code;
    private TextView ver_btn;
    /**
     * Created only after a code is sent, so it stays null until then; onDestroy checks for null
     * before cancelling.
     */
    private VerifyCodeTimer timer;
    /**
     * Read once in onCreate; Login uses it to decide whether MainActivity is opened after a
     * successful sign-in.
     */
    private boolean fromPrivacyAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        ver_btn = findViewById(R.id.ver_btn);
        ver_btn.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        fromPrivacyAgree = getIntent().getBooleanExtra(EXTRA_FROM_PRIVACY_AGREE, false);
        // The funnel is told how the page was entered, from privacy consent or any other way,
        // together with the screen it last recorded.
        LoginFunnel2.getFunnel(this).onPageShow(fromPrivacyAgree ? "privacy" : "other", LoginFunnel2.lastScreen);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops a running countdown from updating ver_btn after the page is gone.
            timer.cancel();
        }
        // isChangingConfigurations lets the funnel tell a recreate, such as a rotation, apart from
        // the page really closing.
        LoginFunnel2.getFunnel(this).onPageDestroyed(isChangingConfigurations());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ver_btn) {
            GetCode();
        } else if (v.getId() == R.id.btn_login) {
            Login();
        }
    }

    private static boolean isPhone(String phone) {
        // A valid number is exactly eleven digits starting with 1. matches requires the whole
        // string to fit, so letters, spaces or a leading country code fail.
        return phone.matches("1[0-9]{10}");
    }

    /** 发送登录验证码；成功后按钮倒计时 60 秒。 */
    private void GetCode() {
        String phone = et_phone.getText().toString().trim();
        boolean valid = isPhone(phone);
        // The tap is reported before validation, so bad numbers are counted too, with the reason
        // bad_phone.
        LoginFunnel2.reportCodeTap(valid ? "none" : "bad_phone", valid, true);
        if (!valid) {
            showToast(getString(R.string.login_bad_phone));
            return;
        }
        // send_time 与签名里用的是同一个值
        String sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The sign is an MD5 of phone, message type and sendTime placed between two copies of the
        // same constant; changing any of those form values without recomputing the sign makes the
        // two disagree.
        String sign = IndustrySource2Activity.MD5("YOUR_SIGN_SALT" + phone + MESSAGE_TYPE_LOGIN + sendTime + "YOUR_SIGN_SALT");
        FormBody.Builder builder = new FormBody.Builder()
                .add("phone", phone)
                .add("message_type", MESSAGE_TYPE_LOGIN)
                .add("send_time", sendTime)
                .add("sign", sign);
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                new Request.Builder().url("https://api.example/app/mobileMessage/getVerificationCode"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("LoginActivity", e.toString());
                LoginFunnel2.reportCodeResult("net_err", "send", null, e.getMessage());
                showToast(getString(R.string.login_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    final JSONObject json = new JSONObject(result);
                    // Only resultCode "01" counts as sent; any other code is reported as fail,
                    // with the server's code and message.
                    final boolean sent = "01".equals(json.optString("resultCode"));
                    LoginFunnel2.reportCodeResult(sent ? "sent" : "fail", "send", json.optString("resultCode"), json.optString("message"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message is toasted in both cases; this UI work goes through
                            // runOnUiThread because OkHttp calls back on its own thread.
                            showToast2(json.optString("message"));
                            if (sent) {
                                // The countdown starts only after the server confirms the send, so
                                // a failed send leaves the button usable.
                                timer = new VerifyCodeTimer(ver_btn);
                                timer.start();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // An unreadable reply is only reported; the user gets no toast and the button
                    // stays as it was.
                    LoginFunnel2.reportCodeResult("bad_json", "send", null, e.getMessage());
                }
            }
        });
    }

    /** 校验手机号与验证码；通过即登录，保存会话。 */
    private void Login() {
        final String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (!isPhone(phone)) {
            showToast(getString(R.string.login_bad_phone));
            return;
        }
        // The code is checked only for being non-empty; whether it is correct is left to the
        // server's answer.
        if (code.isEmpty()) {
            showToast(getString(R.string.login_no_code));
            return;
        }
        Request request = RequestBuilderHelper.buildPostRequest(new FormBody.Builder().add("phone", phone).add("yzm", code),
                new Request.Builder().url("https://api.example/app/mobileMessage/checkVerificationCode"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("LoginActivity", e.toString());
                LoginFunnel2.reportRegResult("net_err", null, e.getMessage());
                showToast(getString(R.string.login_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                final JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    LoginFunnel2.reportRegResult("bad_json", null, e.getMessage());
                    return;
                }
                final String resultCode = json.optString("resultCode");
                final JSONObject data = json.optJSONObject("data");
                // Success needs both resultCode "01" and a data object; a "01" reply without data
                // is handled as a failure.
                if (!"01".equals(resultCode) || data == null) {
                    // 验证码错误、过期等：只提示服务器的消息，留在本页
                    LoginFunnel2.reportCodeResult("check_fail", "check", resultCode, json.optString("message"));
                    LoginFunnel2.reportRegResult("fail", resultCode, json.optString("message"));
                    showToast(json.optString("message"));
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SessionCache session = SessionCache.getInstance();
                        // optString stores missing fields as empty strings; phone falls back to
                        // the number the user typed.
                        session.putString("session_id", data.optString("session_id"));
                        session.putString("appuser_id", data.optString("appuser_id"));
                        session.putString("phone", data.optString("phone", phone));
                        session.putString("is_vip", data.optString("is_vip"));
                        session.putString("is_agent", data.optString("is_agent"));
                        JPushIdManager.getInstance().onUserLogin();
                        LoginFunnel2.reportRegResult("ok", resultCode, json.optString("message"));
                        LoginFunnel2.reportLoginSucceeded("reg");
                        // When this page is the task root there is no activity below it, so
                        // finishing alone would leave nothing on screen; MainActivity is then
                        // opened, as it is after the privacy flow. Otherwise finish returns to the
                        // page that sent the user here.
                        if (fromPrivacyAgree || isTaskRoot()) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        finish();
                    }
                });
            }
        });
    }
}
