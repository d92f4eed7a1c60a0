/*
 * Shows one saved text entry passed in through intent extras and offers copy, edit and delete on
 * it. Copy and edit reuse the content and wordsart_id extras directly. Delete asks for
 * confirmation in a TipDialog and then posts the session id and entry id to the server. The
 * server's resultCode decides what follows: the user is sent to login, or the list is told to
 * refresh and this screen closes, or only the server's message is shown.
 */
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

import app.dialog.TipDialog;

public class WordsArtDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Label", getIntent().getStringExtra("content"));
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
                showToast("已复制至剪贴板");
                break;
            case R.id.tv_delete:
                TipDialog tipDialog=new TipDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the dialog's confirm button sends the request; any other click in
                        // the dialog does nothing here.
                        if (v.getId() == R.id.dialog_btn_sure){
                            WordSartDelete();

                        }
                    }
                });
                tipDialog.setMessage("    \n确认删除该条话术？\n    ");
                tipDialog.setSureText("确定");
                tipDialog.setCancelText("取消");
                tipDialog.show();
                break;
            case R.id.tv_edit:
                // Edit hands the same id and content to AddWordsArtActivity, and this screen stays
                // open underneath it.
                startActivity(new Intent(this,AddWordsArtActivity.class)
                        .putExtra("wordsart_id",getIntent().getStringExtra("wordsart_id"))
                        .putExtra("content",getIntent().getStringExtra("content")));
                break;
            default:
                break;
        }
    }
    /**
     * The request runs asynchronously through OkHttp's enqueue, so its callbacks arrive on a
     * background thread. Every UI change is therefore posted to the UI thread.
     */
    private void WordSartDelete() {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        formBodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBodyBuilder.add("wordsart_id", getIntent().getStringExtra("wordsart_id"));
        Request.Builder requestBuilder = new Request.Builder();

        Request request = RequestBuilderHelper.buildPostRequest(formBodyBuilder, requestBuilder.url("https://api.example/app/wordsart/delete"), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("删除失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string on the callback thread before switching threads,
                // since reading it may block on the network.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonOBJ = new JSONObject(str);
                            // Codes 06 and 03 both send the user to LoginActivity with no toast.
                            // Code 01 means deleted, so a refresh broadcast goes out and this
                            // screen finishes. For every other code, and after 01 as well, the
                            // server's message is shown.
                            if (jsonOBJ.optString("resultCode").equals("06") || jsonOBJ.optString("resultCode").equals("03")) {
                                startActivity(new Intent(WordsArtDetailsActivity.this, LoginActivity.class));
                            } else {
                                if (jsonOBJ.optString("resultCode").equals("01")){
                                    sendBroadcast(new Intent("refresh"));
                                    finish();
                                }
                                // This code is already on the UI thread, so this runs at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(jsonOBJ.optString("message"));
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the user sees no
                            // feedback.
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

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        TextView tv_content=findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(WordsArtDetailsActivity.this, false);
    }
}
