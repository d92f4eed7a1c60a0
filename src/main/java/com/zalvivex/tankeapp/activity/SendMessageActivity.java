/*
 * Collects recipient numbers and sends one message text to all of them through the server. The
 * numbers come from the opening intent's "contacts" and from picks in ContactListActivity;
 * addPhones trims them, skips empty ones and duplicates, and keeps them in the order first seen in
 * mPhones. showPhones redraws the count and the list after each change. Picking contacts first
 * asks for READ_CONTACTS, and sending needs at least one number and text that is not blank.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.dialog.PermissionUtils2;
import loading.LoadingDrawable;

import java.util.ArrayList;

/**
 * 发送短信：群发给收信人。收信人来自上一页传来的 "contacts"（号码列表），或在通讯录里选择（ContactListActivity
 * 返回逗号分隔的 "phone"）。短信经服务器发出，按条数扣除短信余额。
 */
public class SendMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code onActivityResult checks, so that only ContactListActivity's answer is read
     * as picked numbers.
     */
    private static final int PICK_CONTACTS = 1;

    private final ArrayList<String> mPhones = new ArrayList<>();
    private TextView tvCount;
    private TextView tvPhones;
    private EditText etContent;
    private RelativeLayout llLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        ((TextView) findViewById(R.id.tv_title)).setText("发送短信");
        tvCount = findViewById(R.id.tv_count);
        tvPhones = findViewById(R.id.tv_phones);
        etContent = findViewById(R.id.et_content);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView ivLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivLoading.setImageDrawable(loadingDrawable);
        // The spinner runs from creation; its container llLoadingView is handed to JsonPost when
        // sending.
        loadingDrawable.start();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_select_contacts).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // Null when the screen is opened without numbers; the list then starts empty.
        ArrayList<String> contacts = getIntent().getStringArrayListExtra("contacts");
        if (contacts != null) {
            addPhones(contacts);
        }
        // Runs even with no numbers, showing "收信人：0人".
        showPhones();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_select_contacts) {
            PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.READ_CONTACTS});
            permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivityForResult(new Intent(SendMessageActivity.this, ContactListActivity.class), PICK_CONTACTS);
                }

                @Override
                public void onDenied() {
                    PermissionUtils2.showPermissionDialog(SendMessageActivity.this, "通讯录");
                }
            };
            permissionUtils.request();
        } else if (v.getId() == R.id.tv_send) {
            if (mPhones.isEmpty()) {
                showToast2("请选择联系人");
                return;
            }
            // Text of only spaces counts as empty, and the text that is sent is trimmed too.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                showToast2("请输入短信内容");
                return;
            }
            hideKeyboard();
            SendSms();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ContactListActivity returns the picked numbers joined by commas.
        if (requestCode == PICK_CONTACTS && resultCode == RESULT_OK && data != null && data.getStringExtra("phone") != null) {
            ArrayList<String> picked = new ArrayList<>();
            // A string such as "138, 139,138" splits into three pieces. addPhones trims them and
            // drops the repeated 138, and the picks add to the numbers already chosen rather than
            // replacing them.
            for (String phone : data.getStringExtra("phone").split(",")) {
                picked.add(phone);
            }
            addPhones(picked);
            showPhones();
        }
    }

    private void addPhones(ArrayList<String> phones) {
        for (String phone : phones) {
            // Null or blank entries are dropped, so an empty piece between two commas never
            // becomes a recipient.
            String number = phone == null ? "" : phone.trim();
            if (!number.isEmpty() && !mPhones.contains(number)) {
                mPhones.add(number);
            }
        }
    }

    private void showPhones() {
        tvCount.setText("收信人：" + mPhones.size() + "人");
        // The screen joins the numbers with a full-width comma, while the request joins them with
        // an ASCII comma.
        tvPhones.setText(TextUtils.join("，", mPhones));
    }

    /**
     * The numbers go as one comma-joined "phones" field, e.g. "13800000000,13900000000", with the
     * trimmed text as "content".
     */
    private void SendSms() {
        // Sent: the count on the group SMS screen refreshes when it resumes.
        new JsonPost(this, llLoadingView, null, "06").post("https://api.example/app/smsdetails/add",
                "phones", TextUtils.join(",", mPhones), "content", etContent.getText().toString().trim());
    }
}
