/*
 * Runs a two-step phone-number change, with one screen per step, chosen by the "type" intent
 * extra. With type "0" the user confirms the current number from SessionCache by requesting and
 * entering an SMS code. On success the screen opens a second instance of itself with type "1",
 * passing the old phone and code along. There the user enters a new number, which must differ from
 * the session phone, and verifies it with a second code. UpdatePhone then posts both pairs and
 * stores the new number in SessionCache. Each network call goes through HttpClientProvider and
 * shows the loading overlay, which is hidden again on the UI thread.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.VerifyCodeTimer;

import display.ScreenUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import loading.LoadingDrawable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "type" extra is read again on every click instead of being cached, so every branch below
 * depends on the launching intent staying unchanged.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label in front of the phone field; its text tells the user which step they are on.
     */
    TextView phone_lb;
    EditText et_phone,et_code;
    /**
     * Clickable "get code" text; it is also passed to VerifyCodeTimer after a code is sent
     * successfully.
     */
    TextView tv_hqyzm;
    /**
     * Full-screen loading overlay, made visible before each request and set to GONE in that
     * request's callbacks.
     */
    RelativeLayout llLoadingView;
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_hqyzm = findViewById(R.id.tv_hqyzm);
        phone_lb = findViewById(R.id.phone_lb);
        // Without a "type" extra the label and field keep their layout defaults, and the confirm
        // button later does nothing.
        if (getIntent().getStringExtra("type")!=null) {
            if (getIntent().getStringExtra("type").equals("0")) { //更换手机号
                phone_lb.setText("原手机号码:");
                et_phone.setEnabled(false);
                // In step one the number is fixed to the logged-in phone, so the user can only
                // verify it, not edit it.
                et_phone.setText(SessionCache.getInstance().getString("phone"));
            }else {//输入新手机号
                phone_lb.setText("新手机号码:");
                et_phone.setEnabled(true);
            }
        }
        findViewById(R.id.tv_hqyzm).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);

        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView ivLoading = findViewById(R.id.iv_shape_loading);
        // The spinner drawable is started once here and keeps running; showing or hiding it only
        // toggles the overlay's visibility.
        LoadingDrawable drawable = new LoadingDrawable();
        ivLoading.setImageDrawable(drawable);
        drawable.start();

        et_phone.requestFocus();


    }

    @SuppressLint({"WrongConstant", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hqyzm://获取验证码
                // Input checks apply only to type "1"; for type "0" or a missing type, the code
                // request goes straight out with whatever is in the phone field.
                if (getIntent().getStringExtra("type")!=null) {
                    if (getIntent().getStringExtra("type").equals("1")) { //输入新手机号
                        if (et_phone.getText().length()==0){
                            showToast2("请输入新手机号码");
                            return;
                        }
                        String SESSION_PHONE = SessionCache.getInstance().getString("phone");
                        // Exact string comparison with no trimming, so "138..." with a trailing
                        // space counts as a different number.
                        if (et_phone.getText().toString().equals(SESSION_PHONE)){
                            showToast2("输入号码与登录账号相同，请更换其它号码");
                            return;
                        }
                    }
                }
                llLoadingView.setVisibility(View.VISIBLE);
                GetCode();
                break;
            case R.id.tv_queding:
                if (getIntent().getStringExtra("type")!=null){
                    // Step one needs only the code, because the phone field is locked to the
                    // session number.
                    if (getIntent().getStringExtra("type").equals("0")) { //更换手机号
                        if (et_code.getText().length() == 0 ){
                            showToast2("请输入验证码");
                            return;
                        }
                        llLoadingView.setVisibility(View.VISIBLE);
                        checkVerificationCode();
                    }else { //新手机号
                        // The same new-number checks as for "get code" are repeated here, so
                        // confirming cannot skip them even if the field was edited after a code
                        // was sent.
                        if (et_phone.getText().length()==0){
                            showToast2("请输入新手机号码");
                            return;
                        }
                        String SESSION_PHONE = SessionCache.getInstance().getString("phone");
                        if (et_phone.getText().toString().equals(SESSION_PHONE)){
                            showToast2("输入号码与登录账号相同，请更换其它号码");
                            return;
                        }
                        if (et_code.getText().length() == 0 ){
                            showToast2("请输入验证码");
                            return;
                        }
                        llLoadingView.setVisibility(View.VISIBLE);
                        checkVerificationCode();
                    }
                }
                break;
        }
    }


    //发送验证码
    private void GetCode() {
        llLoadingView.setVisibility(View.VISIBLE);
        // The timestamp is taken once, because the same string must appear both as send_time and
        // inside the sign.
        String current = getCurrentTime();
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", et_phone.getText().toString());
        // Message type "3" is sent as a field and is also part of the signed string, so the two
        // must stay equal.
        builder.add("message_type","3");
        builder.add("send_time",current);
        // The sign hashes the constant string, the trimmed phone, "3" and the timestamp, in that
        // order, followed by the constant again; the server has to rebuild the same string to
        // accept the request.
        builder.add("sign",ScreenUtils.hash("YOUR_SIGN_SALT"+et_phone.getText().toString().trim()+"3"+current+"YOUR_SIGN_SALT"));
        Request request = new Request.Builder()
                .post(builder.build())
                .url("https://api.app.example/app/mobileMessage/getVerificationCode")
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Builds a debug log of the form fields; FormBody holds URL-encoded names and values, so
        // the joined text is decoded before logging.
        if ("POST".equals(request.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody body = request.body();
            if(body instanceof FormBody){
                FormBody requestBody = (FormBody) body;
                for (int i = 0; i < requestBody.size(); i++) {
                    params.append(requestBody.encodedName(i)).append(" = ").append(requestBody.encodedValue(i)).append("\n");
                }
                //删除最后一个"\n"
                params.delete(params.length() - 1, params.length());
                try {
                    Log.v("SEND_SMS_URL。。。", "|\nRequestParams:{\n" + URLDecoder.decode(params.toString(),"UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // OkHttp runs these callbacks on a background thread, which is why every view and toast
        // change is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhangsan", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; the parsed JSONObject is then captured by the UI
                // runnable.
                String jsonStr = response.body().string();
                LogUtils.log("GetCode", LogUtils.format(jsonStr));
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);

                            // The server message is shown whatever the result code is, so failures
                            // are reported with the server's own wording.
                            showToast2(json.optString("message"));
                            try {
                                // Only resultCode "01" starts the resend timer; a missing
                                // resultCode throws JSONException, which is caught here, and no
                                // timer starts.
                                if (json.getString("resultCode").equals("01")) {
                                    VerifyCodeTimer timer = new VerifyCodeTimer(tv_hqyzm);
                                    timer.start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the phone and entered code with no timestamp or sign; the result decides between
     * opening step two and calling UpdatePhone.
     */
    private void checkVerificationCode() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", et_phone.getText().toString());
        builder.add("yzm",et_code.getText().toString());

        Request request = new Request.Builder()
                .post(builder.build())
                .url("https://api.app.example/app/mobileMessage/checkVerificationCode")
                .build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhangsan", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                LogUtils.log("CheckPhone", LogUtils.format(jsonStr));
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The overlay is hidden before branching, so it is already gone while
                            // the follow-up screen or request starts.
                            llLoadingView.setVisibility(View.GONE);
                            try {
                                if (json.getString("resultCode").equals("01")) { //验证码正确
                                    if (getIntent().getStringExtra("type")!=null){
                                        if (getIntent().getStringExtra("type").equals("0")) { //更换手机号
                                            // Step two gets the verified old phone and code
                                            // through extras, because UpdatePhone must send them
                                            // with the new pair.
                                            Intent intent = new Intent(ChangePhoneActivity.this,ChangePhoneActivity.class)
                                                    .putExtra("old_phone", et_phone.getText().toString())
                                                    .putExtra("old_yzm", et_code.getText().toString())
                                                    .putExtra("type", "1");
                                            // Request code 10086 is matched in onActivityResult so
                                            // that this first screen closes when step two returns.
                                            startActivityForResult(intent,10086);
                                        }else {
                                            // Only type "1" reaches here, after the new number's
                                            // code was accepted.
                                            UpdatePhone();
                                        }

                                    }
                                } else {
                                    // A result other than "01" leaves the user on this screen to
                                    // retry, with only the server message shown.
                                    showToast2(json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Returns local time as "yyyy-MM-dd HH:mm:ss", 19 characters; Locale.US keeps the digits ASCII
     * whatever the device language, which matters because the string is hashed into the sign.
     */
    private  String getCurrentTime() {
        Date date = new Date();

        // The locale-formatted string is only logged; the request uses the formatted value below.
        Log.i("md", "时间time为： " + date.toLocaleString());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String now = sdf.format(date);
        return now;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes regardless of resultCode, so leaving step two by success or by back also closes
        // step one.
        if (requestCode==10086){
            finish();
        }
    }

    /**
     * Final update call; it sends the session id, the new phone and code from this screen, and the
     * old phone and code carried in from step one.
     */
    private void UpdatePhone() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id",SessionCache.getInstance().getString("session_id"));
        builder.add("phone", et_phone.getText().toString());
        builder.add("yzm",et_code.getText().toString());
        // These extras are set only by the step-one intent, so this method relies on being
        // launched through that flow.
        builder.add("old_phone",getIntent().getStringExtra("old_phone"));
        builder.add("old_yzm",getIntent().getStringExtra("old_yzm"));

        Request request = new Request.Builder()
                .post(builder.build())
                .url("https://api.app.example/app/user/updatePhone")
                .build();
        Call call = mOkHttpClient.newCall(request);
        if ("POST".equals(request.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody body = request.body();
            if(body instanceof FormBody){
                FormBody requestBody = (FormBody) body;
                for (int i = 0; i < requestBody.size(); i++) {
                    String name = requestBody.encodedName(i);
                    //会话标识不写入日志
                    params.append(name).append(" = ").append("session_id".equals(name) ? "***" : requestBody.encodedValue(i)).append("\n");
                }
                //删除最后一个"\n"
                params.delete(params.length() - 1, params.length());
                try {
                    Log.v("SEND_SMS_URL。。。", "|\nRequestParams:{\n" + URLDecoder.decode(params.toString(),"UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhangsan", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonStr = response.body().string();
                LogUtils.log("UpdatePhone", LogUtils.format(jsonStr));
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            try {
                                if (json.getString("resultCode").equals("01")) { //更换成功
                                    // The session phone is replaced right away, so later
                                    // same-number checks compare against the new number.
                                    SessionCache.getInstance().putString("phone",et_phone.getText().toString());

                                    showToast2(json.getString("message"));
                                    // The one-second delay lets the success toast be seen before
                                    // the screen closes; the task runs on the Timer's own thread,
                                    // not the UI thread.
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            // RESULT_OK with key "updateOK" is what the caller of
                                            // step two receives; step one closes on any result for
                                            // request 10086.
                                            intent.putExtra("key", "updateOK");
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                    };
                                    Timer timer = new Timer();
                                    timer.schedule(timerTask, 1000);//1秒后返回结果并关闭页面
                                }else {
                                    showToast2(json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // An unparsable response is only printed here, with no toast and no change to
                    // the overlay.
                    e.printStackTrace();
                }
            }
        });
    }

}
