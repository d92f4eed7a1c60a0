package com.zalvivex.tankeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

/**
 * 文章预览：显示写文章页传来的 HTML（"diarys"）。
 */
public class WebDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_data);
        ((TextView) findViewById(R.id.tv_title)).setText("预览");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String html = getIntent().getStringExtra("diarys");
        WebView webView = findViewById(R.id.webView1);
        webView.loadDataWithBaseURL("about:blank", html == null ? "" : html, "text/html", "utf-8", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
