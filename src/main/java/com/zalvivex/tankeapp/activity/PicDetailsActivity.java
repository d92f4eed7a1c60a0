/*
 * Screen that only inflates the activity_pic_details layout after BaseActivity's own onCreate; it
 * adds no listeners or state.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

public class PicDetailsActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_details);


    }

}
