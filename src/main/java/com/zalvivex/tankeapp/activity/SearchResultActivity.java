/*
 * Shows an enterprise search as a paged list. onCreate reads the keyword and title source from the
 * intent, sets up the row adapter and asks for page 1. Each search gets a new record id and
 * remembers its page; handleSearchResult, back on the UI thread, drops any answer whose id is no
 * longer the latest, then replaces or extends the rows and updates the total, the empty view and
 * the load-more label. pageNum moves only when a page arrives, so a failed load-more leaves it
 * where it was and the next tap asks for the same page again.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import app.network.HttpClientProvider;
import app.region.ApiResult;
import app.region.SearchCallback;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 企业搜索结果：按关键词和来路页面带来的地区、筛选条件分页查询企业，点一行看企业详情。
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The filters the opening screens pass on, sent as they came when set.
     */
    private static final String[] FILTERS = {"provinceBase", "cityCode", "districtCode", "phoneStatus", "telephoneStatus",
            "scopeFlag", "foundStatus", "regCapital", "entType", "industry", "risk", "knowledge", "openStatus",
            "insuredNum", "startTime", "endTime", "lenovowords_id", "citycode", "province_base", "adcode", "hourscompany_id"};

    TextView titleLb, keywordLb, totalLb, loadMoreLb;
    View llEnpty;
    ListView lvListView;
    RowsAdapter<JsonObject> mAdapter;
    String keyword;
    int pageNum = 1;
    /**
     * Taken from the last successful answer and 0 before one, so a load-more tap before page 1
     * arrives only shows the "no more" toast.
     */
    int totalPage;
    /**
     * The page of the request whose answer is awaited; it becomes pageNum once that page arrives.
     */
    int requestedPage = 1;
    /**
     * The id of the request whose answer is awaited; answers of older requests are dropped.
     */
    long mRecordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        titleLb = findViewById(R.id.title_lb);
        keywordLb = findViewById(R.id.keyword_lb);
        totalLb = findViewById(R.id.total_lb);
        loadMoreLb = findViewById(R.id.tv_load_more);
        llEnpty = findViewById(R.id.ll_enpty);
        lvListView = findViewById(R.id.lv_listView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        loadMoreLb.setOnClickListener(this);

        // May be null or empty; then no keyword is sent and the label reads 全部企业.
        keyword = getIntent().getStringExtra("tv_guanjianzi");
        String source = getIntent().getStringExtra("source");
        titleLb.setText(TextUtils.isEmpty(source) ? "搜索结果" : source);
        keywordLb.setText(TextUtils.isEmpty(keyword) ? "全部企业" : "关键词：" + keyword);

        // One enterprise a row: name, legal person, registered capital, phone and address.
        mAdapter = new RowsAdapter<JsonObject>(R.layout.item_search_result) {
            @Override
            void bind(View view, JsonObject item) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(text(item, "entName"));
                ((TextView) view.findViewById(R.id.tv_legal)).setText("法人：" + text(item, "legalPerson"));
                ((TextView) view.findViewById(R.id.tv_capital)).setText("注册资本：" + text(item, "regCapital"));
                ((TextView) view.findViewById(R.id.tv_phone)).setText("电话：" + text(item, "phone"));
                ((TextView) view.findViewById(R.id.tv_addr)).setText(text(item, "regAddr"));
            }
        };
        lvListView.setAdapter(mAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject item = mAdapter.rows.get(position);
                // text() turns a missing or JSON-null field into "", so the id and insured_num
                // extras are never null.
                startActivity(new Intent(SearchResultActivity.this, EnterpriseDetailActivity.class)
                        .putExtra("ID", text(item, "id"))
                        .putExtra("keywords", keyword)
                        .putExtra("insured_num", text(item, "insured_num")));
            }
        });
        search(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (pageNum < totalPage) { // tv_load_more
            search(pageNum + 1);
        } else {
            showToast2("没有更多了");
        }
    }

    /**
     * Posts the keyword, the page and the filters to the enterprise search.
     */
    void search(int page) {
        // Stores the shared client in the inherited field before building the call.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("session_id", SessionCache.getInstance().getSessionId())
                .add("pageNum", String.valueOf(page))
                .add("app_version", "4.11.6");
        if (!TextUtils.isEmpty(keyword)) {
            builder.add("keyword", keyword);
        }
        // The filters are read from the intent again on each call, so every page is asked for with
        // the same filters.
        for (String name : FILTERS) {
            String value = getIntent().getStringExtra(name);
            if (!TextUtils.isEmpty(value)) {
                builder.add(name, value);
            }
        }
        Request request = new Request.Builder().url("https://service.example/app/crawler/searchQgqy")
                .post(builder.build()).build();
        // The id is raised before the call is queued and travels with its callback. After two
        // quick load-more taps (ids 2 and 3, both for page 2), only the answer to id 3 is applied.
        long recordId = ++mRecordId;
        requestedPage = page;
        mOkHttpClient.newCall(request).enqueue(new SearchCallback(new SearchResultCallback(this, recordId)));
    }

    /**
     * One answer of the search, on the network thread: a stale answer is dropped, an ended login
     * opens sign-in, a failure shows its message, and a page of results replaces (page 1) or
     * extends the list.
     */
    public static void handleSearchResult(SearchResultActivity activity, long recordId, ApiResult result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mRecordId is written by search() on the UI thread and read here on the same
                // thread, so the check sees the latest request.
                if (recordId != activity.mRecordId || activity.isFinishing()) {
                    return;
                }
                // Code 3 means the login has ended: sign-in opens on top and this screen stays
                // open beneath it.
                if (result.code == 3) {
                    activity.showToast2(result.message);
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                // A failed page 1 clears the list and shows the empty view. A failed later page
                // keeps the rows already loaded and leaves pageNum unchanged.
                if (result.code != 1) {
                    activity.showToast2(result.message);
                    if (activity.requestedPage == 1) {
                        activity.mAdapter.rows.clear();
                        activity.mAdapter.notifyDataSetChanged();
                        activity.llEnpty.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Only here, on success, does the awaited page become the current one.
                activity.pageNum = activity.requestedPage;
                if (activity.pageNum == 1) {
                    activity.mAdapter.rows.clear();
                }
                for (JsonElement item : result.list) {
                    activity.mAdapter.rows.add(item.getAsJsonObject());
                }
                activity.totalPage = result.totalPage;
                activity.mAdapter.notifyDataSetChanged();
                activity.totalLb.setText("共" + result.total + "家企业");
                // The empty view depends on the rows after the merge, not on this page alone.
                activity.llEnpty.setVisibility(activity.mAdapter.rows.isEmpty() ? View.VISIBLE : View.GONE);
                // On page 5 of 5 the label is hidden; on page 4 of 5 it shows.
                activity.loadMoreLb.setVisibility(activity.pageNum < activity.totalPage ? View.VISIBLE : View.GONE);
            }
        });
    }

    static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        // A missing field or JSON null gives "", so labels read e.g. "法人：" rather than "法人：null".
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
