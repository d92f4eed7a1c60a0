package com.zalvivex.tankeapp.activity;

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
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import cn.jiguang.a.b_2;
import ec.a0_2;
import ec.c0_2;
import ec.f_2;
import ec.g_2;
import ec.r_2;
import ec.z_2;
import loading.LoadingDrawable;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理注册
 */
public class AgencyRegisterActivity extends BaseActivity implements View.OnClickListener {
    EditText et_phone; // 手机号
    RelativeLayout llLoadingView; // 加载动画

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBar(this, false);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_register);
        initView();
    }

    /**
     * 功能描述：初始化view
     */
    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        findViewById(R.id.tv_delete).setOnClickListener(this); // 清除文本
        findViewById(R.id.tv_login).setOnClickListener(this); // 注册
        llLoadingView = findViewById(R.id.ll_loadingView); // 加载动画
        ImageView imageView = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        TextView textView = findViewById(R.id.tv_explain);
        textView.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.tv_delete: // 清除文本
                et_phone.setText("");
                break;
            case R.id.tv_login: // 注册
                // The phone number must be exactly 11 characters. Nothing else about its format is
                // checked here.
                if (et_phone.getText().length() != 11) {
                    showToast2("请输入正确的手机号");
                    return;
                }
                RegisterAgent();
                break;

        }
    }

    /**
     * 注册账号
     **/
    private void RegisterAgent() {
        // The loading overlay is shown when the request starts. It is hidden in both the success
        // branch and the failure branch of the response handler.
        mOkHttpClient = LoadingHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        r_2.a_2 formBody = new r_2.a_2();
        b_2.d(formBody, "session_id");
        formBody.a("phone", et_phone.getText().toString());
        formBody.a("app_type", "2");
        // The device identifier sent to the server is the "oaid" value held in SessionCache.
        formBody.a("equipment_id", SessionCache.getInstance().getString("oaid"));
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f("https://service.example/app/user/registerAgent");
        a0_2 request = RequestBuilderHelper.buildRequest(formBody, requestBuilder, "POST");
        // 创建/Call
        z_2 call = z_2.e(mOkHttpClient, request, false);
        call.b(new g_2() {
            @Override
            public void onFailure(f_2 httpCall, IOException e) {
            }

            @Override
            public void onResponse(f_2 call, c0_2 response) throws IOException {
                final String str = response.g.f();
                // The raw response is written both to the saved log under "GetKyUsed" and to
                // logcat under "login".
                LogUtils.save("GetKyUsed", LogUtils.format(str));
                Log.v("login", LogUtils.format(str));
                JSONObject json = null;
                try {
                    // The JSON is parsed on the callback thread. Only the resulting object crosses
                    // to the UI thread.
                    json = new JSONObject(str);
                    final JSONObject finalJson = json;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws if resultCode is absent. In that case the catch
                                // below only logs, and neither branch runs.
                                if (finalJson.getString("resultCode").equals("01")) {
                                    showToast2(finalJson.optString("message"));
                                    // On success the overlay is hidden before finish(). On any
                                    // other code the screen stays open so the number can be
                                    // corrected.
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                } else {
                                    llLoadingView.setVisibility(View.GONE);
                                    showToast2(finalJson.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and no UI update is posted.
                    e.printStackTrace();
                }
            }
        });
    }
}
