/*
 * Shows the activity_let_account layout, and on every onStart calls
 * StatusBarUtils.setStatusBarMode with false.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

public class LetAccountActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_let_account);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this,false);
    }
}
