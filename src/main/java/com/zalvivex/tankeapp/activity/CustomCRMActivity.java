/*
 * A CRM dashboard screen. onCreate binds the labels and routes every clickable area to the
 * activity's onClick. Each onResume posts the session id to the client-count endpoint through the
 * shared OkHttp client. The response is read on OkHttp's thread, then parsed on the UI thread to
 * fill the total, today's counts and six per-status counts. Clicks open the add-customer screen, a
 * customer list filtered by a status code, a tutorial page or customer service.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import support.CustomerServiceLauncher;
import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCRMActivity extends BaseActivity implements View.OnClickListener {
    TextView title_lb;//活动标题

    /**
     * Filled only from the count response; until it arrives they show whatever the layout defines.
     */
    TextView tvTotalNum;  //客户总数
    TextView tvFollow;    //今日跟进
    TextView tvFinish;    //今日成交
    TextView tvZdkh;      //重点客户
    TextView tvYxkh;      //意向客户
    TextView tvGjz;       //跟进中
    TextView tvDgj;       //待跟进
    TextView tvYcj;       //已成交
    TextView tvYsc;       //已删除


    /**
     * One listener serves every clickable view, dispatching on the view id. Each list entry passes
     * a display title and a status code string as extras to CustListActivity.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }else if(v.getId() == R.id.tv_tjkh) {
            startActivity(new Intent(this, CustomerAddActivity.class));
        }else if(v.getId() == R.id.ll_zdkh) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","重点客户").putExtra("status","5"));
        }else if(v.getId() == R.id.ll_yxkh) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","意向客户").putExtra("status","4"));
        }else if(v.getId() == R.id.ll_gjz) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","跟进中客户").putExtra("status","1"));
        }else if(v.getId() == R.id.ll_dgj) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","待进中客户").putExtra("status","0"));
        }else if(v.getId() == R.id.ll_ycj) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","已成交客户").putExtra("status","6"));
        }else if(v.getId() == R.id.ll_ysc) {
            startActivity(new Intent(this, CustListActivity.class).putExtra("TITLE","已删除客户").putExtra("status","3"));
        }else if(v.getId() == R.id.ll_spjc) {
            startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords","CRM功能使用教程"));
        }else if(v.getId() == R.id.ll_lxkf) {
            CustomerServiceLauncher.launch(this, "crm", "CRM");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_crmactivity);
        // 初始化页面各个组件
        tvTotalNum = findViewById(R.id.tv_total_num);
        tvFollow = findViewById(R.id.tv_follow);
        tvFinish = findViewById(R.id.tv_finish);
        tvZdkh = findViewById(R.id.tv_zdkh);
        tvYxkh = findViewById(R.id.tv_yxkh);
        tvGjz = findViewById(R.id.tv_gjz);
        tvDgj = findViewById(R.id.tv_dgj);
        tvYcj = findViewById(R.id.tv_ycj);
        tvYsc = findViewById(R.id.tv_ysc);

        title_lb = findViewById(R.id.title_lb);
        // The header text comes from the launching intent's "navigationItemtitle" extra.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tjkh).setOnClickListener(this);
        findViewById(R.id.ll_zdkh).setOnClickListener(this);
        findViewById(R.id.ll_yxkh).setOnClickListener(this);
        findViewById(R.id.ll_gjz).setOnClickListener(this);
        findViewById(R.id.ll_dgj).setOnClickListener(this);
        findViewById(R.id.ll_ycj).setOnClickListener(this);
        findViewById(R.id.ll_ysc).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume, not just once in onCreate, refreshes the counts after returning
        // from screens opened here, such as after adding a customer.
        GetWordList();
    }
    private void GetWordList() {

        OkHttpClient mClient = HttpClientProvider.getClient();

        List<String> textMediaTypeParamsName = new ArrayList<>();
        List<String> textMediaTypeParamsValue = new ArrayList<>();

        String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session id, the method throws NullPointerException before any request is
        // built.
        if (sessionId == null) throw new NullPointerException("value == null");

        // 以表单方式提交 session_id，POST 请求客户统计数据
        Call call = mClient.newCall(RequestBodyHelper.buildBodyRequest(
                        textMediaTypeParamsName, textMediaTypeParamsValue,
                        RequestBodyHelper.addPairsToBuilder("session_id", false, null,
                                textMediaTypeParamsName, sessionId, false, null,
                                textMediaTypeParamsValue, "https://crm.example/app/client/getClientCount"), "POST"));

        // enqueue runs the call on OkHttp's background threads; neither callback runs on the UI
        // thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A network failure is only logged; the labels keep their previous values.
                String message = e.toString();
                Log.i("zhangsan", message);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks on the
                // network. Only the parsed text is handed to the UI thread, where the views may be
                // changed.
                final String body = response.body().string();
                CustomCRMActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("GetClientCount", LogUtils.format(body));
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // optJSONObject returns null when "data" is missing, which throws
                            // NullPointerException and is caught below; missing numeric fields
                            // read as 0.
                            tvTotalNum.setText(jsonObject.optJSONObject("data").optInt("total_num")+"");
                            tvFollow.setText("今日跟进："+jsonObject.optJSONObject("data").optInt("today_follow_num"));
                            tvFinish.setText("今日成交："+jsonObject.optJSONObject("data").optInt("today_finish_num"));

                            // Statuses are matched by fixed array position, not by key. Index 4
                            // fills the key-customer label, 3 intention, 1 in progress, 0 pending
                            // follow-up, 5 closed and 2 deleted. An index past the end yields null
                            // and throws.
                            tvZdkh.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(4).optInt("num")+"");
                            tvYxkh.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(3).optInt("num")+"");
                            tvGjz.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(1).optInt("num")+"");
                            tvDgj.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optInt("num")+"");
                            tvYcj.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(5).optInt("num")+"");
                            tvYsc.setText(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(2).optInt("num")+"");

                        } catch (JSONException | NullPointerException e) {
                            // Parsing stops at the first error; labels set before it keep their
                            // new values, and the remaining ones keep their old values.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so the status bar mode is set again whenever the screen returns
        // to view.
        StatusBarUtils.setStatusBarMode(this, true);
    }
}
