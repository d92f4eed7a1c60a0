/*
 * Shows the sent bulk text messages as a paged list, loading page 1 on every resume and each
 * further page when the last row scrolls into view. GetSmsList posts the page number, and its
 * reply goes to RowsAdapter.show, which replaces the rows for page 1 and appends them for later
 * pages. The nextPage field is shared by the scroll listener and the reply callbacks, so only one
 * request runs at a time and loading stops after an empty page. Tapping a row opens the detail
 * screen with that row's id.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import org.json.JSONObject;

/**
 * 短信明细：已发送的群发短信，一页一页加载；点一条进入 MessageDetailActivity（"SmsdetailsId"）。
 */
public class MessageListActivity extends BaseActivity {
    private RowsAdapter<JSONObject> myAdapter;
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
        myAdapter = new RowsAdapter<JSONObject>(R.layout.item_message_list) {
            @Override
            void bind(View view, JSONObject row) {
                ((TextView) view.findViewById(R.id.tv_content)).setText(row.optString("content"));
                ((TextView) view.findViewById(R.id.tv_count)).setText("发送" + row.optInt("num") + "人，扣除" + row.optInt("deduct") + "条");
                ((TextView) view.findViewById(R.id.tv_create_time)).setText(row.optString("create_time"));
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MessageListActivity.this, MessageDetailActivity.class)
                        .putExtra("SmsdetailsId", myAdapter.rows.get(position).optString("smsdetails_id")));
            }
        });
        // The next page loads when the last row comes into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The count check keeps an empty list (0 + 0 >= 0) from triggering a load. The
                // nextPage > 1 test blocks loading while a request is pending (0), after the end
                // (-1) and before page 1 has succeeded (1).
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && nextPage > 1) {
                    GetSmsList(nextPage);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarMode(this, false);
        GetSmsList(1);
    }

    private void GetSmsList(final int page) {
        // This is set before posting, so scroll events that arrive during the request cannot start
        // a second one.
        nextPage = 0;
        new JsonPost(this, null, null, "06") {
            @Override
            void onError() {
                // Restoring the page lets the next scroll to the bottom retry it.
                nextPage = page;
                super.onError();
            }

            @Override
            void onJson(JSONObject json, String resultCode) {
                if (!resultCode.equals("01")) {
                    nextPage = page;
                    showToast2(json.optString("message"));
                    return;
                }
                // For example, page 2 returning 10 rows sets nextPage to 3, while a page returning
                // none sets -1 and stops further loads.
                nextPage = RowsAdapter.show(myAdapter, json, page == 1, tvEmpty) == 0 ? -1 : page + 1;
            }
        }.post("https://api.example/app/smsdetails/getList", "currentPage", page + "");
    }
}
