/*
 * Shows a paged list of clients from the client list endpoint, filtered by the starting intent's
 * "status" extra and titled from its "TITLE" extra. Pull to refresh resets currentPage to 1 and
 * pull-up load more raises it, and both run ClientGetList. That method's callback either replaces
 * or appends rows on the UI thread, or calls onListFailed to end the gesture and roll the page
 * back. currentPage and mDataList are shared by the callbacks, the adapter and the row click
 * handlers. A row's swipe menu delete button calls DeleteClient, which reloads from page 1 when
 * the server answers "01".
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalvivex.tankeapp.utils.LogUtils;
import com.google.gson.Gson;
import text.StringUtils;
public class CustListActivity extends BaseActivity {
    TextView tvTitle;

    ListView listView2;
    LinearLayout llEnpty5;
    MyAdapter myAdapter4;
    /**
     * Page sent with each list request. It is raised before a load more and lowered again by
     * onListFailed, so it holds the page last requested.
     */
    int currentPage = 1;
    /**
     * Rows shown in the list. setPhotos hands this same object to the adapter, so row clicks can
     * read it through CustListActivity.this.
     */
    private List<Entity> mDataList;
    SmartRefreshLayout refreshlayout;
    Vibrator vibrator;

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so the status bar mode is set again each time the screen comes
        // back into view.
        StatusBarUtils.setStatusBarMode(CustListActivity.this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_list);
        mDataList = new ArrayList<>();
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        listView2 = findViewById(R.id.list_view2);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        refreshlayout = findViewById(R.id.refreshlayout2);

        if (myAdapter4 == null) {
            // The constructor keeps only the context, so the adapter reports 0 rows until the
            // first successful response calls setPhotos with mDataList.
            myAdapter4 = new MyAdapter(this, mDataList);
        }
        listView2.setAdapter(myAdapter4);
        refreshlayout.setEnableLoadMore(true);
        // Sets the auto load more flag directly on the field, leaving load more enabled through
        // setEnableLoadMore above.
        refreshlayout.mEnableAutoLoadMore = false;
        refreshlayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(smartrefresh.RefreshLayout refreshLayout) {
                vibrator.vibrate(70);

                // The page is raised before the request. If the request fails, onListFailed lowers
                // it: a failed page 3 puts currentPage back to 2, so the next pull-up asks for
                // page 3 again.
                currentPage++;
                ClientGetList();


            }

            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshLayout) {
                vibrator.vibrate(70);
                // A successful response with currentPage at 1 clears mDataList before adding rows,
                // so a refresh replaces the list rather than appending.
                currentPage = 1;
                ClientGetList();




            }
        });
        // The first load runs with currentPage at 1, before any gesture.
        ClientGetList();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts the session id, currentPage and the intent's "status" extra as a form, asynchronously.
     * The callback runs off the UI thread, so every view and list change goes through
     * runOnUiThread. A "01" result ends both spinners as successful, and any other outcome goes
     * through onListFailed.
     */
    private void ClientGetList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder
                .add("session_id", SessionCache.getInstance().getSessionId())
                .add("currentPage", currentPage+"")
                .add("status", getIntent().getStringExtra("status"));

        Request request = new Request.Builder()
                .url("https://crm.example/app/client/getList")
                .method("POST", formBuilder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure ends the gesture as failed and rolls the page back.
                onListFailed();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read into a string once, because it is parsed here and parsed again
                // by parserResponse on the UI thread.
                final String response_data = response.body().string();
                LogUtils.log("ClientGetList", LogUtils.format(response_data));
                try {
                    JSONObject json = new JSONObject(response_data);

                    String resultCode = json.optString("resultCode");
                    // A "06" result ends handling here. The list and the empty view stay as they
                    // were, and the refresh or load more is ended as failed.
                    if (resultCode != null & json.optString("resultCode").equals("06")) {
                        onListFailed();
                        return;
                    }
                    boolean isLogin = json.optString("resultCode") == null ? false : true;
                    // "01" is the only code that changes the list.
                    if (isLogin & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);

                                // Page 1 replaces the rows and later pages append. With 10 rows
                                // shown, a page 2 of 5 gives 15 rows, while a refresh returning 5
                                // leaves 5.
                                if (currentPage == 1) {
                                    mDataList.clear();
                                }
                                mDataList.addAll(parserResponse(response_data));

                                // The empty view follows the total row count, not the size of this
                                // page, so an empty later page keeps earlier rows and hides the
                                // empty view.
                                myAdapter4.setPhotos(mDataList);
                                if (mDataList.isEmpty()) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }
                            }
                        });


                    } else {
                        // Any other result code is handled like a network failure.
                        onListFailed();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object also ends the gesture as failed.
                    onListFailed();
                }
            }


        });
    }

    /**
     * Ends both the refresh and load more animations as failed, on the UI thread. Only a page
     * above 1 is lowered, so a failed refresh keeps currentPage at 1. The rows and the empty view
     * are left as they were.
     */
    private void onListFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh(false);
                refreshlayout.finishLoadMore(false);
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * Posts the session id and client id. Only a "01" result has an effect, which is a reload from
     * page 1 that clears and refills the list. Network failures, other codes and bad JSON change
     * nothing on screen.
     */
    private void DeleteClient(String ClientId) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder
                .add("session_id", SessionCache.getInstance().getSessionId())
                .add("client_id", ClientId);

        Request request = new Request.Builder()
                .url("https://crm.example/app/client/delClient")
                .method("POST", formBuilder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String response_data = response.body().string();
                LogUtils.log("ClientGetList", LogUtils.format(response_data));
                try {
                    JSONObject json = new JSONObject(response_data);
                    boolean status = json.optString("resultCode") == null ? false : true;

                    if (status & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting the page before the reload makes the success path
                                // clear mDataList, so the deleted row disappears instead of the
                                // first page being appended again.
                                currentPage = 1;
                                ClientGetList();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Reads the "data" array and maps each object to an Entity with Gson. An empty response, or a
     * missing or empty array, gives an empty list. An exception stops the loop but keeps what was
     * parsed so far: if the third of five objects fails, two entities are returned.
     */
    public List<Entity> parserResponse(String response) {
        List<Entity> mList = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(response)) {
            return mList;
        }

        try {

            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return mList;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userObject = jsonArray.optJSONObject(i);
                Entity user = jsonParser.fromJson(userObject.toString(), Entity.class);

                mList.add(user);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mList;
    }

    /**
     * Binds client rows to the item_custlist layout, reading each row by position from its list.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Entity> mDataList;
        private Context mContext;

        public MyAdapter(Context context, List<Entity> list) {
            this.mContext = context;
        }


        public void setPhotos(List<Entity> entities) {
            mDataList = entities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Stays 0 until setPhotos has given the adapter a list.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        /**
         * Reuses a recycled row when one is passed in. Click listeners are set again on every
         * call, so each listener uses the position being bound now.
         */
        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {

            MyAdapter.ViewHolder mHolder;

            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.item_custlist, null);
                //用一个viewHolder将各个控件封装起来
                ViewHolder holder = new ViewHolder(contentView);
                //将viewHolder记录到contentView中
                contentView.setTag(holder);
                mHolder = holder;

            } else {
                //将mholder取出来。不用每次去findviewById了，提升效率
                mHolder = (ViewHolder) contentView.getTag();
            }
            // Each text is a fixed label followed by the row's field, so a null field shows as
            // "null" after the label.
            mHolder.tvName.setText("客户姓名：" + mDataList.get(position).getCompellation());
            mHolder.tvPhone.setText("客户电话：" + mDataList.get(position).getPhone());
            mHolder.tvTime.setText("最近跟进时间：" + mDataList.get(position).getFollow_time());
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 150ms 后在主线程关闭侧滑菜单并删除该客户
                    TimerTask task = new TimerTask() {
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mHolder.swipeMenuLayout.quickClose();
                                    // The client id is read from the adapter's list at this row's
                                    // position when the timer fires, not when the button is
                                    // pressed.
                                    DeleteClient(mDataList.get(position).getClient_id());
                                }
                            });
                        }
                    };


                    // A new Timer is created for each click and runs the task once, 150 ms later,
                    // on its own thread. That is why the task posts back with runOnUiThread.
                    Timer timer = new Timer();
                    timer.schedule(task, 150);
                }
            });
            mHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the client id as "customer_id", plus "Phone" and
                    // "True_name". They are read from the activity's list, which is the adapter's
                    // list once setPhotos has run.
                    startActivity(new Intent(mContext, ManageDetailsActivity.class)
                            .putExtra("customer_id", CustListActivity.this.mDataList.get(position).getClient_id())
                            .putExtra("Phone", CustListActivity.this.mDataList.get(position).getPhone())
                            .putExtra("True_name", CustListActivity.this.mDataList.get(position).getCompellation())
                    );
                }
            });
            return contentView;
        }


        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvTime;
            TextView btnDelete;
            SwipeMenuLayout swipeMenuLayout;
            RelativeLayout llLayout;


            public ViewHolder(View contentView) {
                tvName = contentView.findViewById(R.id.tv_name);
                tvPhone = contentView.findViewById(R.id.tv_phone);
                tvTime = contentView.findViewById(R.id.tv_time);
                btnDelete = contentView.findViewById(R.id.btnDelete);
                swipeMenuLayout = contentView.findViewById(R.id.swipeMenuLayout);
                llLayout = contentView.findViewById(R.id.ll_Layout);


            }


        }
    }

    /**
     * One client as decoded by Gson from an element of "data". Each field is filled from the JSON
     * key of the same name, and only name, phone, follow time and client id are used by the
     * screen.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("client_id")
        private String client_id;
        @com.google.gson.annotations.SerializedName("compellation")
        private String compellation;
        @com.google.gson.annotations.SerializedName("follow_content")
        private String follow_content;
        @com.google.gson.annotations.SerializedName("follow_time")
        private String follow_time;
        @com.google.gson.annotations.SerializedName("phone")
        private String phone;

        public String getClient_id() {
            return client_id;
        }

        public String getCompellation() {
            return compellation;
        }

        public String getFollow_content() {
            return follow_content;
        }

        public String getFollow_time() {
            return follow_time;
        }

        public String getPhone() {
            return phone;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setCompellation(String compellation) {
            this.compellation = compellation;
        }

        public void setFollow_content(String follow_content) {
            this.follow_content = follow_content;
        }

        public void setFollow_time(String follow_time) {
            this.follow_time = follow_time;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }
}
