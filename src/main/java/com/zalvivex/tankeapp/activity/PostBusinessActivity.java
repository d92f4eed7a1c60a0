/*
 * Collects a business post (its kind, industry, contact name, phone and content), checks it and
 * posts it. The kind lives in type, which is 1 for tv_type1 and 2 for tv_type2, and showType
 * repaints both buttons from it. The industry id comes from a dialog built on the "AllFirm" list
 * in PreferenceStore and stays null until one is picked. submit validates the fields in order and
 * sends them all in one request.
 */
package com.zalvivex.tankeapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import prefs.PreferenceStore;

import java.util.List;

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
        // The phone is prefilled from SessionCache, where PersonalInfoActivity stores it after
        // fetching the account.
        etPhone.setText(SessionCache.getInstance().getString("phone"));
        // Called once so the default type 1 is highlighted before any tap.
        showType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_type1 || id == R.id.tv_type2) {
            type = id == R.id.tv_type1 ? 1 : 2;
            showType();
        } else if (id == R.id.tv_firm) {
            chooseFirm();
        } else if (id == R.id.tv_submit) {
            submit();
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
        // A missing or empty list stops here and leaves firmId unchanged.
        if (firms == null || firms.isEmpty()) {
            showToast2("暂无行业，请稍后重试");
            return;
        }
        // The names array uses the same indexes as firms, so the tapped position picks both the id
        // and the shown name.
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
        // Checks run in the order industry, content, phone, and only the first failure is shown;
        // the contact name is not checked.
        if (TextUtils.isEmpty(firmId)) {
            showToast2("请选择行业");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast2("请输入内容");
            return;
        }
        // Accepts exactly 11 digits starting with 1: "13800000000" passes, while "+8613800000000"
        // or a 10-digit number fails.
        if (!phone.matches("1[0-9]{10}")) {
            showToast2("请输入正确的手机号");
            return;
        }
        hideKeyboard();
        // The trailing arguments to post alternate between parameter name and value.
        new JsonPost(this, null, "发布成功", "06", "03").post("https://api.example/app/popularize/add", "type", String.valueOf(type),
                "firm_id", firmId, "name", etName.getText().toString().trim(), "phone", phone, "content", content);
    }
}
