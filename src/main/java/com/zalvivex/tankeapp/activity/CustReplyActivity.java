/*
 * Shows the replies to one SMS details record, named by the starting intent's "smsdetails_id"
 * extra, with a dial action on each row. onCreate builds the views and the adapter, then GetUpList
 * posts one request. Its callback runs off the UI thread and hands the parsed rows to the adapter
 * through runOnUiThread. Nothing in this class changes currentPage, so every successful response
 * replaces mDataList. Failures leave the list as it is and only show the empty view when nothing
 * has been loaded.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.base.SessionCache;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import text.StringUtils;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustReplyActivity extends BaseActivity {

    LinearLayout llEnpty5;
    /**
     * Stays 1 because nothing in this class changes it, so the success path always clears the list
     * first.
     */
    int currentPage = 1;
    private MyAdapter myAdapter;
    private List<Entity> mDataList;
    RelativeLayout llLoadingView;
    SmartRefreshLayout refreshlayout;
    ListView lvListView;

    /**
     * Called from the network callback thread, so the view change is posted to the UI thread. It
     * can only show the empty view, never hide it, so rows already shown stay visible after a
     * later failure.
     */
    private void showEmptyIfNoData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDataList.size() == 0) {
                    llEnpty5.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts the session id and the intent's "smsdetails_id" extra as a form, asynchronously. A
     * "01" result replaces the rows. "06" and other codes leave the screen untouched, and network
     * or JSON failures fall back to showEmptyIfNoData.
     */
    private void GetUpList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder
                .add("session_id", SessionCache.getInstance().getSessionId())
                .add("smsdetails_id", getIntent().getStringExtra("smsdetails_id"));
        Request request = new Request.Builder()
                .url("https://crm.example/app/smsdetails/getUpList")
                .method("POST", formBuilder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhangsan", e.toString());
                // A network failure shows the empty view only when no rows were loaded before.
                showEmptyIfNoData();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String response_data = response.body().string();
                LogUtils.log("GetUpList", LogUtils.format(response_data));
                try {
                    JSONObject json = new JSONObject(response_data);
                    String resultCode = json.optString("resultCode");
                    // A "06" result returns without touching the views, so the empty view stays as
                    // it was.
                    if (resultCode != null & json.optString("resultCode").equals("06")) {
                        return;
                    }
                    boolean isLogin = json.optString("resultCode") == null ? false : true;
                    if (isLogin & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Because currentPage is 1 here, each successful response clears
                                // the old replies before adding the new ones.
                                if (currentPage == 1) {
                                    mDataList.clear();
                                }
                                mDataList.addAll(parserResponse(response_data));

                                myAdapter.setPhotos(mDataList);
                                // An empty "data" array gives zero rows and shows the empty view,
                                // and any rows hide it.
                                if (mDataList.size()==0){
                                    llEnpty5.setVisibility(View.VISIBLE);
                                }else{
                                    llEnpty5.setVisibility(View.GONE);

                                }

                            }
                        });


                    } else {
                        // Other result codes only reassign the local variable, so the list and the
                        // empty view stay as they were.
                        resultCode = json.optString("resultCode");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object is treated like a network failure.
                    showEmptyIfNoData();
                }
            }


        });
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check returns true, onCreate stops before setContentView, so no views are
        // looked up and no request is sent.
        if (HuaweiReviewHelper.rejectIfUnderReview(this)) {
            return;
        }
        setContentView(R.layout.activity_cust_reply);
        refreshlayout = findViewById(R.id.refreshlayout);
        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        // The list must exist before the adapter is built, since the adapter keeps this same
        // object and the callback fills it.
        mDataList = new ArrayList<>();

        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // The only request made by this screen. No refresh listener is set on refreshlayout here,
        // so it is not sent again.
        GetUpList();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reads the "data" array and maps each object to an Entity with Gson. An empty response, or a
     * missing or empty array, gives an empty list. An exception stops the loop but keeps the
     * entities already added, so a failure on the second of three objects returns one.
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

    public class MyAdapter extends BaseAdapter {
        private List<Entity> mDataList;
        private Context mContext;

        /**
         * The adapter keeps the caller's list object, so rows appear as soon as that list is
         * filled and notifyDataSetChanged runs.
         */
        public MyAdapter(Context context, List<Entity> list) {
            this.mContext = context;
            this.mDataList = list;
        }


        /**
         * Replaces the adapter's list reference and redraws the rows. The callback passes
         * mDataList, so the reference does not change.
         */
        public void setPhotos(List<Entity> entities) {
            mDataList = entities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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


        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {

            MyAdapter.ViewHolder mHolder;

            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(R.layout.reply_message, null);
                //用一个viewHolder将各个控件封装起来
                ViewHolder holder = new ViewHolder(contentView);
                //将viewHolder记录到contentView中
                contentView.setTag(holder);
                mHolder = holder;

            } else {
                //将mholder取出来。不用每次去findviewById了，提升效率
                mHolder = (ViewHolder) contentView.getTag();
            }
            // The same mobile value is shown here and used later for dialing.
            mHolder.phone_lb.setText("回复人：" + mDataList.get(position).getMobile());
            // Every space in the reply is removed before display, so "see you soon" is shown as
            // "seeyousoon".
            mHolder.content_lb.setText("回复内容：" + mDataList.get(position).getContent().replace(" ", ""));
            mHolder.time_lb.setText("回复时间：" + mDataList.get(position).getCreate_time());
            mHolder.iv_bh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the list at click time, at the position the row was
                    // last bound to.
                    String phone = mDataList.get(position).getMobile();
                    // Passes the activity twice, as both parameters of showDialChooser, together
                    // with the row's mobile number.
                    NavigationDialUtils.showDialChooser(CustReplyActivity.this, CustReplyActivity.this, phone);
                }
            });

            return contentView;
        }


        /**
         * Holds the row's views from the reply_message layout, looked up once when the row is
         * inflated.
         */
        public class ViewHolder {
            TextView phone_lb;
            TextView content_lb;
            TextView time_lb;
            ImageView iv_bh;

            public ViewHolder(View contentView) {
                phone_lb = contentView.findViewById(R.id.tv_phone);
                content_lb = contentView.findViewById(R.id.tv_content);
                time_lb = contentView.findViewById(R.id.tv_create_time);
                iv_bh = contentView.findViewById(R.id.iv_bh);

            }


        }
    }

    /**
     * One reply as decoded by Gson from an element of "data". Each field is filled from the JSON
     * key of the same name, and int fields stay 0 when their key is absent. Only content, create
     * time and mobile are shown in the rows.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("content")
        private String content;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("deduct")
        private int deduct;
        @com.google.gson.annotations.SerializedName("flow_no")
        private String flow_no;
        @com.google.gson.annotations.SerializedName("mobile")
        private String mobile;
        @com.google.gson.annotations.SerializedName("phones")
        private String phones;
        @com.google.gson.annotations.SerializedName("residue")
        private int residue;
        @com.google.gson.annotations.SerializedName("smsdetails_id")
        private String smsdetails_id;
        @com.google.gson.annotations.SerializedName("smsorder_id")
        private String smsorder_id;
        @com.google.gson.annotations.SerializedName("status")
        private int status;
        @com.google.gson.annotations.SerializedName("type")
        private int type;
        @com.google.gson.annotations.SerializedName("user_id")
        private String user_id;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getDeduct() {
            return deduct;
        }

        public String getFlow_no() {
            return flow_no;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhones() {
            return phones;
        }

        public int getResidue() {
            return residue;
        }

        public String getSmsdetails_id() {
            return smsdetails_id;
        }

        public String getSmsorder_id() {
            return smsorder_id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDeduct(int deduct) {
            this.deduct = deduct;
        }

        public void setFlow_no(String flow_no) {
            this.flow_no = flow_no;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        public void setResidue(int residue) {
            this.residue = residue;
        }

        public void setSmsdetails_id(String smsdetails_id) {
            this.smsdetails_id = smsdetails_id;
        }

        public void setSmsorder_id(String smsorder_id) {
            this.smsorder_id = smsorder_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }
}
