package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import ec.a0_2;
import ec.c0_2;
import ec.f_2;
import ec.g_2;
import ec.x;
import ec.z_2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    TextView tvTitle;
    WebView webView;
   private void GetAboutUs(String content) {
        mOkHttpClient = new x();
        a0_2 request = RequestBodyHelper.buildBodyRequest(new ArrayList<String>(), new ArrayList<String>(), androidx.activity.result.c_2.k(content), "POST");

        z_2.e(mOkHttpClient, request,false).b(new g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {
                Log.i("jdoe", e.toString());
                showToast2("网络错误");

            }

            @Override
            public void onResponse(f_2 call, c0_2 response) throws IOException {
                final String str = response.g.f();
                LogUtils.logDebug("GetAboutUs", LogUtils.toReadableText(str));
                try {
                    JSONObject json=new JSONObject(str);
                    String json1 = json.optString("resultCode");
                    if (json1.equals("06") || json1.equals("06")) {
                        showToast2("Please login again");
                        startActivity(new Intent(WebViewActivity.this,LoginActivity.class));
                        finish();
                    }else{
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.getSettings().setDisplayZoomControls(false);
                                webView.getSettings().setSupportZoom(true);
                                webView.getSettings().setBuiltInZoomControls(true);
                                webView.loadDataWithBaseURL("about:blank", json.optJSONObject("data").optString("content").replace("600px","300px"), "text/html",  "utf-8", null);

                            }
                        });



                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.ViewIds.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle =findViewById(R.ViewIds.tv_title);
        webView=findViewById(R.ViewIds.webView);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        if(getIntent().getStringExtra("TITLE").equals("用户使用协议") ||getIntent().getStringExtra("TITLE").equals("隐私政策") ||getIntent().getStringExtra("TITLE").equals("关于我们"))
        {
            // Nothing is loaded for the agreement, privacy and about pages
        }
        else if(getIntent().getStringExtra("TITLE").equals("URL")){
            tvTitle.setText("下载应用");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl(getIntent().getStringExtra("URL"));
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //使用WebView加载显示url
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

        }
        else{
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadDataWithBaseURL("about:blank", getIntent().getStringExtra("CONTENT").replace("600px","300px"), "text/html",  "utf-8", null);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.applyStatusBar(WebViewActivity.this, false);
    }
}
