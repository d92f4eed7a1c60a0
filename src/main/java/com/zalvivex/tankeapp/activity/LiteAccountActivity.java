/*
 * Collects a name, phone number and verification code on one screen and routes all three buttons
 * through a single click listener. onCreate must run first: it binds the listeners, looks up the
 * three inputs and the loading overlay, and starts the spinner animation, so onClick depends on
 * those fields being set. Confirm checks the inputs in order and stops at the first empty one with
 * a toast; only when all three hold text does it reveal the overlay, which the get-code button
 * does at once without checks.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import loading.LoadingDrawable;

public class LiteAccountActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout llLoadingView;
    EditText etName,etPhone,etCode;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }else if (id==R.id.tv_confirm){
            // Each check returns on failure, so with both name and phone empty only the name
            // prompt appears.
            if (etName.getText().length()==0){
                showToast2("请输入名称");
                return;
            }
            if (etPhone.getText().length()==0){
                showToast2("请输入手机号");
                return;
            }
            if (etCode.getText().length()==0){
                showToast2("请输入验证码");
                return;
            }
            llLoadingView.setVisibility(View.VISIBLE);
        }else if (id==R.id.tv_getcode){
            llLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_account);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_getcode).setOnClickListener(this);

        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView progress_bar=findViewById(R.id.iv_shape_loading);
        LoadingDrawable mLoadingDrawable=new LoadingDrawable();
        progress_bar.setImageDrawable(mLoadingDrawable);
        // The drawable animates from creation but is seen only once the overlay is made visible.
        mLoadingDrawable.start();
        etName=findViewById(R.id.et_name);
        etPhone=findViewById(R.id.et_phone);
        etCode=findViewById(R.id.et_code);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the status bar mode is set again after coming back from another
        // screen.
        StatusBarUtils.setStatusBarMode(this,false);
    }

}
