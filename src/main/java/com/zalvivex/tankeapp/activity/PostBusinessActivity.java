package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import app.network.HttpClientProvider;
import prefs.PreferenceStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布商机：选供应或需求、所属行业（商机页存下的 "AllFirm"），填联系人、电话和内容后提交。
 */
public class PostBusinessActivity extends BaseActivity implements View.OnClickListener {
    TextView tvType1, tvType2, tvFirm;
    EditText etName, etPhone, etContent;
    int type = 1;
    String firmId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_business);
        tvType1 = findViewById(R.id.tv_type1);
        tvType2 = findViewById(R.id.tv_type2);
        tvFirm = findViewById(R.id.tv_firm);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tvType1.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        tvFirm.setOnClickListener(this);
        etPhone.setText(SessionCache.getInstance().getString("phone"));
        showType();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_type1:
                type = 1;
                showType();
                break;
            case R.id.tv_type2:
                type = 2;
                showType();
                break;
            case R.id.tv_firm:
                chooseFirm();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void showType() {
        tvType1.setBackgroundResource(type == 1 ? R.drawable.bg_selectlhc : R.drawable.bg_graylhc);
        tvType1.setTextColor(type == 1 ? Color.WHITE : Color.parseColor("#666666"));
        tvType2.setBackgroundResource(type == 2 ? R.drawable.bg_selectlhc : R.drawable.bg_graylhc);
        tvType2.setTextColor(type == 2 ? Color.WHITE : Color.parseColor("#666666"));
    }

    private void chooseFirm() {
        List<MainFiveFragment.Entity3> firms = PreferenceStore.get("AllFirm");
        if (firms == null || firms.isEmpty()) {
            showToast2("暂无行业，请稍后重试");
            return;
        }
        String[] names = new String[firms.size()];
        for (int i = 0; i < firms.size(); i++) {
            names[i] = firms.get(i).getFirm_name();
        }
        new AlertDialog.Builder(this).setTitle("选择行业").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                firmId = firms.get(which).getFirm_id();
                tvFirm.setText(names[which]);
            }
        }).show();
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(firmId)) {
            showToast2("请选择行业");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast2("请输入内容");
            return;
        }
        if (!phone.matches("1[0-9]{10}")) {
            showToast2("请输入正确的手机号");
            return;
        }
        hideKeyboard();
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("session_id", SessionCache.getInstance().getSessionId())
                .add("type", String.valueOf(type))
                .add("firm_id", firmId)
                .add("name", etName.getText().toString().trim())
                .add("phone", phone)
                .add("content", content);
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                new Request.Builder().url("https://api.example/app/popularize/add"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("PostBusinessActivity", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("PopularizeAdd", LogUtils.format(str));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(str);
                            String resultCode = json.optString("resultCode");
                            if (resultCode.equals("06") || resultCode.equals("03")) {
                                startActivity(new Intent(PostBusinessActivity.this, LoginActivity.class));
                            } else if (resultCode.equals("01")) {
                                showToast2("发布成功");
                                finish();
                            } else {
                                showToast2(json.optString("message"));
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
