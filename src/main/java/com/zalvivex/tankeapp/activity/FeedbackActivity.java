/*
 * Lets the user send a text feedback message: the submit button checks that the input is not
 * empty, then FeedbackAdd posts it with a session field to the feedback endpoint while a loading
 * overlay covers the screen. On a "01" reply the activity shows a success toast and closes after a
 * short delay; on "06" or "03" it opens LoginActivity and closes. onClick serves both the submit
 * and back buttons, choosing the action by view id.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import loading.LoadingDrawable;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    ImageView ivBack;
    EditText etContent;
    RelativeLayout llLoadingView;
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // An empty field is rejected before any request is made; text made only of spaces
                // still passes, since only its length is checked.
                if(etContent.getText().length()==0) {
                    showToast2( "请输入内容");
                    return;
                }
                FeedbackAdd();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, so the status bar mode is set again each time the activity becomes
        // visible, not only when it is created.
        StatusBarUtils.setStatusBarMode(FeedbackActivity.this,false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        etContent = findViewById(R.id.et_content);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView imageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        // The animated drawable is started once here and is seen only while llLoadingView is
        // visible.
        loadingDrawable.start();
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("意见反馈");
    }
    private void FeedbackAdd() {

        // The overlay passed here with View.VISIBLE is hidden again in both callbacks below, on
        // failure and on any reply.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);

        FormBody.Builder formbody = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formbody, "session_id");
        // The content is read when the request is built, so it is the text as it stood when submit
        // was tapped.
        formbody.add("content",etContent.getText().toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://service.example/app/feedback/addRecord");
        Request request = RequestBuilderHelper.buildPostRequest(formbody, requestBuilder, "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hiding is posted before the body is read or parsed, so the overlay goes
                        // away whatever the reply holds.
                        llLoadingView.setVisibility(View.GONE);
                    }
                });
                final String body = response.body().string();
                LogUtils.log("FeedbackAdd", LogUtils.format(body));
                try {
                    JSONObject object = new JSONObject(body);
                    // optString never returns null, so the null test always passes and the branch
                    // rests on the code being "06" or "03"; the user is then sent to log in and
                    // this screen closes.
                    if (object.optString("resultCode")!=null & (object.optString("resultCode").equals("06")
                            || object.optString("resultCode").equals("03")) ) {

                        startActivity(new Intent(FeedbackActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                    // Any other code, like a reply that fails to parse, leaves the screen open
                    // with the overlay hidden and no message.
                    if (object.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //启动计时器
                                // TimerTask runs on the Timer's own thread, not the UI thread.
                                final Timer timer = new Timer();
                                // Fired once after 500 ms, the task shows the success toast,
                                // closes the activity and cancels the timer so its thread ends.
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                       showToast2("提交成功");
                                       finish();
                                       timer.cancel();

                                    }
                                };
                                timer.schedule(task, 500);

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
