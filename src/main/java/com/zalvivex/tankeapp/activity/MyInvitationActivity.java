/*
 * Shows a paged list of user rows (phone, recommend type, registration and last-active times, VIP
 * state) fetched from the getUserList endpoint, with pull-to-refresh, load-more, an ordering
 * choice and a start/end date filter. Every load goes through GetUserList, which posts the page
 * number, time_sort and any chosen dates. On result code 01 it parses the rows and applies them to
 * mDataList, the same list object that MyAdapter draws. Page-1 loads come from onResume, refresh,
 * the ordering dialog and the end-date picker, and each one raises loadSeq so that an earlier
 * answer arriving late is dropped. The date filter runs in a fixed order: pvTime1 sets starttime
 * and opens pvTime2, whose choice sets endtime and reloads only if the end is not before the
 * start.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.JsonTextBinder;
import ui.KeyboardUtils;
import loading.LoadingDrawable;
import app.scope.ScopeDialog;
import text.StringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.bigkoo.pickerview.configure.PickerOptions;

import com.google.gson.annotations.SerializedName;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the two filter bars and as the ordering dialog's listener, whose
 * choice arrives in selected.
 */
public class MyInvitationActivity extends BaseActivity implements View.OnClickListener, ScopeDialog.OnScopeSelectedListener {
    /**
     * Drives both refresh and load-more; every applied or failed answer finishes both indicators,
     * with true on code 01 and false otherwise.
     */
    SmartRefreshLayout refreshlayout;
    /**
     * Created in onCreate and handed to MyAdapter, which keeps this same object; it is cleared
     * only when a page-1 answer is applied and grows with each later page.
     */
    private List<Entity> mDataList;
    /**
     * The next page to request. It is reset to 1 before each full reload and advanced only after a
     * page returns at least one row, so an empty page leaves it in place and the next load-more
     * asks for that page again.
     */
    int currentPage = 1;
    /** Counts the page-1 loads (refresh, resume, filter); an answer to an earlier one is dropped. */
    int loadSeq;
    ListView lvListView;
    RelativeLayout llLoadingView;
    private MyAdapter myAdapter;
    LinearLayout llEnpty5;

