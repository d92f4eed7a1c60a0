package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信明细：已发送的群发短信，一页一页加载；点一条进入 MessageDetailActivity（"SmsdetailsId"）。
 */
public class MessageListActivity extends BaseActivity {
    private final List<JSONObject> mDataList = new ArrayList<>();
    private MyAdapter myAdapter;
    private TextView tvEmpty;
    /** The next page to ask for; 0 while a page is loading, -1 after the last page. */
    private int nextPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.tv_title)).setText("短信明细");
        tvEmpty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_listView);
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MessageListActivity.this, MessageDetailActivity.class)
                        .putExtra("SmsdetailsId", mDataList.get(position).optString("smsdetails_id")));
            }
        });
        // The next page loads when the last row comes into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && nextPage > 1) {
                    GetSmsList(nextPage);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        GetSmsList(1);
    }

    private void GetSmsList(final int page) {
        nextPage = 0;
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("currentPage", page + "");
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://api.example/app/smsdetails/getList"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextPage = page;
                        showToast2("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetSmsList", LogUtils.format(result));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("resultCode").equals("06")) {
                                startActivity(new Intent(MessageListActivity.this, LoginActivity.class));
                                return;
                            }
                            if (!json.optString("resultCode").equals("01")) {
                                nextPage = page;
                                showToast2(json.optString("message"));
                                return;
                            }
                            if (page == 1) {
                                mDataList.clear();
                            }
                            JSONArray rows = json.optJSONArray("data");
                            int count = rows == null ? 0 : rows.length();
                            for (int i = 0; i < count; i++) {
                                mDataList.add(rows.optJSONObject(i));
                            }
                            nextPage = count == 0 ? -1 : page + 1;
                            myAdapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public class MyAdapter extends BaseAdapter {
        private final Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_list, parent, false);
            }
            JSONObject row = mDataList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(row.optString("content"));
            ((TextView) convertView.findViewById(R.id.tv_count)).setText("发送" + row.optInt("num") + "人，扣除" + row.optInt("deduct") + "条");
            ((TextView) convertView.findViewById(R.id.tv_create_time)).setText(row.optString("create_time"));
            return convertView;
        }
    }
}
