/*
 * Checks text the user enters against the server's list of violation words and shows the result.
 * onCreate wires the buttons and views. The query button trims the text and passes it to
 * CheckViolationWords, which shows llLoadingView, posts session_id and content, and handles the
 * reply on the UI thread. The reply's resultCode decides whether the loading view is hidden,
 * whether a server message is toasted, and whether the second parse that fills tvWords runs; only
 * "01" reaches that parse.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;

import support.CustomerServiceLauncher;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import loading.LoadingDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveWordsActivity extends BaseActivity implements View.OnClickListener {
    EditText etContent;
    /**
     * Overlay shown while a check is in flight. Its spinner is started in onCreate. It is hidden
     * only on network failure, unreadable JSON, or result codes "01" and "00".
     */
    RelativeLayout llLoadingView;
    TextView tvWords;
    TextView title_lb;

    private void CheckViolationWords(String s) {
        // mOkHttpClient is the inherited client field. The helper gets llLoadingView and VISIBLE,
        // and the client it returns sends this request.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder builder = new FormBody.Builder();
        String url = "https://api.appserver.example/app/videosensitiveword/checkViolationWords";
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addSessionAndField(builder, "session_id", "content", s, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread; only the resulting String
                // is handed to the UI runnable.
                final String str = response.body().string();
                LogUtils.log("CheckViolationWords", LogUtils.format(str));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(str);
                            // Result codes are routed as follows: "06" stops with no UI change;
                            // "01" hides the loading view and falls through to the word list; "00"
                            // hides it and toasts the server message; any other code stops without
                            // touching the UI.
                            if (json.optString("resultCode") != null &
                                    json.optString("resultCode").equals("06")) {
                                return;
                            } else if (json.optString("resultCode") != null &
                                    json.optString("resultCode").equals("01")) {
                                llLoadingView.setVisibility(View.GONE);
                            } else {
                                if (json.optString("resultCode") != null &
                                        json.optString("resultCode").equals("00")) {
                                    llLoadingView.setVisibility(View.GONE);
                                    showToast2(json.optString("message"));
                                }
                                // only a successful check carries the word list
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("数据解析失败，请稍后重试");
                            return;
                        }
                        // Reached only for "01". The reply is parsed again to read the data array.
                        // If data is absent, array is null and the loop throws into the catch
                        // below, leaving tvWords as it was.
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            JSONArray array = jsonObject.optJSONArray("data");
                            List<String> list = new ArrayList<>();
                            String words = "";
                            for (int i = 0; i < array.length(); i++) {
                                //通过get遍历
                                list.add(array.get(i).toString());
                            }
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Each word gets a " , " prefix, so for ["a","b"] words
                                    // becomes " , a , b" and substring(2) gives " a , b", which is
                                    // shown after the count 2.
                                    words = words + " , " + list.get(i);
                                }
                                tvWords.setText("存在 " + list.size() + " 风险词：" + words.substring(2));
                                tvWords.setTextColor(Color.parseColor("#FD5B52"));
                                tvWords.setBackgroundColor(Color.parseColor("#F8E2E2"));
                            } else {
                                // An empty data array shows the no-risk text in green tones
                                // instead of the red ones used above.
                                tvWords.setText("未查询到风险词");
                                tvWords.setTextColor(Color.parseColor("#6DC15E"));
                                tvWords.setBackgroundColor(Color.parseColor("#D4EDCF"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_qcnr:
                etContent.setText("");
                break;
            case R.id.tv_lktq:
                //查询
                if (etContent.getText().length() == 0) {
                    showToast2("请输入文案内容");
                    return;
                } else {
                    hideKeyboard();
                    //查询
                    CheckViolationWords(etContent.getText().toString().trim());
                }
                break;
            case R.id.ll_lxkf:
                //在线客服
                CustomerServiceLauncher.launch(
                        this,
                        "legal_words_check",
                        "违规词检测"
                );
                break;
            default:
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitive_words);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_qcnr).setOnClickListener(this);
        findViewById(R.id.tv_lktq).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        llLoadingView = findViewById(R.id.ll_loadingView);
        tvWords = findViewById(R.id.tv_words);
        // The loading animation runs from creation on; whether it is seen depends only on
        // llLoadingView's visibility.
        ImageView iv = findViewById(R.id.iv_shape_loading);
        LoadingDrawable dragDrawable = new LoadingDrawable();
        iv.setImageDrawable(dragDrawable);
        dragDrawable.start();

        title_lb = findViewById(R.id.title_lb);
        // The title comes from the launching intent's navigationItemtitle extra.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

    }
}