    /**
     * Vibrates for 70 ms whenever a broadcast with the action "Vibrator" arrives while the
     * receiver is registered, which is between onCreate and onDestroy.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Vibrator")) {
                vibrator.vibrate(70);
            }
        }
    };
    Vibrator vibrator;

    /**
     * tvLeft shows the chosen ordering label; tvRight2 shows the date range as start, a dash and
     * end on three lines.
     */
    TextView tvLeft, tvRight2;
    private TimePickerView pvTime2;
    private TimePickerView pvTime1;
    /**
     * Dates as yyyy-MM-dd text; an empty string means that bound is left out of the request.
     */
    String starttime = "", endtime = "";
    /**
     * Builds and sends one page request, then hands the answer to the UI thread, where it is
     * applied only if it still matches the newest load.
     */
    private void GetUserList() {
        mOkHttpClient = HttpClientProvider.getClient();
        // Captures the page being asked for, because currentPage can change (refresh, filter,
        // another answer) before this answer returns.
        final int requestPage = currentPage;
        // Only a page-1 request takes a new sequence number. A load-more shares the current one,
        // so it is also dropped if a page-1 load starts after it. Example: a refresh holds seq 4
        // and a load-more is sent with seq 4; the user then picks a new ordering, loadSeq becomes
        // 5, and both older answers fail the check.
        final int seq = requestPage == 1 ? ++loadSeq : loadSeq;
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The builder returned by FormFieldHelper.addSessionToken gets the page number appended,
        // and that text becomes the currentPage value.
        formBuilder.add("currentPage", FormFieldHelper.addSessionToken(formBuilder, "session_id")
                .append(currentPage).append("").toString());
        // time_sort stays "0" until the ordering dialog picks another position.
        formBuilder.add("time_sort", time_sort);
        // The date fields are sent only once they are set, so before the pickers are used the list
        // is not limited by date.
        if (starttime.length() > 0) {
            formBuilder.add("createTimeStart", starttime);
        }
        if (endtime.length() > 0) {
            formBuilder.add("createTimeEnd", endtime);
        }

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://app-server.example/app/user/getUserList"), "POST");
        // 打印提交的表单参数
        if ("POST".equals(request.method())) {
            // Logging only: one "name = value" line is gathered per form field and written to the
            // verbose log, and the request itself is not changed.
            StringBuilder params = new StringBuilder();
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                StringBuilder line;
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", params, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }
                // Drops the last character of the gathered text before it is logged.
                params.delete(params.length() - 1, params.length());
                try {
                    // URLDecoder turns any percent escapes in the gathered text back into
                    // characters; the request body is not touched.
                    Log.v("打印请求参数", "|\nRequestParams:{\n" + URLDecoder.decode(params.toString(), "UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // enqueue runs these callbacks on OkHttp's worker thread, so every view change below is
        // posted through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("wangshu", e.toString());
                showToast2("网络错误");
                // On a network failure the list and currentPage stay as they are, so the next
                // refresh or load-more simply asks again.
                finishLoadingOnFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string for the logging
                // and both parses below.
                final String responstr = response.body().string();
                LogUtils.log("GetUserList", LogUtils.format(responstr));

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responstr);
                    // optString gives an empty string for a missing key; that matches neither 06
                    // nor 01 and falls through to the failure branch.
                    if ((jsonObject.optString("resultCode") != null) & (jsonObject.optString("resultCode").equals("06"))) {
                        return;
                    }
                    if ((jsonObject.optString("resultCode") != null) & (jsonObject.optString("resultCode").equals("01"))) {
                        // Only code 01 touches the list. On code 06 the loading view and the
                        // refresh indicators stay as they were.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Drops answers that no longer belong to the visible list. Either
                                // a later page-1 load has raised loadSeq, or the page asked for is
                                // no longer the next page, for example because a refresh reset
                                // currentPage to 1 while a page-3 load-more was in flight.
                                if (seq != loadSeq || requestPage != currentPage) {
                                    return;
                                }
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);
                                // A page-1 answer replaces the list; any other page is appended to
                                // it.
                                if (requestPage == 1) {
                                    mDataList.clear();
                                }
                                // The same text is parsed twice, and the second parse only decides
                                // whether to advance. Example: page 1 with 10 rows moves
                                // currentPage to 2, and a later page 2 with no rows keeps it at 2.
                                mDataList.addAll(parserResponse(responstr));
                                if (parserResponse(responstr).size() > 0) {
                                    currentPage++;
                                }
                                // Passes the list object the adapter already holds, so in effect
                                // this triggers notifyDataSetChanged.
                                myAdapter.setPhotos(mDataList);
                                // Hides the loading view shown by onCreate, the ordering dialog or
                                // the end-date picker.
                                llLoadingView.setVisibility(View.GONE);
                                // The empty view appears only when the whole list is empty, not
                                // when just a later page came back empty.
                                if (mDataList.size() == 0) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        finishLoadingOnFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishLoadingOnFailure();
                }
            }
        });
    }

    /**
     * Shared by network errors, codes other than 01 and unreadable JSON. It marks both indicators
     * as failed and hides the loading view, leaving the list, the empty view and currentPage
     * untouched.
     */
    private void finishLoadingOnFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshlayout.finishRefresh(false);
                refreshlayout.finishLoadMore(false);
                llLoadingView.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Ordering chooser; onCreate sets this activity as its listener, and its choice comes back
     * through selected.
     */
    private ScopeDialog selectScopeDialog;
    /**
     * Ordering labels handed to the dialog: registration time first, then last-active time.
     */
    private ArrayList<String> temp1;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The left bar opens the ordering chooser; the right bar starts the date-range flow, which
        // always begins with the start picker.
        switch (v.getId()) {
            case R.id.ll_left:
                selectScopeDialog.show(temp1);
                break;

            case R.id.ll_right:
                // The title view is looked up inside the picker each time and set only if the
                // picker's layout has one.
                TextView tvTitle = (TextView) pvTime1.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    tvTitle.setText("请选择开始时间");
                }
                pvTime1.show();
                break;
        }
    }
    /**
     * Sets up the views, the receiver, the ordering dialog, the adapter and both date pickers, but
     * requests no data itself; the first load comes from onResume, which runs right after.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        IntentFilter intentFilter1 = new IntentFilter("Vibrator");
        // This registration is matched by unregisterReceiver in onDestroy.
        registerReceiver(receiver1, intentFilter1);
        refreshlayout = findViewById(R.id.refreshlayout);
        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        // Stays visible until GetUserList's first answer hides it.
        llLoadingView.setVisibility(View.VISIBLE);
        ImageView imageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        llEnpty5 = findViewById(R.id.ll_enpty5);


        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight2 = findViewById(R.id.tv_right2);


        temp1 = new ArrayList<>();
        temp1.add("注册时间");
        temp1.add( "最近活跃时间");
        if (selectScopeDialog == null) {
            selectScopeDialog = new ScopeDialog(this);
            selectScopeDialog.listener = this;
        }

        findViewById(R.id.imageView1).setRotation(90);
        findViewById(R.id.imageView2).setRotation(90);

        // From here on the activity and the adapter refer to this same list object.
        mDataList = new ArrayList();
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListView.setAdapter(myAdapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyInvitationActivity.this, AgencyRegisterActivity.class));
            }
        });
        // Load-more asks for currentPage as it stands; refresh first resets it to 1, so
        // GetUserList treats the request as a new page-1 load.
        refreshlayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(smartrefresh.RefreshLayout refreshLayout) {
                GetUserList();
            }

            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshLayout) {
                currentPage = 1;
                GetUserList();
            }
        });
        // The register button and the filter bar are shown only when is_agent is "1"; otherwise
        // the visibility from the layout is kept.
        if (SessionCache.getInstance().getString("is_agent").equals("1")) {
            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
        }
        // Both pickers must exist before the right bar is tapped, since onClick and pvTime1's
        // callback use them directly.
        initTimePicker1();
        initTimePicker2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver1);
    }

    @Override
    public void onResume() {
        // Each time the screen resumes, including the first start and the return from the register
        // screen, the list reloads from page 1 with the current ordering and dates.
        super.onResume();
        currentPage = 1;
        GetUserList();
    }

    /**
     * Draws each Entity as a row of labelled text. It holds the activity's list object rather than
     * a copy, so rows follow that list once notifyDataSetChanged runs.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> mDataList;

        public MyAdapter(Context context, List<Entity> mDataList) {
            this.mContext = context;
            this.mDataList = mDataList;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        /**
         * getItem returns null and every id is 0; rows are reached only by position through
         * mDataList.
         */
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
            ViewHolder holder;
            // Each inflated row keeps a ViewHolder in its tag, so a recycled row skips the
            // findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invite, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvPhone.setText(new StringBuilder("注册手机：").append(mDataList.get(position).getPhone()).toString());

            holder.tvCommendType.setText(new StringBuilder("推荐类型：").append(mDataList.get(position).getCommend_type()).toString());

            holder.tvNewLoginTime.setText("最近活跃时间：" + mDataList.get(position).getNew_login_time());

            // This line is made visible only for agents and never hidden here, so for other users
            // its visibility is whatever the item layout sets.
            if (SessionCache.getInstance().getString("is_agent").equals("1")) {
                holder.tvNewLoginTime.setVisibility(View.VISIBLE);
            }

            holder.tvCreateTime.setText(new StringBuilder("注册时间：").append(mDataList.get(position).getCreate_time()).toString());

            // An is_vip of 0, including a missing key that Gson leaves at 0, shows the not-opened
            // text; any other value shows opened.
            if (mDataList.get(position).getIs_vip() == 0) {
                holder.tvIsVip.setText("状        态：未开通");
            } else {
                holder.tvIsVip.setText("状        态：已开通");
            }
            // The listeners are attached again on every bind, so a recycled row copies the phone
            // of the row it now shows.
            holder.iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", mDataList.get(position).getPhone()));
                    showToast2("已复制至粘贴板");
                }
            });
            // The copy text next to the number does the same as the copy icon.
            holder.tv_phone_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", mDataList.get(position).getPhone()));
                    showToast2("已复制至粘贴板");
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tvPhone, tvCommendType, tvNewLoginTime, tvCreateTime, tvIsVip;
            ImageView iv_copy;
            TextView tv_phone_copy;
            public ViewHolder(View view) {
                tvPhone = view.findViewById(R.id.tv_phone);
                tvCommendType = view.findViewById(R.id.tv_commend_type);
                tvNewLoginTime = view.findViewById(R.id.tv_new_login_time);
                tvCreateTime = view.findViewById(R.id.tv_create_time);
                tvIsVip = view.findViewById(R.id.tv_is_vip);
                iv_copy = view.findViewById(R.id.iv_copy);
                tv_phone_copy = view.findViewById(R.id.tv_phone_copy);

            }
        }

        /**
         * Swaps the list reference and redraws; the activity always passes its own mDataList here.
         */
        public void setPhotos(List<Entity> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }
    }


    /**
     * Turns the response's "data" array into Entity objects with Gson. Empty text, or a missing or
     * empty array, gives an empty list. Any exception, such as malformed JSON or an array element
     * that is not an object, ends the loop and returns the rows read before it.
     */
    public List<Entity> parserResponse(String responseString) {
        ArrayList<Entity> list = new ArrayList<Entity>();

        com.google.gson.Gson parser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(responseString)) {
            return list;
        }
        try {
            JSONObject object = new JSONObject(responseString);
            JSONArray array = object.optJSONArray("data");

            if (array == null || array.length() == 0) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                Entity entity =
                        parser.fromJson(array.optJSONObject(i).toString(), Entity.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * One element of the "data" array, with each field bound to its JSON key by SerializedName.
     * The shown code reads only phone, commend_type, new_login_time, create_time and is_vip.
     */
    public class Entity implements Serializable {

        @SerializedName("appuser_id")
        private String appuser_id;
        @SerializedName("commend_type")
        private String commend_type;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("is_vip")
        private int is_vip;
        @SerializedName("logo_img")
        private String logo_img;
        @SerializedName("new_login_time")
        private String new_login_time;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("phone")
        private String phone;
        @SerializedName("status")
        private int status;
        @SerializedName("vip_grade")
        private int vip_grade;

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getCommend_type() {
            return commend_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getNew_login_time() {
            return new_login_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setCommend_type(String commend_type) {
            this.commend_type = commend_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public void setNew_login_time(String new_login_time) {
            this.new_login_time = new_login_time;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }
    }

    /**
     * Ordering sent as time_sort: the dialog's position as text, "0" at start.
     */
    String time_sort = "0";

    @Override
    public void selected(String s, int position) {
        // The dates already chosen stay in force; only the ordering changes, and the reload starts
        // at page 1. Example: position 1 posts time_sort=1.
        time_sort = position + "";
        tvLeft.setText(s);
        llLoadingView.setVisibility(View.VISIBLE);
        currentPage = 1;
        GetUserList();
    }

    /**
     * Builds the start-date picker as a dialog showing year, month and day only. Choosing a date
     * stores starttime, shows the range so far and opens the end picker; no request is sent at
     * this step.
     */
    private void initTimePicker1() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        // Calendar months count from 0, so month 1 is February; the upper bound actually passed to
        // the picker is selectedDate, the current moment.
        startDate.set(2013, 1, 1);
        endDate.set(2120, 1, 1);

        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // getTime yields yyyy-MM-dd HH:mm:ss, and the first 10 characters keep only the
                // yyyy-MM-dd part that the request and differentDay expect.
                starttime = getTime(date).substring(0, 10);

                // Before any end date has been chosen, endtime is empty, so the label shows the
                // start followed by a dash.
                tvRight2.setText(new StringBuilder().append(starttime).append("\n-\n").append(endtime).toString());
                pvTime1.dismiss();
                TextView tvTitle = (TextView) pvTime2.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    tvTitle.setText("请选择结束时间");
                }

                pvTime2.show();
            }
        };

        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = this;
        options.timeSelectListener = listener;
        options.timeSelectChangeListener = new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                KeyboardUtils.hideSoftInput(MyInvitationActivity.this);
            }
        };

        // Flags for year, month, day, hour, minute and second; only the three date columns appear.
        boolean[] type = {true, true, true, false, false, false};
        options.type = type;
        options.isDialog = true;
        options.textSizeTitle = 14;
        options.textSizeSubmitCancel = 14;
        options.date = selectedDate;
        options.startDate = startDate;
        // Today is the upper bound, so no future date can be picked.
        options.endDate = selectedDate;

        options.lineSpacingMultiplier = 3f;
        options.timeSelectChangeListener = new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                KeyboardUtils.hideSoftInput(MyInvitationActivity.this);
            }
        };
        pvTime1 = new TimePickerView(options);
        Dialog dialog = pvTime1.getDialog();
        if (dialog != null) {

            // Full width, natural height, pinned to the bottom.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // 将设置好的属性set回去
            pvTime1.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                //设置弹窗进入和退出动画
                window.setWindowAnimations(R.style.picker_view_slide_anim);

                //设置弹窗位置
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Builds the end-date picker the same way. It is opened only from the start picker's callback,
     * so starttime is already set when its choice is checked.
     */
    private void initTimePicker2() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();

        // 起始时间范围
        startDate.set(2013, 1, 1);
        endDate.set(2120, 1, 1);


        // 时间选择后的回调监听
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endtime = getTime(date).substring(0, 10);
                tvRight2.setText(new StringBuilder().append(starttime).append("\n-\n").append(endtime).toString());
                // differentDay returns 0 when either text fails to parse, so such a pair passes.
                // Example: an end five days before the start gives -5; the warning shows and this
                // picker stays open, with the new endtime already in the label.
                if (differentDay(starttime, endtime) < 0) {
                    showToast2("结束时间不能小于开始时间");
                } else {
                    // An end on the same day as the start gives 0 and is accepted.
                    pvTime2.dismiss();
                    currentPage = 1;
                    llLoadingView.setVisibility(View.VISIBLE);
                    GetUserList();
                }
            }
        };

        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = this;
        options.timeSelectListener = listener;
        options.timeSelectChangeListener = new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                KeyboardUtils.hideSoftInput(MyInvitationActivity.this);
            }
        };

        boolean[] type = {true, true, true, false, false, false};
        options.type = type;
        options.isDialog = true;
        options.textSizeTitle = 14;
        options.textSizeSubmitCancel = 14;
        options.date = selectedDate;
        options.startDate = startDate;
        options.endDate = selectedDate;

        options.lineSpacingMultiplier = 3f;
        options.timeSelectChangeListener = new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                KeyboardUtils.hideSoftInput(MyInvitationActivity.this);
            }
        };
        pvTime2 = new TimePickerView(options);
        Dialog dialog = pvTime2.getDialog();
        if (dialog != null) {

            // This container is centred, while the window below is still placed at the bottom.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // 将设置好的属性set回去
            pvTime2.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                //设置弹窗进入和退出动画
                window.setWindowAnimations(R.style.picker_view_slide_anim);

                //设置弹窗位置
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Formats in the device's default time zone and locale; the debug log records the raw
     * milliseconds.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 比较两时间相差天数
     */
    private int differentDay(String firDT, String secDT) {
        // A parse failure is printed and leaves lDay at 0, the same result as two equal dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date firDate = null;
        Date secDate = null;
        int lDay = 0;
        try {
            firDate = format.parse(firDT);
            secDate = format.parse(secDT);
            lDay = differentDays(firDate, secDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lDay;
    }

    /**
     * Counts calendar-day boundaries, not elapsed time, so the hour of day is ignored. It is
     * negative when date2 falls earlier than date1.
     */
    public static int differentDays(Date date1, Date date2) {
        // Works from each date's year and day of year in the default calendar.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int timeDistance = 0;
        // Swapping the dates and negating the result lets the year loop below count forward only.
        if (year1 > year2) {
            return -differentDays(date2, date1);
        }
        if (year1 != year2)   //不同年
        {
            // Adds a whole year's length for each year from year1 up to but not including year2,
            // then the day-of-year offset. Example: day 360 of a common year to day 5 of the next
            // year gives 365 + (5 - 360) = 10.
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)    //闰年
                {
                    timeDistance += 366;
                } else    //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else    //同一年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            return day2 - day1;
        }
    }

    /**
     * Counts whole 24-hour spans of elapsed time, cut toward zero, so 36 hours gives 1 and -36
     * hours gives -1; unlike differentDays, the result depends on the hour.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        long timeStart = date1.getTime();
        long timeEnd = date2.getTime();
        // 1000 * 60 * 60 * 24 is 86,400,000 milliseconds per day, which fits in an int.
        return (int) ((timeEnd - timeStart) / (1000 * 60 * 60 * 24));
    }

    @Override
    public void onStart() {
        // Runs each time the screen becomes visible, so the status bar mode is applied again after
        // returning from another screen.
        super.onStart();
        StatusBarUtils.setStatusBarMode(MyInvitationActivity.this, false);
    }
}
