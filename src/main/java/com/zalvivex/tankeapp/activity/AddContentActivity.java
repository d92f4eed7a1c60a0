package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写跟进：给客户（"customer_id"）记一条跟进内容，经 editClient 的 content 字段存入客户的跟进记录。
 */
public class AddContentActivity extends BaseActivity {
    private EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);
        ((TextView) findViewById(R.id.tv_title)).setText("写跟进");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormFieldHelper.isTextEmpty(etContent) || etContent.getText().toString().trim().isEmpty()) {
                    showToast2("请输入跟进内容");
                    return;
                }
                hideKeyboard();
                AddContent();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    private void AddContent() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("client_id", getIntent().getStringExtra("customer_id"));
        builder.add("content", etContent.getText().toString().trim());
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://app.example/app/client/editClient"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("AddContent", LogUtils.format(result));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("resultCode").equals("06")) {
                                startActivity(new Intent(AddContentActivity.this, LoginActivity.class));
                                return;
                            }
                            showToast2(json.optString("message"));
                            // The details screen reloads its follow-up list when it resumes.
                            if (json.optString("resultCode").equals("01")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
