/*
 * Shows a paged list of SMS recharge records fetched from the server. onCreate wires up the
 * refresh layout, the loading overlay and the adapter, then requests page 1. Pull-to-refresh
 * resets currentPage to 1 and load-more increments it before calling GetRechargeList again.
 * Replies arrive on an OkHttp background thread, and every view change is posted with
 * runOnUiThread. A success reply replaces the list on page 1 and appends to it on later pages,
 * while failures go through finishAfterError, which undoes a load-more page increment.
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

import smartrefresh.RefreshComponent;
import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import json.JsonParser;
import com.google.gson.annotations.SerializedName;
import loading.LoadingDrawable;
import text.StringUtils;

import com.scwang.smartrefresh.header.TaurusHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsRechargeListActivity extends BaseActivity {
    ListView lvListView;
    private MyAdapter myAdapter;
    /**
     * The one list shared with MyAdapter: setPhotos is handed this same reference, so clear and
     * addAll here change exactly what the adapter draws.
     */
    private List<Entity> mDataList;
    RelativeLayout llLoadingView;
    SmartRefreshLayout refreshlayout;
    /**
     * Empty-state view, shown after a successful reply leaves mDataList with no rows.
     */
    LinearLayout ll_enpty5;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When rejectIfUnderReview returns true the method returns before setContentView, so no
        // views are bound and no request is sent.
        if (HuaweiReviewHelper.rejectIfUnderReview(this)) return;
        setContentView(R.layout.activity_sms_recharge_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshlayout=findViewById(R.id.refreshlayout);
        refreshlayout.setRefreshHeader(new TaurusHeader(this, null));
        // Apply the primary colour to the header, the footer and the layout itself
        int[] primaryColors = {Color.parseColor("#217BFB")};
        RefreshComponent header = refreshlayout.mRefreshHeader;
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        RefreshComponent footer = refreshlayout.mRefreshFooter;
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
        refreshlayout.mPrimaryColors = primaryColors;
        lvListView=findViewById(R.id.lv_listView);
        llLoadingView=findViewById(R.id.ll_loadingView);
        ll_enpty5=findViewById(R.id.ll_enpty5);
        ImageView ivShapeLoading=findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawable);
        // The drawable animates inside the overlay, which is hidden again by the success or
        // failure callbacks.
        loadingDrawable.start();
        mDataList=new ArrayList<>();
        // The adapter wraps mDataList by reference rather than a copy, so later changes to the
        // list reach it.
        if (myAdapter==null)
        myAdapter=new MyAdapter(this,mDataList);

        // The loading overlay stays up until the request ends; only a reply with resultCode "06"
        // leaves it visible.
        llLoadingView.setVisibility(View.VISIBLE);
        lvListView.setAdapter(myAdapter);
        // The first load runs with currentPage still at its initial value of 1.
        GetRechargeList();


        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so the success path clears mDataList before adding
                // the fresh rows.
                currentPage=1;
                GetRechargeList();

            }


            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. If the request fails, finishAfterError
                // decrements it again, so the next load-more asks for the same page: page 2
                // becomes 3, a failure sets it back to 2.
                currentPage++;
                GetRechargeList();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
    /**
     * 1-based page number sent to the server; shared by the listeners, the request builder and the
     * callbacks.
     */
    int   currentPage=1;
    private void GetRechargeList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();

        StringBuilder sb = FormFieldHelper.addSessionToken(builder, "session_id");
        // The page number is appended to the StringBuilder returned by addSessionToken, and the
        // result is sent as the currentPage form field.
        builder.add("currentPage",sb.append(currentPage) .append("").toString());

        Request build = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://api.service.example/app/smsorder/getRechargeList"), "POST");
        // Captures the page this call asked for, so finishAfterError judges by the request's page
        // even if currentPage has moved on before the reply arrives.
        final int requestPage = currentPage;
        mOkHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                // A transport failure shows a toast and ends the refresh and load-more animations
                // as unsuccessful.
                showToast2("网络错误");
                finishAfterError(requestPage);
            }

            @Override
            public void onResponse(Call call, Response  response) throws IOException {
                // The body is read once into str; it is parsed here for resultCode and parsed
                // again by parserResponse on the UI thread.
                String str = response.body().string();
                LogUtils.log("GetRechargeList", LogUtils.format( str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // org.json's optString returns "" for a missing key, so a reply without
                    // resultCode matches neither "06" nor "01" and takes the error branch.
                    if (jsonObject.optString("resultCode")!=null& jsonObject.optString("resultCode").equals("06")){
                        startActivity(new Intent(SmsRechargeListActivity.this, LoginActivity.class));
                    }else if (jsonObject.optString("resultCode")!=null& jsonObject.optString("resultCode").equals("01")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);
                                llLoadingView.setVisibility(View.GONE);
                                // Page 1 replaces the list and later pages append to it: a refresh
                                // that returns 10 rows followed by a load-more that returns 10
                                // leaves 20 rows.
                                if (currentPage == 1) {
                                    mDataList.clear();
                                }
                                // parserResponse yields an empty list for missing or unparsable
                                // data, so such a page adds nothing.
                                mDataList.addAll(parserResponse(str));
                                myAdapter.setPhotos(mDataList);
                                if (mDataList.size()==0){
                                    ll_enpty5.setVisibility(View.VISIBLE);
                                }else {
                                    ll_enpty5.setVisibility(View.GONE);
                                }

                            }
                        });
                    }else {
                        if (jsonObject.optString("resultCode").equals("00")){

                        }
                        // Any other result code ends the animations as failed and rolls back a
                        // load-more page.
                        finishAfterError(requestPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is handled like any other failed request.
                    finishAfterError(requestPage);
                }
            }
        });
    }

    /**
     * Runs on the UI thread. It marks both refresh and load-more as finished unsuccessfully and
     * hides the overlay. For a page above 1 it decrements currentPage, undoing the increment made
     * in onLoadMore; page 1 is left as is.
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


    /**
     * Draws each Entity as an item_recharge row and reuses rows through a ViewHolder stored in the
     * view tag. getItem returns null and getItemId returns 0, so rows are told apart by position
     * only.
     */
    public  class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List< Entity> mDataList_;
        public MyAdapter(Context context, List< Entity> dataList) {
            mContext = context;
            mDataList_ = dataList;
        }
        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();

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
            if (convertView == null) {
                // Inflated without a parent, so the row is not attached to the ListView here; the
                // ListView adds it itself.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // pay_way 1 and 2 each get their own label and icon. Any other value gets a generic
            // label and clears the icon, so a recycled row does not keep the previous row's icon.
            // The (int) cast truncates the price: 9.9 shows as 9.
            if (mDataList_.get(position).getPay_way()==1){
                holder.tvPrice.setText("支付宝充值"+(int)mDataList_.get(position).getPrice()+"元");
                holder. iv_iv.setImageResource(R.drawable.zhifub);
            }else if (mDataList_.get(position).getPay_way()==2) {
                holder.tvPrice.setText("微信充值" + (int) (mDataList_.get(position).getPrice()) + "元");
                holder.iv_iv.setImageResource(R.drawable.weixing);
            }else {
                holder.tvPrice.setText("其他充值" +  (int)(mDataList_.get(position).getPrice()) + "元");
                holder.iv_iv.setImageDrawable(null);
            }
            holder. tv_pay_time.setText(mDataList_.get(position).getPay_time());
            // The count is shown with a leading plus sign: number 100 shows as "+100".
            holder. tvDeduct.setText("+"+mDataList_.get(position).getNumber());
            return convertView;
        }
        /**
         * Replaces the adapter's list reference and redraws; the activity passes back its own
         * mDataList.
         */
        public void setPhotos(List< Entity> dataList) {
            mDataList_ = dataList;
            notifyDataSetChanged();
        }
        public class ViewHolder {
          ImageView  iv_iv;
         TextView     tvPrice;
         TextView     tv_pay_time;
         TextView     tvDeduct;
            public ViewHolder(View itemView) {
                iv_iv = itemView.findViewById(R.id.iv_iv);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tv_pay_time = itemView.findViewById(R.id.tv_pay_time);
                tvDeduct = itemView.findViewById(R.id.tv_deduct);
            }
        }

    }

     /**
      * Reads the "data" array and converts each element to an Entity through JsonParser. An empty
      * string, or a missing or empty array, gives an empty list. An exception partway through
      * keeps the entries already converted.
      */
     public List<Entity> parserResponse(String json) {
        List<Entity> listVideoWp = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        if (StringUtils.isEmpty(json))
            return listVideoWp;
        try {
            JSONObject resultJson = new JSONObject(json);
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray==null||jsonArray.length() == 0)
                return listVideoWp;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Entity listsVideo = jsonParser.fromJson(Entity.class, jsonObject.toString());
                listVideoWp.add(listsVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listVideoWp;
    }




    public class Entity implements Serializable{

        @SerializedName("flow_no")
        private String flow_no;
        @SerializedName("pay_time")
        private String pay_time;
        /**
         * Kept as a double but shown truncated to a whole number by the adapter.
         */
        @SerializedName("price")
        private double price;
        @SerializedName("number")
        private int number;
        /**
         * Selects the row label and icon: 1, 2 or any other value.
         */
        @SerializedName("pay_way")
        private int pay_way;

        public void setFlow_no(String flow_no) {
            this.flow_no = flow_no;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPay_way(int pay_way) {
            this.pay_way = pay_way;
        }

        public String getFlow_no() {
            return flow_no;
        }

        public String getPay_time() {
            return pay_time;
        }

        public double getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }

        public int getPay_way() {
            return pay_way;
        }
    }
}
