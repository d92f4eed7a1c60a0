/*
 * Tells the user how many contacts were exported and offers a button that tries to open the
 * messaging app through WeChatLauncher. If launch reports failure, a toast asks the user to open
 * it manually.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.WeChatLauncher;

public class OpenChatGuideActivity extends BaseActivity implements View.OnClickListener {
    TextView content_lb;
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openchat_guide);
        content_lb = findViewById(R.id.content_lb);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_openWechat).setOnClickListener(this);

        // The "count" extra is inserted as-is, so a missing extra shows the text "null".
        content_lb.setText("已经将"+ getIntent().getStringExtra("count")+"位联系人导出到手机通讯录，打开微信，点击 通讯录->新的朋友->添加，对方显示\"通讯录好友添加\"成功率是最高的");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_openWechat:
                Log.i("devlog---", "onClick: 打开微信");
                // A true result means the app was started and nothing more is done, while false
                // falls through to the toast.
                if(WeChatLauncher.launch(this)){
                    return;
                }
                // 如果无法直接跳转微信，则提示手动打开微信
                showToast2("无法自动打开微信，请手动打开微信");
                break;

        }
    }

    /**
     * Reports whether the package is installed: getApplicationInfo throws NameNotFoundException
     * for an unknown package name, which maps to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
