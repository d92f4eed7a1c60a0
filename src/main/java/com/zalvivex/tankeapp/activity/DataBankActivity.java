/*
 * Lists the account's data-bank folders. Each resume posts a list request through a JsonPost
 * subclass: a "01" answer goes to RowsAdapter.show, which fills myAdapter and tvEmpty, and any
 * other code toasts the server's message. A "06" code opens the login page instead, because it is
 * passed as JsonPost's login code. Tapping a row reads that row's title and databank_id from
 * myAdapter.rows and opens FolderDetailsActivity with them. getVideoThumb is a standalone helper
 * that touches none of the page's state.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import org.json.JSONObject;

/**
 * 资料文件：账号的资料夹列表，点一个进入 FolderDetailsActivity（"TITLE"、"databank_id"）查看和上传其中的文件。
 */
public class DataBankActivity extends BaseActivity {
    private RowsAdapter<JSONObject> myAdapter;
    private TextView tvEmpty;

    /** The first frame of the video at path, or null when it can't be read. */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws IllegalArgumentException for a path it cannot open; that case
            // returns null, and the finally block still releases the retriever.
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            try {
                // The release is wrapped on its own, so a failure while freeing the retriever is
                // only logged and never replaces the bitmap being returned.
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
        myAdapter = new RowsAdapter<JSONObject>(R.layout.item_data_bank) {
            @Override
            void bind(View view, JSONObject row) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(row.optString("title"));
                ((TextView) view.findViewById(R.id.tv_count)).setText(row.optInt("num") + "个文件");
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes myAdapter.rows directly, so the click reads the same row the
                // list drew; optString gives an empty string when a row lacks title or
                // databank_id.
                startActivity(new Intent(DataBankActivity.this, FolderDetailsActivity.class)
                        .putExtra("TITLE", myAdapter.rows.get(position).optString("title"))
                        .putExtra("databank_id", myAdapter.rows.get(position).optString("databank_id")));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarMode(this, false);
        // Reloading on every resume, not only in onCreate, rereads the folder counts whenever the
        // page returns to the front, for example when coming back from FolderDetailsActivity.
        GetDataBankList();
    }

    private void GetDataBankList() {
        new JsonPost(this, null, null, "06") {
            @Override
            void onJson(JSONObject json, String resultCode) {
                // This override replaces JsonPost's default onJson, so a success neither toasts
                // nor closes the page.
                if (!resultCode.equals("01")) {
                    showToast2(json.optString("message"));
                    return;
                }
                RowsAdapter.show(myAdapter, json, true, tvEmpty);
            }
        }.post("https://app.vendor.example/app/databank/getList");
    }
}
