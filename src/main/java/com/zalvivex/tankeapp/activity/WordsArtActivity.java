/*
 * Shows the session's word-art types in a pull-to-refresh list and lets the user add, delete and
 * open them. onCreate builds the list over mDataList and calls GetWordTypeList, which posts the
 * session id and, on result code "01", refills mDataList and rebinds the adapter through
 * setPhotos. Adding goes from an input dialog to AddWordsartType, which reloads the whole list on
 * success. Deleting goes from a row's swipe button through a short timer to DeleteType, which
 * removes the matching entry locally. Network replies arrive on OkHttp callback threads and change
 * views and mDataList only inside runOnUiThread.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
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

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.dialog.InputDialog;
import loading.LoadingDrawable;
import support.CustomerServiceLauncher;
import text.StringUtils;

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

public class WordsArtActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout llLoadingView;
    SmartRefreshLayout refreshlayout2;
    ListView listView1;
    LinearLayout llEnpty5;
    TextView title_lb;

    /**
     * Used by the adapter's click handlers, GetWordTypeList and DeleteType. The same list object
     * is kept and changed in place, and the adapter receives it again through setPhotos after each
     * change.
     */
    List<Entity> mDataList;
    MyAdapter myAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_art);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        llLoadingView = findViewById(R.id.ll_loadingView);
        refreshlayout2 = findViewById(R.id.refreshlayout2);
        listView1 = findViewById(R.id.list_view1);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        mDataList = new ArrayList<>();
        // Created only here. The adapter shows no rows until the first successful load hands it
        // mDataList through setPhotos.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        listView1.setAdapter(myAdapter);
        // 初始化 设置动画相关信息

        ImageView imageView = findViewById(R.id.iv_shape_loading);
        // The spinner inside the loading view is started once here. llLoadingView itself is only
        // shown and hidden around the add request.
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        // First load. The same method runs again on each pull-to-refresh and after a type is
        // added.
        GetWordTypeList();

        // Only pull-to-refresh is used. Load-more is turned off through both the field and the
        // setter.
        refreshlayout2.mEnableAutoLoadMore = false;
        refreshlayout2.setEnableLoadMore(false);
        refreshlayout2.mRefreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshlayout) {
                GetWordTypeList();
            }
        };

        title_lb = findViewById(R.id.title_lb);
        // The title comes from the launching intent. A missing extra gives null, which leaves the
        // title empty.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-applied each time the activity becomes visible, not only on creation.
        StatusBarUtils.setStatusBarMode(this, false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        } else if (id == R.id.ll_lxkf) {
            CustomerServiceLauncher.launch(this, "words_art", "花字");
        } else if (id == R.id.tv_right) {
            // Only the confirm button is handled. An empty name keeps the dialog open with a
            // prompt and sends nothing.
            quitTipDialog = new InputDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_btn_sure) {
                        if (quitTipDialog.getInputText().length() == 0) {
                            showToast2("请输入名称");
                        } else {
                            quitTipDialog.dismiss();
                            AddWordsartType(quitTipDialog.getInputText());
                        }
                    }

                }
            });
            quitTipDialog.setTitle("添加类型");
            quitTipDialog.showInput();
            quitTipDialog.inputView.setHint("请输入类型名称");
            quitTipDialog.show();
        }
    }

    //定义一个listView展示样式类
    public class MyAdapter extends BaseAdapter {
        /**
         * The constructor keeps only the context. dataList is assigned only by setPhotos, so
         * getCount returns 0 until setPhotos is called.
         */
        private Context mContext;
        private List<Entity> dataList;

        public MyAdapter(Context context, List<Entity> dataList) {
            mContext = context;

        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handlers look rows up by position in mDataList instead, so getItem and
            // getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated without a parent, so the row root's layout parameters are not applied.
                // The holder is stored in the tag so recycled rows skip the findViewById calls.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_word_art, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Text is read from dataList, while the click handlers read mDataList. Both are the
            // same list once setPhotos has received mDataList.
            viewHolder.tvName.setText(dataList.get(position).getName());


            viewHolder.tvName.setTypeface(NavigationDialUtils.loadOpenSansTypeface(mContext));

            // Final copy so the timer task can close this row's swipe menu after the delete is
            // sent.
            final ViewHolder finalMHolder = viewHolder;
            viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String delId = mDataList.get(position).getWordsarttype_id();
                    // The delete is sent 150 ms later on the timer's own thread. The swipe menu is
                    // then closed on the UI thread, and the timer is cancelled so its thread ends.
                    // DeleteType only enqueues the call, so the timer thread does not wait for the
                    // reply.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // The id is read from mDataList at click time on the UI thread, using
                            // the position captured at bind time.
                            DeleteType(delId, position);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    finalMHolder.swipeMenu.quickClose();
                                }
                            });
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 150);
                }
            });
            viewHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the type's detail screen with its name as TITLE and its id as ID. Both
                    // are read from mDataList at click time using the bound position.
                    startActivity(new Intent(WordsArtActivity.this, WordsArt2Activity.class).putExtra("TITLE", mDataList.get(position).getName()).putExtra("ID", mDataList.get(position).getWordsarttype_id()));
                }
            });


            return convertView;
        }

        /**
         * Replaces the adapter's list reference and redraws. Callers pass mDataList itself, so
         * in-place changes to it appear at the next notify.
         */
        public void setPhotos(List<Entity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvName;
            TextView btnDelete;
            LinearLayout llLayout;
            SwipeMenuLayout swipeMenu;

            public ViewHolder(View convertView) {
                tvName = convertView.findViewById(R.id.tv_name);
                swipeMenu = convertView.findViewById(R.id.swipeMenuLayout);
                btnDelete = convertView.findViewById(R.id.btnDelete);
                llLayout = convertView.findViewById(R.id.ll_Layout);
            }
        }
    }


    /**
     * One word-art type from the list reply's "data" array. Gson fills the fields by their
     * SerializedName keys, and this activity reads only name and wordsarttype_id.
     */
    public class Entity implements Serializable {

        @com.google.gson.annotations.SerializedName("appuser_id")
        private String appuser_id;

        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        @com.google.gson.annotations.SerializedName("name")
        private String name;

        @com.google.gson.annotations.SerializedName("sort")
        private int sort;

        @com.google.gson.annotations.SerializedName("status")
        private int status;

        @com.google.gson.annotations.SerializedName("wordsarttype_id")
        private String wordsarttype_id;

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getWordsarttype_id() {
            return wordsarttype_id;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWordsarttype_id(String wordsarttype_id) {
            this.wordsarttype_id = wordsarttype_id;
        }
    }


    /**
     * Posts the session id and the entered name to the add endpoint. On result code "01" it
     * reloads the whole list through GetWordTypeList rather than inserting the new entry locally.
     * A message saying the user has no membership opens the purchase screen; any other reply shows
     * the server message.
     */
    private void AddWordsartType(String text) {
        // Called with llLoadingView and VISIBLE. Every reply path below sets the view back to
        // GONE: failure, parsed reply and parse error.
        OkHttpClient client = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Request.Builder requestBuilder = RequestBuilderHelper.addSessionAndField(formBodyBuilder, "session_id", "name", text,
                "https://api.service.example/app/wordsarttype/add");
        requestBuilder.method("POST", formBodyBuilder.build());
        client.newCall(requestBuilder.build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged, and the loading view is hidden with a prompt.
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread. Parsing and view changes then happen on
                // the UI thread.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {

                        LogUtils.log("UpdateName", LogUtils.format(str));
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Hidden only after the reply parses. A parse failure hides it in the
                            // catch below.
                            llLoadingView.setVisibility(View.GONE);
                            if (jsonObject.optString("resultCode").equals("01")) {
                                GetWordTypeList();
                            } else if (jsonObject.optString("message").contains("未开通会员")) {
                                startActivity(BuyMemberActivity.newIntent(WordsArtActivity.this, "server_msg"));
                            } else {
                                showToast2(jsonObject.optString("message"));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("数据解析失败，请稍后重试");
                        }
                    }
                });
            }
        });
    }


    /**
     * Held as a field so the dialog's own button listener can read the entered text and dismiss
     * it.
     */
    InputDialog quitTipDialog;

    /**
     * Deletes the type with this id and, on success, removes the entry with this id from mDataList. The
     * reply is parsed on the callback thread, and only the list change runs on the UI thread.
     */
    private void DeleteType(String id, int position_del) {
        // This request does not show llLoadingView. The user sees either the row disappearing or a
        // network toast.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(formBodyBuilder,
                RequestBuilderHelper.addSessionAndField(formBodyBuilder, "session_id", "wordsarttype_id", id,
                        "https://api.service.example/app/wordsarttype/delete"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();

                LogUtils.log("DeleteType", LogUtils.format(str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Result code "06" leaves the list as it is. Only "01" leads to removal, and
                    // then only when the reply text carries the success message.
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {


                    } else if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {

                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (str.contains("删除成功")) {
                                    // Removes by id, not by the captured position, so the right
                                    // entry goes even if the list was reloaded meanwhile. An id no
                                    // longer present removes nothing. Example: ids [a, b, c] with
                                    // id b gives [a, c] and hides the empty view; with id b on [b]
                                    // the list becomes empty and the empty view is shown.
                                    for (int i = 0; i < mDataList.size(); i++) {
                                        if (id.equals(mDataList.get(i).getWordsarttype_id())) {
                                            mDataList.remove(i);
                                            break;
                                        }
                                    }
                                    myAdapter.setPhotos(mDataList);
                                    if (mDataList.size() == 0) {
                                        llEnpty5.setVisibility(View.VISIBLE);
                                    } else {
                                        llEnpty5.setVisibility(View.GONE);
                                    }
                                }
                            }

                        });

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, with no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns the reply's "data" array into entities with Gson. A null or empty string, or a missing
     * or empty array, yields an empty list. Any exception stops the loop and returns what was
     * parsed so far. For example, three elements where the third is not an object give two
     * entities.
     */
    public List<Entity> parserResponse(String json) {

        List<Entity> dataList = new ArrayList<>();
        com.google.gson.Gson parser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(json)) {
            return dataList;
        }

        try {

            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return dataList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                String sub = jsonArray.optJSONObject(i).toString();
                Entity entity = parser.fromJson(sub, Entity.class);
                dataList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Posts the session id to the list endpoint and, on "01", refills mDataList in place and
     * toggles the empty view. Other result codes end the refresh as successful but leave the list
     * unchanged. Network and parse failures end it as failed.
     */
    private void GetWordTypeList() {

        OkHttpClient client = HttpClientProvider.getClient();
        // 表单参数：session_id
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Throws before any request is built when no session id is cached, so callers need a
        // cached session.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values,
                        "https://api.service.example/app/wordsarttype/getList"), "POST");
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        refreshlayout2.finishRefresh(false);
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        LogUtils.log("GetWordTypeList", LogUtils.format(str));
                        try {
                            JSONObject jsonObject = new JSONObject(str);

                            // Called for every parsed reply, before the result code is checked, so
                            // the refresh indicator stops even when the list is unchanged.
                            refreshlayout2.finishRefresh(true);
                            if (jsonObject.optString("resultCode").equals("01")) {
                                mDataList.clear();
                                // parserResponse re-reads the same string. A "01" reply without a
                                // data array therefore empties the list and shows the empty view.
                                mDataList.addAll(parserResponse(str));
                                myAdapter.setPhotos(mDataList);
                                if (mDataList.size() == 0) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshlayout2.finishRefresh(false);
                        }
                    }
                });

            }
        });
    }
}
