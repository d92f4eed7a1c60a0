/*
 * Shows up to three membership plans fetched from the server, lets the user pick one, and starts a
 * purchase through the WeChat SDK or an Alipay task, or redeems an activation code instead.
 * onCreate wires the views, registers a payment-result receiver and fires the plan-list and
 * user-status requests. Their OkHttp callbacks run off the main thread and post view changes back
 * with runOnUiThread. The selection lives in meal_id, mPayMoney and coupon_id, which the select
 * methods write and the pay methods read. After a payment outcome, download_type picks which
 * uploadData report runs, and a success finishes the page.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NetworkInfoUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.ThrottleGate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.InputDialog;
import app.dialog.TipDialog;
import app.dialog2.AlipayTask;
import app.dialog2.PayDialog;
import tasks.RelayoutTask;
import app.login.funnel.TrackEvents;
import app.login.funnel.TrackSourceFilter;

import com.google.gson.Gson;
import app.network.HttpClientProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import support.CustomerServiceLauncher;

import text.StringUtils;

import loading.LoadingDrawable;

import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every registered view, so all taps on this screen route through its switch on
 * the view id.
 */
public class BuyMemberActivity extends BaseActivity implements View.OnClickListener {
    private static final long MEAL_LIST_REQUEST_INTERVAL_MS = 2000L;
    /**
     * Intent extra key for the entry source. newIntent writes it after TrackSourceFilter.sanitize,
     * and readSource passes it through sanitize again when reading it back.
     */
    public static final String EXTRA_SOURCE = "source";

    /**
     * Coupon countdown shown in tvTextView4. Each select method replaces it with a new timer, and
     * the plan-card clicks cancel the running one first so only one ticks at a time.
     */
    CountDownTimer countDownTimer;
    /**
     * ll_one, ll_tow and ll_three are the three plan cards, matching list indexes 0, 1 and 2.
     * confirm_view is the leave-confirmation overlay shown by back and hidden by hideConfrimView.
     */
    RelativeLayout ll_one, ll_tow, ll_three, llLoadingView, confirm_view;
    TextView tvTextView4, tv_level1, tv_price1, tv_yuanjia1, tv_level2, tv_price2, tv_yuanjia2, tv_level3, tv_price3, tv_yuanjia3, tv_yuan1, tv_yuan2, tv_yuan3;
    TextView tvMoney, vip_youxiao_lb, vip_date_lb, coptionmoney_lb, tv_ljkt;
    /**
     * Plans from the last plan-list reply, in server order. Only the first three are shown, and no
     * more than three are ever selected.
     */
    private List<Entity> mDataList;
    /**
     * The current selection. meal_id and coupon_id are posted to the pay endpoints, and mPayMoney
     * is the whole-number price after any coupon, shown in PayDialog and sent with the reports.
     * coupon_id stays empty when the chosen plan has no coupon.
     */
    String meal_id = "", mPayMoney = "", coupon_id = "";
    /**
     * In-flight plan-list call, kept so onDestroy can cancel it. Both callbacks set it back to
     * null.
     */
    private Call mealListCall;
    /**
     * In-flight redeem call. While it is non-null, redeemActivationCode ignores new requests, so
     * only one redemption runs at a time.
     */
    private Call activationCodeCall;
    private InputDialog activationCodeDialog;
    /**
     * Sanitized entry source, sent with the plan list and the notice request. It holds other until
     * onCreate or onNewIntent reads the intent.
     */
    private String mealSource = "other";
    /**
     * Checked with the current time before each plan-list request and released when that request
     * ends, on failure or after the reply.
     */
    private final ThrottleGate mealListThrottle = new ThrottleGate();

