/*
 * Shows a static guide layout whose only wired control is the back button, which finishes the
 * activity.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

public class ImportSkillActivity extends BaseActivity implements View.OnClickListener {

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_skill_guide);
        findViewById(R.id.iv_back).setOnClickListener(this);

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so the switch needs a single
        // case.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
