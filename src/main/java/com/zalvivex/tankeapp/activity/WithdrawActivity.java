/*
 * Takes a withdrawal amount from the user, checks it against limits passed in the launching
 * Intent, and posts it to a withdrawal endpoint. onCreate shows the balance and Alipay details
 * from the Intent extras and starts the loading animation. onClick validates the typed amount and
 * calls Withdrawal only when every check passes. Withdrawal shows the loading overlay and sends
 * the session token and amount as a form POST through OkHttp. Its callbacks run off the UI thread,
 * so each one uses runOnUiThread to hide the overlay and show a toast, and the screen closes after
 * a "01" result.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.dialog.TipDialog2;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the withdrawal amount despite its name; it is read during validation in onClick and
     * again as the raw text sent by Withdrawal.
     */
    EditText etAccount;
    /**
     * Overlay made visible when a request starts and hidden on every callback path.
     */
    RelativeLayout llLoadingView;
    TextView tv_balance;

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        etAccount = findViewById(R.id.et_account);
        tv_balance = findViewById(R.id.tv_balance);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        // Extras are shown as given; a missing extra appears as the text "null" through string
        // concatenation.
        tv_balance.setText("可用余额：￥" + getIntent().getStringExtra("maxMoney"));
        ((TextView) findViewById(R.id.tv_alipay_name)).setText("姓名： " + getIntent().getStringExtra("alipay_name"));
        ((TextView) findViewById(R.id.tv_alipay_account)).setText("支付宝账号：" + getIntent().getStringExtra("alipay_account"));

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Empty input and unparsable input both end in the same prompt to enter an amount.
                if (FormFieldHelper.isTextEmpty(etAccount)) {
                    showToast2("请输入金额");
                } else {
                    float f;
                    try {
                        f = Float.parseFloat(String.valueOf(etAccount.getText()));
                    } catch (NumberFormatException e) {
                        showToast2("请输入金额");
                        break;
                    }
                    String stringExtra = getIntent().getStringExtra("maxMoney");
                    // The activity must be started with a numeric maxMoney extra; a missing one
                    // throws NullPointerException here.
                    Objects.requireNonNull(stringExtra);
                    float i = Float.parseFloat(stringExtra);
                    // Example: maxMoney "100.5" and input "120" gives 120 > 100.5, so the dialog
                    // says the amount cannot exceed 100.5 yuan and no request is sent.
                    if (f > i) {

                        TipDialog2 dialog = new TipDialog2(this, view -> {
                        });
                        dialog.showTitle("温馨提示");
                        dialog.setMessage("提现金额不能大于" + i + "元");
                        dialog.setSureText("知道了");
                        dialog.show();

                    } else {
                        // The minimum is checked only for agents; other users go straight to
                        // Withdrawal once under the maximum.
                        if (JsonTextBinder.valueEquals("is_agent", "1")) {
                            stringExtra = getIntent().getStringExtra("minMoney");
                            Objects.requireNonNull(stringExtra);
                            float y = Float.parseFloat(stringExtra);
                            // Example: minMoney "10" and input "5" gives 5 < 10.0, so the dialog
                            // shows 10.0 and the request is blocked.
                            if (f < y) {

                                TipDialog2 dialog = new TipDialog2(this, view -> {
                                });
                                dialog.showTitle("温馨提示");
                                dialog.setMessage("提现金额不能小于" + y + "元");
                                dialog.setSureText("知道了");
                                dialog.show();

                            } else {
                                Withdrawal();
                            }
                        } else {
                            Withdrawal();
                        }
                    }

                }
                break;
        }
    }

    private void Withdrawal() {
        // The returned client is stored in the inherited field and read back into a local below.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder builder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(builder, "session_id");
        // Sends the text exactly as typed, not the parsed float, so "012.50" goes out unchanged.
        builder.add("money", etAccount.getText().toString());
        // Agents cash out through a different endpoint than regular users
        final Request build = RequestBuilderHelper.buildPostRequest(builder,
                new Request.Builder().url(SessionCache.getInstance().getString("is_agent").equals("1")
                        ? "https://api.example/app/withdrawal/cashOut" : "https://api.example/app/withdrawal/add"),
                "POST");

        OkHttpClient mOkHttpClient = this.mOkHttpClient;
        // Dereferences the client, so a null client throws NullPointerException before any call is
        // enqueued.
        mOkHttpClient.getClass();
        // OkHttp runs these callbacks on a background thread, which is why all view changes are
        // posted to the UI thread.
        mOkHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("lihua", e.toString());
                runOnUiThread(() -> {
                    llLoadingView.setVisibility(View.GONE);
                    showToast2("网络错误");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                String string = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(string));

                try {
                    JSONObject json = new JSONObject(string);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            // The server message is toasted whatever the result code.
                            showToast2(json.optString("message"));
                            try {
                                // Only "01" counts as success; a missing resultCode throws
                                // JSONException, is caught just below and leaves the screen open.
                                if (json.getString("resultCode").equals("01")) {
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    };
                                    Timer timer = new Timer();
                                    // Closes the screen 700 ms after success, from the Timer's
                                    // thread rather than at once.
                                    timer.schedule(task, 700);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (JSONException e) {
                    // A body that is not valid JSON is reported to the user the same way as a
                    // failed connection.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络错误");
                    });
                }

            }
        });
    }

}