    /**
     * Builds the launch intent. The source is sanitized before it is stored, and readSource
     * sanitizes it again when the activity reads it.
     */
    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, BuyMemberActivity.class);
        intent.putExtra(EXTRA_SOURCE, TrackSourceFilter.sanitize(source));
        return intent;
    }

    public static void start(Context context, String source) {
        context.startActivity(newIntent(context, source));
    }

    /**
     * WeChat API handle, created and registered in onCreate. PayByTenpay sends its PayReq through
     * it, so it must exist before any WeChat payment starts.
     */
    private IWXAPI api;

    /**
     * Hides the leave overlay only if it is showing. Actions that the overlay's own buttons also
     * reach call it first so the overlay does not stay on top of the next screen or dialog.
     */
    private void hideConfrimView() {
        if (confirm_view.getVisibility() == View.VISIBLE) {
            confirm_view.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source is read before the requests below, because GetMealList sends it and captures
        // it for tracking.
        mealSource = readSource(getIntent());
        setContentView(R.layout.activity_buy_member);
        tvTextView4 = findViewById(R.id.tv_textView4);
        confirm_view = findViewById(R.id.confirm_view);
        vip_date_lb = findViewById(R.id.vip_date_lb);
        vip_youxiao_lb = findViewById(R.id.vip_youxiao_lb);
        TextView tvPhone = findViewById(R.id.tv_phone);
        // Two actions are handled by receiver1: the first finishes the page, and alipay carries a
        // success flag and a msg extra.
        IntentFilter filter = new IntentFilter("支付成功");
        filter.addAction("alipay");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. onDestroy
        // unregisters the same receiver, so registration and removal stay paired.
        registerReceiver(receiver1, filter, Context.RECEIVER_NOT_EXPORTED);
        // The phone number cached in SessionCache is shown as is.
        tvPhone.setText(SessionCache.getInstance().getString("phone"));
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);
        // Animated drawable for the loading overlay that the pay and redeem requests show. It is
        // started once here and keeps running while the overlay is hidden or shown.
        LoadingDrawable wanAndroidDrawable1 = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(wanAndroidDrawable1);
        wanAndroidDrawable1.start();
        // The API has to be created and registered before PayByTenpay calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        tv_ljkt = findViewById(R.id.tv_ljkt);
        ll_one = findViewById(R.id.ll_one);
        ll_tow = findViewById(R.id.ll_tow);
        ll_three = findViewById(R.id.ll_three);
        tv_level1 = findViewById(R.id.tv_level1);
        tv_price1 = findViewById(R.id.tv_price1);
        tv_yuanjia1 = findViewById(R.id.tv_yuanjia1);
        coptionmoney_lb = findViewById(R.id.money_lb);
        tv_level2 = findViewById(R.id.tv_level2);
        tv_price2 = findViewById(R.id.tv_price2);
        tv_yuanjia2 = findViewById(R.id.tv_yuanjia2);
        tv_level3 = findViewById(R.id.tv_level3);
        tv_price3 = findViewById(R.id.tv_price3);
        tv_yuanjia3 = findViewById(R.id.tv_yuanjia3);
        tv_yuan1 = findViewById(R.id.tv_yuan1);
        tv_yuan2 = findViewById(R.id.tv_yuan2);
        tv_yuan3 = findViewById(R.id.tv_yuan3);
        tvMoney = findViewById(R.id.tv_money);
        // Created before the requests below so their callbacks always have a list to clear and
        // fill.
        mDataList = new ArrayList<>();
        findViewById(R.id.tv_ljkt).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_tow).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
        findViewById(R.id.view_back).setOnClickListener(this);
        findViewById(R.id.tv_vipAtreement).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        findViewById(R.id.ll_activation_code_exchange).setOnClickListener(this);
        findViewById(R.id.buy_btn).setOnClickListener(this);
        findViewById(R.id.contact_btn).setOnClickListener(this);
        findViewById(R.id.refuse_btn).setOnClickListener(this);
        // Both requests run asynchronously and independently. The plan cards and the member labels
        // fill in whenever each reply arrives, in either order.
        GetMealList();
        GetAppUser();
        //初始化SDK
        instance = HiAnalytics.getInstance(this);
        // The analytics instance assigned just above must exist before MarkHuaweiApiPayInfor runs,
        // which happens only after a payment result.
        HiAnalyticsTools.enableLog();
    }

    /**
     * Requests the plan list. On the UI thread it fills the three cards, makes the first plan the
     * default, then auto-selects the first plan among the first three whose coupon has a
     * valid_until. When the gate refuses, nothing is sent and the screen keeps its current plans.
     */
    private void GetMealList() {
        long now = System.currentTimeMillis();
        if (!mealListThrottle.tryAcquire(now)) {
            return;
        }
        // Captured so the page-view event reports the source this request was sent with, even if
        // onNewIntent changes mealSource before the reply arrives.
        final String source = mealSource;
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("source", source);
        formBody.add("app_version", "4.11.6");
        Request request = new Request.Builder()
                .url("https://service.example/app/member/getMealList")
                .post(formBody.build())
                .build();
        // Stored so onDestroy can cancel it. The field is cleared again in both callbacks.
        mealListCall = mOkHttpClient.newCall(request);
        mealListCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The gate is released before the cancel check, so a request cancelled by
                // onDestroy still frees it.
                mealListThrottle.release();
                mealListCall = null;
                // The only cancel in this class is in onDestroy, so a cancelled call is only
                // logged away and never shown to the user.
                if (call.isCanceled()) {
                    return;
                }
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every exit from this try reaches the finally below: the early return for a null
                // body, a normal reply, and the read or parse errors.
                try {
                    if (response.body() == null) {
                        return;
                    }
                    // string() reads the body once, so responseStr is kept and handed to
                    // parserResponse instead of reading the body again.
                    String responseStr = response.body().string();
                    Log.v("GetMealList", LogUtils.format(responseStr));
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("resultCode");
                    // Any result code other than 06 is treated as a plan list. 06 shows a dialog
                    // whose confirm button opens LoginActivity.
                    if (!jsonObject.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Selection state is reset before refilling, so a reload does not
                                // keep a coupon id from the previous list.
                                mDataList.clear();
                                coupon_id = "";
                                // parserResponse reparses the raw text and yields an empty list
                                // for a reply without plans, which the check below handles.
                                mDataList.addAll(parserResponse(responseStr));
                                // With no plans the cleared coupon id is still written, so the
                                // per-user cached coupon id is emptied too.
                                if (mDataList.isEmpty()) {
                                    SessionCache.getInstance().putString("localCoupon_id" + SessionCache.getInstance().getString("appuser_id"), coupon_id);
                                    return;
                                }
                                // The page-view event is sent only when at least one plan arrived.
                                RelayoutTask.Params params = new RelayoutTask.Params();
                                params.put("src", TrackSourceFilter.sanitize(source));
                                TrackEvents.reporter.send("11", "meal_page_view", params);
                                // The first plan becomes the default at its full price before any
                                // coupon logic runs. Prices are cast to int, so a price of 30.9
                                // shows and is stored as 30.
                                if (mDataList.size() > 0) {
                                    tv_price1.setText((int) mDataList.get(0).getPrice() + "");
                                    tv_level1.setText(mDataList.get(0).getTitle());
                                    tv_yuanjia1.setText("原价" + (int) mDataList.get(0).getOriginal_price() + "元");
                                    meal_id = mDataList.get(0).getId();
                                    tvMoney.setText("¥ " + (int) mDataList.get(0).getPrice());
                                    mPayMoney = (int) mDataList.get(0).getPrice() + "";
                                }
                                // Cards two and three only receive text. When fewer plans arrive,
                                // those views keep whatever text they had.
                                if (mDataList.size() > 1) {
                                    tv_price2.setText((int) mDataList.get(1).getPrice() + "");
                                    tv_level2.setText(mDataList.get(1).getTitle());
                                    tv_yuanjia2.setText("原价" + (int) mDataList.get(1).getOriginal_price() + "元");
                                }
                                if (mDataList.size() > 2) {
                                    tv_price3.setText((int) mDataList.get(2).getPrice() + "");
                                    tv_level3.setText(mDataList.get(2).getTitle());
                                    tv_yuanjia3.setText("原价" + (int) mDataList.get(2).getOriginal_price() + "元");
                                }

                                // Auto-select takes the first of the three plans whose coupon has
                                // a valid_until. If only plan two has one, selectMealTwo runs and,
                                // with price 68 and discount 10, mPayMoney becomes 58 and
                                // coupon_id becomes that coupon's id.
                                if (mDataList.size() > 0 && null != mDataList.get(0).getCoupon() && null != mDataList.get(0).getCoupon().getValid_until()) {
                                    selectMealOne();
                                } else if (mDataList.size() > 1 && null != mDataList.get(1).getCoupon() && null != mDataList.get(1).getCoupon().getValid_until()) {
                                    selectMealTwo();
                                } else if (mDataList.size() > 2 && null != mDataList.get(2).getCoupon() && null != mDataList.get(2).getCoupon().getValid_until()) {
                                    selectMealThree();
                                }
                                // Stores the coupon the auto-select chose, or an empty string,
                                // under localCoupon_id followed by the cached appuser_id.
                                SessionCache.getInstance().putString("localCoupon_id" + SessionCache.getInstance().getString("appuser_id"), coupon_id);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The confirm button opens LoginActivity with a custom transition.
                                // Other buttons only go through TipDialog's own handling.
                                TipDialog tipDialog = new TipDialog(BuyMemberActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(BuyMemberActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.actionsheet_dialog_in,
                                                    R.anim.bottom_silent);
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16.f);
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                    }
                } catch (IOException e) {
                    // Read and parse errors are only printed. The cards keep their previous
                    // content and the gate is still released below.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    mealListThrottle.release();
                    mealListCall = null;
                }
            }
        });
    }

    /**
     * Fetches the current user and switches the member header between three states from is_vip and
     * vip_time_end. Both non-member states also trigger goVipSendNoice.
     */
    private void GetAppUser() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url("https://service.example/app/user/getAppUser")
                .post(formBody.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the try, so a read error leaves this method through its
                // throws clause rather than the JSON catch.
                String responseStr = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(responseStr));
                try {
                    final JSONObject jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("resultCode");
                    // 06 gets the same kind of login dialog as the plan-list request.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(BuyMemberActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(BuyMemberActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in,
                                                    R.anim.bottom_silent);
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
                    } else {
                        jsonObject.optString("resultCode");
                        // Only 01 updates the labels. Any other code shows the server message as a
                        // toast.
                        if (jsonObject.optString("resultCode").equals("01")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // is_vip equal to 1 shows the end date in vip_youxiao_lb,
                                    // hides the other two states and sets the renew label on
                                    // tv_ljkt.
                                    if (jsonObject.optJSONObject("data").optInt("is_vip") == 1) {
                                        vip_youxiao_lb.setText("会员有效期：" + jsonObject.optJSONObject("data").optString("vip_time_end"));
                                        findViewById(R.id.tv_TextView1).setVisibility(View.GONE);
                                        vip_youxiao_lb.setVisibility(View.VISIBLE);
                                        findViewById(R.id.tv_TextView3).setVisibility(View.GONE);
                                        vip_date_lb.setVisibility(View.GONE);
                                        tv_ljkt.setText("立即续费");
                                    } else {
                                        // Android's org.json optString returns the text null for a
                                        // JSON null, so this branch is a user whose vip_time_end
                                        // is null. That user sees tv_TextView1 and the open-now
                                        // label.
                                        if (jsonObject.optJSONObject("data").optString("vip_time_end").equals("null")) {
                                            findViewById(R.id.tv_TextView1).setVisibility(View.VISIBLE);
                                            vip_youxiao_lb.setVisibility(View.GONE);
                                            findViewById(R.id.tv_TextView3).setVisibility(View.GONE);
                                            vip_date_lb.setVisibility(View.GONE);
                                            tv_ljkt.setText("立即开通");
                                        } else {
                                            // A user with an end date but is_vip not 1 sees the
                                            // date in vip_date_lb together with tv_TextView3 and
                                            // the renew label.
                                            findViewById(R.id.tv_TextView1).setVisibility(View.GONE);
                                            vip_youxiao_lb.setVisibility(View.GONE);
                                            findViewById(R.id.tv_TextView3).setVisibility(View.VISIBLE);
                                            vip_date_lb.setVisibility(View.VISIBLE);
                                            vip_date_lb.setText("会员有效期：" + jsonObject.optJSONObject("data").optString("vip_time_end"));
                                            tv_ljkt.setText("立即续费");
                                        }
                                        // Runs for both non-member states and never for is_vip 1.
                                        goVipSendNoice();
                                    }
                                }
                            });
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a signed notice request that carries app_type 2, the session and mealSource. The
     * signature goes in the signatrue header and the millisecond timestamp in the timestamp
     * header. The reply is logged on 01 and shown as a toast otherwise.
     */
    public void goVipSendNoice() {
        // One timestamp string feeds both the signed message and the header, so the two always
        // match.
        String mSystemTime = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        // Headers.of takes alternating names and values, so the entries are added in name, value
        // pairs: signatrue, its hash, timestamp, its value.
        List<String> headerBuilder = new ArrayList<>(20);
        //签名
        String base = "YOUR_NOTICE_SIGN_SECRET";
        String signatrue_str = SessionCache.getInstance().getString("appuser_id");
        // The signed text is base, then appuser_id, then the timestamp, then base again. For
        // appuser_id 42 and timestamp t it is base followed by 42, t and base.
        String message = base + signatrue_str + mSystemTime + base;
        // Because base is part of the message, the input is never empty here and MD5 always
        // returns a 32-character hash.
        String md5 = MD5(message);
        headerBuilder.add("signatrue");
        headerBuilder.add(md5.trim());
        headerBuilder.add("timestamp");
        headerBuilder.add(mSystemTime.trim());
        String[] sss = headerBuilder.toArray(new String[headerBuilder.size()]);
        formBody.add("app_type", "2");
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("source", mealSource);
        Request request = new Request.Builder()
                .url("https://service.example/app/searchrecord/goVipSendNoice")
                .post(formBody.build())
                .headers(Headers.of(sss))
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                // A network failure shows a toast with a fixed network-error message.
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    jsonObject.optString("resultCode");
                    String message = jsonObject.optString("message");
                    // 01 is only logged. Any other code shows the server message as a toast.
                    if (jsonObject.optString("resultCode").equals("01")) {
                        Log.i("paylog---", "onResponse: paylog");
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes. Null or
     * empty input, or an unavailable MD5 algorithm, returns an empty string.
     */
    public static String MD5(String tmp) {
        String temp = "";
        if (!TextUtils.isEmpty(tmp)) {
            try {
                MessageDigest md5 = null;

                md5 = MessageDigest.getInstance("MD5");

                byte[] digest = md5.digest(tmp.getBytes());
                for (byte tmp_str : digest) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes ff
                    // instead of a negative hex value.
                    String s = Integer.toHexString(tmp_str & 0xFF);
                    // Single digits are left-padded, so byte 10 gives a and then 0a, which keeps
                    // every byte at two characters.
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    temp += s;
                }

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Back shows the leave-confirmation overlay instead of closing. super is not called, so the
     * page stays open until refuse_btn or a payment result finishes it.
     */
    @Override
    public void onBackPressed() {
        Log.i("paylog", "onBackPressed: 123");
        confirm_view.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Zero-based card index, sent as the meal analytics parameter.
        int source;
        RelayoutTask.Params params;
        switch (id) {
            // Both on-screen back controls show the same overlay as the system back.
            case R.id.view_back:
            case R.id.iv_fh:
                confirm_view.setVisibility(View.VISIBLE);
                break;
            // The overlay is hidden first so the activation-code dialog is not shown beneath it.
            case R.id.ll_activation_code_exchange:
                hideConfrimView();
                showActivationCodeDialog();
                break;
            case R.id.ll_one:
                // Cancelling first stops the old countdown, so only the timer started by the new
                // selection ticks on tvTextView4.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Nothing can be selected before the plan list arrives. The timer has already been
                // cancelled at this point.
                if (mDataList.isEmpty()) {
                    return;
                }
                source = 0;
                params = new RelayoutTask.Params();
                params.put("src", TrackSourceFilter.sanitize(mealSource));
                params.put("meal", String.valueOf(source));
                TrackEvents.reporter.send("11", "meal_click", params);
                selectMealOne();
                break;
            case R.id.ll_tow:
                // Same as card one: the old timer stops before the selection changes.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (mDataList.isEmpty()) {
                    return;
                }
                source = 1;
                params = new RelayoutTask.Params();
                params.put("src", TrackSourceFilter.sanitize(mealSource));
                params.put("meal", String.valueOf(source));
                TrackEvents.reporter.send("11", "meal_click", params);
                // selectMealTwo checks the list size itself and does nothing with fewer than two
                // plans.
                selectMealTwo();
                break;
            case R.id.ll_three:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (mDataList.isEmpty()) {
                    return;
                }
                // selectMealThree reads index 2 without its own size check, so it needs three
                // plans in the list.
                source = 2;
                params = new RelayoutTask.Params();
                params.put("src", TrackSourceFilter.sanitize(mealSource));
                params.put("meal", String.valueOf(source));
                TrackEvents.reporter.send("11", "meal_click", params);
                selectMealThree();
                break;
            case R.id.ll_lxkf:
                hideConfrimView();
                CustomerServiceLauncher.launch(this, "vip_purchase", "会员购买");
                break;
            case R.id.tv_ljkt:
            case R.id.buy_btn:
                // Maps meal_id back to a card index. When nothing matches it returns -1, and the
                // event is sent without a meal parameter.
                source = selectedMealIndex();
                params = new RelayoutTask.Params();
                params.put("src", TrackSourceFilter.sanitize(mealSource));
                if (source >= 0 && source <= 2) {
                    params.put("meal", String.valueOf(source));
                }
                TrackEvents.reporter.send("11", "meal_buy_click", params);
                hideConfrimView();
                // download_type 6 or 9 skips the chooser and pays through Alipay only. Other
                // builds show PayDialog, where true selects WeChat and false selects Alipay. Both
                // paths use the meal_id and coupon_id selected at that moment.
                if (getString(R.string.download_type).equals("6") || getString(R.string.download_type).equals("9")) {
                    PayByAlipay(meal_id);
                } else {
                    final Dialog dialog = new PayDialog(this, mPayMoney, new PayDialog.PayCallback() {
                        @Override
                        public void onClick(boolean action) {
                            if (action) {
                                PayByTenpay(meal_id);
                            } else {
                                PayByAlipay(meal_id);
                            }
                        }
                    });
                    // The dialog can be dismissed without choosing, in which case no request is
                    // sent.
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case R.id.contact_btn:
                hideConfrimView();
                CustomerServiceLauncher.launch(this, "vip_purchase", "会员购买");
                break;
            // Refusing from the overlay closes the page.
            case R.id.refuse_btn:
                hideConfrimView();
                finish();
                break;
            case R.id.tv_vipAtreement:
                // The agreement opens in X5WebViewActivity with only a TITLE extra.
                startActivity(new Intent(BuyMemberActivity.this, X5WebViewActivity.class).putExtra("TITLE", "会员服务协议"));
                break;
            default:
                break;
        }
    }

    /**
     * Finds which of the first three plans matches meal_id. For ids A, B and C with meal_id B it
     * returns 1. It returns -1 for a null list, an empty meal_id, or an id that is not among the
     * first three.
     */
    private int selectedMealIndex() {
        if (mDataList == null || TextUtils.isEmpty(meal_id)) {
            return -1;
        }
        for (int i = 0; i < mDataList.size() && i < 3; i++) {
            if (meal_id.equals(mDataList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows an input dialog for an activation code. A non-empty code closes the dialog and starts
     * redeemActivationCode. An empty code keeps the dialog open.
     */
    private void showActivationCodeDialog() {
        activationCodeDialog = new InputDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button redeems. Other buttons are left to InputDialog's own
                // handling.
                if (v.getId() != R.id.dialog_btn_sure) {
                    return;
                }
                String input = activationCodeDialog.getInputText();
                // The code is trimmed and upper-cased with Locale.ENGLISH so the result does not
                // depend on the device locale. For example, " ab12 " becomes AB12.
                String code = input == null ? "" : input.trim().toUpperCase(Locale.ENGLISH);
                // An empty code shows a hint toast and leaves the dialog open for another try.
                if (code.isEmpty()) {
                    showToast2("请输入激活码");
                    return;
                }
                // The dialog is dismissed before the request starts, and the loading overlay takes
                // over.
                activationCodeDialog.dismiss();
                redeemActivationCode(code);
            }
        });
        activationCodeDialog.setTitle("兑换年卡激活码");
        activationCodeDialog.messageView.setVisibility(View.VISIBLE);
        activationCodeDialog.messageView.setText("激活码未绑定账号，兑换成功后将开通当前登录账号年卡会员。");
        activationCodeDialog.showInput();
        activationCodeDialog.inputView.setHint("请输入年卡激活码");
        activationCodeDialog.show();
    }

    /**
     * Posts the session and the normalized code, then hands the parsed reply to
     * handleActivationCodeResult on the UI thread. The loading overlay is hidden on every path.
     */
    private void redeemActivationCode(String activationCode) {
        // Drops the request while another is in flight, so a double tap sends one redemption.
        if (activationCodeCall != null) {
            return;
        }
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        Request request = new Request.Builder()
                .url("https://service.example/app/member/redeemActivationCode")
                .post(formBody.add("session_id", SessionCache.getInstance().getSessionId())
                        .add("activation_code", activationCode)
                        .build())
                .build();
        // Stored before enqueue so the guard above and the cancel in onDestroy both see it.
        activationCodeCall = mOkHttpClient.newCall(request);
        activationCodeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cleared before the cancel check so the guard reopens even for a cancelled call.
                activationCodeCall = null;
                // A cancelled call comes only from onDestroy, so the views are left alone.
                if (call.isCanceled()) {
                    return;
                }
                Log.i("RedeemActivationCode", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A missing body reports a generic failure. The finally still clears the call
                    // and hides the loading overlay.
                    if (response.body() == null) {
                        showActivationCodeError("兑换失败，请稍后重试");
                        return;
                    }
                    String responseStr = response.body().string();
                    LogUtils.log("RedeemActivationCode", LogUtils.format(responseStr));
                    final JSONObject jsonObject = new JSONObject(responseStr);
                    // Result handling touches views and dialogs, so it is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleActivationCodeResult(jsonObject);
                        }
                    });
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Read and parse failures show the same generic toast as a missing body.
                    showActivationCodeError("兑换失败，请稍后重试");
                } finally {
                    // Runs on every path, so a failed read or parse never leaves the guard set.
                    activationCodeCall = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns the redeem reply into UI. 06 asks the user to log in again and shows no toast. Any
     * other code shows the server message, or a fallback text chosen by whether the code is 01,
     * and 01 also reloads the user so the member labels show the new status.
     */
    private void handleActivationCodeResult(JSONObject jsonObject) {
        String resultCode = jsonObject.optString("resultCode");
        String message = jsonObject.optString("message");
        if (StringUtils.isEmpty(message)) {
            message = "01".equals(resultCode) ? "兑换成功" : "兑换失败";
        }
        if ("06".equals(resultCode)) {
            showActivationCodeLoginDialog();
            return;
        }
        showToast(message);
        if ("01".equals(resultCode)) {
            GetAppUser();
        }
    }

    /**
     * Same login prompt as the other 06 handlers, with a shorter message. Confirm opens
     * LoginActivity.
     */
    private void showActivationCodeLoginDialog() {
        TipDialog tipDialog = new TipDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_btn_sure) {
                    startActivity(new Intent(BuyMemberActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.yd_dialog_fade_in, R.anim.bottom_silent);
                }
            }
        });
        tipDialog.setMessage("请重新登录");
        tipDialog.setSureText("确定");
        tipDialog.setCancelText("取消");
        tipDialog.show();
        tipDialog.showSureOnly();
    }

    /**
     * Safe to call from the OkHttp thread, since the hide and the toast are both posted to the UI
     * thread.
     */
    private void showActivationCodeError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
                showToast(message);
            }
        });
    }


    /**
     * Selects plan one: stores its id and whole-number price, highlights card one and dims the
     * other two, then applies its coupon if it has a valid_until. The list must hold at least one
     * plan.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void selectMealOne() {
        meal_id = mDataList.get(0).getId();
        tvMoney.setText("¥ " + ((int) mDataList.get(0).getPrice()));
        mPayMoney = (int) mDataList.get(0).getPrice() + "";
        // The highlight restyles all three cards, so the previous selection needs no separate
        // reset.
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
        // With a coupon, the pay amount is price minus discount, each cast to int first. Price
        // 68.9 with discount 10.5 gives 68 minus 10, which is 58.
        if (mDataList.get(0).getCoupon() != null && mDataList.get(0).getCoupon().getValid_until() != null) {
            findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
            coptionmoney_lb.setText(" ¥ " + (int) mDataList.get(0).getCoupon().getDiscount_amount() + " ");
            // This coupon id goes to the pay endpoints and is cached by GetMealList after
            // auto-select.
            coupon_id = mDataList.get(0).getCoupon().getCoupon_id();
            tvMoney.setText("¥ " + ((int) mDataList.get(0).getPrice() - (int) mDataList.get(0).getCoupon().getDiscount_amount()));
            mPayMoney = ((int) mDataList.get(0).getPrice() - (int) mDataList.get(0).getCoupon().getDiscount_amount()) + "";
            // df parses in the device zone. df2 renders now as a GMT+08 wall-clock string, which
            // df then parses back, so both dates are read the same way and the difference is
            // valid_until minus the current GMT+08 wall-clock time.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            // 获取当前时间
            String str_time = df2.format(new Date(System.currentTimeMillis()));
            try {
                // If either parse throws, the catch below swallows it. The price and coupon stay
                // applied, but no timer starts and tvTextView4 keeps its old text.
                Date datel = df.parse(mDataList.get(0).getCoupon().getValid_until());
                Date datell = df.parse(str_time);
                // For a gap of 2 days, 3 hours, 15 minutes and 40 seconds, day is 2, hour is 3 and
                // min is 15. The seconds are dropped.
                long l = datel.getTime() - datell.getTime();
                long day = l / (24 * 60 * 60 * 1000);//计算天
                long hour = (l / (60 * 60 * 1000) - day * 24);//计算小时
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);//计算分钟

                // The timer runs only the hour and minute part, 3 h 15 min in the example, and
                // ticks once a second. day stays a fixed prefix that does not count down.
                countDownTimer = new CountDownTimer(hour * 60 * 60 * 1000 + min * 60 * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        // When the timer ends, the label shows zeros.
                        tvTextView4.setText("00:00:00");
                        this.cancel();
                    }

                    @Override
                    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
                    public void onTick(long millisUntilFinished) {
                        // Each tick shows the remaining time through formatDateTime, with the day
                        // count in front only when day is above zero.
                        String showtime = formatDateTime(millisUntilFinished);
                        if (day > 0) {
                            tvTextView4.setText(day + "天" + showtime);
                        } else {
                            tvTextView4.setText(showtime);
                        }
                    }
                };
                countDownTimer.start();
                Log.v("wecweqecwe", day + "天" + hour + "小时" + min + "分");
            } catch (Exception ignored) {
            }
        } else {
            // Without a coupon, the coupon row hides and coupon_id clears, so the pay call sends
            // an empty coupon id.
            findViewById(R.id.ll_coupon).setVisibility(View.GONE);
            coupon_id = "";
        }
    }

    /**
     * Same steps as selectMealOne for the second plan, but it returns early unless at least two
     * plans exist.
     */
    public void selectMealTwo() {
        if (mDataList == null || mDataList.size() <= 1) {
            return;
        }
        meal_id = mDataList.get(1).getId();
        tvMoney.setText("¥ " + ((int) mDataList.get(1).getPrice()));
        mPayMoney = (int) mDataList.get(1).getPrice() + "";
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
        if (mDataList.get(1).getCoupon() != null && mDataList.get(1).getCoupon().getValid_until() != null) {
            findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
            // The discount shown is the truncated whole-number amount, matching what is subtracted
            // below.
            coptionmoney_lb.setText(" ¥" + (int) mDataList.get(1).getCoupon().getDiscount_amount() + " ");
            coupon_id = mDataList.get(1).getCoupon().getCoupon_id();
            tvMoney.setText("¥ " + ((int) mDataList.get(1).getPrice() - (int) mDataList.get(1).getCoupon().getDiscount_amount()));
            mPayMoney = ((int) mDataList.get(1).getPrice() - (int) mDataList.get(1).getCoupon().getDiscount_amount()) + "";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            // 获取当前时间
            String str_time = df2.format(new Date(System.currentTimeMillis()));
            try {
                Date datel = df.parse(mDataList.get(1).getCoupon().getValid_until());
                Date datell = df.parse(str_time);
                long l = datel.getTime() - datell.getTime();
                long day = l / (24 * 60 * 60 * 1000);//计算天
                long hour = (l / (60 * 60 * 1000) - day * 24);//计算小时
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);//计算分钟

                // As in selectMealOne, the duration leaves out whole days, which appear only as
                // the prefix on each tick.
                countDownTimer = new CountDownTimer(hour * 60 * 60 * 1000 + min * 60 * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        tvTextView4.setText("00:00:00");
                        this.cancel();
                    }

                    @Override
                    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
                    public void onTick(long millisUntilFinished) {
                        String showtime = formatDateTime(millisUntilFinished);
                        if (day > 0) {
                            tvTextView4.setText(day + "天" + showtime);
                        } else {
                            tvTextView4.setText(showtime);
                        }
                    }
                };
                countDownTimer.start();
                Log.v("wecweqecwe", day + "天" + hour + "小时" + min + "分");
            } catch (Exception ignored) {
            }
        } else {
            // No coupon: the row hides and coupon_id is cleared for the pay request.
            findViewById(R.id.ll_coupon).setVisibility(View.GONE);
            coupon_id = "";
        }
    }

    /**
     * Same steps as selectMealOne for the third plan. It reads index 2 directly, so three plans
     * must be loaded.
     */
    public void selectMealThree() {
        meal_id = mDataList.get(2).getId();
        tvMoney.setText("¥ " + ((int) mDataList.get(2).getPrice()));
        mPayMoney = (int) mDataList.get(2).getPrice() + "";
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
        if (mDataList.get(2).getCoupon() != null && mDataList.get(2).getCoupon().getValid_until() != null) {
            findViewById(R.id.ll_coupon).setVisibility(View.VISIBLE);
            coptionmoney_lb.setText(" ¥" + (int) mDataList.get(2).getCoupon().getDiscount_amount() + " ");
            coupon_id = mDataList.get(2).getCoupon().getCoupon_id();
            tvMoney.setText("¥ " + ((int) mDataList.get(2).getPrice() - (int) mDataList.get(2).getCoupon().getDiscount_amount()));
            mPayMoney = ((int) mDataList.get(2).getPrice() - (int) mDataList.get(2).getCoupon().getDiscount_amount()) + "";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            // 获取当前时间
            String str_time = df2.format(new Date(System.currentTimeMillis()));
            try {
                Date datel = df.parse(mDataList.get(2).getCoupon().getValid_until());
                Date datell = df.parse(str_time);
                long l = datel.getTime() - datell.getTime();
                long day = l / (24 * 60 * 60 * 1000);//计算天
                long hour = (l / (60 * 60 * 1000) - day * 24);//计算小时
                long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);//计算分钟

                // Same countdown as the other select methods. The caller's cancel of the previous
                // timer is what keeps only this one running.
                countDownTimer = new CountDownTimer(hour * 60 * 60 * 1000 + min * 60 * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        tvTextView4.setText("00:00:00");
                        this.cancel();
                    }

                    @Override
                    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
                    public void onTick(long millisUntilFinished) {
                        String showtime = formatDateTime(millisUntilFinished);
                        if (day > 0) {
                            tvTextView4.setText(day + "天" + showtime);
                        } else {
                            tvTextView4.setText(showtime);
                        }
                    }
                };
                countDownTimer.start();
                Log.v("wecweqecwe", day + "天" + hour + "小时" + min + "分");
            } catch (Exception ignored) {
            }
        } else {
            // No coupon: the row hides and coupon_id is cleared for the pay request.
            findViewById(R.id.ll_coupon).setVisibility(View.GONE);
            coupon_id = "";
        }
    }

    /**
     * Formats a millisecond count as hours, minutes and seconds within the day, each as two digits
     * followed by its unit character. Whole days are computed only for the log. For 93,784,000 ms
     * (1 d 2 h 3 min 4 s) it returns 02, 03 and 04 with their units.
     */
    public static String formatDateTime(long mss) {
        StringBuilder formatDate = new StringBuilder();
        long days = (mss / 1000) / (60 * 60 * 24);
        long hours = ((mss / 1000) % (60 * 60 * 24)) / (60 * 60);
        long minutes = ((mss / 1000) % (60 * 60)) / 60;
        long seconds = (mss / 1000) % 60;
        DecimalFormat df = new DecimalFormat("00");
        Log.d("Time", "--days:" + days + "--hours:" + hours + "--minutes:" + minutes + "--seconds:" + seconds);
        // daysStr holds the hours, hoursStr the minutes and minutesStr the seconds, each padded to
        // two digits by the 00 pattern.
        String daysStr = df.format(hours);
        String hoursStr = df.format(minutes);
        String minutesStr = df.format(seconds);
        formatDate.append(daysStr).append("小时");
        formatDate.append(hoursStr).append("分");
        formatDate.append(minutesStr).append("秒");
        Log.d("Time", "--data:" + formatDate.toString());
        return formatDate.toString();
    }

    /**
     * Receives payment outcomes. The first registered action finishes the page at once. The alipay
     * action reads success: on true it shows a toast, sends the report chosen by download_type (9,
     * 6, 8, 7 or 10, with no report for other values) and finishes. On false it shows the msg
     * extra.
     */
    private final BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("支付成功")) {
                finish();
            } else if (intent.getAction().equals("alipay")) {
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    showToast("支付成功");
                    if (getString(R.string.download_type).equals("9")) {
                        MarkVIVOPayInfor();
                    } else if (getString(R.string.download_type).equals("6")) {
                        // Type 6 sends two reports: the analytics event and the server upload.
                        MarkHuaweiApiPayInfor();
                        MarkHuaweiPayInfor();
                    } else if (getString(R.string.download_type).equals("8")) {
                        MarkOPPOPayInfor();
                    } else if (getString(R.string.download_type).equals("7")) {
                        MarkXiaomiPayInfor();
                    } else if (getString(R.string.download_type).equals("10")) {
                        MarkHonorPayInfor();
                    }

                    // The page closes after the report calls are queued. Their callbacks only log,
                    // so they do not need the activity.
                    finish();
                } else {
                    String msg = intent.getStringExtra("msg");
                    showToast2(msg);
                }
            }
        }
    };

    /**
     * Posts a paid event to uploadData with appType 2, channel 5, dataType 10004, the cached oaid,
     * the current mPayMoney and the session. The reply is only logged.
     */
    private void MarkHonorPayInfor() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appType", "2");
        formBody.add("channel", "5");
        formBody.add("dataType", "10004");
        formBody.add("oaId", SessionCache.getInstance().getString("oaid"));
        formBody.add("payAmount", mPayMoney + "");
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        RequestBody formbody = formBody.build();
        Request request = new Request.Builder()
                .url("https://service.example/app/advert/uploadData")
                .post(formbody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    // optString returns an empty string, not null, for a missing key, so only the
                    // equals check decides. Both branches log the message the same way.
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("01");
                    if (resultCode) {
                        Log.e("paylog", jsonObject.optString("message"));
                    } else {
                        Log.e("paylog", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends a HiAnalytics event with channel 1, cvType PAY, the oaid as userId, and cvParam taken
     * from the cached vippaymoney, which only PayByTenpay writes. It needs instance from onCreate.
     */
    private void MarkHuaweiApiPayInfor() {
        Bundle params = new Bundle();
        params.putString("appType", "2");//app类型
        params.putString("channel", "1");//渠道号
        params.putString("cvType", "PAY");//类型
        params.putString("userId", SessionCache.getInstance().getString("oaid"));//用户ID
        params.putString("cvParam", SessionCache.getInstance().getString("vippaymoney"));//值
        instance.onEvent("HuaweiPayAppVIP", params);
    }

    /**
     * Analytics instance set in onCreate. onNewIntent forwards new intents to it when it is
     * present.
     */
    private HiAnalyticsInstance instance;

    /**
     * Server-side upload paired with the analytics event: channel 1, dataType APP_PAY, oaid and
     * session, with no amount. The reply handling matches MarkHonorPayInfor and only logs.
     */
    private void MarkHuaweiPayInfor() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appType", "2");
        formBody.add("channel", "1");
        formBody.add("dataType", "APP_PAY");
        formBody.add("oaId", SessionCache.getInstance().getString("oaid"));
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        RequestBody formbody = formBody.build();
        Request request = new Request.Builder()
                .url("https://service.example/app/advert/uploadData")
                .post(formbody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("01");
                    if (resultCode) {
                        Log.e("paylog", jsonObject.optString("message"));
                    } else {
                        Log.e("paylog", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Channel 4 upload with cvType PAY, the oaid as userId and mPayMoney as cvParam. cvParam is
     * added last, while the request body is built.
     */
    private void MarkVIVOPayInfor() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appType", "2");
        formBody.add("channel", "4");
        formBody.add("cvType", "PAY");
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("userId", SessionCache.getInstance().getString("oaid"));
        Request request = new Request.Builder()
                .url("https://service.example/app/advert/uploadData")
                .post(formBody.add("cvParam", mPayMoney).build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("01");
                    if (resultCode) {
                        Log.e("paylog", jsonObject.optString("message"));
                    } else {
                        Log.e("paylog", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Channel 2 upload with dataType APP_PAY, the oaid, the session and a client IP from
     * NetworkInfoUtils. The reply is only logged.
     */
    private void MarkXiaomiPayInfor() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appType", "2");
        formBody.add("channel", "2");
        formBody.add("dataType", "APP_PAY");
        formBody.add("oaId", SessionCache.getInstance().getString("oaid"));
        // The IP is looked up with the application context when the report is built, not when the
        // payment started.
        formBody.add("clientIp", NetworkInfoUtils.getClientIp(getApplicationContext()));
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        RequestBody formbody = formBody.build();
        Request request = new Request.Builder()
                .url("https://service.example/app/advert/uploadData")
                .post(formbody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("01");
                    if (resultCode) {
                        Log.e("paylog", jsonObject.optString("message"));
                    } else {
                        Log.e("paylog", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Channel 3 upload with dataType 7, the oaid and mPayMoney as payAmount. The reply is only
     * logged.
     */
    private void MarkOPPOPayInfor() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("appType", "2");
        formBody.add("channel", "3");
        formBody.add("dataType", "7");
        formBody.add("oaId", SessionCache.getInstance().getString("oaid"));
        formBody.add("payAmount", mPayMoney + "");
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        RequestBody formbody = formBody.build();
        Request request = new Request.Builder()
                .url("https://service.example/app/advert/uploadData")
                .post(formbody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseStr));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("01");
                    if (resultCode) {
                        Log.e("paylog", jsonObject.optString("message"));
                    } else {
                        Log.e("paylog", jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates an order for goods_id with app_type 2 and the current coupon_id. A 01 reply with
     * data is handed to AlipayTask on a worker thread, and a 01 reply without data is treated as
     * already paid. 06 shows the login dialog, and any other code shows the message and still
     * sends the download_type report.
     */
    private void PayByAlipay(String goods_id) {
        // Called on the main thread from onClick or the PayDialog callback, so the overlay can be
        // shown directly here.
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("id", goods_id);
        formBody.add("app_type", "2");
        // An empty coupon_id is still sent, as an empty field.
        formBody.add("coupon_id", coupon_id);
        Request request = new Request.Builder()
                .url("https://service.example/app/payment/payByIospayA1")
                .post(formBody.build())
                .build();
        final Call call = mOkHttpClient.newCall(request);
        if ("POST".equals(request.method())) {
            // 拼接表单参数
            StringBuilder stringBuilder = new StringBuilder();
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBodyz = (FormBody) requestBody;
                for (int i = 0, size = formBodyz.size(); i < size; i++) {
                    stringBuilder.append(formBodyz.name(i) + " = " + formBodyz.value(i) + "\n");
                }
                stringBuilder.delete(stringBuilder.length() - "\n".length(), stringBuilder.length());
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows a toast on the UI thread.
                        showToast("支付失败，请检查");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                LogUtils.log("hehe", LogUtils.format(responseStr));
                try {
                    final JSONObject jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    // 06 gets the same login dialog as the other requests.
                    resultCode &= jsonObject.optString("resultCode").equals("06");
                    if (resultCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(BuyMemberActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(BuyMemberActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in,
                                                    R.anim.bottom_silent);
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
                    } else {
                        resultCode = null != (jsonObject.optString("resultCode"));
                        resultCode &= jsonObject.optString("resultCode").equals("01");
                        if (resultCode) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The check searches the whole serialized reply for the text
                                    // data, so any key or value containing it leads to the payment
                                    // task. Otherwise the order counts as completed.
                                    if (jsonObject.toString().contains("data")) {

                                        llLoadingView.setVisibility(View.GONE);
                                        String payInfo = jsonObject.optString("data");   // 订单信息
                                        // AlipayTask is a Runnable and is started on its own
                                        // thread, keeping its work off the main thread. It
                                        // receives the data value as a plain string.
                                        final Runnable payRunnable = new AlipayTask(BuyMemberActivity.this, payInfo);
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } else {
                                        showToast("购买成功");
                                        llLoadingView.setVisibility(View.GONE);
                                        // A used coupon is removed from the per-user cache key
                                        // that GetMealList writes.
                                        if (!coupon_id.isEmpty()) {
                                            SessionCache.getInstance().putString("localCoupon_id" + SessionCache.getInstance().getString("appuser_id"), "");
                                        }
                                        finish();
                                    }
                                }
                            });
                        } else {
                            // Any other code shows the server message and still sends the
                            // download_type report. Unlike receiver1, there is no branch for 10
                            // here.
                            showToast(jsonObject.optString("message"));
                            if (getString(R.string.download_type).equals("9")) {
                                MarkVIVOPayInfor();
                            } else if (getString(R.string.download_type).equals("6")) {
                                MarkHuaweiApiPayInfor();
                                MarkHuaweiPayInfor();
                            } else if (getString(R.string.download_type).equals("8")) {
                                MarkOPPOPayInfor();
                            } else if (getString(R.string.download_type).equals("7")) {
                                MarkXiaomiPayInfor();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same order flow as PayByAlipay on the V1 endpoint. A 01 reply with data becomes a WeChat
     * PayReq sent through api instead of an Alipay task.
     */
    private void PayByTenpay(String goods_id) {
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("id", goods_id);
        formBody.add("app_type", "2");
        formBody.add("coupon_id", coupon_id);
        Request request = new Request.Builder()
                .url("https://service.example/app/payment/payByIospayV1")
                .post(formBody.build())
                .build();
        final Call call = mOkHttpClient.newCall(request);
        if ("POST".equals(request.method())) {
            // 拼接表单参数
            StringBuilder stringBuilder = new StringBuilder();
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBodyz = (FormBody) requestBody;
                for (int i = 0, size = formBodyz.size(); i < size; i++) {
                    stringBuilder.append(formBodyz.name(i) + " = " + formBodyz.value(i) + "\n");
                }
                stringBuilder.delete(stringBuilder.length() - "\n".length(), stringBuilder.length());
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("支付失败，请检查");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                // The amount is cached before parsing so MarkHuaweiApiPayInfor can read it later,
                // whatever this reply turns out to be.
                SessionCache.getInstance().putString("vippaymoney", mPayMoney);
                LogUtils.log("PayByTenpay", LogUtils.format(responseStr));
                try {
                    final JSONObject jsonObject = new JSONObject(responseStr);
                    boolean resultCode = null != jsonObject.optString("resultCode");
                    resultCode &= jsonObject.optString("resultCode").equals("06");
                    if (resultCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(BuyMemberActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(BuyMemberActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in,
                                                    R.anim.bottom_silent);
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
                    } else {
                        resultCode = null != (jsonObject.optString("resultCode"));
                        resultCode &= jsonObject.optString("resultCode").equals("01");
                        if (resultCode) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (jsonObject.toString().contains("data")) {
                                        llLoadingView.setVisibility(View.GONE);
                                        // appid, noncestr, packageValue, partnerid, prepayid,
                                        // timestamp and sign are copied from data into the
                                        // request. api must already be registered in onCreate.
                                        PayReq request = new PayReq();
                                        request.appId = jsonObject.optJSONObject("data").optString("appid");
                                        request.nonceStr = jsonObject.optJSONObject("data").optString("noncestr");
                                        request.packageValue = jsonObject.optJSONObject("data").optString("packageValue");
                                        request.partnerId = jsonObject.optJSONObject("data").optString("partnerid");
                                        request.prepayId = jsonObject.optJSONObject("data").optString("prepayid");
                                        request.timeStamp = jsonObject.optJSONObject("data").optString("timestamp");
                                        request.sign = jsonObject.optJSONObject("data").optString("sign");
                                        api.sendReq(request);
                                    } else {
                                        showToast("购买成功");
                                        llLoadingView.setVisibility(View.GONE);
                                        if (!coupon_id.isEmpty()) {
                                            SessionCache.getInstance().putString("localCoupon_id" + SessionCache.getInstance().getString("appuser_id"), "");
                                        }
                                        finish();
                                    }
                                }
                            });
                        } else {
                            // Same failure handling as PayByAlipay: the message shows, the report
                            // is sent, and loading is hidden.
                            showToast(jsonObject.optString("message"));
                            if (getString(R.string.download_type).equals("9")) {
                                MarkVIVOPayInfor();
                            } else if (getString(R.string.download_type).equals("6")) {
                                MarkHuaweiApiPayInfor();
                                MarkHuaweiPayInfor();
                            } else if (getString(R.string.download_type).equals("8")) {
                                MarkOPPOPayInfor();
                            } else if (getString(R.string.download_type).equals("7")) {
                                MarkXiaomiPayInfor();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * When the activity is reused, setIntent makes getIntent return the new intent. The source is
     * read again and the plan list reloads, subject to the gate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mealSource = readSource(intent);
        if (null != instance) {
            instance.onNewIntent(intent);
        }
        GetMealList();
    }

    /**
     * Cancels the tracked calls so their callbacks take the cancelled path and skip UI work, then
     * unregisters receiver1, which onCreate registered. The user, notice, report and pay calls are
     * not tracked and are not cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mealListCall != null) {
            mealListCall.cancel();
            mealListCall = null;
        }
        if (activationCodeCall != null) {
            activationCodeCall.cancel();
            activationCodeCall = null;
        }
        unregisterReceiver(receiver1);
    }

    /**
     * Converts the data array of a plan-list reply into Entity objects with Gson, one per element.
     * It returns an empty list for an empty string, a missing or empty data array, or invalid
     * JSON. If an element fails midway, the plans parsed before it are kept.
     */
    public List<Entity> parserResponse(String jsonStr) {
        List<Entity> resultList = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(jsonStr))
            return resultList;
        try {
            JSONObject jsonobj = new JSONObject(jsonStr);
            JSONArray jsonlist = jsonobj.optJSONArray("data");
            if (jsonlist == null || jsonlist.length() == 0) {
                return resultList;
            }
            for (int i = 0; i < jsonlist.length(); i++) {
                JSONObject jsonColumn = jsonlist.optJSONObject(i);
                // Each element is turned back into text so Gson maps its keys through the
                // SerializedName annotations.
                Entity column = jsonParser.fromJson(jsonColumn.toString(), Entity.class);
                resultList.add(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * A null intent or a missing extra passes null to sanitize, and its result becomes mealSource.
     */
    private static String readSource(Intent intent) {
        return TrackSourceFilter.sanitize(intent == null ? null : intent.getStringExtra(EXTRA_SOURCE));
    }

    /**
     * One plan as the server sends it, filled by Gson through the SerializedName keys. The screen
     * reads id, title, price, original_price and coupon, and it truncates the double prices to int
     * before showing or charging them.
     */
    public static class Entity implements Serializable {

        @com.google.gson.annotations.SerializedName(value = "coupon")
        private CouponBean coupon;
        @com.google.gson.annotations.SerializedName(value = "title")
        private String title;
        @com.google.gson.annotations.SerializedName(value = "id")
        private String id;
        @com.google.gson.annotations.SerializedName(value = "price")
        private double price;
        @com.google.gson.annotations.SerializedName(value = "original_price")
        private double original_price;
        @com.google.gson.annotations.SerializedName(value = "maximum_price")
        private double maximum_price;
        @com.google.gson.annotations.SerializedName(value = "bottom_price")
        private double bottom_price;
        @com.google.gson.annotations.SerializedName(value = "member_times")
        private int member_times;
        @com.google.gson.annotations.SerializedName(value = "sort_num")
        private int sort_num;
        @com.google.gson.annotations.SerializedName(value = "status")
        private int status;
        @com.google.gson.annotations.SerializedName(value = "create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName(value = "product_id")
        private String product_id;
        @com.google.gson.annotations.SerializedName(value = "subtitle")
        private String subtitle;
        @com.google.gson.annotations.SerializedName(value = "ios_price")
        private double ios_price;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(double original_price) {
            this.original_price = original_price;
        }

        public double getMaximum_price() {
            return maximum_price;
        }

        public void setMaximum_price(double maximum_price) {
            this.maximum_price = maximum_price;
        }

        public double getBottom_price() {
            return bottom_price;
        }

        public void setBottom_price(double bottom_price) {
            this.bottom_price = bottom_price;
        }

        public int getMember_times() {
            return member_times;
        }

        public void setMember_times(int member_times) {
            this.member_times = member_times;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public double getIos_price() {
            return ios_price;
        }

        public void setIos_price(double ios_price) {
            this.ios_price = ios_price;
        }

        /**
         * Coupon attached to a plan. A plan counts as having a coupon only when valid_until is
         * non-null, and the countdown expects that value in yyyy-MM-dd HH:mm:ss.
         */
        public class CouponBean {

            @com.google.gson.annotations.SerializedName(value = "coupon_id")
            private String coupon_id;
            @com.google.gson.annotations.SerializedName(value = "vip_meal_id")
            private String vip_meal_id;
            @com.google.gson.annotations.SerializedName(value = "valid_until")
            private String valid_until;
            @com.google.gson.annotations.SerializedName(value = "set_meal")
            private int set_meal;
            /**
             * Subtracted from the plan price after both are truncated to int.
             */
            @com.google.gson.annotations.SerializedName(value = "discount_amount")
            private double discount_amount;

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getVip_meal_id() {
                return vip_meal_id;
            }

            public void setVip_meal_id(String vip_meal_id) {
                this.vip_meal_id = vip_meal_id;
            }

            public String getValid_until() {
                return valid_until;
            }

            public void setValid_until(String valid_until) {
                this.valid_until = valid_until;
            }

            public int getSet_meal() {
                return set_meal;
            }

            public void setSet_meal(int set_meal) {
                this.set_meal = set_meal;
            }

            public double getDiscount_amount() {
                return discount_amount;
            }

            public void setDiscount_amount(double discount_amount) {
                this.discount_amount = discount_amount;
            }
        }
    }

}
