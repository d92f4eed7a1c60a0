package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.StorageUtils;

import ec.a0_2;
import ec.c0_2;
import ec.r_2;
import ec.x;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a login by QR code. The tail of the scanned link is the token sent to the server, and
 * after 30 seconds the confirm button becomes a rescan button.
 */
public class ScanLoginActivity extends BaseActivity implements View.OnClickListener {
    HmsScan scanResult;
    TextView tvQddl;
    RelativeLayout llLoadingView;

    private void AppScan(String str) {

        mOkHttpClient = new x();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // A null token fails here, before any request is built or sent.
        if (str == null) {
            throw new NullPointerException("value == null");
        }
        a0_2.a_2 addPairsToBuilder =
                FormRequestHelper.addPairsToBuilder(
                        "token",
                        false,
                        null,
                        names,
                        str,
                        false,
                        null,
                        values,
                        "https://scan.example/app/user/appScan");
        a0_2 request =
                FormRequestHelper.buildBodyRequest(names, values, addPairsToBuilder, "POST");

        ec.z_2.e(mOkHttpClient, request, false).b(new ec.g_2() {
            @Override
            public void onFailure(ec.f_2 call, IOException e) {

                Log.i("netlog", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(ec.f_2 call, c0_2 response) throws IOException {
                String body = response.g.f();
                StorageUtils.saveValue("UpdatwcwecePushId", StorageUtils.process(body));
                try {
                    new JSONObject(body);
                    // Network callbacks arrive off the main thread, so any view work must go
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void LoginAffirm(String str) {
        // Shows the loading overlay (0 is View.VISIBLE). The response handler hides it again on
        // the UI thread.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, 0);
        r_2.a_2 formBuilder = new r_2.a_2();
        formBuilder.a("token", str);
        formBuilder.a("session_id", SessionCache.getInstance().getSessionId());
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f("https://scan.example/app/user/scanLoginAffirm");
        a0_2 request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");
        ec.z_2.e(mOkHttpClient, request, false).b(new ec.g_2() {
            @Override
            public void onFailure(ec.f_2 call, IOException e) {

                Log.i("netlog", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(ec.f_2 call, c0_2 response) throws IOException {
                String body = response.g.f();
                StorageUtils.saveValue("UpdatwcwecePushId", StorageUtils.process(body));
                try {
                    JSONObject json = new JSONObject(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            if (body.contains("message")) {
                                showToast("操作成功");
                                finish();
                            } else {
                                showToast(json.optString("message"));
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_qddl:{//确定登录
                // The button label doubles as state. The timer sets this exact text, so both
                // strings must stay identical or a click after expiry would still try to confirm.
                if(tvQddl.getText().toString().equals("重新扫描")){
                    finish();
                    // Tells a listening receiver to start a new scan after this screen closes.
                    sendBroadcast(new Intent("Scan"));
                }else{
                    // The token is the scanned value with the link prefix removed, for example
                    // ".../scanLogin/ab12" gives "ab12".
                    LoginAffirm(scanResult.getOriginalValue().replace("https://scan.example/static/app/dist/#/scanLogin/", ""));
                }
            }break;
            case R.id.tv_qxdl:{
                finish();
            }break;
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView mImageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        mImageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        tvQddl = findViewById(R.id.tv_qddl);
        findViewById(R.id.tv_qddl).setOnClickListener(this);
        findViewById(R.id.tv_qxdl).setOnClickListener(this);
        Vibrator vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
        scanResult = getIntent().getParcelableExtra("SCAN_RESULT");
        // Only values carrying the scan-login prefix are reported to the server. Other values skip
        // AppScan but still open this screen.
        if(scanResult.getOriginalValue().contains("https://scan.example/static/app/dist/#/scanLogin/")){
            AppScan(scanResult.getOriginalValue().replace("https://scan.example/static/app/dist/#/scanLogin/", ""));
        }
        TimerTask task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvQddl.setText("重新扫描");
                        findViewById(R.id.tv_overtime).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_qxdl).setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        Timer timer = new Timer();
        // Fires once after 30000 ms (30 s) and marks the scanned code as expired on screen.
        timer.schedule(task, 30000);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBar(this, false);
    }

}
