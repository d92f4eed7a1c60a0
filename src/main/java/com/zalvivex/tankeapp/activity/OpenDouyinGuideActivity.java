package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

import java.util.List;

public class OpenDouyinGuideActivity extends BaseActivity implements View.OnClickListener {

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opendouyin_guide);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_openWechat).setOnClickListener(this);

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
                Log.i("devlog---", "onClick: 打开抖音");
                // The intent carries only the URI and no component, so whichever installed
                // activity declares that scheme receives it.
                Intent intent = new Intent();
                Uri content_url = Uri.parse("snssdk1128://aweme");
                intent.setData(content_url);
                // Checking first avoids the ActivityNotFoundException that startActivity throws
                // when nothing resolves the intent.
                if(hasPackage(this, intent)){
                    startActivity(intent);
                }else{
                    showToast("请先安装抖音");
                }
                break;

        }
    }


    /**
     * 检查是否有可处理该 Intent 的应用
     *
     * @param context
     * @param intent
     */
    private boolean hasPackage(Context context, Intent intent) {
        // A null context or intent counts as no handler, so the caller shows the install toast.
        if ((context == null) || (intent == null)) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, so a non-empty list means
        // at least one activity that startActivity can launch matched the URI.
        List<ResolveInfo> infos =  context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !infos.isEmpty();
    }

}
