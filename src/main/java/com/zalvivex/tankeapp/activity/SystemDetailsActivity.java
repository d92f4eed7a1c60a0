/*
 * Shows the content of one message. On create it posts the session ID and the appusermessage_id
 * intent extra to the message-detail endpoint. When resultCode is "01", the parsed object, the
 * keys "data" and "content", and tvContent are passed to JsonTextBinder.bind on the UI thread. A
 * request failure or unparseable JSON shows a "网络错误" toast, and resultCode "06" ends handling with
 * no change. The back icon finishes the activity.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.IOException;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import helper.JsonTextBinder;

public class SystemDetailsActivity extends BaseActivity {

    TextView tvContent;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_details);
        tvContent = findViewById(R.id.tv_content);
        GetMessageDetail();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void GetMessageDetail(){
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        //传递键值对参数
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        // The message ID comes only from the launching intent, so callers must supply the
        // appusermessage_id extra.
        formBody.add("appusermessage_id", getIntent().getStringExtra("appusermessage_id"));

            Request request = RequestBuilderHelper.buildPostRequest(formBody, new Request.Builder().url("https://app.example/app/message/getDetail"), "POST");
            final Call call = mOkHttpClient.newCall(request);
            // enqueue delivers both callbacks on an OkHttp background thread. That is why the view
            // update below goes through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 请求失败
                    Log.i("NetworkLog", e.toString());
                    showToast2("网络错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 请求成功后获取相应的Json数据
                    String json = response.body().string();
                    LogUtils.log("GetMessageDetail", LogUtils.format(json));

                    // json解析
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A "06" result returns before any UI work, leaving the screen as it was.
                        boolean shouldReturn = (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06"));
                        if (shouldReturn) {
                            return;
                        }
                        boolean judge = jsonObject.optString("resultCode") != null;
                        if (judge & jsonObject.optString("resultCode").equals("01")) {
                            // Views must be touched on the main thread, and this callback runs off
                            // it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JsonTextBinder.bind(jsonObject, "data", "content", tvContent);
                                }
                            });
                        }

                        if (jsonObject.optString("resultCode").equals("00")) {
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is logged and the user is told; the screen keeps its previous content.
                        e.printStackTrace();
                        showToast2("网络错误");
                    }
                }
            });
        }

    @Override
    public void onStart() {
        super.onStart();
        // Called in onStart rather than onCreate so the status bar mode is reapplied each time the
        // activity becomes visible again.
        StatusBarUtils.setStatusBarMode(this, false);
    }


}
