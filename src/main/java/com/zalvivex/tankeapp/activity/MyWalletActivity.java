/*
 * Shows the account balance and keeps the withdrawal-account details that decide where the wallet
 * buttons lead. Each onResume posts session_id to the getAppUser endpoint. The OkHttp callback
 * parses the JSON on a background thread and then updates the balance text and the fields on the
 * UI thread. The click handlers read those fields, so until the first successful response they see
 * no account and send the user to account setup.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.TipDialog;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_balance;
    /**
     * Set only from a successful response. Click handlers treat both null and the text "null" as
     * no withdrawal account set.
     */
    String alipay_account;
    String alipay_name;
    /**
     * Filled only on the agent branch, so for other users it stays null and goes to
     * WithdrawActivity as a null minMoney extra.
     */
    String agent_minimum_withdrawal;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_withdraw).setOnClickListener(this);
        findViewById(R.id.ll_qxzh).setOnClickListener(this);
        findViewById(R.id.ll_mingxi).setOnClickListener(this);

        tv_balance = findViewById(R.id.tv_balance);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the account or withdrawal screens reloads the
        // balance and account fields.
        GetAppUser();
    }

    /**
     * Builds a POST carrying session_id as its single parameter via RequestBodyHelper and enqueues
     * it. Results arrive only through the callback below.
     */
    private void GetAppUser() {
        mOkHttpClient = HttpClientProvider.getClient();
        final ArrayList<String> urlParams = new ArrayList<String>();
        final ArrayList<String> bodyParams = new ArrayList<String>();
        final String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session the method throws before any request is built, and the exception
        // propagates out of onResume.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        final Request request = RequestBodyHelper.buildBodyRequest(urlParams, bodyParams, RequestBodyHelper.addPairsToBuilder(
                "session_id", false, null, urlParams, sessionId, false, null,
                bodyParams, "https://app.example/app/user/getAppUser"), "POST");
        // OkHttp calls these callbacks off the main thread, which is why view updates below are
        // wrapped in runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog",e.toString());
                MyWalletActivity.this.showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a local string for both logging
                // and parsing.
                final String string = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(string));
                try {
                    // Malformed text fails here, before any UI work is posted, and lands in the
                    // outer catch, which shows the network-error toast.
                    final JSONObject json = new JSONObject(string);
                    runOnUiThread(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void run() {
                            try {
                                // "01" is treated as success, and any other code shows the
                                // server's message. A missing resultCode makes getString throw,
                                // and that is caught below and only printed.
                                if(json.getString("resultCode").equals("01")){
                                    // is_agent "1" reads the agent_ prefixed balance and account
                                    // keys plus the minimum withdrawal. Otherwise the plain keys
                                    // are used. A missing balance key makes optDouble return NaN,
                                    // which is then shown as "NaN".
                                    if(SessionCache.getInstance().getString("is_agent").equals("1")){
                                        tv_balance.setText(""+json.optJSONObject("data").optDouble("agent_balance"));
                                        alipay_account = ""+json.optJSONObject("data").optString("agent_alipay_account");
                                        alipay_name = ""+json.optJSONObject("data").optString("agent_alipay_name");
                                        agent_minimum_withdrawal = ""+json.optJSONObject("data").optString("agent_minimum_withdrawal");
                                        Log.i("devlog", "run: 123");
                                    }else{
                                        tv_balance.setText(""+json.optJSONObject("data").optDouble("balance"));
                                        alipay_account = ""+json.optJSONObject("data").optString("alipay_account");
                                        alipay_name = ""+json.optJSONObject("data").optString("alipay_name");
                                    }
                                }else{
                                    showToast2(json.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyWalletActivity.this.showToast2("网络错误");
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this,false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_withdraw:
                // Without an account, a one-button dialog offers setup in DrawalAccountActivity
                // and the return skips the withdrawal screen. Otherwise WithdrawActivity receives
                // the minimum, the account and name, and the displayed balance text (e.g. "12.5")
                // as maxMoney.
                if(alipay_account == null || alipay_account.equals("null")){
                    //没有提现账号跳转提现添加账户页+ 弹窗提示
                    TipDialog dialog = new TipDialog(MyWalletActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_btn_sure:{
                                    startActivity(new Intent(MyWalletActivity.this, DrawalAccountActivity.class));
                                    break;
                                }
                            }
                        }
                    });
                    dialog.showTitle("温馨提示");
                    dialog.setMessage("请先设置提现支付宝账号再进行操作");
                    dialog.setMessageSize(15.0F);
                    dialog.setSureText("立即设置");
                    dialog.showSureOnly();
                    dialog.show();
                    return;
                }
                //跳转提现页 //minMoney alipay_account alipay_name maxMoney
                startActivity(new Intent(this,WithdrawActivity.class)
                        .putExtra("minMoney",agent_minimum_withdrawal)
                        .putExtra("alipay_account", alipay_account)
                        .putExtra("alipay_name", alipay_name)
                        .putExtra("maxMoney", tv_balance.getText()));
                break;
            // Same account test as withdrawal: no account opens setup, and an existing one opens
            // DrawalAccount2Activity prefilled with account and name.
            case R.id.ll_qxzh:
                //判断跳转
                if(alipay_account == null || alipay_account.equals("null")){
                    startActivity(new Intent(this,DrawalAccountActivity.class));
                }else{
                    startActivity(new Intent(this,DrawalAccount2Activity.class)
                            .putExtra("alipay_account", alipay_account)
                            .putExtra("alipay_name", alipay_name));
                }
                break;
            case R.id.ll_mingxi:
                startActivity(new Intent(this,IncomeDetailActivity.class));
                break;
            default:
                break;
        }
    }
}
