/*
 * Entry screen for map marks: after a login check it lets the user go back, open the record list,
 * start a new application or contact customer service, all handled by one click listener.
 */
package com.zalvivex.tankeapp.activity;

import support.CustomerServiceLauncher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import app.home.HomeSettings;

public class MapMarkHomeActivity extends BaseActivity implements View.OnClickListener{

    TextView title_lb;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_mark_homexml);

        // If the login check fails, onCreate stops here, so no click listeners are set and the
        // title stays as inflated.
        if (!HomeSettings.isLoggedIn(MapMarkHomeActivity.this, true)) {
            return;
        }
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_ckjg).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);


        title_lb = findViewById(R.id.title_lb);
        // The title comes from the "navigationItemtitle" extra of the launching intent.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));



    }




    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case is matched by view id; the two screens opened here are started without extras
        // and this screen stays in the back stack.
        switch (v.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_right:
                //跳转记录
                Intent intent = new Intent(MapMarkHomeActivity.this,MapMarkRecordListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ckjg:
                //跳转申请
                Intent addMarkIntent = new Intent(MapMarkHomeActivity.this,AddMarkActivity.class);
                startActivity(addMarkIntent);
                break;
            case R.id.ll_lxkf:
                //联系客服
                CustomerServiceLauncher.launch(this, "map_mark_home", "地图标记");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
