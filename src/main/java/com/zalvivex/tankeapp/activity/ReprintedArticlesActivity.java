/*
 * First step of reprinting an article: the user enters an article URL, and a throttled tap posts
 * it to the server to fetch the article. On result code "01" the returned title, content, cover,
 * source and URL are passed to ReprintedArticles2Activity. A receiver registered in onCreate and
 * removed in onDestroy listens for the action that screen broadcasts after a successful publish,
 * and finishes this screen as well.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import loading.LoadingDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import helper.JsonTextBinder;

public class ReprintedArticlesActivity extends BaseActivity implements View.OnClickListener {

    EditText et_url;
    RelativeLayout ll_loadingView;
    /**
     * Minimum gap in milliseconds between accepted taps on the fetch button; see onClick.
     */
    public static final long TIME_INTERVAL = 1500L;
    private long mLastClickTime = 0;
    //广播
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ReprintedArticles2Activity")) {
                finish();
            }
        }
    };

    private void GetArticle() {
        // The loading overlay shown here is hidden again in both callbacks below.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(ll_loadingView,View.VISIBLE);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        bodyBuilder.add("url", et_url.getText().toString());

        Request.Builder builder = new Request.Builder();
        builder.url("https://app.example/app/article/getArticle");
        Request request = RequestBuilderHelper.buildPostRequest(bodyBuilder, builder, "POST");


        // Request parameters are logged only in debuggable builds; release builds skip this block
        // entirely.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && "POST".equals(request.method())) {
            StringBuilder keys = new StringBuilder();
            RequestBody postBody = request.body();

            // 输出body内容
            if (postBody instanceof FormBody) {
                FormBody formBody = (FormBody) postBody;
                StringBuilder line;
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", keys, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }

                keys.delete(keys.length()-1, keys.length());
                try {
                    Log.v("BASE_URLGetArticle", "|\nRequestParams:{\n" + URLDecoder.decode(keys.toString(),"UTF-8")+"\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }

        // Callbacks run on an OkHttp worker thread; the body is read there and all view work is
        // posted to the UI thread.
        mOkHttpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("zhangsan", e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_loadingView.setVisibility(View.GONE);
                                showToast("网络请求失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        final String body = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_loadingView.setVisibility(View.GONE);
                                LogUtils.log("BASE_URLGetArticle", LogUtils.format(body));

                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // Both "06" and "03" open the login screen; this screen stays
                                    // open so the user can retry after logging in.
                                    if (jsonObject.optString("resultCode").equals("06")||jsonObject.optString("resultCode").equals("03")) {

                                        startActivity(new Intent(ReprintedArticlesActivity.this, LoginActivity.class));

                                    } else if (jsonObject.optString("resultCode").equals("01")) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ll_loadingView.setVisibility(View.GONE);
                                                // These extras are what ReprintedArticles2Activity
                                                // reads: article_source prefills its field,
                                                // cover_img is its starting cover, and title,
                                                // content and source_url are sent on publish.
                                                // optString yields "" for a missing key, so a
                                                // missing cover arrives as an empty string.
                                                startActivity(new Intent(ReprintedArticlesActivity.this, ReprintedArticles2Activity.class)
                                                        .putExtra("article_source", jsonObject.optJSONObject("data").optString("article_source"))
                                                        .putExtra("title", jsonObject.optJSONObject("data").optString("title"))
                                                        .putExtra("cover_img", jsonObject.optJSONObject("data").optString("cover_img"))
                                                        .putExtra("content", jsonObject.optJSONObject("data").optString("content"))
                                                        .putExtra("source_url", jsonObject.optJSONObject("data").optString("source_url"))

                                                );
                                            }
                                        });
                                    } else {
                                        // Any other result code only shows the server's message.
                                        showToast(jsonObject.optString("message"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
        );
    }


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprinted_articles);
        IntentFilter mIntentFilter = new IntentFilter("ReprintedArticles2Activity");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(receiver1, mIntentFilter);
        et_url=findViewById(R.id.et_url);
        ll_loadingView=findViewById(R.id.ll_loadingView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_hqwz).setOnClickListener(this);

        ImageView loadingImage = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingImage.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hqwz:

                long currentTime = System.currentTimeMillis();
                // mLastClickTime starts at 0, so the first tap is always accepted. Example: after
                // a tap at t, a tap at t+1000 is ignored and one at t+1600 is accepted.
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    // The time is recorded before the empty check, so even a tap that only shows
                    // the empty-URL toast starts a new 1.5 s wait.
                    mLastClickTime = currentTime;
                    if (et_url.getText().toString().length()==0) {
                        showToast("请输入文章链接");
                    } else {
                        GetArticle();
                    }
                }
                break;


        }
    }
}
