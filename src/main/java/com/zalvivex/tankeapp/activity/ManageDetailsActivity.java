/*
 * Shows one customer's record and follow-up history, and lets the user call, copy the number, edit
 * the record or add a follow-up. Each onResume fires two asynchronous POSTs carrying the session
 * id and the customer_id extra. CustomerDetail fills the header text views and keeps the parsed
 * reply in the json field, which the edit button reads later. FollowGetList turns data.contentList
 * into Entity objects through parserResponse and hands them to MyAdapter, which draws them as a
 * timeline. Both replies are handled on an OkHttp worker thread and touch views only inside
 * runOnUiThread; a resultCode of 06 shows a dialog leading to LoginActivity instead.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import text.StringUtils;

import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

/**
 * The activity is its own click listener: onCreate registers it on every clickable view, and
 * onClick dispatches by view id.
 */
public class ManageDetailsActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout llLoadingView;
    ListView lvListview;
    /**
     * Backing list for the timeline; FollowGetList clears and refills this same instance on the UI
     * thread rather than replacing it, then passes it to the adapter.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    TextView tvTitle;
    TextView tvRight;
    TextView tvPhone;

    /**
     * Last customer-detail reply, written from the network callback thread and read by the edit
     * button; it stays null until the first reply parses, so tapping edit before then does
     * nothing.
     */
    JSONObject json;

    /**
     * Starts a direct call with ACTION_CALL, which needs CALL_PHONE granted; onClick reaches this
     * only from the permission callback's onGranted.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Posts session_id and the customer_id extra to the client details endpoint and, on resultCode
     * 01, writes fields of the data object into the header views. Network failures are only
     * logged, and a body that is not valid JSON is caught and printed, so the screen keeps
     * whatever it showed before.
     */
    private void CustomerDetail() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBodyBuilder.add("client_id", getIntent().getStringExtra("customer_id"));
        Request request = RequestBuilderHelper.buildPostRequest(formBodyBuilder, new Request.Builder().url("https://api.server.example/app/client/getClientDetails"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                Log.i("netlog", iOException.toString());
            }
            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // The body can be read only once, and this runs on OkHttp's background thread, so
                // nothing in this callback may touch views except through runOnUiThread.
                String string = httpResponse.body().string();
                LogUtils.log("CustomerDetail", LogUtils.format(string));
                try {
                    final JSONObject json = new JSONObject(string);
                    // Stored before resultCode is checked, so the last reply to arrive, successful
                    // or not, is what the edit button reads.
                    ManageDetailsActivity.this.json = json;
                    // "06": the account was logged in on another device
                    if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a tap on dialog_btn_sure opens LoginActivity with the
                                // bottom_in and bottom_silent transition; other clicks reach this
                                // listener and are ignored.
                                TipDialog tipDialog = new TipDialog(ManageDetailsActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(ManageDetailsActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                    } else {
                        boolean hasResultCode = json.optString("resultCode") != null;
                        if(json.optString("resultCode").equals("01") & hasResultCode) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView) findViewById(R.id.tv_compellation)).setText("姓名：" + json.optJSONObject("data").optString("compellation"));
                                    ((TextView) findViewById(R.id.tv_wechat_name)).setText("微信昵称：" + json.optJSONObject("data").optString("wechat_name"));
                                    // follow_status picks one of seven labels for codes 0 to 6,
                                    // with a missing value read as 0; for example 4 shows 状态：有意向,
                                    // and a code outside 0 to 6 leaves tv_status unchanged.
                                    if (json.optJSONObject("data").optInt("follow_status",0) == 0) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：待跟进");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 1) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：跟进中");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 2) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：无意向");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 3) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：已删除");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 4) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：有意向");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 5) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：很大意向");
                                    }else if (json.optJSONObject("data").optInt("follow_status",0) == 6) {
                                        ((TextView) findViewById(R.id.tv_status)).setText("状态：已成交");
                                    }
                                    ((TextView) findViewById(R.id.tv_is_added_wechat)).setText("是否添加微信：" + json.optJSONObject("data").optString("is_added_wechat"));
                                    ((TextView) findViewById(R.id.tv_business)).setText("从事行业：" + json.optJSONObject("data").optString("business"));
                                    ((TextView) findViewById(R.id.tv_details)).setText("跟进内容：" +json.optJSONObject("data").optString("follow_content"));
                                    ((TextView) findViewById(R.id.tv_details2)).setText("客户详情："+"\n" +json.optJSONObject("data").optString("details"));
                                    ((TextView) findViewById(R.id.tv_label)).setText("客户标签："+json.optJSONObject("data").optString("label"));
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the same parameters to the same endpoint as CustomerDetail and uses the reply's
     * data.contentList for the timeline. Failures are logged and unparsable bodies are caught,
     * leaving the current rows in place.
     */
    private void FollowGetList() {
        this.mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBodyBuilder.add("client_id", getIntent().getStringExtra("customer_id"));
        Request request = RequestBuilderHelper.buildPostRequest(formBodyBuilder, new Request.Builder().url("https://api.server.example/app/client/getClientDetails"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException iOException) {
                Log.i("netlog", iOException.toString());
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                String string = httpResponse.body().string();
                LogUtils.log("FollowGetList", LogUtils.format(string));
                try {
                    final JSONObject json = new JSONObject(string);
                    boolean hasResultCode = json.optString("resultCode") != null;
                    // Same re-login dialog as in CustomerDetail when the reply reports resultCode
                    // 06.
                    if (json.optString("resultCode").equals("06") & hasResultCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    TipDialog tipDialog = new TipDialog(ManageDetailsActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (view.getId() == R.id.dialog_btn_sure) {
                                                startActivity(new Intent(ManageDetailsActivity.this, LoginActivity.class));
                                                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                                            }
                                        }
                                    });
                                    tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                    tipDialog.setSureText("确定");
                                    tipDialog.setCancelText("取消");
                                    tipDialog.show();
                                    tipDialog.showSureOnly();
                            }
                        });
                        // Returning here leaves the timeline untouched while the session is
                        // invalid.
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and refilling happen together on the UI thread, so the
                            // adapter never draws a half-filled list; any code other than 01 keeps
                            // the old rows. parserResponse parses the raw string again rather than
                            // reusing json.
                            if (json.optString("resultCode").equals("01")) {
                                mDataList.clear();
                                mDataList.addAll(parserResponse(string));
                                // The constructor keeps only the context, so this call is what
                                // gives the adapter its list; until the first one, getCount
                                // returns 0 and the timeline is empty.
                                myAdapter.setPhotos(mDataList);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches clicks for back, edit, copy, dial and add-follow-up; the copy and dial actions
     * each have an image and a text view sharing one case.
     */
    @SuppressLint({"WrongConstant", "NonConstantResourceId"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
            case R.id.iv_copy:
                // Copies the Phone extra supplied by the caller, not the phone field from the
                // server reply.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
                ClipData mClipData = ClipData.newPlainText("Label", getIntent().getStringExtra("Phone"));
                clipboardManager.setPrimaryClip(mClipData);
                showToast2("已复制到剪贴板");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Without a parsed reply that has a data object there is nothing to edit, so the
                // click is ignored.
                if (json == null || json.optJSONObject("data") == null) {
                    break;
                }
                // Forwards server values, not intent extras, to the edit screen; Follow_status
                // travels as an int that is 0 when absent, and the details text travels under the
                // Content key.
                startActivity(new Intent(this,CustorManageActivity.class)
                        .putExtra("customer_id", json.optJSONObject("data").optString("client_id"))
                        .putExtra("Phone", json.optJSONObject("data").optString("phone"))
                        .putExtra("True_name", json.optJSONObject("data").optString("compellation"))
                        .putExtra("Is_add_wechat", json.optJSONObject("data").optString("is_added_wechat"))
                        .putExtra("Wechat_name", json.optJSONObject("data").optString("wechat_name"))
                        .putExtra("Follow_status", json.optJSONObject("data").optInt("follow_status"))
                        .putExtra("Industry", json.optJSONObject("data").optString("business"))
                        .putExtra("Content", json.optJSONObject("data").optString("details")));
                break;
            case R.id.ll_xgj:
                // Only the customer id is passed; the timeline reloads through onResume when the
                // user comes back.
                startActivity(new Intent(this, AddContentActivity.class).putExtra("customer_id", getIntent().getStringExtra("customer_id")));
                break;
            case R.id.iv_dial:
            case R.id.tv_dial:
                // A flag stored under the permission's name marks an earlier denial; with the
                // permission not granted and that flag set, the user is sent to the settings
                // dialog instead of being asked again.
                int checkSelfPermission = ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE");
                // permission was denied before: point the user to the settings instead of asking again
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED
                        && PreferenceStore.
                        get(Boolean.FALSE, "android.permission.CALL_PHONE").booleanValue()) {
                    PermissionUtils2.showPermissionDialog(this, "拨打电话");
                    return;
                }
                // Otherwise the permission is requested, and the callback decides between calling
                // and recording a denial.
                PermissionUtils permissions = new PermissionUtils(new String[]{"android.permission.CALL_PHONE"});
                permissions.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Dials the Phone extra, the same number shown in tvPhone and copied by
                        // the copy buttons.
                        callPhone(getIntent().getStringExtra("Phone"));
                    }

                    @Override
                    public void onDenied() {
                        // Records the denial so the next tap takes the settings-dialog branch
                        // above without another request.
                        PreferenceStore.put(Boolean.TRUE, Manifest.permission.CALL_PHONE);
                        PermissionUtils2.showPermissionDialog(ManageDetailsActivity.this, "拨打电话");
                    }
                };
                permissions.request();
                break;
        }
    }

    /**
     * Only builds the views and wires clicks; data is loaded in onResume, so it is fetched on
     * first show and again after returning from the edit or add screens.
     */
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_managedetails);

        mDataList = new ArrayList<>();
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        lvListview = (ListView) findViewById(R.id.lv_listview);
        // On a fresh instance myAdapter is null here, so a new adapter is always made; its list
        // arrives later through setPhotos.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListview.setAdapter(myAdapter);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTitle.setText("详情");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#ffffff"));
        tvRight.setTextSize(14);
        tvRight.setText("编辑");
        // The phone line comes from the launching intent, so it shows before any reply and is
        // never refreshed from the server.
        tvPhone.setText("电话："+getIntent().getStringExtra("Phone"));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_dial).setOnClickListener(this);
        findViewById(R.id.tv_dial).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.ll_xgj).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests run at once and their callbacks may finish in either order; each one
        // updates only its own views, so the order does not matter.
        CustomerDetail();
        FollowGetList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every onStart, so the status bar mode is set again each time the activity
        // becomes visible.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Turns data.contentList of a reply into Entity objects with Gson, one per element in array
     * order; for example a contentList of two objects yields two entities. An empty string, a
     * missing contentList or an empty array gives an empty list. A missing data object makes the
     * chained call throw inside the try, which catch(Exception) absorbs, so the method returns the
     * empty list.
     */
    public List<Entity> parserResponse(String json) {
        List<Entity> list = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray contentList = new JSONObject(json).optJSONObject("data").optJSONArray("contentList");
            if (contentList != null) {
                if (contentList.length() == 0) {
                    return list;
                }
                for (int i = 0; i < contentList.length(); i++) {
                    // Each element is turned back into text for Gson to bind; if an element is not
                    // an object the call throws, the loop stops and the entries converted so far
                    // are returned.
                    list.add(jsonParser.fromJson(contentList.optJSONObject(i).toString(), Entity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * One follow-up record bound by Gson through the SerializedName keys; status uses the same 0
     * to 6 codes as follow_status in the detail reply.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("content")
        private String content;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("customer_id")
        private String customer_id;
        @com.google.gson.annotations.SerializedName("customerfollow_id")
        private String customerfollow_id;
        @com.google.gson.annotations.SerializedName("status")
        private int status;

        public String getContent() {
            return this.content;
        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getCustomer_id() {
            return this.customer_id;
        }

        public String getCustomerfollow_id() {
            return this.customerfollow_id;
        }

        public int getStatus() {
            return this.status;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setCustomerfollow_id(String customerfollow_id) {
            this.customerfollow_id = customerfollow_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Draws follow-up entries as a vertical timeline, reusing row views through a ViewHolder kept
     * in each row's tag.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Entity> dataList;
        private Context mContext;


        public MyAdapter(Context context, List<Entity> list) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which is the state from construction until the first
            // setPhotos.
            return this.dataList == null ? 0 : this.dataList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the holder stored in the tag avoids looking the views up again.
            if (view == null) {
                view = LayoutInflater.from(this.mContext).inflate(R.layout.item_managedetails, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvContent.setText(this.dataList.get(i).getContent());
            viewHolder.tvCreateTime.setText(this.dataList.get(i).getCreate_time());
            // Status codes map to the same seven labels as the header; a code outside 0 to 6 sets
            // no text, so a recycled row keeps the label it last showed.
            if (this.dataList.get(i).getStatus() == 0) {
                viewHolder.tvStatus.setText("待跟进");
            } else if (this.dataList.get(i).getStatus() == 1) {
                viewHolder.tvStatus.setText("跟进中");
            }else if (this.dataList.get(i).getStatus() == 2) {
                viewHolder.tvStatus.setText("无意向");
            }else if (this.dataList.get(i).getStatus() == 3) {
                viewHolder.tvStatus.setText("已删除");
            }else if (this.dataList.get(i).getStatus() == 4) {
                viewHolder.tvStatus.setText("有意向");
            }else if (this.dataList.get(i).getStatus() == 5) {
                viewHolder.tvStatus.setText("很大意向");
            }else if (this.dataList.get(i).getStatus() == 6) {
                viewHolder.tvStatus.setText("已成交");
            }
            // The first row gets the gouuxan dot and every other row nocheck; with three entries,
            // rows 0, 1 and 2 show gouuxan, nocheck, nocheck, and row 2 also hides the line below.
            if (i == 0) {
                viewHolder.dotIv.setImageResource(R.drawable.gouuxan);
            } else {
                viewHolder.dotIv.setImageResource(R.drawable.nocheck);
            }

            // Only the last row hides the connecting line; every other row shows it.
            if (i == getCount() - 1) {
                viewHolder.timeLineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.timeLineView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Replaces the adapter's list reference and triggers a redraw; the caller keeps owning the
         * list, so later changes to it show up on the next redraw.
         */
        public void setPhotos(List<Entity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            TextView tvCreateTime;
            TextView tvStatus;
            TextView tvContent;
            private TextView timeLineView;
            ImageView dotIv;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
                tvStatus = (TextView) view.findViewById(R.id.tv_status);
                dotIv = (ImageView) view.findViewById(R.id.dot_iv);
                timeLineView = (TextView) view.findViewById(R.id.time_line_view);
            }
        }
    }
}
