/*
 * Shows a paged list of recharge records fetched from the server. Pull-to-refresh reloads page 1
 * and pull-up loads the next page. onCreate wires the refresh layout, builds the adapter over
 * mDataList and requests the first page. GetRechargeList posts the page number and hands the reply
 * to parserResponse, whose entries replace or extend mDataList on the UI thread. currentPage is
 * shared by the refresh listeners and the network callbacks: it is bumped before a load-more
 * request and stepped back by finishAfterError when that request fails.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;



import com.scwang.smartrefresh.header.TaurusHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import json.JsonParser;
import com.google.gson.annotations.SerializedName;
import text.StringUtils;
import loading.LoadingDrawable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalhumanRechargeListActivity extends BaseActivity {
    LinearLayout llEnpty5;
    RelativeLayout llLoadingView;
    ListView lvListView;
    SmartRefreshLayout refreshlayout;
    /**
     * Backing list shared with myAdapter; a page 1 reply clears it and later pages append to it.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * increments it before requesting.
     */
    int currentPage = 1;

    /**
     * One recharge record as parsed from an element of the reply's data array; each field maps to
     * the JSON key in its annotation and all are kept as strings, so any formatting is left to the
     * adapter.
     */
    public class Entity implements Serializable {
        @SerializedName("money")
        private String money;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("minutes")
        private String minutes;
        @SerializedName("flow_no")
        private String flow_no;
        @SerializedName("pay_way")
        private String pay_way;
        @SerializedName("remarks")
        private String remarks;
        @SerializedName("pay_time")
        private String pay_time;
        @SerializedName("status")
        private String status;
        public Entity(String money, String create_time, String minutes, String flow_no, String pay_way, String remarks, String pay_time, String status) {
            this.money = money;
            this.create_time = create_time;
            this.minutes = minutes;
            this.flow_no = flow_no;
            this.pay_way = pay_way;
            this.remarks = remarks;
            this.pay_time = pay_time;
            this.status = status;
        }
        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMinutes() {
            return minutes;
        }

        public String getFlow_no() {
            return flow_no;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getStatus() {
            return status;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public void setFlow_no(String flow_no) {
            this.flow_no = flow_no;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    // 充值记录适配器
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> dataList; // 充值记录列表
        public MyAdapter(Context context, List<Entity> list) {
            mContext = context;
            dataList = list;
        }
        @Override
        public int getCount() { // 这里要注意，须获取列表长度，并避免空数据出错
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
        // 获得视图内容
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 加载视图，并缓存
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 按支付方式设置文字和图标
            if (dataList.get(position).getPay_way().equals("1")) {
                // Pay way code "1" gets the Alipay label and icon, "2" the WeChat ones, and any
                // other code a generic label; for example money "50" with code "2" reads 微信充值50元.
                holder.tvPrice.setText("支付宝充值"+dataList.get(position).getMoney()+"元");
                holder.ivIv.setImageResource(R.drawable.zhifub);
            }else if (dataList.get(position).getPay_way().equals("2")) {
                holder.tvPrice.setText("微信充值"+dataList.get(position).getMoney()+"元");
                holder.ivIv.setImageResource(R.drawable.weixing);
            }else {
                holder.tvPrice.setText("其他充值"+dataList.get(position).getMoney()+"元");
                // The icon is cleared rather than left alone because a recycled row view may still
                // hold the icon of an earlier record.
                holder.ivIv.setImageDrawable(null);
            }
            holder.tvPayTime.setText(dataList.get(position).getPay_time());
            // Minutes are shown with a leading plus sign, so "30" becomes "+30"; a null value
            // appends as the text "null".
            holder.tvDeduct.setText(new StringBuilder("+").append(dataList.get(position).getMinutes()).toString());
            return convertView;
        }
        // 更新数据并刷新列表
        public void setPhotos(List<Entity> list) {
            // Swaps in the given list and asks the ListView to redraw; the activity always passes
            // mDataList itself, so the adapter keeps the same list instance.
            dataList = list;
            notifyDataSetChanged();
        }
        /**
         * Holds the four row views looked up once per inflated row, so recycled rows skip
         * findViewById.
         */
        public class ViewHolder {
            ImageView ivIv;
            TextView tvPrice;
            TextView tvPayTime;
            TextView tvDeduct;
            public ViewHolder(View view) {
                ivIv = view.findViewById(R.id.iv_iv);
                tvPrice = view.findViewById(R.id.tv_price);
                tvPayTime = view.findViewById(R.id.tv_pay_time);
                tvDeduct = view.findViewById(R.id.tv_deduct);
            }
        }
    }

    /**
     * Posts the current page and the session field to the recharge-list endpoint and handles the
     * reply asynchronously. A "06" reply opens LoginActivity, "01" merges the parsed records into
     * mDataList, and any other code toasts the server's message.
     */
    private void GetRechargeList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The currentPage value is the text returned by the session-token helper with the page
        // number appended; the helper also receives formBuilder itself.
        formBuilder.add("currentPage", FormFieldHelper.addSessionToken(formBuilder,"session_id").append(currentPage).append("").toString());
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/digital/getRechargeList"), "POST");
        // The page is captured now because currentPage can change before the reply arrives, and
        // finishAfterError needs the page this request asked for.
        final int requestPage = currentPage;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                showToast2("网络错误");
                finishAfterError(requestPage);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the OkHttp callback thread, so every view change below is posted with
                // runOnUiThread.
                String body = response.body().string();
                LogUtils.log("GetRechargeList", LogUtils.format(body));
                try {
                    JSONObject json = new JSONObject(body);
                    String resultCode = json.optString("resultCode");
                    String message = json.optString("message");
                    if (json.optString("resultCode").equals("06")) {//登录过期
                        Intent loginIntent = new Intent(DigitalhumanRechargeListActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else if (json.optString("resultCode").equals("01")) {//请求成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);
                                llLoadingView.setVisibility(View.GONE);
                                //第一页时清空旧数据
                                if (currentPage == 1){
                                    mDataList.clear();
                                }
                                // A reply with no parsable records adds nothing, so a load-more
                                // page with no records leaves the earlier pages in place; on page
                                // 1 the list stays empty and the empty view is shown below.
                                mDataList.addAll(parserResponse(body));

                                myAdapter.setPhotos(mDataList);
                                // 无数据时显示空视图
                                if (mDataList.isEmpty()) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);
                                llLoadingView.setVisibility(View.GONE);
                                showToast2(message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't a JSON object is handled like a network failure, so a
                    // load-more page number is stepped back.
                    finishAfterError(requestPage);
                }
            }
        });
    }

    /**
     * Ends both refresh indicators as failed, hides the loading overlay and undoes the onLoadMore
     * increment. If a load of page 3 fails, currentPage returns to 2, so the next pull-up asks for
     * page 3 again. Page 1 is never stepped back, which keeps the counter at 1 or more.
     */
    private void finishAfterError(final int page) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh(false);
                refreshlayout.finishLoadMore(false);
                llLoadingView.setVisibility(View.GONE);
                if (page > 1) {
                    currentPage--;
                }
            }
        });
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_recharge_list);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        refreshlayout = findViewById(R.id.refreshlayout);
        //刷新头
        TaurusHeader listHead = new TaurusHeader(this,null);
        refreshlayout.setRefreshHeader(listHead);
        //设置下拉刷新和上拉加载监听
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success handler clear mDataList before adding the fresh
                // first page.
                currentPage = 1;
                GetRechargeList();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so GetRechargeList sends the next page;
                // finishAfterError reverts it on failure.
                currentPage++;
                GetRechargeList();
            }
        });
        //设置刷新头尾的主题色
        int[] colors = new int[1];
        colors[0] = Color.parseColor("#217BFB");
        refreshlayout.setPrimaryColors(colors);

        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        // 加载动画
        ImageView ivShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawableButton = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawableButton);
        loadingDrawableButton.start();
        // Created before the adapter so both refer to the same list instance.
        mDataList = new ArrayList<>();
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        // The loading overlay stays visible until a response with resultCode "01" or another
        // non-"06" code, a non-JSON reply or a network failure hides it on the UI thread.
        llLoadingView.setVisibility(View.VISIBLE);
        lvListView.setAdapter(myAdapter);

        // First load uses page 1, so the success path clears the still-empty list before filling
        // it.
        GetRechargeList();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
    // 解析内容
    public List<Entity> parserResponse(String response) {
        List<Entity> photos = new ArrayList<>(); // 存放解析结果
        JsonParser parser = new JsonParser(); // 创建解析器
        // An empty reply, or a missing or empty data array, gives an empty list rather than null,
        // so the caller can addAll without checks.
        if (StringUtils.isEmpty(response)) {
            return photos;
        }
        try {
            // 取出data数组
            JSONArray array = new JSONObject(response).optJSONArray("data");
            if (array == null || array.length() == 0) {
                return photos;
            }
            // 将每条记录解析出来
            for (int i = 0; i < array.length(); i++) {
                array.optJSONObject(i).toString();
                // Each element is turned back into JSON text and mapped onto Entity through the
                // field annotations.
                Entity photo = parser.fromJson(Entity.class, array.optJSONObject(i).toString());
                photos.add(photo);
            }
        } catch (Exception e) {
            // A failure stops the loop but keeps the records already parsed, so a bad element at
            // index 4 still returns the first four.
            e.printStackTrace();
        }
        return photos;
    }
}
