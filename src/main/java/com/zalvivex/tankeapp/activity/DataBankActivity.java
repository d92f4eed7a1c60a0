package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 资料文件：账号的资料夹列表，点一个进入 FolderDetailsActivity（"TITLE"、"databank_id"）查看和上传其中的文件。
 */
public class DataBankActivity extends BaseActivity {
    private final List<JSONObject> mDataList = new ArrayList<>();
    private MyAdapter myAdapter;
    private TextView tvEmpty;

    /** The first frame of the video at path, or null when it can't be read. */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.w("DataBank", "release", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_bank);
        String title = getIntent().getStringExtra("navigationItemtitle");
        ((TextView) findViewById(R.id.tv_title)).setText(title == null ? "资料文件" : title);
        tvEmpty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_listView);
        myAdapter = new MyAdapter(this);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DataBankActivity.this, FolderDetailsActivity.class)
                        .putExtra("TITLE", mDataList.get(position).optString("title"))
                        .putExtra("databank_id", mDataList.get(position).optString("databank_id")));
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
        GetDataBankList();
    }

    private void GetDataBankList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://app.vendor.example/app/databank/getList"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetDataBankList", LogUtils.format(result));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optString("resultCode").equals("06")) {
                                startActivity(new Intent(DataBankActivity.this, LoginActivity.class));
                                return;
                            }
                            if (!json.optString("resultCode").equals("01")) {
                                showToast2(json.optString("message"));
                                return;
                            }
                            mDataList.clear();
                            JSONArray rows = json.optJSONArray("data");
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                mDataList.add(rows.optJSONObject(i));
                            }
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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_bank, parent, false);
            }
            JSONObject row = mDataList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(row.optString("title"));
            ((TextView) convertView.findViewById(R.id.tv_count)).setText(row.optInt("num") + "个文件");
            return convertView;
        }
    }
}
