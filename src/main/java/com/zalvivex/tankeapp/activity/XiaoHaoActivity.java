/*
 * Loads from the server the accounts opened under the current session, shows the ordinary and
 * senior port counts, and filters the loaded rows by phone-number prefix as the user types.
 * getList runs on every onResume and after an add screen returns RESULT_OK. It posts the session
 * id, and on the UI thread it updates the count labels and passes the rows to initList. initList
 * fills two lists: orignalDatas keeps the full load and listDatas holds the rows on screen, and
 * the text watcher rebuilds listDatas from orignalDatas. MyAdapter keeps its own copy of whatever
 * setDataList receives and binds each row to an item layout.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.model.XiaohaoBean;
import com.zalvivex.tankeapp.model.XiaohaoListBean;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import app.network.HttpClientProvider;

import json.JsonParser;

import me.leefeng.promptlibrary.PromptDialog;

import ui.prompt.PromptConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoHaoActivity extends BaseActivity implements View.OnClickListener {

    private EditText input_field;
    private ListView list;
    private MyAdapter mMyAdapter;
    private TextView tv_client;
    private TextView tv_number;
    private TextView tv_empty;
    private PromptDialog promptDialog;
    /**
     * Rows currently on screen. The text watcher rebuilds it from orignalDatas on each edit, so it
     * is always a subset of that list.
     */
    private List<XiaohaoBean> listDatas;
    /**
     * Full, unfiltered rows from the last load that had a non-empty list. It is the only source
     * the prefix filter reads from.
     */
    private List<XiaohaoBean> orignalDatas;
    /**
     * Senior port count from the latest successful response. It is 0 from onCreate until a
     * response with data arrives.
     */
    public int senior_port_count;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_client) {
            // Opens the add screen in ordinary mode, which the "nomal" extra key selects. The key
            // is spelled as the receiving screen expects it, so it must not be corrected here
            // alone.
            startActivityForResult(new Intent(XiaoHaoActivity.this, XiaoHaoAddActivity.class).putExtra("nomal", "nomal"), 100);
        } else if (v.getId() == R.id.tv_number) {
            // Same add screen and request code as above; the "senior" extra selects senior mode.
            startActivityForResult(new Intent(XiaoHaoActivity.this, XiaoHaoAddActivity.class).putExtra("senior", "senior"), 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaohao);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_client).setOnClickListener(this);
        findViewById(R.id.tv_number).setOnClickListener(this);
        senior_port_count = 0;
        listDatas = new ArrayList<>();
        orignalDatas = new ArrayList<>();
        tv_client = findViewById(R.id.tv_client);
        tv_number = findViewById(R.id.tv_number);
        tv_empty = findViewById(R.id.tv_empty);
        list = (ListView) findViewById(R.id.list);
        // Every scroll state change hides the soft keyboard, including the change back to idle
        // when a fling stops.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        input_field = (EditText) findViewById(R.id.et_edittext);
        promptDialog = new PromptDialog(this);
        PromptConfig promptConfig = PromptConfig.getDefault();
        promptConfig.autoDismiss = true;
        promptConfig.cancelable = true;
        input_field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("lhc---", "onTextChanged: 123----");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the visible rows from scratch on each keystroke. Empty text restores
                // every row; otherwise it keeps rows whose phone starts with the typed text, with
                // no trimming. For example, typing "138" keeps "13812345678" and drops
                // "15938000000".
                listDatas.clear();
                if (input_field.getText().length() == 0) {
                    listDatas.addAll(orignalDatas);
                } else {
                    for (int i = 0; i < orignalDatas.size(); i++) {
                        XiaohaoBean nl = orignalDatas.get(i);
                        if (nl.getPhone().startsWith(String.valueOf(input_field.getText()))) {
                            listDatas.add(nl);
                        }
                    }
                }

                // Only the empty label is toggled here. The list's own visibility is left as
                // getList last set it.
                if (listDatas.isEmpty()) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }

                // the adapter is only created once data has loaded
                if (mMyAdapter == null) {
                    mMyAdapter = new MyAdapter(XiaoHaoActivity.this);
                }
                // setDataList copies listDatas, so later clears of listDatas do not change the
                // shown rows until the next call. Setting the adapter again also returns the list
                // to its top.
                mMyAdapter.setDataList(listDatas);
                list.setAdapter(mMyAdapter);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("lhc---", "onTextChanged: 321----");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getList();
    }

    private void getList() {
        // Overwrites the client field inherited from BaseActivity on every load.
        mOkHttpClient = HttpClientProvider.getClient();

        List<String> param = new ArrayList<>();
        List<Object> value = new ArrayList<>();

        //session_id
        String sessionId = SessionCache.getInstance().getSessionId();
        // A session id is required. Without one, no request is sent and the load is skipped.
        if (sessionId == null) {
            return;
        }

        // The session id is the only parameter added. The empty param and value lists are handed
        // to both helpers, which build a POST request to the list endpoint.
        Request request = RequestBodyHelper.buildBodyRequest(param, value, RequestBodyHelper.addPairsToBuilder("session_id", false, null, param, sessionId, false, null, value, "https://api.example/app/userEmpower/getList"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("hehe", e.toString());
                XiaoHaoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast2("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once, so it is kept in str for both logging and
                // parsing.
                String str = response.body().string();
                LogUtils.log("hehe", LogUtils.format(str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String resultCode = jsonObject.optString("resultCode");

                    // Only a resultCode of exactly "01" is treated as success. Anything else,
                    // including a missing code, goes to the message branch below.
                    if (!TextUtils.isEmpty(resultCode) && resultCode.equals("01")) {
                        String data = jsonObject.optString("data");
                        // A missing or empty data field is shown as zero ports of each kind with
                        // the empty label.
                        if (TextUtils.isEmpty(data)) {
                            XiaoHaoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_client.setText("普通端口：0个");
                                    tv_number.setText("高级端口：0个");
                                    tv_empty.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            });
                            return;
                        }
                        // A parse result of null is handled exactly like empty data.
                        XiaohaoListBean bean = new JsonParser().fromJson(XiaohaoListBean.class, data);
                        if (bean == null) {
                            XiaoHaoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_client.setText("普通端口：0个");
                                    tv_number.setText("高级端口：0个");
                                    tv_empty.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                }
                            });
                            return;
                        }
                        // Views may only be touched on the main thread, so all label, list and
                        // count updates happen inside this runnable.
                        XiaoHaoActivity.this.runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                tv_client.setText("普通端口：" + bean.port_count + "个");
                                tv_number.setText("高级端口：" + bean.senior_port_count + "个");
                                senior_port_count = bean.senior_port_count;
                                // An empty list clears the stored rows and returns before initList.
                                if (bean.list == null || bean.list.isEmpty()) {
                                    listDatas.clear();
                                    orignalDatas.clear();
                                    tv_empty.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                    return;
                                }
                                // Non-empty list: show the list, hide the empty label, and replace
                                // the stored rows.
                                tv_empty.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                                //设置数据
                                initList(bean.list);

                            }
                        });

                    } else {
                        // A non-success response shows the server's message, or a generic
                        // network-error toast when the message is empty.
                        String message = jsonObject.optString("message");
                        if (TextUtils.isEmpty(message)) {
                            showToast2("网络错误");
                            return;
                        }

                        showToast2(message);
                    }

                } catch (JSONException e) {
                    // A malformed body is only printed; the labels and rows keep their previous
                    // state.
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Replaces both lists with the same new rows, so the filter starts again from the full set.
     * Text still in the search field is not reapplied, so every row shows until the next edit.
     */
    private void initList(List<XiaohaoBean> list_) {
        if (!listDatas.isEmpty()) {
            listDatas.clear();
        }

        if (!orignalDatas.isEmpty()) {
            orignalDatas.clear();
        }
        listDatas.addAll(list_);
        orignalDatas.addAll(list_);
        // The adapter is created on first use, either here or in the text watcher, whichever runs
        // first.
        if (mMyAdapter == null) {
            mMyAdapter = new MyAdapter(XiaoHaoActivity.this);
        }
        mMyAdapter.setDataList(listDatas);
        list.setAdapter(mMyAdapter);

    }

    /**
     * Adapts the copied rows to item views. Rows are identified only by position.
     */
    public class MyAdapter extends BaseAdapter {
        private List<XiaohaoBean> mDataList_ = new ArrayList<>();
        private Context mContext;


        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The count is the size of the internal copy, never of listDatas directly.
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Recycles views: a new item view is inflated only when none is passed in, and its
            // ViewHolder is stored as the tag for later reuse.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_xiaohao, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            XiaohaoBean content = mDataList_.get(position);
            holder.account_lb.setText("开通账号：" + content.getPhone());
            // Keeps the first ten characters of the end time. A non-null value shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            if (content.getVip_time_end() != null) {
                String data = content.getVip_time_end();
                holder.valitime_lb.setText("会员有效期：" + data.substring(0, 10));
            } else {
                holder.valitime_lb.setText("会员有效期：-");
            }
            // Maps the flag to a plan label: "0" permanent, "1" one year, "2" two years, "3" three
            // years, "5" five years. Any other value sets no text, and a null flag throws
            // NullPointerException.
            String vip_flag = content.getVip_flag();
            if (vip_flag.equals("0")) {
                holder.meal_lb.setText("开通套餐：永久");
            } else if (vip_flag.equals("1")) {
                holder.meal_lb.setText("开通套餐：一年");
            } else if (vip_flag.equals("2")) {
                holder.meal_lb.setText("开通套餐：两年");
            } else if (vip_flag.equals("3")) {
                holder.meal_lb.setText("开通套餐：三年");
            } else if (vip_flag.equals("5")) {
                holder.meal_lb.setText("开通套餐：五年");
            }

            // A null amount shows "-" instead of the yuan-prefixed value.
            if (content.getMoney() != null) {
                holder.money_lb.setText("订单金额：￥" + content.getMoney());
            } else {
                holder.money_lb.setText("订单金额：-");
            }

            // A null creation time is concatenated as the text "null".
            holder.time_lb.setText("开通时间：" + content.getCreate_time());

            return view;
        }

        /**
         * Clears first, then copies, so passing null leaves the adapter empty.
         * notifyDataSetChanged makes the list redraw from the new copy.
         */
        public void setDataList(List<XiaohaoBean> dataList) {
            mDataList_.clear();
            if (dataList != null) {
                mDataList_.addAll(dataList);
            }
            notifyDataSetChanged();
        }

        /**
         * Caches the five label lookups once per inflated view, so rebinding a recycled view does
         * no findViewById calls.
         */
        public class ViewHolder {
            TextView account_lb;
            TextView money_lb;
            TextView valitime_lb;
            TextView meal_lb;
            TextView time_lb;

            public ViewHolder(View view) {
                account_lb = view.findViewById(R.id.account_lb);
                money_lb = view.findViewById(R.id.money_lb);
                valitime_lb = view.findViewById(R.id.valitime_lb);
                meal_lb = view.findViewById(R.id.meal_lb);
                time_lb = view.findViewById(R.id.time_lb);
            }
        }
    }
}
