/*
 * Lists the text entries of one category, whose id arrives in the launching intent's ID extra, and
 * lets the user add, open, copy or delete them. GetWordList posts the session and category id,
 * then on the UI thread refills mDataList from parserResponse and hands it to MyAdapter, which
 * shares that list object from then on and reads rows from it in getView and its click handlers.
 * Deletion goes through a short Timer delay into DeleteWordsart, whose success removes the
 * matching entry from the same list and refreshes the adapter. The empty-state view is shown
 * whenever an update leaves the list with no entries.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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



import com.google.gson.annotations.SerializedName;
import json.JsonParser;
import loading.LoadingDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import smartrefresh.RefreshLayout;
import text.StringUtils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back and add buttons registered in onCreate; the row
 * listeners in getView are separate anonymous classes.
 */
public class WordsArt2Activity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;
    ListView listView1;
    SmartRefreshLayout refreshlayout2;
    RelativeLayout llLoadingView;
    LinearLayout llEnpty5;
    MyAdapter myAdapter;
    /**
     * Owned by the activity; after the first successful load the adapter holds this same object,
     * so changes made here reach the adapter once setPhotos calls notifyDataSetChanged.
     */
    List<Entity> mDataList;
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_right) {
            // The add screen gets the category id under wordsarttype_id, the same key GetWordList
            // sends when requesting this list.
            startActivity(new Intent(this, AddWordsArtActivity.class).putExtra("wordsarttype_id", getIntent().getStringExtra("ID")));
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_art2);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("TITLE"));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        llLoadingView = findViewById(R.id.ll_loadingView);

        refreshlayout2 = findViewById(R.id.refreshlayout2);
        listView1 = findViewById(R.id.list_view1);
        llEnpty5 = findViewById(R.id.ll_enpty5);

        mDataList = new ArrayList<>();


        if (myAdapter == null) {
            // The adapter is built before any data arrives; its constructor stores only the
            // context, so it shows no rows until GetWordList's first success calls setPhotos.
            myAdapter = new MyAdapter(WordsArt2Activity.this, mDataList);
        }
        listView1.setAdapter(myAdapter);

        // 加载动画
        ImageView mImageViewShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable shapeLoadingDrawable = new LoadingDrawable();
        mImageViewShapeLoading.setImageDrawable(shapeLoadingDrawable);

        shapeLoadingDrawable.start();

        // Both pull gestures are off, so the list is reloaded from onCreate and onResume rather
        // than by pulling; the listener below takes effect only if refresh is enabled again.
        refreshlayout2.setEnableRefresh(false);
        refreshlayout2.setEnableLoadMore(false);

        refreshlayout2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetWordList();
            }
        });
        GetWordList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers returning from the add and details screens. On a
        // fresh start onCreate and onResume each issue a request, and each success clears and
        // refills the list, so whichever answers last decides what is shown.
        GetWordList();
    }

    private void GetWordList() {
        OkHttpClient mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", SessionCache.getInstance().getSessionId());
        formBody.add("wordsarttype_id", getIntent().getStringExtra("ID"));
        Request.Builder builder = new Request.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(formBody, builder.url("https://app.example/app/wordsart/getList"), "POST");

        Call httpCall = mOkHttpClient.newCall(request);
        // enqueue runs the callbacks on OkHttp's worker thread, so the body is read there and
        // every view and list change is posted with runOnUiThread.
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only logs; the list and empty view keep whatever they showed
                // before.
                Log.i("zhangsan", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body once, off the UI thread, and the result is
                // captured by the Runnable below.
                String str = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("GetWordList", LogUtils.format(str));
                        try {
                            JSONObject jsonObject = new JSONObject(str);

                            // Called before the resultCode test so every reply that parses stops
                            // the refresh indicator; a body that isn't JSON throws in the
                            // constructor above and never reaches this call.
                            refreshlayout2.finishRefresh(true);
                            // Only code 01 replaces the data; any other code leaves the list
                            // unchanged. Clearing and refilling the same list object keeps the
                            // adapter and activity pointing at one list. Example: a data array of
                            // two entries gives two rows and hides the empty view, while an empty
                            // or absent array gives zero rows and shows it.
                            if (jsonObject.optString("resultCode").equals("01")) {
                                mDataList.clear();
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
                        }
                    }
                });

            }
        });
    }

    /**
     * Parses the response text again on its own and maps each object in data to an Entity through
     * JsonParser. An empty response or one without a data array gives an empty list. Any exception
     * is caught and the entries built so far are returned: for a data array of three elements
     * whose second is a number, optJSONObject yields null, jB.toString() throws, and the result
     * holds one entry.
     */
    public List<Entity> parserResponse(String response) {
        JsonParser jsonParser = new JsonParser();
        List<Entity> list = new ArrayList<Entity>();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() != 0) {
                JSONObject jB = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jB = jsonArray.optJSONObject(i);
                    Entity o = jsonParser.fromJson(Entity.class, jB.toString());
                    list.add(o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Rows bind from the list given to setPhotos, not the one passed to the constructor; getItem
     * returns null and getItemId 0 for every position, so row data is reached only through
     * mDataList.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> mDataList;

        public MyAdapter(Context context, List<Entity> dataList) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The list is null until setPhotos first runs, which counts as zero rows.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder;
            // Recycled rows reuse the ViewHolder stored in their tag; only new rows are inflated
            // and have their views looked up.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_word_art2, null);
                mHolder = new ViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }

            // Every bind resets text and typefaces and replaces all three listeners, so a recycled
            // row never keeps handlers bound to its old position.
            mHolder.tvName.setText(mDataList.get(i).getContent());
            mHolder.tvName.setTypeface(NavigationDialUtils.loadOpenSansTypeface(mContext));
            mHolder.tvCopy.setTypeface(NavigationDialUtils.loadOpenSansTypeface(mContext));

            // A final copy so the Timer task can close this particular row's swipe menu.
            ViewHolder finalMHolder = mHolder;
            mHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task runs on the Timer's own thread 150 ms after the tap, so closing the
                    // swipe menu is posted back to the UI thread.
                    // Reads the id from the activity's list on the UI thread at tap time, using the
                    // position bound in getView.
                    final String wordsarttype_id = WordsArt2Activity.this.mDataList.get(i).getWordsart_id();
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // DeleteWordsart only enqueues a request, so calling it from the Timer
                            // thread does not block; its callbacks post their list changes to the
                            // UI thread themselves.
                            DeleteWordsart(wordsarttype_id, i);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finalMHolder.swipeMenu.smoothClose();
                                }
                            });
                            timer.cancel();
                        }
                    };
                    // Every delete tap starts a new Timer and its thread, which end once the task runs.
                    timer.schedule(task, 150L);
                }
            });

            mHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped entry's content and wordsart_id; returning from the
                    // details screen goes through onResume, which reloads the list.
                    startActivity(new Intent(WordsArt2Activity.this, WordsArtDetailsActivity.class).putExtra("content", WordsArt2Activity.this.mDataList.get(i).getContent())
                            .putExtra("wordsart_id", WordsArt2Activity.this.mDataList.get(i).getWordsart_id()));
                }
            });

            mHolder.llCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the entry's content as plain text under the fixed label Label, then
                    // confirms with a toast.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", WordsArt2Activity.this.mDataList.get(i).getContent()));
                    showToast2("已复制至剪贴板");
                }
            });

            return view;
        }

        /**
         * Stores the reference rather than copying the list; GetWordList and DeleteWordsart pass
         * the activity's own list, so the adapter sees their later changes to it.
         */
        public void setPhotos(List<Entity> dataList) {
            this.mDataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Holds the row's views so getView looks them up once per inflated row instead of on every
         * bind.
         */
        public class ViewHolder {
            TextView tvName;
            SwipeMenuLayout swipeMenu;
            TextView btnDelete;
            LinearLayout llLayout;
            TextView tvCopy;
            LinearLayout llCopy;

            public ViewHolder(View view) {
                tvName = (TextView) view.findViewById(R.id.tv_name);
                swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
                btnDelete = view.findViewById(R.id.btnDelete);
                llLayout = view.findViewById(R.id.ll_Layout);
                tvCopy = view.findViewById(R.id.tv_copy);
                llCopy = view.findViewById(R.id.ll_copy);
            }
        }
    }

    /**
     * Each field's SerializedName matches its own name, so each key of a data object corresponds
     * to the getter of the same name.
     */
    public class Entity implements Serializable {

        @SerializedName("appuser_id")
        private String appuser_id;

        @SerializedName("content")
        private String content;

        @SerializedName("create_time")
        private String create_time;

        @SerializedName("wordsart_id")
        private String wordsart_id;

        @SerializedName("wordsarttype_id")
        private String wordsarttype_id;

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getWordsart_id() {
            return wordsart_id;
        }

        public String getWordsarttype_id() {
            return wordsarttype_id;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setWordsart_id(String wordsart_id) {
            this.wordsart_id = wordsart_id;
        }

        public void setWordsarttype_id(String wordsarttype_id) {
            this.wordsarttype_id = wordsarttype_id;
        }
    }

    /*删除话术*/
    private void DeleteWordsart(String wordsart_id, int i) {
        // mOkHttpClient is assigned here on every call, right before the request is built and
        // enqueued.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder requestBodyParams = new FormBody.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(requestBodyParams,
                RequestBuilderHelper.addSessionAndField(requestBodyParams, "session_id", "wordsart_id", wordsart_id,
                        "https://app.example/app/wordsart/delete"), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures show a network-error toast; the swipe menu was already closed by the
                // Timer task and the entry stays in the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast2("网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String str = response.body().string();
                // Logged on the worker thread before parsing, so replies that aren't JSON are
                // still recorded.
                LogUtils.log("DeleteType", LogUtils.format(str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Code 06 ends the callback with no change and no message. optString returns
                    // an empty string for a missing key, so the null tests here and below are
                    // always true and only the equals checks decide.
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    boolean flag = jsonObject.optString("resultCode") != null;
                    // Code 01 alone is not enough: the raw body must also contain the fixed
                    // success text before anything is removed.
                    if ((flag) & jsonObject.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (str.contains("删除成功")) {
                                    // Removes the row whose wordsart_id matches the deleted entry.
                                    for (int k = 0; k < mDataList.size(); k++) {
                                        if (TextUtils.equals(wordsart_id, mDataList.get(k).getWordsart_id())) {
                                            mDataList.remove(k);
                                            break;
                                        }
                                    }
                                    // setPhotos on the shared list triggers notifyDataSetChanged;
                                    // deleting the only entry leaves size 0 and shows the empty
                                    // view.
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
                    e.printStackTrace();
                }
            }
        });
    }
}
