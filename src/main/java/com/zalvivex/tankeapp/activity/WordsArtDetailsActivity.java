package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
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

import app.dialog.TipDialog;

public class WordsArtDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.ViewIds.iv_back:
                finish();
                break;
            case R.ViewIds.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Label", getIntent().getStringExtra("content"));
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                showToast("已复制至剪贴板");
                break;
            case R.ViewIds.tv_delete:
                TipDialog tipDialog=new TipDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.ViewIds.dialog_btn_sure){
                            WordSartDelete();

                        }
                    }
                });
                tipDialog.setMessage("    \n确认删除该条话术？\n    ");
                tipDialog.setSureText("确定");
                tipDialog.setCancelText("取消");
                tipDialog.show();
                break;
            case R.ViewIds.tv_edit:
                startActivity(new Intent(this,AddWordsArtActivity.class)
                        .putExtra("wordsart_id",getIntent().getStringExtra("wordsart_id"))
                        .putExtra("content",getIntent().getStringExtra("content")));
                break;
            default:
                break;
        }
    }
    private void WordSartDelete() {
        mOkHttpClient = new x();

        r_2.a_2 formBodyBuilder = new r_2.a_2();

        formBodyBuilder.a("session_id", SessionCache.getInstance().getSessionId());
        formBodyBuilder.a("wordsart_id", getIntent().getStringExtra("wordsart_id"));
        a0_2.a_2 requestBuilder = new a0_2.a_2();

        a0_2 request = cn.jiguang.a.b_2.b(requestBuilder, "https://api.example/app/wordsart/delete", formBodyBuilder, "POST");

        z_2.e(mOkHttpClient, request, false).b(new g_2() {
            @Override
            public void onFailure(f_2 call, IOException e) {

            }

            @Override
            public void onResponse(f_2 call, c0_2 response) throws IOException {
                final String str = response.g.f();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonOBJ = new JSONObject(str);
                            if (jsonOBJ.optString("resultCode").equals("06") || jsonOBJ.optString("resultCode").equals("03")) {
                                startActivity(new Intent(WordsArtDetailsActivity.this, LoginActivity.class));
                            } else {
                                if (jsonOBJ.optString("resultCode").equals("01")){
                                    sendBroadcast(new Intent("refresh"));
                                    finish();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(jsonOBJ.optString("message"));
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_art_details);

        findViewById(R.ViewIds.iv_back).setOnClickListener(this);
        findViewById(R.ViewIds.tv_copy).setOnClickListener(this);
        findViewById(R.ViewIds.tv_delete).setOnClickListener(this);
        findViewById(R.ViewIds.tv_edit).setOnClickListener(this);
        TextView tv_content=findViewById(R.ViewIds.tv_content);
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.applyStatusBar(WordsArtDetailsActivity.this, false);
    }
}
