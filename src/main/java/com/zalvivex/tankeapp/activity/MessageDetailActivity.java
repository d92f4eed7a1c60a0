/*
 * Shows the delivery details of one sent SMS batch, picked by the "SmsdetailsId" intent extra. On
 * create it binds the views and calls GetSMSDetails, which posts the session and that id to the
 * details endpoint. The OkHttp callback parses the reply and, on the UI thread, fills the content
 * text, the reply-count badge, a success/failure/pending tally and the shared mDataList, which
 * MyAdapter renders row by row. parserResponse turns data.smslist into Entity objects through
 * Gson; when that list is empty, the target phone numbers are listed instead. A resultCode of "06"
 * sends the user to the login screen.
 */
package com.zalvivex.tankeapp.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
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

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView tvContent;

    ImageView ivBack;

    private TextView tvStatus;
    /**
     * Badge for smsup_count: hidden at "0", the number itself up to 99, and "…" above that.
     */
    private TextView count_lb;

    private ListView listSenddetails;

    /**
     * Rows for the list. Created in onCreate before the request is sent, cleared and refilled on
     * the UI thread on each successful reply, and read directly by MyAdapter.getView.
     */
    private List<Entity> mDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView, so when the helper rejects, no view field is bound and no
        // request is sent.
        if (HuaweiReviewHelper.rejectIfUnderReview(this)) return;

        setContentView(R.layout.activity_message_detail);
        mDataList = new ArrayList<>();

        tvTitle = this.findViewById(R.id.tv_title);
        tvStatus = this.findViewById(R.id.tv_status);
        count_lb = this.findViewById(R.id.tv_count_lb);
        listSenddetails = this.findViewById(R.id.list_senddetails);
        ivBack = this.findViewById(R.id.iv_back);
        tvContent = this.findViewById(R.id.tv_content);

        ivBack.setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        tvTitle.setText("详情");
        // Runs last because the reply callback writes to tvContent, count_lb, tvStatus,
        // listSenddetails and mDataList, which must already be set.
        GetSMSDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The back arrow closes the screen. The right-hand text opens CustReplyActivity, passing
        // this screen's "SmsdetailsId" extra under the key "smsdetails_id".
        if (id != R.id.iv_back) {
            if (id == R.id.tv_right) {
                startActivity(new Intent(MessageDetailActivity.this, CustReplyActivity.class)
                        .putExtra("smsdetails_id", getIntent().getStringExtra("SmsdetailsId")));
            }
        } else {
            finish();
        }
    }

    private void GetSMSDetails() {
        // OkHttp delivers callbacks off the main thread, which is why onResponse posts its view
        // changes through runOnUiThread.
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        // The form carries the cached session id and the batch id from the launching intent.
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("smsdetails_id", this.getIntent().getStringExtra("SmsdetailsId"));

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/smsdetails/getDetails"), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call httpcall, IOException iOException) {
                Log.i("http_log", iOException.toString());
                MessageDetailActivity.this.showToast2("网络错误");
            }

            @Override
            public void onResponse(Call httpcall, Response response) throws IOException {
                // A response body can be read only once, so it is kept in result and reused for
                // logging, the JSON object and parserResponse.
                final String result = response.body().string();
                LogUtils.log("GetSMSDetails", LogUtils.format(result));
                try {
                    final JSONObject json = new JSONObject(result);

                    // org.json's optString returns "" for a missing key, so hasResultCode is true here and
                    // only the "06" comparison decides the branch.
                    boolean hasResultCode = json.optString("resultCode") != null;
                    // A "06" code opens LoginActivity and leaves every view on this screen
                    // untouched.
                    if (json.optString("resultCode").equals("06") & hasResultCode) {
                        MessageDetailActivity.this.startActivity(new Intent(MessageDetailActivity.this, LoginActivity.class));
                    } else {
                        MessageDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before refilling, so the list holds only rows from this
                                // reply.
                                MessageDetailActivity.this.mDataList.clear();
                                // Uses contains, not equals: any resultCode with "01" in it takes
                                // this branch, and any other code leaves the screen as it was.
                                if (json.optString("resultCode").contains("01")) {
                                    // Every space and line break is stripped from the message text
                                    // before display.
                                    MessageDetailActivity.this.tvContent.setText(json.optJSONObject("data").optString("content").replace(" ", "").replace("\n", ""));
                                    String smsup_count = json.optJSONObject("data").optString("smsup_count");

                                    if (smsup_count.equals("0")) {
                                        count_lb.setVisibility(View.GONE);
                                    } else {
                                        count_lb.setVisibility(View.VISIBLE);
                                        // Example: "7" is shown as 7, and "150" is shown as "…".
                                        if (Integer.parseInt(smsup_count) > 99) {
                                            count_lb.setText("…");
                                        } else {
                                            count_lb.setText(smsup_count + "");
                                        }
                                    }
                                    MessageDetailActivity.this.mDataList.addAll(MessageDetailActivity.this.parserResponse(result));

                                    // A substring test on the raw body: the tally and the phone
                                    // fallback run whenever the text "smslist" appears anywhere in
                                    // the reply.
                                    if (result.contains("smslist")) {
                                        int success = 0;
                                        int failure = 0;
                                        int wait = 0;

                                        // Example: statuses "10", "20", null and "30" give success
                                        // 1, failure 1, pending 1. Codes other than "10" and "20"
                                        // are counted nowhere.
                                        for (int j = 0; j < MessageDetailActivity.this.mDataList.size(); j++) {
                                            if (MessageDetailActivity.this.mDataList.get(j).getStatus() == null) {
                                                wait++;
                                            } else if (MessageDetailActivity.this.mDataList.get(j).getStatus().equals("10")) {
                                                success++;
                                            } else if (MessageDetailActivity.this.mDataList.get(j).getStatus().equals("20")) {
                                                failure++;
                                            }
                                        }

                                        tvStatus.setText("成功：" + success + "    失败：" + failure + "    暂无结果：" + wait);

                                        tvStatus.setVisibility(View.VISIBLE);
                                        // No per-number results yet: list the target phone numbers instead
                                        if (json.optJSONObject("data").optJSONArray("smslist") == null || json.optJSONObject("data").optJSONArray("smslist").length() == 0) {
                                            // These entries have only a mobile set, so the adapter
                                            // shows each as having no result. They are added after
                                            // the tally, so they do not raise the pending count.
                                            // Example: two comma-separated phones give two rows
                                            // and a 0/0/0 tally.
                                            String[] phones = json.optJSONObject("data").optString("phones").split(",");
                                            for (int i = 0; i < phones.length; i++) {
                                                Entity e = new Entity();
                                                e.setMobile(phones[i]);
                                                MessageDetailActivity.this.mDataList.add(e);
                                            }
                                        }
                                    }
                                    // A fresh adapter over mDataList replaces any earlier one.
                                    // Passing this same list is what keeps getView's direct read
                                    // of mDataList in step with getCount.
                                    MessageDetailActivity.this.listSenddetails.setAdapter(new MyAdapter(MessageDetailActivity.this, MessageDetailActivity.this.mDataList));
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and the user is told: the list and views keep
                    // their previous state.
                    e.printStackTrace();
                    MessageDetailActivity.this.showToast2("网络错误");
                }
            }
        });
    }

    /**
     * Renders one row per number, each with a coloured send status and, for failures, the error
     * message.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> dataList;

        public MyAdapter(Context mContext, List<Entity> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }

        /**
         * Replaces only dataList, which drives getCount; getView keeps reading the activity's
         * mDataList.
         */
        public void setPhotos(List<Entity> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        /**
         * Item lookup and ids are not used by this list; these return null and 0 for every
         * position.
         */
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
            // Inflates a row only when no recycled view is offered, caching its children in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiangqing, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(MessageDetailActivity.this.mDataList.get(position).getMobile());
            // Hidden on every bind because a recycled row may still show a failed number's error;
            // only a "20" status makes it visible again.
            holder.tvErrorMessage.setVisibility(View.GONE);
            if (MessageDetailActivity.this.mDataList.get(position).getStatus() != null) {
                if (MessageDetailActivity.this.mDataList.get(position).getStatus().equals("10")) {
                    holder.tvStatus.setText("发送成功");
                    holder.tvStatus.setTextColor(Color.parseColor("#247AF6"));
                } else if (MessageDetailActivity.this.mDataList.get(position).getStatus().equals("20")) {
                    holder.tvStatus.setText("发送失败");
                    holder.tvStatus.setTextColor(Color.parseColor("#ff0000"));
                    holder.tvErrorMessage.setText(MessageDetailActivity.this.mDataList.get(position).getError_message());
                    holder.tvErrorMessage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvStatus.setText("暂无结果");
                holder.tvStatus.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }

        /**
         * Holds the row's three text views so findViewById runs once per inflated row rather than
         * on every bind.
         */
        public class ViewHolder {
            TextView tvStatus;
            TextView tvTitle;
            TextView tvErrorMessage;

            public ViewHolder(View view) {
                tvTitle = view.findViewById(R.id.tv_title);
                tvStatus = view.findViewById(R.id.tv_status);
                tvErrorMessage = view.findViewById(R.id.tv_error_message);
            }
        }
    }

    /**
     * Parses data.smslist into entries. It returns an empty list when data is empty, or
     * when "data" or "smslist" is absent or empty.
     */
    public List<Entity> parserResponse(String data) {
        ArrayList<Entity> list = new ArrayList<>();
        Gson mJsonParser = new Gson();
        if (text.StringUtils.isEmpty(data)) {
            return list;
        }
        try {
            // When "data" is missing, optJSONObject returns null and the call on it throws. The
            // catch below handles that, so the method returns the list as built so far.
            JSONArray listArray = new JSONObject(data).optJSONObject("data").optJSONArray("smslist");
            if (listArray == null || listArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < listArray.length(); i++) {
                // Each element is turned back into text and mapped to Entity by Gson through the
                // SerializedName keys. If any element fails, the entries parsed before it are
                // still returned.
                list.add(mJsonParser.fromJson(listArray.optJSONObject(i).toString(), Entity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * One element of data.smslist, or a phone-only placeholder from the fallback. Only mobile,
     * status and error_message are read on this screen.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("error_code")
        private String error_code;
        @com.google.gson.annotations.SerializedName("error_message")
        private String error_message;
        @com.google.gson.annotations.SerializedName("mobile")
        private String mobile;
        @com.google.gson.annotations.SerializedName("send_status")
        private String send_status;
        @com.google.gson.annotations.SerializedName("smsdetails_id")
        private String smsdetails_id;
        @com.google.gson.annotations.SerializedName("smslist_id")
        private String smslist_id;
        @com.google.gson.annotations.SerializedName("status")
        private String status;
        @com.google.gson.annotations.SerializedName("taskid")
        private String taskid;
        @com.google.gson.annotations.SerializedName("update_time")
        private String update_time;

        public String getCreate_time() {
            return create_time;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_message() {
            return error_message;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSend_status() {
            return send_status;
        }

        public String getSmsdetails_id() {
            return smsdetails_id;
        }

        public String getSmslist_id() {
            return smslist_id;
        }

        /**
         * status, not send_status, is what the tally and the row colouring read: "10" counts as
         * sent, "20" as failed, null as no result yet.
         */
        public String getStatus() {
            return status;
        }

        public String getTaskid() {
            return taskid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public void setError_message(String error_message) {
            this.error_message = error_message;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSend_status(String send_status) {
            this.send_status = send_status;
        }

        public void setSmsdetails_id(String smsdetails_id) {
            this.smsdetails_id = smsdetails_id;
        }

        public void setSmslist_id(String smslist_id) {
            this.smslist_id = smslist_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
