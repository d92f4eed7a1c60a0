/*
 * Shows the digital human home screen: a gradient navigation bar, a label for the user's
 * digital_time value, and tiles that open recharge, recharge history, generation history, a video
 * tutorial and customer service. Each time the screen resumes, it posts the cached session id to
 * the user info endpoint. The asynchronous reply either opens the login screen (result code 06 or
 * 03) or writes the returned digital_time into the label (code 01). Views are looked up in
 * onCreate, which runs before onResume, so the label exists before any request is sent.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import support.CustomerServiceLauncher;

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

public class DigitalHumanHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from data.digital_time on each reply whose result code is 01.
     */
    private TextView digital_timelb;
    private View nav_bar;

    /**
     * 获取用户信息
     */
    private void GetAppUser() {
        // Stored in the inherited client field before the call is built.
        mOkHttpClient = HttpClientProvider.getClient();
        // Both lists go to both helper calls below, and session_id is the only pair added.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // the form value must not be null
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values,
                        "https://service.example/app/user/getAppUser"), "POST");
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, so view
        // changes are posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once, so the text is kept
                // in data for logging and parsing.
                String data = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(data));
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.optString("resultCode");
                    // Any code other than 06, 03 or 01 leaves the screen unchanged and shows no
                    // message.
                    if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(DigitalHumanHomeActivity.this, LoginActivity.class));
                            }
                        });
                    } else if (jsonObject.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This local data shadows the response string and holds the nested
                                // object; for example, {"data":{"digital_time":"30"}} puts 30 in
                                // the label.
                                JSONObject data = jsonObject.optJSONObject("data");
                                String digital_time = data.optString("digital_time");
                                digital_timelb.setText(digital_time);

                            }
                        });
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON ends up here and gets the same network error
                    // toast as a failed call.
                    e.printStackTrace();
                    showToast("网络错误");
                }
            }
        });
    }

    /**
     * Resource ids are not constants in library modules, so lint flags a switch on them; this
     * annotation turns that check off.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case matches one of the ids registered with this listener in onCreate.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_spjc:
                System.out.println("视频教程---");
                // The inner Intent targets the web view screen with the tutorial keyword, and the
                // outer copy adds the navigationItemtitle extra.
                startActivity(new Intent(new Intent(DigitalHumanHomeActivity.this, X5WebViewActivity.class).putExtra("keywords", "数字人使用教程")).putExtra("navigationItemtitle", "数字人教程"));
                break;
            case R.id.ll_lxkf:
                // Passes the digital_human key together with its display name.
                CustomerServiceLauncher.launch(DigitalHumanHomeActivity.this,"digital_human","数字人");
                break;
            case R.id.ll_dxczzx:
                System.out.println("数字人充值记录---");
                startActivity(new Intent(DigitalHumanHomeActivity.this, DigitalhumanRechargeListActivity.class));
                break;
            case R.id.ll_dxcz:
                System.out.println("数字人充值---");
                startActivity(new Intent(DigitalHumanHomeActivity.this, DigitalHumanRechargeActivity.class));
                break;
            case R.id.ll_dxmx:
                System.out.println("生成记录---");
                startActivity(new Intent(DigitalHumanHomeActivity.this, DigitalHumanListActivity.class));
                break;
        }

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digitalhuman_home);
        digital_timelb = findViewById(R.id.digital_time);
        nav_bar = findViewById(R.id.nav_bar);
        // Pale blue at the top, fading to white at the bottom of the navigation bar.
        int[] gradientColors = new int[]{Color.rgb(166,194,248),Color.rgb(255,255,255)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,gradientColors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        nav_bar.setBackground(gradientDrawable);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_dxcz).setOnClickListener(this);
        findViewById(R.id.ll_dxczzx).setOnClickListener(this);
        findViewById(R.id.ll_dxmx).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label refreshes after the user returns from the recharge or
        // history screens.
        GetAppUser();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called in onStart, so the mode is applied again whenever the screen becomes visible,
        // including after the screens opened in onClick close.
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
