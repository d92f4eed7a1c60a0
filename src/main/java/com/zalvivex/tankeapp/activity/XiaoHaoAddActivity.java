/*
 * Screen for sending a phone number, an amount and a chosen list entry to the server. onCreate
 * fetches the entry list through GetMealList, which is gated by ThrottleGate and keeps its
 * in-flight Call in mealListCall so that onDestroy can cancel it. Replies arrive on OkHttp's
 * worker thread; the list update and the dialogs are posted to the UI thread with runOnUiThread.
 * The tv_time action sheet shows the titles from mDataList and stores the chosen entry's
 * member_times in mTimeType, and onClick validates the fields before add() posts them.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ThrottleGate;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;


import json.JsonParser;

import text.StringUtils;

import dialog.ActionSheetDialog;

import app.dialog.TipDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoHaoAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText account_fd;
    private TextView tv_time;
    /**
     * -1 means no entry has been picked yet and blocks submission; otherwise it holds the picked
     * entry's member_times, which is sent as vipFlag.
     */
    private int mTimeType = -1;
    private EditText money_fd;
    /**
     * Row order here matches the action sheet's rows, so a picked index maps straight back to an
     * entry.
     */
    private List<BuyMemberActivity.Entity> mDataList;
    public OkHttpClient mOkHttpClient;

    private static final long MEAL_LIST_REQUEST_INTERVAL_MS = 2000;
    /**
     * GetMealList sends nothing while tryAcquire refuses; both completion paths of that call
     * release the gate.
     */
    private final ThrottleGate mealListThrottle = new ThrottleGate();
    /**
     * Set while the entry-list request is in flight and cleared when it completes, so onDestroy
     * cancels only a live call.
     */
    private Call mealListCall;

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaohao_add);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        account_fd = findViewById(R.id.account_fd);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        money_fd = findViewById(R.id.money_fd);

        // Created before GetMealList so the reply handler and the picker always have a list, even
        // before any reply arrives.
        mDataList = new ArrayList<>();
        GetMealList();
    }

    private void GetMealList() {
        final long nowTime = System.currentTimeMillis();
        if (!mealListThrottle.tryAcquire(nowTime)) {
            return;
        }
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        // addSessionAndField runs first as an argument, adding session_id and app_version to
        // builder, so the fields are in place before buildPostRequest builds the form.
        Request request = RequestBuilderHelper.buildPostRequest(
                builder, RequestBuilderHelper.addSessionAndField(builder, "session_id", "app_version", "4.11.6",
                        "https://service.example/app/member/getMealList"), "POST");

        Call call = mOkHttpClient.newCall(request);
        // Stored before enqueue so that onDestroy can cancel it even before any callback runs.
        mealListCall = call;
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call c, IOException e) {
                // Released here as well as in the finally block of onResponse, so every outcome of
                // this call releases the gate.
                mealListThrottle.release();
                mealListCall = null;
                // 请求已被取消时不记录日志
                boolean canceled = c.isCanceled();
                if (!canceled) {
                    Log.i("zhangsan", e.toString());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A null body skips parsing; the finally block still releases the gate.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();

                        /* 输出数据 */
                        Log.v("GetMealList", LogUtils.format(str));
                        //处理数据
                        JSONObject jsonObjectRoot = new JSONObject(str);
                        jsonObjectRoot.optString("resultCode");
                        //如果改useId在其他地方登录了，提醒后退出登录
                        if (jsonObjectRoot.optString("resultCode").equals("06")) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    TipDialog mDialog = new TipDialog(XiaoHaoAddActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only the confirm button is handled: it opens
                                            // LoginActivity with the actionsheet_dialog_in and
                                            // bottom_silent transition and does not finish this
                                            // screen.
                                            if (v.getId() == R.id.dialog_btn_sure) {

                                                startActivity(new Intent(XiaoHaoAddActivity.this, LoginActivity.class));
                                                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.bottom_silent);

                                            }
                                        }
                                    });

                                    mDialog.setMessage("您的账号在其他设备登录，如果不是您的操作，请及时修改您的登录密码");
                                    mDialog.setSureText("确定");
                                    mDialog.setCancelText("取消");
                                    mDialog.setMessageSize(16.0F);
                                    mDialog.show();
                                    mDialog.showSureOnly();
                                }
                            });

                        } else if (jsonObjectRoot.optString("resultCode").equals("01")) {
                            // Parsing and the list update both happen inside this UI-thread task,
                            // so mDataList is only changed on the UI thread.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    List<BuyMemberActivity.Entity> mlist = new ArrayList<BuyMemberActivity.Entity>();
                                    mlist.addAll(parserResponse(str));
                                    mDataList.clear();

                                    // With the "nomal" extra the list is cut to the first two
                                    // entries: five parsed entries give entries 0 and 1, while two
                                    // or fewer are kept whole.
                                    if (getIntent().getStringExtra("nomal") != null) {
                                        if (mlist.size() > 2) {
                                            mDataList.add(mlist.get(0));
                                            mDataList.add(mlist.get(1));
                                        } else {
                                            mDataList.addAll(mlist);
                                        }
                                    } else {
                                        mDataList.addAll(mlist);
                                    }
                                }
                            });
                        }
                    }
                } catch (IOException | JSONException e) {
                    // An IOException from reading the body or a JSONException from a non-JSON
                    // reply is only printed; nothing is shown to the user.
                    e.printStackTrace();
                } finally {
                    mealListThrottle.release();
                    mealListCall = null;
                }
            }
        });
    }

    private void add(String phone, String money) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone.replace(" ", ""));
        builder.add("money", money);
        // Concatenation turns the picked member_times into a string, so 12 becomes "12".
        builder.add("vipFlag", mTimeType + "");
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        // portType is "1" when the screen was opened with the "nomal" extra, the same extra that
        // limits the picker to two entries, and "2" otherwise.
        if (getIntent().getStringExtra("nomal") != null) {
            builder.add("portType", "1");
        } else {
            builder.add("portType", "2");
        }
        // Unlike the list request, this one is not throttled and its Call is not stored, so
        // onDestroy does not cancel it.
        Request request = RequestBuilderHelper.buildPostRequest(
                builder, new Request.Builder().url("https://service.example/app/userEmpower/addEmpower"), "POST");

        Call c = mOkHttpClient.newCall(request);
        c.enqueue(new Callback() {

            @Override
            public void onFailure(Call c, IOException e) {
                Log.i("hehe", e.toString());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String resultString = response.body().string();
                LogUtils.log("hehe", LogUtils.format(resultString));
                try {
                    JSONObject root = new JSONObject(resultString);
                    String state = root.optString("resultCode");
                    // Success is resultCode "01": on the UI thread a toast is shown, RESULT_OK is
                    // set for the opening screen and this screen closes.
                    if (!TextUtils.isEmpty(state) && state.equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast2("添加成功");

                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        // Any other code shows the server's message if it has one, and nothing
                        // otherwise.
                        String message = root.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            showToast2(message);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_submit) {

            // Checks run in order: phone present, phone of 11 characters, entry picked, amount
            // present; the first failure shows a toast and stops.
            String phone = account_fd.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast2("请输入要开通的账号");
                return;
            }
            // Both the raw and the space-stripped text must be 11 characters, so any space fails:
            // "1234567890 " is 11 long raw but 10 long stripped.
            if (phone.length() != 11 || phone.replace(" ", "").length() != 11) {
                showToast2("请输入正确的手机号");
                return;
            }
            // Still -1 until an entry is picked from the action sheet.
            if (mTimeType == -1) {
                showToast2("请选择套餐");
                return;
            }
            String money = money_fd.getText().toString();
            if (TextUtils.isEmpty(money)) {
                showToast2("请输入订单金额");
                return;
            }

            hideKeyboard();
            add(phone, money);

        } else if (view.getId() == R.id.tv_time) {
            hideKeyboard();
            ActionSheetDialog dia = new ActionSheetDialog(XiaoHaoAddActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onSelectItem(String name, int poi) {
                    // poi is the row index, which lines up with mDataList because the rows are
                    // built from it in order below.
                    BuyMemberActivity.Entity tEntity = mDataList.get(poi);
                    mTimeType = tEntity.getMember_times();
                    tv_time.setText(tEntity.getTitle());
                    tv_time.setTextColor(getResources().getColor(R.color.black));
                }
            });

            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                list.add(mDataList.get(i).getTitle());
            }

            dia.setItems(list);

            dia.show();
        }
    }

    /**
     * Returns each element of the "data" array converted to an Entity by JsonParser; an empty
     * input, or a missing or empty array, gives an empty list.
     */
    public List<BuyMemberActivity.Entity> parserResponse(String result) {
        List<BuyMemberActivity.Entity> testObjects = new ArrayList<BuyMemberActivity.Entity>();
        JsonParser mParser = new JsonParser();
        if (StringUtils.isEmpty(result)) {
            return testObjects;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray contentArray = jsonObject.optJSONArray("data");
            if (contentArray == null || contentArray.length() == 0) {
                return testObjects;
            }
            for (int i = 0; i < contentArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object;
                // object.toString() then throws, and the catch below returns only the entries
                // parsed before it.
                JSONObject object = contentArray.optJSONObject(i);
                BuyMemberActivity.Entity testObject = mParser.fromJson(BuyMemberActivity.Entity.class, object.toString());
                testObjects.add(testObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testObjects;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Call pending = mealListCall;
        if (pending != null) {
            // A call canceled before it completes reaches onFailure with isCanceled() true, so the
            // gate is released there without logging.
            pending.cancel();
            mealListCall = null;
        }
    }
}
