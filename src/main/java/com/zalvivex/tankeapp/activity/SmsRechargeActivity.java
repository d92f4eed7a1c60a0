/*
 * Shows three SMS-package tiers whose prices come from the server, lets the user pick one, and
 * starts a WeChat or Alipay recharge for the chosen tier. Each onResume calls GetSystemParam. That
 * call fills the price labels, resets the selection state to tier 1, and reports the tier through
 * payNotice. Tier taps reuse the fetched reply stored in json, so they do nothing until a price
 * reply has arrived. The confirm button opens PayDialog, and its callback starts one of the two
 * recharge requests. receiver1 closes the screen when a payment-result broadcast reports success.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.TipDialog;
import app.dialog2.AlipayTask;
import app.dialog2.PayDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network.HttpClientProvider;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive on OkHttp callback threads. Every view change is therefore posted back
 * with runOnUiThread, and the loading overlay llLoadingView is hidden again on each result path.
 */
public class SmsRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ll_one, ll_tow and ll_three are the three tier cards, in order. onClick swaps their
     * backgrounds to mark which one is selected.
     */
    RelativeLayout ll_one, ll_tow, ll_three,llLoadingView;
    TextView tv_level1, tv_price1, tv_yuanjia1, tv_level2, tv_price2, tv_yuanjia2, tv_level3, tv_price3, tv_yuanjia3, tv_yuan1, tv_yuan2, tv_yuan3,tvMoney;
    /**
     * Selected tier as a number from 1 to 3. It is kept in step with payMark and is sent as the
     * "mark" form field of the recharge requests.
     */
    int mark = 1;
    /**
     * Last price reply from GetSystemParam. It stays null until the first reply parses, and
     * onClick reads its "data" object to price the tier the user taps.
     */
    JSONObject json;
    /**
     * Selected tier as a string, posted by payNotice. It is always set together with mark.
     */
    private String payMark = "1";
    /**
     * Amount shown in PayDialog. Once prices load, it holds a double turned into text, so a price
     * of 108 becomes "108.0".
     */
    private String mPayMoney = "108";
    /**
     * 微信 IWXAPI
     */
    private IWXAPI api;

    /**
     * Sets up views and listeners only. Prices are fetched in onResume, so they are requested
     * again every time the screen comes back to the front.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check returns true, nothing below runs, so the layout, api and the receiver
        // are never set up. onDestroy relies on api still being null in that case.
        if (HuaweiReviewHelper.rejectIfUnderReview(this)) return;
        setContentView(R.layout.activity_sms_recharge);
        // The WeChat API object has to exist before SmsRechargeByWeChat calls api.sendReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver listens for two actions: the literal "支付成功" and "alipay". Both are handled
        // in receiver1.
        IntentFilter intentFilter = new IntentFilter("支付成功");
        intentFilter.addAction("alipay");
        // From Android 13 (TIRAMISU) on, a receiver registered at runtime must declare whether it
        // is exported. Here it is not exported, so outside apps cannot deliver these actions to
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver1, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver1, intentFilter);
        }
        llLoadingView=findViewById(R.id.ll_loadingView);
        tvMoney=findViewById(R.id.tv_money);

        // Starts the animation of the loading overlay once here. The overlay's visibility is
        // switched later by each request path.
        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        tv_level1 = findViewById(R.id.tv_level1);
        tv_price1 = findViewById(R.id.tv_price1);
        tv_yuanjia1 = findViewById(R.id.tv_yuanjia1);
        tv_level2 = findViewById(R.id.tv_level2);
        tv_price2 = findViewById(R.id.tv_price2);
        tv_yuanjia2 = findViewById(R.id.tv_yuanjia2);
        tv_level3 = findViewById(R.id.tv_level3);
        tv_price3 = findViewById(R.id.tv_price3);
        tv_yuanjia3 = findViewById(R.id.tv_yuanjia3);
        tv_yuan1 = findViewById(R.id.tv_yuan1);
        tv_yuan2 = findViewById(R.id.tv_yuan2);
        tv_yuan3 = findViewById(R.id.tv_yuan3);

        // The same activity handles every click, and onClick switches on the view id. The three
        // card fields are looked up again below so their backgrounds can be changed.
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_tow).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_qrzf).setOnClickListener(this);
        ll_one=findViewById(R.id.ll_one);
        ll_tow=findViewById(R.id.ll_tow);
        ll_three=findViewById(R.id.ll_three);



    }
    /**
     * Fetches the three tier prices and resets the selection state to tier 1. It then calls
     * payNotice, so every resume posts tier "1" to the server whichever card is highlighted.
     */
    private void GetSystemParam() {

        final ArrayList<String> encodedNames = new ArrayList<>();
        final ArrayList<String> encodedValues = new ArrayList<>();
        final String key_session = "session_id";
        final String value_session = SessionCache.getInstance().getSessionId();
        // With no session id, this throws on the calling thread before any request is built.
        // onResume is the caller, so resuming without a session fails at this point.
        if (value_session == null) {
            throw new NullPointerException("value == null");
        }
        mOkHttpClient = HttpClientProvider.getClient();//创建OkHttpClient对象
        // Builds a POST to the system-parameter endpoint whose only pair is session_id, passed as
        // one name list and one value list.
        Request mOkHttpRequest = RequestBodyHelper.buildBodyRequest(encodedNames, encodedValues, RequestBodyHelper.addPairsToBuilder(key_session, false, null, encodedNames, value_session, false, null, encodedValues, "https://api.example/app/systemparam/getSystemParamDetail"), "POST");
        Call call = mOkHttpClient.newCall(mOkHttpRequest);

        // A failed request is only logged. The labels keep their current text and json keeps its
        // previous value.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into result and everything below
                // parses that string.
                String result = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    // The reply is stored in the shared field before any check. A "06" or other
                    // non-"01" reply therefore still counts for hasPriceData whenever it contains
                    // a "data" object.
                    json = new JSONObject(result);
                    // optString returns "" for a missing key, never null. A reply without
                    // resultCode skips both branches and changes no labels.
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        return;
                    }
                    // Only "01" updates the screen. A "00" reply reaches the empty else-if below
                    // and does nothing.
                    if ((json.optString("resultCode") == null ? false : true)
                            & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                // A missing price key shows as 0.0 through the optDouble default.
                                // A missing "data" object would instead make this dereference
                                // throw on the UI thread.
                                tv_price1.setText("" + json.optJSONObject("data").optDouble("note_one_price", 0.0D));
                                tv_price2.setText("" + json.optJSONObject("data").optDouble("note_two_price", 0.0D));
                                tv_price3.setText("" + json.optJSONObject("data").optDouble("note_three_price", 0.0D));
                                tvMoney.setText("¥ " + json.optJSONObject("data").optDouble("note_one_price", 0.0D));
                                // The amount is reset to tier 1 along with mark and payMark,
                                // matching the "¥" total set just above.
                                mPayMoney = json.optJSONObject("data").optDouble("note_one_price", 0.0D)+"";
                                payMark = "1";
                                mark = 1;
                                // Per-message price is the tier price divided by its message
                                // count: 1000, 3000 and 5000 for tiers 1 to 3. For example, 108 /
                                // 1000 gives "0.108元/条".
                                tv_yuanjia1.setText(json.optJSONObject("data").optDouble("note_one_price", 0.0D)/1000 + "元/条");
                                tv_yuanjia2.setText(json.optJSONObject("data").optDouble("note_two_price", 0.0D)/3000 + "元/条");
                                tv_yuanjia3.setText(json.optJSONObject("data").optDouble("note_three_price", 0.0D)/5000 + "元/条");
                                // Called only after payMark is reset to "1", so the notice reports
                                // tier 1.
                                payNotice();
                            }
                        });

                    } else if (json.optString("resultCode").equals("00")) {

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        });


    }

    /**
     * Alipay recharge for tier ("1" to "3"). A "01" reply with data starts the Alipay task. A
     * "01" reply without data counts as a finished purchase.
     */
    private void SmsRechargeByAlipay(String tier) {
        final String key_session = "session_id";
        final String key_order_num = "mark";
        // Unlike GetSystemParam, this does not check for a null session id before adding it to the
        // form.
        final String value_session = SessionCache.getInstance().getSessionId();
        final String mark = tier;

        // The overlay is hidden again on every outcome handled below: failure, parse error, a "01"
        // reply or any other code. The "06" branch is the one exception, since it shows the dialog
        // without hiding the overlay.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);//创建OkHttpClient对象
        FormBody.Builder mSanMOkHttpRequest = new FormBody.Builder();
        mSanMOkHttpRequest.add(key_session, value_session);
        mSanMOkHttpRequest.add(key_order_num, mark);
        // Posts session_id and mark as form fields. The server picks the amount from the tier
        // number, not from mPayMoney.
        Request mOkHttpRequest = new Request.Builder().url("https://api.example/app/smsorder/rechargeA1").method("POST", mSanMOkHttpRequest.build()).build();
        Call call = mOkHttpClient.newCall(mOkHttpRequest);
        if ("POST".equals(mOkHttpRequest.method())) {
            StringBuilder requestParams = new StringBuilder();
            if (mOkHttpRequest.body() instanceof FormBody) {
                FormBody params = (FormBody) mOkHttpRequest.body();
                for (int i = 0; i < params.size(); i++) {
                    requestParams.append(params.name(i)).append(" = ").append(params.value(i)).append("\n");
                }
                requestParams.delete(requestParams.length() - 1, requestParams.length());
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure hides the overlay and shows a generic retry toast. The
                        // activity stays open so the user can try again.
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once into result, and the final local json below is captured by the UI
                // runnables.
                final String result = response.body().string();
                LogUtils.log("PayByTenpay", LogUtils.format(result));
                try {
                    final JSONObject json = new JSONObject(result);
                    // "06" is handled as a session displaced by another device. The dialog offers
                    // only its confirm button, and that button opens LoginActivity.
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(SmsRechargeActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clicks on any other dialog view are ignored, so only the
                                        // confirm button leads to the login screen.
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            Intent intent = new Intent(SmsRechargeActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.yd_dialog_fade_in, R.anim.bottom_silent);

                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                        return;
                    }
                    // Code "01" is success. Whether a payment still has to be launched depends on
                    // the "data" check inside the runnable.
                    if ((json.optString("resultCode") == null ? false : true)
                            & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The check looks at the whole serialized reply, so the text
                                // "data" anywhere in it, as a key or inside a value, takes this
                                // branch.
                                if (json.toString().contains("data")) {
                                    llLoadingView.setVisibility(View.GONE);
                                    // optString turns "data" into text whatever its JSON type.
                                    // That text is handed to AlipayTask as the order info.
                                    String orderInfo = json.optString("data");
                                    AlipayTask alipayTask = new AlipayTask(SmsRechargeActivity.this, orderInfo);
                                    // The task runs on its own thread because AlipayTask is a
                                    // Runnable. This activity does not wait for it; receiver1
                                    // handles an "alipay" broadcast carrying "success" and "msg"
                                    // extras.
                                    new Thread(alipayTask).start();

                                } else {
                                    // A "01" reply with no "data" is treated as an already
                                    // completed purchase, and the screen closes.
                                    showToast("购买成功");
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
                    } else {
                        // Any code other than "01" and "06" shows the server's message, or an
                        // empty toast when the key is absent. The overlay is then hidden on the UI
                        // thread.
                        showToast(json.optString("message"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoadingView.setVisibility(View.GONE);
                            }
                        });

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is handled the same way as a network failure.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast("网络异常，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * WeChat recharge for tier ("1" to "3"). It follows the same result-code handling as the
     * Alipay path but builds a PayReq from the reply.
     */
    private void SmsRechargeByWeChat(String tier) {
        final String key_session = "session_id";
        final String key_order_num = "mark";
        // Builds the same form as the Alipay path: session_id plus the tier. It posts to a
        // different endpoint.
        final String value_session = SessionCache.getInstance().getSessionId();
        final String mark = tier;

        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);//创建OkHttpClient对象
        FormBody.Builder mSanMOkHttpRequest = new FormBody.Builder();
        mSanMOkHttpRequest.add(key_session, value_session);
        mSanMOkHttpRequest.add(key_order_num, mark);
        // The WeChat reply is expected to carry the PayReq fields inside a "data" object.
        Request mOkHttpRequest = new Request.Builder().url("https://api.example/app/smsorder/rechargeV1").method("POST", mSanMOkHttpRequest.build()).build();
        Call call = mOkHttpClient.newCall(mOkHttpRequest);
        if ("POST".equals(mOkHttpRequest.method())) {
            StringBuilder requestParams = new StringBuilder();
            if (mOkHttpRequest.body() instanceof FormBody) {
                FormBody params = (FormBody) mOkHttpRequest.body();
                for (int i = 0; i < params.size(); i++) {
                    requestParams.append(params.name(i)).append(" = ").append(params.value(i)).append("\n");
                }
                requestParams.delete(requestParams.length() - 1, requestParams.length());
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("PayByTenpay", LogUtils.format(result));
                try {
                    final JSONObject json = new JSONObject(result);
                    // Same "06" handling as the Alipay path. It forces a return to LoginActivity
                    // through the dialog's confirm button.
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(SmsRechargeActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            Intent intent = new Intent(SmsRechargeActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.yd_dialog_fade_in, R.anim.bottom_silent);

                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                        return;
                    }
                    if ((json.optString("resultCode") == null ? false : true)
                            & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same text test as the Alipay path: any occurrence of "data" in
                                // the reply means there is a payment to launch.
                                if (json.toString().contains("data")) {
                                    llLoadingView.setVisibility(View.GONE);
                                    // Checks for the WeChat package first. Without it, the overlay
                                    // is hidden, a toast is shown, and the screen stays open.
                                    if (!isWxInstall(SmsRechargeActivity.this)) {
                                        showToast2("请先安装微信");
                                    } else {
                                        try {
                                            // Maps the reply's lower-case keys onto PayReq fields;
                                            // for example "prepayid" becomes prepayId.
                                            // packageValue is the only key that keeps the field's
                                            // own name.
                                            PayReq request = new PayReq();
                                            request.appId = json.optJSONObject("data").optString("appid");
                                            request.nonceStr = json.optJSONObject("data").optString("noncestr");
                                            request.packageValue = json.optJSONObject("data").optString("packageValue");
                                            request.partnerId = json.optJSONObject("data").optString("partnerid");
                                            request.prepayId = json.optJSONObject("data").optString("prepayid");
                                            request.timeStamp = json.optJSONObject("data").optString("timestamp");
                                            request.sign = json.optJSONObject("data").optString("sign");
                                            // Hands the request to the WeChat app. The "支付成功"
                                            // action handled in receiver1 closes this screen.
                                            api.sendReq(request);
                                        } catch (Exception e) {
                                            showToast2("请先安装微信");
                                        }
                                    }
                                } else {
                                    // As in the Alipay path, a "01" reply without "data" counts as
                                    // an already finished purchase and closes the screen.
                                    showToast2("购买成功");
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
                    } else {
                        // Non-"01", non-"06" codes show the server message and leave the screen
                        // open for another attempt.
                        showToast2(json.optString("message"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoadingView.setVisibility(View.GONE);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast("网络异常，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Decides whether a WeChat payment can be started. It checks for the WeChat package name
     * through isInstallApp.
     */
    private boolean isWxInstall(Context context) {
        return isInstallApp(context, "com.tencent.mm");
    }
    /**
     * Posts the currently selected tier (payMark) with the session id. A network failure or a
     * response that parses as JSON hides the loading view.
     */
    private void payNotice() {

        // payMark is read when the call is made, so callers must set it first. onClick and
        // GetSystemParam both do that.
        final String key_session = "session_id";
        final String value_session = SessionCache.getInstance().getSessionId();
        final String key_mark="mark";
        final String value_mark=payMark;
        // Uses a local client, unlike the recharge methods, which store theirs in mOkHttpClient.
        OkHttpClient okHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);//创建OkHttpClient对象
        FormBody.Builder mSanMOkHttpRequest = new FormBody.Builder();
        mSanMOkHttpRequest.add(key_mark,value_mark);
        mSanMOkHttpRequest.add(key_session, value_session);
        // Form fields are mark, then session_id. A tap on the second card sends mark=2.
        Request mOkHttpRequest = new Request.Builder().url("https://api.example/app/smsorder/payNotice").method("POST", mSanMOkHttpRequest.build()).build();
        Call call = okHttpClient.newCall(mOkHttpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and the UI work below runs on the main
                // thread.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("Unsubscribe", LogUtils.format(result));
                        try {
                            // The reply is parsed only to check that it is JSON; its contents are
                            // not used. A reply that does not parse leaves the loading overlay
                            // visible.
                            new JSONObject(result);
                            llLoadingView.setVisibility(View.GONE);
                            overridePendingTransition(R.anim.xd_dialog_enter, R.anim.bottom_silent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public boolean isInstallApp(Context context, String packageName) {
        // An empty or null package name returns false before PackageManager is queried.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for basic package info only. A package that is not installed throws, and
            // the catch turns that into a null result.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        // Installed means only that getPackageInfo returned info without throwing.
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gates the tier cards. They stay inert until json holds a reply with a "data" object, so taps
     * before the first price reply do nothing.
     */
    private boolean hasPriceData() {
        return json != null && json.optJSONObject("data") != null;
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        // Each tier case repaints all three cards. The chosen card gets the tc_bj background and
        // white text, and the other two get shape_white and #333333 text.
        switch (v.getId()) {
            case R.id.ll_one:
                // With no price data yet, the tap is ignored and the current selection and amount
                // stay as they are.
                if (!hasPriceData()) break;
                ll_one.setBackground(getResources().getDrawable(R.drawable.tc_bj));
                ll_tow.setBackground(getResources().getDrawable(R.drawable.shape_white));
                ll_three.setBackground(getResources().getDrawable(R.drawable.shape_white));
                tv_level1.setTextColor(Color.parseColor("#ffffff"));
                tv_level2.setTextColor(Color.parseColor("#333333"));
                tv_level3.setTextColor(Color.parseColor("#333333"));

                tv_price1.setTextColor(Color.parseColor("#ffffff"));
                tv_price2.setTextColor(Color.parseColor("#333333"));
                tv_price3.setTextColor(Color.parseColor("#333333"));

                tv_yuanjia1.setTextColor(Color.parseColor("#ffffff"));
                tv_yuanjia2.setTextColor(Color.parseColor("#333333"));
                tv_yuanjia3.setTextColor(Color.parseColor("#333333"));

                tv_yuan1.setTextColor(Color.parseColor("#ffffff"));
                tv_yuan2.setTextColor(Color.parseColor("#333333"));
                tv_yuan3.setTextColor(Color.parseColor("#333333"));
                // mark, payMark and mPayMoney are set together here, so the dialog amount and the
                // tier sent to the server match.
                mark = 1;
                // The total shows the raw tier price. A missing key shows "¥ 0.0" through the
                // optDouble default.
                tvMoney.setText("¥ " + json.optJSONObject("data").optDouble("note_one_price", 0.0D));
                mPayMoney = json.optJSONObject("data").optDouble("note_one_price", 0.0D)+"";
                payMark = "1";
                // Each tier change is reported to the server before the user confirms payment.
                payNotice();
                break;
            case R.id.ll_tow:
                // Same guard as the first card, so the second tier can only be chosen once prices
                // exist.
                if (!hasPriceData()) break;
                ll_one.setBackground(getResources().getDrawable(R.drawable.shape_white));
                ll_tow.setBackground(getResources().getDrawable(R.drawable.tc_bj));
                ll_three.setBackground(getResources().getDrawable(R.drawable.shape_white));
                tv_level1.setTextColor(Color.parseColor("#333333"));
                tv_level2.setTextColor(Color.parseColor("#ffffff"));
                tv_level3.setTextColor(Color.parseColor("#333333"));

                tv_price1.setTextColor(Color.parseColor("#333333"));
                tv_price2.setTextColor(Color.parseColor("#ffffff"));
                tv_price3.setTextColor(Color.parseColor("#333333"));

                tv_yuanjia1.setTextColor(Color.parseColor("#333333"));
                tv_yuanjia2.setTextColor(Color.parseColor("#ffffff"));
                tv_yuanjia3.setTextColor(Color.parseColor("#333333"));

                tv_yuan1.setTextColor(Color.parseColor("#333333"));
                tv_yuan2.setTextColor(Color.parseColor("#ffffff"));
                tv_yuan3.setTextColor(Color.parseColor("#333333"));
                // Tier 2 reads note_two_price, so a price of 300 gives "¥ 300.0" and an amount of
                // "300.0".
                mark = 2;
                tvMoney.setText("¥ " + json.optJSONObject("data").optDouble("note_two_price", 0.0D));
                mPayMoney = json.optJSONObject("data").optDouble("note_two_price", 0.0D)+"";
                payMark = "2";
                payNotice();
                break;
            case R.id.ll_three:
                // Same guard as the other cards before selecting tier 3.
                if (!hasPriceData()) break;
                ll_one.setBackground(getResources().getDrawable(R.drawable.shape_white));
                ll_tow.setBackground(getResources().getDrawable(R.drawable.shape_white));
                ll_three.setBackground(getResources().getDrawable(R.drawable.tc_bj));
                tv_level1.setTextColor(Color.parseColor("#333333"));
                tv_level2.setTextColor(Color.parseColor("#333333"));
                tv_level3.setTextColor(Color.parseColor("#ffffff"));

                tv_price1.setTextColor(Color.parseColor("#333333"));
                tv_price2.setTextColor(Color.parseColor("#333333"));
                tv_price3.setTextColor(Color.parseColor("#ffffff"));

                tv_yuanjia1.setTextColor(Color.parseColor("#333333"));
                tv_yuanjia2.setTextColor(Color.parseColor("#333333"));
                tv_yuanjia3.setTextColor(Color.parseColor("#ffffff"));

                tv_yuan1.setTextColor(Color.parseColor("#333333"));
                tv_yuan2.setTextColor(Color.parseColor("#333333"));
                tv_yuan3.setTextColor(Color.parseColor("#ffffff"));
                // Tier 3 sets its values in the same way; payMark is assigned before the amount
                // here.
                mark = 3;
                payMark = "3";
                tvMoney.setText("¥ " + json.optJSONObject("data").optDouble("note_three_price", 0.0D));
                mPayMoney = json.optJSONObject("data").optDouble("note_three_price", 0.0D)+"";
                payNotice();
                break;

            // The back arrow only closes the screen and sends no notice.
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_qrzf:
                // PayDialog reports the user's choice through this callback. True means WeChat and
                // false means Alipay, and both paths send mark as text, so tier 2 sends "2".
                PayDialog.PayCallback dd;
                dd = new PayDialog.PayCallback() {
                    @Override
                    public void onClick(boolean inputWx) {
                        if (inputWx) {
                            SmsRechargeByWeChat(mark+"");
                        }
                        else {
                            SmsRechargeByAlipay(mark+"");
                        }
                    }
                };
                // Shows mPayMoney as its amount. Before prices load, that is still the initial
                // "108" with tier 1.
                Dialog dialog = new PayDialog(SmsRechargeActivity.this, mPayMoney, dd);
                dialog.setCancelable(true);
                dialog.show();

                break;

        }

    }

    /**
     * Ends the purchase flow from payment-result broadcasts. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "支付成功" action needs no extras and closes the screen right away.
            if (intent.getAction().equals("支付成功")) {
                finish();
            } else if (intent.getAction().equals("alipay")) {
                // A missing "success" extra counts as failure because of the false default.
                boolean isSuccess = intent.getBooleanExtra("success", false);
                if (isSuccess) {
                    showToast2("支付成功");
                    finish();
                } else {
                    // The failure text comes from the "msg" extra and is shown as given, and the
                    // screen stays open for another attempt.
                    String errorMsg = intent.getStringExtra("msg");
                    showToast2(errorMsg);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, which runs only after api is created.
        if (api != null) unregisterReceiver(receiver1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Prices are fetched again on each resume. This also puts the state back to tier 1 and
        // posts another payNotice.
        GetSystemParam();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Runs on every start, so the status bar mode is set again each time the screen becomes
        // visible.
        StatusBarUtils.setStatusBarMode(this, false);

    }
}
