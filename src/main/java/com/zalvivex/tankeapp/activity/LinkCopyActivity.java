/*
 * Sends a fixed share text to the createVideoToWords endpoint as soon as the screen opens, then
 * reflects the reply in the UI. The request runs with HttpURLConnection on a plain background
 * thread. Each outcome is posted back to the UI thread, where the loading view is hidden and then
 * the bottom panel appears, another screen opens or a toast is shown. The back button, the only
 * click handled, finishes the activity.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import app.network.HttpClientProvider;

public class LinkCopyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loading overlay. This class only hides it, from the result handlers.
     */
    RelativeLayout llLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_copy);
        llLoadingView = findViewById(R.id.ll_loadingView);
        findViewById(R.id.iv_fh).setOnClickListener(this);

        // The whole share text is sent, URL-encoded, as the url parameter.
        CreateVideoToWords("8.71 J@i.pq HIv:/ 11/03 复制打开抖音，看看【示例用户的作品】朝阳广场江景大两房 各位老表觉得如何# 南宁房产 ... https://v.douyin.com/i8SwL53x/");
    }

    private void CreateVideoToWords(final String content) {

        // Network I/O runs on a new thread because the main thread may not block on it; UI work
        // goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                BufferedWriter bw = null;
                try {
                    // The endpoint address passes through HttpClientProvider.redirect before the
                    // connection opens.
                    URL url = new URL(HttpClientProvider.redirect("https://service.example/app/video/createVideoToWords"));
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);

                    urlConn.setDoInput(true);
                    urlConn.setUseCaches(false);

                    // Both timeouts are in milliseconds, so each is 50 seconds.
                    urlConn.setConnectTimeout(50000);// 设置连接时间。
                    urlConn.setReadTimeout(50000);
                    urlConn.connect();

                    // Form-encoded body. Only the content is URL-encoded; the session id is
                    // appended as is, so a null id is sent as the text "null".
                    String param = "session_id=" + SessionCache.getInstance().getSessionId() + "&url=" + URLEncoder.encode(content, "UTF-8");

                    bw = new BufferedWriter(new OutputStreamWriter(urlConn.getOutputStream(), "UTF-8"));
                    //  发送请求参数
                    bw.write(param);
                    // Closing the writer flushes the body. The getResponseCode call that follows
                    // waits for the reply.
                    bw.close();
                    // For any status other than 200, the loading view is hidden and a failure
                    // message is shown.
                    if (urlConn.getResponseCode() == 200) {

                        // The reply body is read into one string on this worker thread, before
                        // switching to the UI thread.
                        final String result = LinksExtractorActivity.inputStream2String(urlConn.getInputStream());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                llLoadingView.setVisibility(View.GONE);
                                try {
                                    JSONObject jSONObject = new JSONObject(result);
                                    // "06" opens the login screen and "01" reveals the bottom
                                    // panel. Otherwise, a message containing 未开通会员 opens the
                                    // member purchase screen, and any other message is shown as a
                                    // toast.
                                    if (jSONObject.optString("resultCode").equals("06")) {
                                        startActivity(new Intent(LinkCopyActivity.this, LoginActivity.class));
                                        return;
                                    }
                                    if (jSONObject.optString("resultCode").equals("01")) {
                                        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                                    } else if (jSONObject.optString("message").contains("未开通会员")) {
                                        startActivity(BuyMemberActivity.newIntent(LinkCopyActivity.this, "server_msg"));

                                    } else {
                                        showToast2(jSONObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else {
                        showRequestFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether a bad URL, an I/O error or a timeout, ends in the
                    // same failure toast.
                    showRequestFailed();
                } finally {
                    // On the normal path bw is already closed; this close matters when an
                    // exception came before that point.
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (urlConn != null) {
                        // Releases the connection after success, failure or exception alike.
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Hides the loading view and shows the fixed network-failure toast. It posts to the UI thread,
     * so the worker thread can call it.
     */
    private void showRequestFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
                showToast2("网络请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_fh) {
            finish();
        }
    }
}
