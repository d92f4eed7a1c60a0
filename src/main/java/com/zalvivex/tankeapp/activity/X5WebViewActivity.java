/*
 * Shows a web page chosen by the launching Intent's extras. onCreate sets the title and the
 * customer-service button, then picks one source: url or link_url through loadPage, keywords
 * through GetCourse, the server's agreement HTML for four fixed titles through GetAboutUs, the URL
 * extra for the title "URL", or the HTML in CONTENT. GetAboutUs and GetCourse each reassign the
 * inherited mOkHttpClient to the shared client and enqueue their request. They touch the WebView
 * only inside runOnUiThread, since OkHttp calls back on a worker thread, and both send the user to
 * LoginActivity when resultCode is "06" or "03".
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import app.network.HttpClientProvider;
import support.CustomerServiceLauncher;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页：协议、隐私政策和关于我们（TITLE），网址（url / link_url / URL），或按 keywords 找到的使用教程。
 */
public class X5WebViewActivity extends BaseActivity {
    TextView tvTitle;
    WebView webView;
   /**
    * Hands two empty lists, a builder for the given agreement URL and "POST" to
    * RequestBodyHelper.buildBodyRequest, sends that request, and renders the reply's data.content
    * as HTML in webView.
    */
   private void GetAboutUs(String content) {
        mOkHttpClient = HttpClientProvider.getClient();
        Request request = RequestBodyHelper.buildBodyRequest(new ArrayList<String>(), new ArrayList<String>(), new Request.Builder().url(content), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("jdoe", e.toString());
                // showToast2 posts to the main looper, so it can be called from this worker-thread
                // callback.
                showToast2("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once and can be read only once, so the text is
                // kept in str for parsing and logging.
                final String str = response.body().string();
                LogUtils.log("GetAboutUs", LogUtils.format(str));
                try {
                    JSONObject json=new JSONObject(str);
                    String resultCode = json.optString("resultCode");
                    // optString gives "" for a missing resultCode, so a reply without one goes on
                    // to render; only "06" and "03" lead to login.
                    if (resultCode.equals("06") || resultCode.equals("03")) {
                        showToast2("Please login again");
                        startActivity(new Intent(X5WebViewActivity.this,LoginActivity.class));
                        finish();
                    }else{
                        // WebView methods must run on the main thread, and this callback does not.
                        X5WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.getSettings().setDisplayZoomControls(false);
                                webView.getSettings().setSupportZoom(true);
                                webView.getSettings().setBuiltInZoomControls(true);
                                // Every "600px" in the HTML becomes "300px" before loading, as
                                // text/html in utf-8 with about:blank as the base URL.
                                webView.loadDataWithBaseURL("about:blank", json.optJSONObject("data").optString("content").replace("600px","300px"), "text/html",  "utf-8", null);

                            }
                        });



                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON gets the same toast as a failed call.
                    e.printStackTrace();
                    showToast2("网络错误");
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle =findViewById(R.id.tv_title);
        webView=findViewById(R.id.webView);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        // show_serverBtn "yes" shows the customer-service button.
        View serverBtn = findViewById(R.id.ll_lxkf);
        // Only the exact string "yes" shows the button; a missing extra hides it.
        serverBtn.setVisibility("yes".equals(getIntent().getStringExtra("show_serverBtn")) ? View.VISIBLE : View.GONE);
        serverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at click time, so it is whatever the branches below or
                // GetCourse last set.
                CustomerServiceLauncher.launch(X5WebViewActivity.this, getIntent().getStringExtra("mark_name"), tvTitle.getText().toString());
            }
        });
        // A url extra wins over any TITLE: with TITLE "隐私政策" and a url both given, this branch
        // loads the url and no agreement is fetched.
        if (getIntent().getStringExtra("TITLE") == null || getIntent().getStringExtra("url") != null) {
            // Opened by a tool, a link, a course or a tutorial name.
            if (getIntent().getStringExtra("TITLE") == null) {
                // An existing TITLE is kept; the navigation title fills in only when TITLE is
                // absent.
                tvTitle.setText(getIntent().getStringExtra("navigationItemtitle"));
            }
            String url = getIntent().getStringExtra("url");
            // An empty or missing url falls back to link_url.
            if (TextUtils.isEmpty(url)) {
                url = getIntent().getStringExtra("link_url");
            }
            if (!TextUtils.isEmpty(url)) {
                loadPage(url);
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("keywords"))) {
                // keywords are used only when neither url nor link_url is non-empty; with none of
                // the three, the WebView stays empty.
                GetCourse(getIntent().getStringExtra("keywords"));
            }
        }
        else if(getIntent().getStringExtra("TITLE").equals("用户使用协议") ||getIntent().getStringExtra("TITLE").equals("隐私政策") ||getIntent().getStringExtra("TITLE").equals("关于我们") ||getIntent().getStringExtra("TITLE").equals("会员服务协议"))
        {
            // The page's text comes from the server by its title.
            GetAboutUs(HttpUrl.parse("https://server.example/app/help/getAgreement").newBuilder()
                    .addQueryParameter("title", getIntent().getStringExtra("TITLE")).build().toString());
        }
        else if(getIntent().getStringExtra("TITLE").equals("URL")){
            tvTitle.setText("下载应用");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Reads the upper-case URL extra, a different key from the lower-case url handled
            // above.
            webView.loadUrl(getIntent().getStringExtra("URL"));
            // Links the page follows are loaded into this same WebView.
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
            // Any other TITLE renders the HTML in CONTENT with the same settings and the same
            // "600px" to "300px" change as GetAboutUs.
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadDataWithBaseURL("about:blank", getIntent().getStringExtra("CONTENT").replace("600px","300px"), "text/html",  "utf-8", null);
        }

    }

    /**
     * Loads a remote page with JavaScript and DOM storage on. It is called from onCreate and,
     * through runOnUiThread, from GetCourse, so both callers reach it on the main thread.
     */
    private void loadPage(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the page loads in this WebView; returning true tells
                // the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 使用教程：按 keywords 在教程列表里找标题相符的一篇，打开它的网址；列表里没有标题相符的，就打开第一篇有网址的
     * （服务端按 keywords 的别名找到的）；一篇也没有就提示。
     */
    private void GetCourse(String keywords) {
        // An empty title (no TITLE and no navigationItemtitle) becomes the keywords.
        if (TextUtils.isEmpty(tvTitle.getText())) {
            tvTitle.setText(keywords);
        }
        mOkHttpClient = HttpClientProvider.getClient();
        // The form body is type "2" plus the keywords; the reply's data is read as an array of
        // objects with title and url.
        FormBody.Builder builder = new FormBody.Builder().add("type", "2").add("keywords", keywords);
        Request request = new Request.Builder().url("https://service.example/app/help/getCourseList")
                .post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("GetCourse", LogUtils.format(str));
                String found = null;
                try {
                    JSONObject json = new JSONObject(str);
                    // Returns before the UI step, so a reply with these codes shows neither a
                    // tutorial nor a toast.
                    if (json.optString("resultCode").equals("06") || json.optString("resultCode").equals("03")) {
                        startActivity(new Intent(X5WebViewActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                    JSONArray list = json.optJSONArray("data");
                    boolean titled = false;
                    // The loop ends at the first title match. Example with keywords "kw" and data
                    // [{A,u1},{kw,u2},{kw,u3}]: i=0 sets found=u1 as the first entry with a url;
                    // i=1 matches, sets found=u2 and stops; u3 is never read. Entries with an
                    // empty url are skipped even when their title matches.
                    for (int i = 0; list != null && i < list.length() && !titled; i++) {
                        JSONObject course = list.optJSONObject(i);
                        if (course != null && !TextUtils.isEmpty(course.optString("url"))) {
                            titled = keywords.equals(course.optString("title"));
                            if (found == null || titled) {
                                found = course.optString("url");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, so found is still null and
                    // the no-tutorial toast shows, not a network-error one.
                    e.printStackTrace();
                }
                final String url = found;
                // loadPage touches the WebView, so the result is applied on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url == null) {
                            showToast2("暂无相关教程");
                        } else {
                            loadPage(url);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this page sets the status bar mode again.
        StatusBarUtils.setStatusBarMode(X5WebViewActivity.this, false);
    }
}
