/*
 * Lets the user buy a chosen number of minutes and pay for them through WeChat or Alipay. Each
 * onResume fetches the per-minute price from the server. The minus and plus buttons and a text
 * watcher keep buycount and the total mPayMoney in step with that price. Confirming opens
 * PayDialog, whose choice posts session_id and minutes to one of two recharge endpoints. A reply
 * carrying data starts the matching payment SDK; otherwise the purchase counts as complete.
 * receiver1, registered in onCreate and unregistered in onDestroy, closes the screen when a
 * success broadcast arrives.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.TipDialog;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import loading.LoadingDrawable;

import app.dialog2.AlipayTask;
import app.dialog2.PayDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalHumanRechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the GetSystemParam reply so the runnable posted to the UI thread can read it; it is
     * written on the OkHttp callback thread.
     */
    JSONObject json;
    RelativeLayout llLoadingView;
    /**
     * Never changed in this class; its text form, "1", is the argument passed to both recharge
     * methods.
     */
    int mark = 1;
    /**
     * The total as text, always recomputed as digital_minutes_price * buycount. For example, 0.5 *
     * 10 gives "5.0". It stays null until the price reply or a count change first sets it.
     */
    private String mPayMoney;
    private String payMark = "1";
    private ImageView minus_btn;//减
    private ImageView plus_btn;//加
    private EditText buycountfd;
    TextView tvMoney;
    private TextView price_lb;//单次价格
    /**
     * Starts at 10 before any price is known. The minus button stops at 1 and the text watcher
     * forces at least 1.
     */
    private Integer buycount = 10;
    /**
     * Stays 0 until the server answers, so totals computed before then show 0.0.
     */
    private double digital_minutes_price;

    /**
     * Posts the session id to the parameter endpoint. On resultCode "01" it stores the unit price
     * and refreshes the label and total on the UI thread. On "06" it returns silently, and any
     * other code changes nothing visible.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();


        ArrayList<String> strNames = new ArrayList<>();
        ArrayList<String> strValues = new ArrayList<>();

        // An exception thrown here leaves onResume, this method's only caller, so no request is
        // sent without a session id.
        String sessionId = SessionCache.getInstance().getSessionId();
        // a form value must not be null
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://app-server.example/app/systemparam/getSystemParamDetail";
        // The same name and value lists go to both helper calls along with the session_id pair and
        // the URL, and the result is sent with POST.
        Request request = RequestBodyHelper.buildBodyRequest(strNames, strValues, RequestBodyHelper.addPairsToBuilder("session_id", false, null, strNames, sessionId, false, null, strValues, url), "POST");


        OkHttpClient mOkHttpClient = this.mOkHttpClient;
        Call call = mOkHttpClient.newCall(request);

        // OkHttp runs these callbacks on a worker thread, which is why view updates below go
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in s for logging and parsing.
                String s = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(s));
                try {
                    json = new JSONObject(s);
                    // optString returns "" for a missing key, so a reply without resultCode is
                    // neither success nor not-logged-in and falls to the else branch.
                    Boolean isSuccess = json.optString("resultCode") == null ? false : json.optString("resultCode").equals("01");
                    Boolean isNoLogin = json.optString("resultCode") == null ? false : json.optString("resultCode").equals("06");
                    if (isNoLogin) {
                        return;
                    }

                    if (isSuccess) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                digital_minutes_price = json.optJSONObject("data").optDouble("digital_minutes_price", 0);
                                // The double is turned into text directly, so a price of 2 shows
                                // as "单价：2.0元/分钟".
                                String txt= json.optJSONObject("data").optDouble("digital_minutes_price", 0)+"";
                                price_lb.setText("单价："+txt+"元/分钟");
                                payMark = "1";

                                // The total is recomputed here because the count may have changed
                                // before the price arrived; with a price of 0.5 and a count of 10
                                // the label reads "￥5.0".
                                mPayMoney = digital_minutes_price*buycount+"";
                                tvMoney.setText("￥" + mPayMoney);

                            }
                        });
                    } else {
                        String message = json.optString("resultCode");
                        if (json.optString("resultCode").equals("00")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        

    }

    /**
     * Shows the loading overlay and posts session_id and minutes to the Alipay recharge endpoint.
     * On "01" with data it hands the data string to AlipayTask. Results reported as an "alipay"
     * broadcast are handled by receiver1.
     */
    private void digital_human_rechargeByAlipay(String str) {
        // The helper makes the overlay visible and returns the client stored in mOkHttpClient,
        // which the call below uses.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        // The text watcher keeps this field a parseable integer of at least 1, but the text is
        // sent as typed, so "05" goes out as "05".
        formBuilder.add("minutes", buycountfd.getText().toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://app-server.example/app/digital/rechargeA1");
        Request postRequest = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");


        Call pay3Call = this.mOkHttpClient.newCall(postRequest);
        // collect the form fields as "name = value" lines
        if ("POST".equals(postRequest.method())) {
            StringBuilder builder = new StringBuilder();
            RequestBody body = postRequest.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                StringBuilder line;
                // The loop counter is advanced by whatever appendAndAdd returns, starting from
                // index 0.
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", builder, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }
                // Drops the last character of the collected text. The form always holds the
                // minutes field, so the builder is not empty at this point.
                builder.delete(builder.length() - 1, builder.length());
            }
        }

        pay3Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("HttpLog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                LogUtils.log("PayByTenpay", LogUtils.format(s));
                try {
                    JSONObject json = new JSONObject(s);
                    String message = json.optString("resultCode");
                    // Code "06" means the session is no longer valid here. The dialog says the
                    // account logged in on another device, and its sure button opens
                    // LoginActivity. The return skips the success and failure branches.
                    if (message != null && json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(DigitalHumanRechargeActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(DigitalHumanRechargeActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in, R.anim.bottom_silent);
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                // Called after show() so that only the confirm button is left on
                                // the visible dialog.
                                tipDialog.showSureOnly();
                            }
                        });
                        //退出登录了，跳转到登录页
                        return;
                    }
                    message = json.optString("resultCode");
                    if (json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This tests the serialized reply text, so the substring "data"
                                // anywhere in it, key or value, leads to the payment branch.
                                if (json.toString().contains("data")) {
                                    llLoadingView.setVisibility(View.GONE);
                                    String data = json.optString("data");
                                    // AlipayTask runs on a new plain thread, off the UI thread.
                                    new Thread(new AlipayTask(DigitalHumanRechargeActivity.this, data)).start();
                                } else {
                                    // A successful reply without data is treated as already paid:
                                    // a toast appears and the screen closes.
                                    showToast("购买成功");
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
                    } else {
                        //支付失败
                        showToast(json.optString("message"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The overlay is hidden on any failure code, after showing the
                                // server's message.
                                llLoadingView.setVisibility(View.GONE);

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //微信支付
    private IWXAPI api;

    /**
     * Same request shape as the Alipay path, but to the WeChat recharge endpoint. On success with
     * data it checks that WeChat is installed, then fills a PayReq from the fields of data and
     * sends it through api.
     */
    private void digital_human_rechargeByWeChat(String str) {

        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        formBuilder.add("minutes", buycountfd.getText().toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://app-server.example/app/digital/rechargeV1");
        Request postRequest = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");


        Call pay3Call = this.mOkHttpClient.newCall(postRequest);
        // collect the form fields as "name = value" lines
        if ("POST".equals(postRequest.method())) {
            StringBuilder builder = new StringBuilder();
            RequestBody body = postRequest.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                StringBuilder line;
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", builder, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }
                builder.delete(builder.length() - 1, builder.length());
            }
        }

        pay3Call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i("HttpLog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                LogUtils.log("PayByTenpay", LogUtils.format(s));
                try {
                    JSONObject json = new JSONObject(s);
                    String message = json.optString("resultCode");
                    if (message != null && json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(DigitalHumanRechargeActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(DigitalHumanRechargeActivity.this, LoginActivity.class));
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
                        //退出登录了，跳转到登录页
                        return;
                    }
                    message = json.optString("resultCode");
                    if (json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json.toString().contains("data")) {
                                    llLoadingView.setVisibility(View.GONE);
                                    // The overlay is hidden before this check, so a missing app
                                    // leaves the user on the count screen with a hint.
                                    if (!isWxInstall(DigitalHumanRechargeActivity.this)) {
                                        showToast2("请先安装微信");
                                    } else {
                                        try {
                                            PayReq req = new PayReq();
                                            // Each PayReq field is copied from the key of the same
                                            // meaning in data, for example appid to appId and
                                            // prepayid to prepayId.
                                            req.appId = json.optJSONObject("data").optString("appid");
                                            req.nonceStr = json.optJSONObject("data").optString("noncestr");
                                            req.packageValue = json.optJSONObject("data").optString("packageValue");
                                            req.partnerId = json.optJSONObject("data").optString("partnerid");
                                            req.prepayId = json.optJSONObject("data").optString("prepayid");
                                            req.timeStamp = json.optJSONObject("data").optString("timestamp");// 微信支付时间戳
                                            req.sign = json.optJSONObject("data").optString("sign"); //签名
                                            api.sendReq(req); //拉起支付界面
                                        } catch (Exception e) {
                                            // Any exception while building or sending the request,
                                            // for example a missing data object, shows the same
                                            // install hint.
                                            showToast2("请先安装微信");
                                        }
                                    }

                                } else {
                                    showToast2("购买成功");
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                }
                            }
                        });
                    } else {
                        //支付失败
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
                }
            }
        });

    }


    /**
     * Checks for the WeChat app by its package name, com.tencent.mm.
     */
    private boolean isWxInstall(Context context) {
        return isInstallApp(context, "com.tencent.mm");
    }

    //判断App是否安装
    public boolean isInstallApp(Context context, String packageName) {
        // An empty or null package name is reported as not installed without querying
        // PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent; the catch leaves packageInfo null,
            // so the result is false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden and the count field loses focus before any button acts.
        hideKeyboard();
        buycountfd.clearFocus();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qrzf:
                // The total is taken as last computed; before any price reply or count change it
                // is still null.
                String money = mPayMoney;
                PayDialog dialog = new PayDialog(this, money, new PayDialog.PayCallback() {
                    @Override
                    public void onClick(boolean isWeChat) {
                        if (isWeChat) {
                            digital_human_rechargeByWeChat(mark + "");
                        } else {
                            digital_human_rechargeByAlipay(mark + "");
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.minus_btn:
                System.out.println("减-----");
                // At 1 the press does nothing, so the count never drops below 1 from this button.
                if(buycount>1) {
                    buycount = buycount - 1;
                    // setText also fires the text watcher, which parses the same value and
                    // recomputes the total again.
                    buycountfd.setText(buycount+"");
                    mPayMoney = digital_minutes_price*buycount+"";
                    tvMoney.setText("￥" + mPayMoney);
                }
                break;
            case R.id.plus_btn:
                System.out.println("增-----");
                // No upper limit; each press adds one minute. From 10 the count becomes 11 and the
                // total becomes 11 * price.
                buycount = buycount + 1;
                buycountfd.setText(buycount+"");
                mPayMoney = digital_minutes_price*buycount+"";
                tvMoney.setText("￥" + mPayMoney);
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digitalhuman_recharge);
        //支付
        api = WXAPIFactory.createWXAPI(this, null);
        // The WeChat API must be registered with the app id before sendReq is used in the WeChat
        // payment path.
        api.registerApp("YOUR_WECHAT_APP_ID");
        // One receiver listens for both the "支付成功" action and the "alipay" action.
        IntentFilter filter = new IntentFilter("支付成功");
        filter.addAction("alipay");
        // From Android 13 a receiver must declare its export state; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out, and older versions use plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver1, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver1, filter);
        }

        llLoadingView = findViewById(R.id.ll_loadingView);


        price_lb = findViewById(R.id.price_lb);
        tvMoney = findViewById(R.id.tv_money);

        minus_btn = findViewById(R.id.minus_btn);
        plus_btn = findViewById(R.id.plus_btn);
        buycountfd = findViewById(R.id.buycountfd);

        // The animated drawable in the loading overlay starts once here and keeps running while
        // the overlay is shown or hidden.
        ImageView ivBg = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivBg.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_qrzf).setOnClickListener(this);
        findViewById(R.id.minus_btn).setOnClickListener(this);
        findViewById(R.id.plus_btn).setOnClickListener(this);

        // Normalizes every edit of the count field, then recomputes buycount and the total.
        buycountfd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本改变之后的代码
                String text = s.toString();
                if (text.isEmpty()) {
                    // Replacing the text fires afterTextChanged again with "1", which then passes
                    // every check.
                    s.replace(0, s.length(), "1");
                } else {
                    try {
                        int value = Integer.parseInt(text);
                        if (value < 1) {
                            s.replace(0, s.length(), "1");
                        }
                    } catch (NumberFormatException e) {
                        // Text that is not a number, or too large for an int such as
                        // "99999999999", fails to parse and is replaced by "1".
                        s.replace(0, s.length(), "1");
                    }
                }

                // Reads the field again rather than text, because the replacements above may have
                // changed it; for example, "abc" becomes "1" and buycount becomes 1.
                buycount=Integer.parseInt(buycountfd.getText().toString());

                // Keeps the total in step with every typed change, the same way the buttons and
                // the price reply do.
                mPayMoney = digital_minutes_price*buycount+"";
                tvMoney.setText("￥" + mPayMoney);

            }
        });


    }


    /**
     * Closes the screen on "支付成功". For "alipay" it closes on a true success extra, and otherwise
     * shows the msg extra without closing.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("支付成功")) {
                finish();
            } else if (intent.getAction().equals("alipay")) {
                // A missing success extra defaults to false, so such a broadcast is handled as a
                // failure.
                boolean ok = intent.getBooleanExtra("success", false);
                if (ok) {
                    showToast2("支付成功");
                    finish();
                } else {
                    // msg is null when the broadcast carries no msg extra.
                    String msg = intent.getStringExtra("msg");

                    showToast2(msg);

                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver is active only for this activity's
        // lifetime.
        unregisterReceiver(receiver1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here refreshes the price each time the screen returns to the foreground, for
        // example after a payment app closes.
        GetSystemParam();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, so the status bar style also resets after returning from other
        // screens.
        StatusBarUtils.setStatusBarMode(this, false);
    }

}
