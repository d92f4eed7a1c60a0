/*
 * Lets the user write a text entry and save it either as a new one or as an edit of an existing
 * one, depending on whether the launching intent carries a "wordsart_id" extra. initView reads
 * that extra to set the title and prefill the text, and onClick checks it again to choose between
 * the update and add requests. Both requests post the typed content with a session token through
 * OkHttp, then parse the JSON reply on the UI thread. Result codes "06" or "03" open the login
 * screen, "01" with a matching success message broadcasts "refresh" and closes the screen, and
 * other codes show the server message.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增话术
 */
public class AddWordsArtActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read again when saving, so any edits made after the screen opened are what gets sent.
     */
    EditText et_content;
    TextView tv_edit;
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_words_art);
        initView();
    }

    /**
     * 功能描述：初始化view
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this); // 返回
        findViewById(R.id.tv_right).setOnClickListener(this); // 保存话术
        et_content = findViewById(R.id.et_content); // 内容
        tv_edit = findViewById(R.id.tv_edit); // 编辑/新增话术
        // The wordsart_id extra marks edit mode, and the "content" extra prefills the box; without
        // it the layout's own title and an empty box remain.
        if(getIntent().getStringExtra("wordsart_id")!=null){
            tv_edit.setText("编辑话术");
            et_content.setText(getIntent().getStringExtra("content"));
        }
    }

    /**
     * Resource ids are not compile-time constants in library modules, so lint flags a switch on
     * them; the suppression silences that check.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.tv_right: // 保存话术
                // Only an empty box is rejected; text made only of spaces passes and is sent as
                // is.
                if(et_content.getText().toString().length()==0){
                    showToast2("请输入内容");
                    return;
                }

                // Uses the same extra test as initView, so the title shown and the request sent
                // always agree.
                if(getIntent().getStringExtra("wordsart_id")!=null){
                    UpdateWordsart();
                }else{
                    AddWordsart();
                }
                break;
        }
    }



    /**
     * Posts the same session token and content form to a course list address; a failure is only
     * logged, since the UI runnable is empty.
     */
    private void AddRecently() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBody, "session_id");
        formBody.add("content", et_content.getText().toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://service.example/app/help/getCourseList");
        Request request = RequestBuilderHelper.buildPostRequest(formBody, requestBuilder, "POST");
        // 创建/Call
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and calls back on an OkHttp worker thread, which is why each
        // callback hops to the UI thread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i("httpdebug", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string on the worker thread; it can be read only once, so
                // the string is kept for the UI runnable.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(str);
                            // Codes "06" and "03" open LoginActivity but do not finish this
                            // screen, so it is still there after the user returns.
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(AddWordsArtActivity.this, LoginActivity.class));
                            } else {
                                // On "01" finish() is called first, yet the queued runnable below
                                // still runs, so the toast and broadcast happen as the screen
                                // closes.
                                if (jsonObject.optString("resultCode").equals("01")) {
                                    finish();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Any message containing this text gets neither a toast
                                        // nor a refresh broadcast, whatever the result code.
                                        if(!jsonObject.optString("message").contains("请使用专属接口")){
                                            Toast.makeText(AddWordsArtActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                            sendBroadcast(new Intent("refresh"));
                                        }
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /**
     * 添加话术
     **/
    private void AddWordsart() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBody, "session_id");
        formBody.add("content", et_content.getText().toString());
        String url = "https://service.example/app/wordsart/add";
        // addFormField adds the wordsarttype_id extra to the same form, and its result is passed
        // where AddRecently passes its Request.Builder, carrying the add address.
        Request request = RequestBuilderHelper.buildPostRequest(formBody, RequestBuilderHelper.addFormField(formBody, "wordsarttype_id",getIntent().getStringExtra("wordsarttype_id"),url), "POST");
        // 创建/Call
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i("httpdebug", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure leaves the screen open with the text intact, so the
                        // user can tap save again.
                        showToast2("网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(str);
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(AddWordsArtActivity.this, LoginActivity.class));
                            } else {
                                // Success closes the screen only when the message also contains
                                // the add-success text; for example, code "01" with any other
                                // message shows nothing and the screen stays open.
                                if (jsonObject.optString("resultCode").equals("01")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(jsonObject.optString("message").contains("添加成功")){
                                                sendBroadcast(new Intent("refresh"));
                                                Toast.makeText(AddWordsArtActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        }
                                    });

                                }else{
                                    // Any code other than "01", "03" and "06" just shows the
                                    // server message and keeps the entered text.
                                    showToast2(jsonObject.optString("message"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast2("数据解析失败，请稍后重试");
                        }

                    }
                });

            }
        });
    }

    /**
     * 编辑话术
     **/
    private void UpdateWordsart() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBody = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBody, "session_id");
        formBody.add("content", et_content.getText().toString());
        String url = "https://service.example/app/wordsart/update";
        // Same flow as AddWordsart, but the extra added to the form is the wordsart_id of the
        // entry being edited, and the request goes to the update address.
        Request request = RequestBuilderHelper.buildPostRequest(formBody, RequestBuilderHelper.addFormField(formBody, "wordsart_id",getIntent().getStringExtra("wordsart_id"),url), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i("httpdebug", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast2("网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                showToast2(str);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(str);
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(AddWordsArtActivity.this, LoginActivity.class));
                            } else {
                                if (jsonObject.optString("resultCode").equals("01")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Either the add-success or the modify-success text
                                            // counts as success here, so the broadcast and close
                                            // happen for both messages.
                                            if(jsonObject.optString("message").contains("添加成功") || jsonObject.optString("message").contains("修改成功")){
                                                sendBroadcast(new Intent("refresh"));
                                                Toast.makeText(AddWordsArtActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                                finish();
                                            }
                                        }
                                    });
                                }else{
                                    showToast2(jsonObject.optString("message"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast2("数据解析失败，请稍后重试");
                        }
                    }
                });
            }
        });
    }
}
