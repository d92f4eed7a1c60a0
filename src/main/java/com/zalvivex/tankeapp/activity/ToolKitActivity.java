package com.zalvivex.tankeapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

/**
 * 更多工具：把工具页（MainTowFragment）单独开成一页。工具页的返回键发 "FINISH" 广播，本页收到即关闭。
 */
public class ToolKitActivity extends BaseActivity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FINISH".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_kit);
        registerReceiver(finishReceiver, new IntentFilter("FINISH"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new MainTowFragment())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
