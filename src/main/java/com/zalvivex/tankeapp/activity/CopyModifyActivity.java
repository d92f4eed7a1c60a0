/*
 * Lets the user edit a piece of text passed in the Content extra and saves it to the server for
 * the record named by the Id extra. Tapping save posts the session id, the record id and the
 * edited text. The activity closes itself only when the server answers with result code "01".
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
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

public class CopyModifyActivity extends BaseActivity {
    EditText etContent;
    TextView tvSave;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_modify);
        etContent = findViewById(R.id.et_content);
        etContent.setText(getIntent().getStringExtra("Content"));
        tvSave = findViewById(R.id.tv_save);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record id is read from the Intent at tap time and passed straight into the
                // request.
                EditUserTransform(getIntent().getStringExtra("Id"));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
    private void EditUserTransform(String Id) {
        // Assigns the inherited mOkHttpClient field from the shared provider before each request.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("videotransformrecord_id", Id);
        String content = etContent.getText().toString();
        // The edited text is read when save is tapped, and the form already carries session_id and
        // videotransformrecord_id. RequestBuilderHelper is given the builder, the content field
        // and the endpoint URL to produce the POST request.
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addFormField(builder, "content", content,
                        "https://api.example/app/video/editUserTransform"), "POST");
        // enqueue runs the request off the main thread, and OkHttp delivers onFailure or
        // onResponse on one of its worker threads.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("net", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                LogUtils.log("GetSmsDetailsList", LogUtils.format(responseData));
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Code "06" ends handling with no message and code "01" closes the screen. Any
                    // other code leaves the screen open with no feedback.
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    //标识是否操作成功
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast2("网络错误");
                }
            }
        });

    }


}
