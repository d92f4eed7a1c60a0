/*
 * Shows an income history screen in one of two modes, chosen in onCreate by whether
 * JsonTextBinder.valueEquals reports "is_agent" as "1". Agents get FlowAdapter, filled by
 * GetFlowList through flowParserResponse into FlowData rows. Other users get MyAdapter, filled by
 * GetCashList through parserResponse into Entity rows. Both requests post currentPage with a
 * session token to their own endpoint. Their callbacks move to the UI thread, where they replace
 * or extend the list, refresh the adapter and toggle the empty-state view.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import text.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailActivity extends BaseActivity {

    SmartRefreshLayout refreshlayout;
    ListView lvListView;
    /**
     * Page sent to the server; when it is 1, a successful response replaces the current rows
     * instead of appending.
     */
    int currentPage = 1;
    LinearLayout llEnpty5;
    RelativeLayout llLoadingView;

    /**
     * Rows and adapter for the non-agent cash list.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;

    /**
     * Rows and adapter for the agent flow list; only one of the two adapters is built per screen.
     */
    private FlowAdapter Adapter;
    private List<FlowData> dataList;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        refreshlayout = findViewById(R.id.refreshlayout);
        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        mDataList = new ArrayList<>();
        dataList = new ArrayList<>();
        // Chooses the mode once, at creation; the other adapter stays null.
        boolean isAgent = JsonTextBinder.valueEquals("is_agent", "1");
        if (isAgent ) {

            // GetFlowList must be paired with Adapter and GetCashList with myAdapter, because each
            // response handler calls setPhotos on its own adapter and would hit null otherwise.
            if (Adapter == null) {
                Adapter = new FlowAdapter(this, dataList);
            }
            lvListView.setAdapter(Adapter);

            GetFlowList();

        }else{
            if (myAdapter == null) {
                myAdapter = new MyAdapter(this, mDataList);
            }
            lvListView.setAdapter(myAdapter);
            GetCashList();
        }

        // The back arrow closes this screen.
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
        // Applied on every start, so the status bar style is set again when the user returns from
        // another screen.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Posts the current page to the cash-flow endpoint and fills mDataList when result code "01"
     * arrives.
     */
    private void GetCashList() {

        this.mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder body = new FormBody.Builder();
        // The session helper receives the same form builder first; currentPage is then appended to
        // what it returns, and that text becomes the "currentPage" field.
        body.add("currentPage", FormFieldHelper.addSessionToken(body, "session_id").append(currentPage).append("").toString());
        Request realRequest = RequestBuilderHelper.buildPostRequest(body, new Request.Builder().url("https://api.example/app/cashflowv1/getList"), "POST");
        OkHttpClient httpClient = this.mOkHttpClient;

        Call httpCall = httpClient.newCall(realRequest);
        // These methods run on an OkHttp worker thread; list and adapter changes are posted to the
        // UI thread below.
        Callback responseParser = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("jdoe", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, in full, before parsing.
                final String responseText = response.body().string();
                LogUtils.log("GetCashList", LogUtils.format(responseText));

                try {
                    final JSONObject json = new JSONObject(responseText);
                    // Result code "06" ends handling silently and leaves the list and empty-state
                    // view as they were.
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("01")) {
                        // The update runs on the UI thread because mDataList backs the ListView
                        // adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPage == 1) {
                                    mDataList.clear();
                                }
                                // Parses the same text again to extract the rows; an empty or
                                // missing array adds nothing.
                                List<Entity> serviceResponse = parserResponse(responseText);
                                mDataList.addAll(serviceResponse);
                                myAdapter.setPhotos(mDataList);
                                // The empty-state view follows the final list size, so it shows
                                // when page 1 returns no rows.
                                if (mDataList.isEmpty()) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if (json.optString("resultCode") != null & json.optString("resultCode").equals("00")) {
                        final String resultCode = json.optString("resultCode");

                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported to the user with the same
                    // network-error message as a failed request.
                    e.printStackTrace();
                    showToast2("网络错误");
                }

            }
        };
        httpCall.enqueue(responseParser);
    }

    /**
     * Same flow as GetCashList but for agents: it uses the withdrawal flow endpoint, dataList,
     * flowParserResponse and Adapter.
     */
    private void GetFlowList() {

        this.mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder body = new FormBody.Builder();
        body.add("currentPage", FormFieldHelper.addSessionToken(body, "session_id").append(currentPage).append("").toString());
        Request realRequest = RequestBuilderHelper.buildPostRequest(body, new Request.Builder().url("https://api.example/app/withdrawal/getFlowList"), "POST");

        Call httpCall = this.mOkHttpClient.newCall(realRequest);
        Callback responseParser = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("jdoe", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtils.log("GetCashList", LogUtils.format(responseText));

                try {
                    final JSONObject json = new JSONObject(responseText);
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPage == 1) {
                                    dataList.clear();
                                }
                                // Binds the rows as FlowData, which FlowAdapter needs for name,
                                // amount, sign and remark.
                                List<FlowData> serviceResponse = flowParserResponse(responseText);
                                dataList.addAll(serviceResponse);
                                Adapter.setPhotos(dataList);
                                if (dataList.isEmpty()) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else if (json.optString("resultCode") != null & json.optString("resultCode").equals("00")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast2("网络错误");
                }

            }
        };
        httpCall.enqueue(responseParser);
    }

    /**
     * Expects the rows as an array directly under the top-level "data" key; a nested object is not
     * searched, so that shape gives an empty list.
     */
    public List<Entity> parserResponse(String responseText) {
        List<Entity> serviceResponses = new ArrayList<>();
        final Gson binder = new Gson();
        if (StringUtils.isEmpty(responseText)) {
            return serviceResponses;
        }
        try {
            JSONObject data = new JSONObject(responseText);

            JSONArray result = data.optJSONArray("data");

            if (result == null || result.length() == 0) {

                return serviceResponses;
            }
            // An exception here, for example from a non-object element, ends the loop; rows bound
            // before it are still returned.
            for (int i = 0; i < result.length(); i++) {
                final JSONObject jsonObject = result.optJSONObject(i);
                serviceResponses.add(binder.fromJson(jsonObject.toString(), Entity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceResponses;
    }

    /**
     * Same parsing rules as parserResponse, but binds each element to FlowData.
     */
    public List<FlowData> flowParserResponse(String responseText) {
        List<FlowData> serviceResponses = new ArrayList<>();
        final Gson binder = new Gson();
        if (StringUtils.isEmpty(responseText)) {
            return serviceResponses;
        }
        try {
            JSONObject data = new JSONObject(responseText);

            JSONArray result = data.optJSONArray("data");

            if (result == null || result.length() == 0) {

                return serviceResponses;
            }
            for (int i = 0; i < result.length(); i++) {
                final JSONObject jsonObject = result.optJSONObject(i);
                serviceResponses.add(binder.fromJson(jsonObject.toString(), FlowData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serviceResponses;
    }

    /**
     * Shows each Entity with its title and creation time, reusing row views through the ViewHolder
     * stored in the tag.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;

        private List<Entity> items;

        public MyAdapter(Context mContext, List<Entity> photos) {
            this.mContext = mContext;
            this.items = photos;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_message, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The title goes into the view named tv_subtitle and the creation time into
            // tv_update_time.
            vh.tv_subtitle.setText(items.get(position).getTitle());
            vh.tv_update_time.setText(items.get(position).getCreate_time());
            return convertView;
        }

        public class ViewHolder {
            TextView tv_update_time;
            TextView tv_subtitle;


            public ViewHolder(View convertView) {
                tv_update_time = convertView.findViewById(R.id.tv_update_time);
                tv_subtitle = convertView.findViewById(R.id.tv_subtitle);


            }
        }

        public void setPhotos(List<Entity> photos) {
            this.items = photos;
            notifyDataSetChanged();
        }
    }


    /**
     * Shows agent flow rows with a signed amount and an optional remark.
     */
    public class FlowAdapter extends BaseAdapter {
        private Context mContext;

        private List<FlowData> items;

        public FlowAdapter(Context mContext, List<FlowData> photos) {
            this.mContext = mContext;
            this.items = photos;


        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }


        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_flow_list, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            FlowData item = items.get(position);
            vh.title_lb.setText(item.getName());
            // Type "1" is shown as an addition and any other type as a deduction; for example,
            // money "12.50" with type "1" shows "+12.50", and with type "2" shows "-12.50".
            if(item.getType().equals("1")){
                vh.money_lb.setText("+"+item.getMoney());
            }else {
                vh.money_lb.setText("-"+item.getMoney());
            }
            String remark = item.getRemark();
            // Visibility is set in both branches, so a recycled row never keeps the remark of the
            // row it showed before.
            if(item.getRemark()!=null && !item.getRemark().isEmpty()){
                vh.remark_lb.setText(item.getRemark());
                vh.remark_lb.setVisibility(View.VISIBLE);

            }else {
                vh.remark_lb.setVisibility(View.GONE);
            }

            vh.time_lb.setText(item.getCreate_time());
            return convertView;
        }

        /**
         * Child views of one flow row, looked up once per inflated row.
         */
        public class ViewHolder {
            TextView title_lb, money_lb,remark_lb,time_lb;


            public ViewHolder(View convertView) {
                title_lb = convertView.findViewById(R.id.title_lb);
                money_lb = convertView.findViewById(R.id.money_lb);
                remark_lb = convertView.findViewById(R.id.remark_lb);
                time_lb = convertView.findViewById(R.id.time_lb);

            }
        }

        /**
         * Replaces the adapter's list reference and redraws the ListView.
         */
        public void setPhotos(List<FlowData> photos) {
            this.items = photos;
            notifyDataSetChanged();
        }
    }
    /**
     * Gson target for one non-agent row; each field comes from the JSON key named in its
     * annotation.
     */
    public class Entity implements Serializable {


        @com.google.gson.annotations.SerializedName("user_id")
        private String user_id;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("appusermessage_id")
        private String appusermessage_id;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("is_read")
        private int is_read;

        public String getAppusermessage_id() {
            return appusermessage_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAppusermessage_id(String appusermessage_id) {
            this.appusermessage_id = appusermessage_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Fields have no annotations, so Gson binds them by their own names: create_time, money, name,
     * remark and type.
     */
    public class FlowData implements Serializable {


        private String create_time;
        private String money;
        private String name;
        private String remark;
        private String type;

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
