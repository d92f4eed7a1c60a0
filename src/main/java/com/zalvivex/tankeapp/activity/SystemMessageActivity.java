/*
 * Shows a paged list of system messages fetched from the server. A pull-down refresh resets
 * currentPage to 1 and a pull-up load-more raises it, and both go through GetMessageList, whose
 * OkHttp callback parses the JSON reply and updates mDataList on the UI thread. When a request
 * fails, finishLoadingFailed steps the page counter back. mDataList is one list shared by the
 * activity, the adapter and the item click handler, and it is changed only inside runOnUiThread
 * blocks. Tapping a row opens SystemDetailsActivity with that row's message id.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity {


    RelativeLayout llLoadingView;
    ListView lvListView;
    //刷新
    SmartRefreshLayout refreshlayout;
    /**
     * Empty-state view, shown only after a successful load leaves mDataList with no rows.
     */
    LinearLayout ll_enpty5;
    /**
     * Rows for every page loaded so far. The adapter holds this same list object, so changes here
     * appear after notifyDataSetChanged.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * 1-based page number sent with each request. Load-more raises it before the request, and
     * finishLoadingFailed lowers it again if that request fails.
     */
    int currentPage = 1;
    Vibrator vibrator;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Gives a short 70 ms buzz as feedback when a pull refresh or load-more starts.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        setContentView(R.layout.activity_system_message);

        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ll_enpty5 = findViewById(R.id.ll_enpty5);


        mDataList = new ArrayList<>();

        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListView.setAdapter(myAdapter);

        refreshlayout = findViewById(R.id.refreshlayout);

        refreshlayout.setEnableLoadMore(true);
        refreshlayout.mEnableAutoLoadMore = false;
        refreshlayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                vibrator.vibrate(70);


                // Resetting to page 1 also makes the success handler clear mDataList before adding
                // the new rows, so a refresh replaces the list instead of appending to it.
                currentPage = 1;
                GetMessageList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                vibrator.vibrate(70);
                // The page is raised before the request. If the request fails, finishLoadingFailed
                // steps it back, so the next pull asks for the same page again.
                currentPage++;
                GetMessageList();
            }
        });

        // Loads page 1 as soon as the screen opens, without a pull gesture.
        GetMessageList();


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDataList directly because the adapter's getItem returns null.
                // The detail screen receives the message id under the appusermessage_id key.
                startActivity(new Intent(SystemMessageActivity.this, SystemDetailsActivity.class).putExtra("appusermessage_id", mDataList.get(position).getAppusermessage_id()));
            }
        });
    }

    /**
     * Sends one POST for the page held in currentPage and handles the reply asynchronously, so
     * callers set currentPage first. A JSON parse error or a network failure ends the refresh and
     * load-more indicators as failed.
     */
    private void GetMessageList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();

        // The helper is given the form builder and the session_id key. The text it returns, with
        // the page number appended, becomes the currentPage field.
        formBuilder.add("currentPage", FormFieldHelper.addSessionToken(formBuilder, "session_id").append(currentPage).append("").toString());
        Request.Builder builder = new Request.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, builder.url("https://api.example/app/message/getList"), "POST");
        // enqueue runs the call off the main thread and calls back on an OkHttp worker thread.
        // That is why every view change below is wrapped in runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is kept in str for both the
                // log and the parser.
                String str = response.body().string();

                LogUtils.log("GetMessageList", LogUtils.format(str));


                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.optString("resultCode");
                    if (!"01".equals(status)) {
                        finishLoadingFailed();
                    }
                    // Any code other than "01" finishes the indicators and restores the page. Code
                    // "06" then returns. Only "01" touches the list, and "00" or
                    // any other code leaves it as it was.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (jsonObject.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Page 1 means a refresh or the first load, so old rows are
                                // dropped; later pages are appended. Example: with pages 1 and 2
                                // holding 20 rows, a refresh returning 10 rows leaves 10, while
                                // loading page 3 with 10 rows leaves 30.
                                if (currentPage == 1) {
                                    mDataList.clear();
                                }
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);

                                // parserResponse returns an empty list when the reply has no data
                                // array. A load-more past the last page then adds nothing, still
                                // ends as success, and currentPage keeps its raised value.
                                mDataList.addAll(parserResponse(str));
                                // Passes the same list the adapter already holds, so this call
                                // mainly triggers notifyDataSetChanged.
                                myAdapter.setPhotos(mDataList);

                                // The check uses the merged total, so the empty view appears only
                                // when no loaded page has returned any rows.
                                if (mDataList.isEmpty()) {
                                    ll_enpty5.setVisibility(View.VISIBLE);
                                } else {
                                    ll_enpty5.setVisibility(View.GONE);

                                }
                            }
                        });


                    } else if (jsonObject.optString("resultCode").equals("00")) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON counts as a failed load, so the page counter
                    // is rolled back.
                    finishLoadingFailed();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("jdoe", e.toString());
                // On a network failure a toast is shown, the indicators are finished, and the list
                // keeps its current rows.
                showToast2("网络错误");
                finishLoadingFailed();
            }
        });


    }


    /**
     * Posts to the UI thread because it is called from OkHttp callbacks. Stepping back a raised
     * page keeps currentPage on the last page that loaded: from 3 it returns to 2, while a failed
     * refresh at 1 stays at 1. Both indicators end with false, so whichever gesture is active
     * stops.
     */
    private void finishLoadingFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshlayout.finishRefresh(false);
                refreshlayout.finishLoadMore(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Adapter over the activity's message list that shows each message's title and create time.
     */
    public class MyAdapter extends BaseAdapter {

        private List<Entity> dataList;
        private Context mContext;

        public MyAdapter(Context context, List<Entity> dataList) {

            this.mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows instead of throwing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows are inflated. Recycled rows reuse the ViewHolder stored in the view's
            // tag, which avoids repeating the findViewById lookups.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tv_subtitle.setText(dataList.get(position).getTitle());
            holder.tv_update_time.setText(dataList.get(position).getCreate_time());
            return convertView;
        }

        /**
         * Replaces the backing list and redraws. Callers may pass the same object the adapter
         * already holds.
         */
        public void setPhotos(List<Entity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        public class ViewHolder {
            TextView tv_update_time;
            TextView tv_subtitle;

            public ViewHolder(View rootView) {
                this.tv_update_time = (TextView) rootView.findViewById(R.id.tv_update_time);
                this.tv_subtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
            }
        }
    }


    /**
     * Turns the reply's data array into Entity objects with Gson, one per element, in order. Input
     * the StringUtils check treats as empty, or a missing or empty data array, gives an empty
     * list. Any exception during parsing is logged, and the rows converted before it are still
     * returned.
     */
    public List<Entity> parserResponse(String jsonData) {
        List<Entity> listRst = new ArrayList<>();

        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (text.StringUtils.isEmpty(jsonData))
            return listRst;
        try {
            JSONObject jsonParserall = new JSONObject(jsonData);


            JSONArray jsonArray = jsonParserall.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0)
                return listRst;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Each element is turned back into text and handed to Gson, which matches keys to
                // fields by their SerializedName annotations. A null element makes toString throw;
                // the catch below then ends the loop and keeps the rows parsed so far.
                Entity entity = jsonParser.fromJson(jsonObject.toString(), Entity.class);
                listRst.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listRst;
    }

    /**
     * One message row in the form the server sends it. is_read and user_id are parsed but never
     * read in this activity.
     */
    public class Entity implements Serializable {

        @com.google.gson.annotations.SerializedName("appusermessage_id")
        private String appusermessage_id;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("is_read")
        private int is_read;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("user_id")
        private String user_id;

        public String getAppusermessage_id() {
            return appusermessage_id;
        }

        public void setAppusermessage_id(String appusermessage_id) {
            this.appusermessage_id = appusermessage_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
