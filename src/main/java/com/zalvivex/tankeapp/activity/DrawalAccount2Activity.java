/*
 * Displays the Alipay name and account passed in the launching intent's extras as read-only
 * labels, with a back button that closes the screen.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

public class DrawalAccount2Activity extends BaseActivity {
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawal_account2);
        TextView tvName = findViewById(R.id.tv_name);
        // If an extra is missing, string concatenation shows it as the text "null".
        tvName.setText("姓名： "+getIntent().getStringExtra("alipay_name"));
        TextView tvAccount = findViewById(R.id.tv_account);
        tvAccount.setText("支付宝账号： "+getIntent().getStringExtra("alipay_account"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
