/*
 * Screen that only inflates the activity_rmrbylactivity layout on creation, with no views bound
 * and no listeners set.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

public class RMRBYLActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rmrbylactivity);
    }
}
