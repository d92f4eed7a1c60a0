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

import ec.a0_2;
import ec.c0_2;
import ec.f_2;
import ec.g_2;
import ec.r_2;
import ec.x;
import ec.z_2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the text of one record. The "Content" extra prefills the editor, and the "Id" extra names
 * the record on save.
 */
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
                EditUserTransform(getIntent().getStringExtra("Id"));
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.apply(this, false);
    }
    /**
     * Sends session_id, videotransformrecord_id and the edited content by POST to
     * editUserTransform.
     */
    private void EditUserTransform(String Id) {
        mOkHttpClient = new x();
        r_2.a_2 builder = new r_2.a_2();
        builder.a("session_id", SessionCache.getInstance().getSessionId());
        builder.a("videotransformrecord_id", Id);
        String content = etContent.getText().toString();
        a0_2 request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addFormField(builder, "content", content,
                        "https://api.example/app/video/editUserTransform"), "POST");
        // A network failure only shows a toast; the screen stays open so the edit can be saved
        // again.
        z_2.e(mOkHttpClient, request, false).b(new g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {
                Log.i("net", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(f_2 call, c0_2 response) throws IOException {
                String responseData = response.g.f();
                LogUtils.print("GetSmsDetailsList", LogUtils.format(responseData));
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // optString returns "" for a missing key, never null, so a reply without
                    // resultCode matches neither branch. "06" returns silently, "01" closes the
                    // screen, and any other code leaves it open without a message.
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    //标识是否操作成功
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
