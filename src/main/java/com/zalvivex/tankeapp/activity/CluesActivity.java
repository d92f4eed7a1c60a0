/*
 * Shows a paged list of clues loaded from a server, with a keyword search box and a slide-down
 * filter drawer holding three source toggles. Refresh, load-more, search and filter actions only
 * change the shared fields keywords, source, have_phone and currentPage, then call GetClueList,
 * which reads those fields when it builds the POST form. Responses come back on an OkHttp worker
 * thread and are handed to the UI thread. There, page 1 replaces mDataList and later pages are
 * appended to it. parserResponse turns each JSON element into an Entity with Gson, and MyAdapter
 * renders the same list instance the activity mutates.
 */
package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.widget.VerticalDrawerLayout;

import text.StringUtils;
import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import com.google.gson.annotations.SerializedName;
import loading.LoadingDrawable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CluesActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Exposes drawerView, dragHelper and firstLayout, which the filter button in onClick drives
     * directly to open the drawer.
     */
    VerticalDrawerLayout mDrawerLayout;
    LinearLayout drawer;
    RelativeLayout ll_loadingView;
    /**
     * Shared by reference with myAdapter, so clearing or appending here changes what the list
     * shows after the next notifyDataSetChanged.
     */
    private List<Entity> mDataList;
    ListView list_view1;
    private MyAdapter myAdapter;
    SmartRefreshLayout refreshlayout1 ;
    LinearLayout ll_enpty;
    EditText et_search;
    /**
     * The three toggles hold the filter state in their selected flag, and tv_queding reads that
     * flag to build source.
     */
    TextView tvCountClue,tv_mp,tv_hqwz,tv_zlk;
    Vibrator vibrator;
    /**
     * Sent to the server only when not empty; the reset button clears it back to empty.
     */
    String have_phone="";//是否有手机号码
    /**
     * Holds a comma-joined list such as "1,3", built in the tv_queding branch from the selected
     * toggles; empty means no source filter is sent.
     */
    String source="";//线索来源，1 名片，2 文章，3 资料库
    /**
     * Last submitted search text; an empty value leaves the keywords field out of the request.
     */
    String keywords="";
    /**
     * One-based page number read by GetClueList; refresh, search and filter reset it to 1,
     * load-more increments it, and a failed request steps it back.
     */
    int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues);
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        tvCountClue  = (TextView)findViewById(R.id.tv_count_clue);
        mDrawerLayout = (VerticalDrawerLayout) findViewById(R.id.vertical);
        tv_mp = (TextView) findViewById(R.id.tv_mp);
        tv_hqwz = (TextView) findViewById(R.id.tv_hqwz);
        tv_zlk = (TextView) findViewById(R.id.tv_zlk);
        et_search = (EditText)findViewById(R.id.et_search);
        ll_loadingView= (RelativeLayout)findViewById(R.id.ll_loadingView);
        refreshlayout1= (SmartRefreshLayout)findViewById(R.id.refreshlayout1);
        // With auto load-more off, the next page loads only when the user pulls up at the bottom,
        // not automatically when scrolling reaches the end.
        refreshlayout1.mEnableAutoLoadMore = false;
        tv_mp.setOnClickListener(this);
        tv_hqwz.setOnClickListener(this);
        tv_zlk.setOnClickListener(this);
        findViewById(R.id.tv_congzhi).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
        list_view1 = (ListView)findViewById(R.id.list_view1);
        ll_enpty= (LinearLayout)findViewById(R.id.ll_enpty);
        drawer = (LinearLayout)findViewById(R.id.drawer);
        mDataList  = new ArrayList<>();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_select).setOnClickListener(this);
        ImageView iv_shape_loading = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        // The adapter gets the very list instance held in mDataList, so later clear/addAll calls
        // on that list are what it displays.
        if(myAdapter==null){myAdapter=new MyAdapter(CluesActivity.this,mDataList);}
        list_view1.setAdapter(myAdapter);
        // Initial load with page 1, no keywords and no filters.
        GetClueList();
        list_view1.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mDataList directly because the adapter renders that same list
                // with no header rows; source is an int and is turned into a String extra by
                // appending "".
                startActivity(new Intent(CluesActivity.this,CluesDetailsActivity.class)
                                .putExtra("riv_avatar",mDataList.get(i).getHeadimgurl())
                                .putExtra("nickname",mDataList.get(i).getNickname())
                                .putExtra("source",mDataList.get(i).getSource()+"")
                                .putExtra("clue_id",mDataList.get(i).getClue_id())
                );
            }
        });
        // 监听是否滑动到底部,加载新数据
        refreshlayout1.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A 70 ms vibration gives haptic feedback when the pull gesture triggers.
                vibrator.vibrate(70);
                // Starting again from page 1 makes the response branch clear the list, so a
                // refresh replaces the data instead of appending to it.
                currentPage = 1;
                GetClueList();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                vibrator.vibrate(70);
                // Incremented before the request; if it fails, onFailure decrements it, so the
                // next pull asks for the same page again.
                currentPage++;
                GetClueList();
            }
        });
        // 设置搜索按钮响应
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or to a hardware Enter key, whichever
                // arrives.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter produces both ACTION_DOWN and ACTION_UP. Searching only on
                    // the up event, or when no event is supplied, keeps one key press from
                    // starting two requests.
                    if(event == null || event.getAction() == KeyEvent.ACTION_UP){
                        //获取到输入的关键词，进行搜索操作
                        keywords = et_search.getText().toString();
                        currentPage = 1;
                        InputMethodManager imm = (InputMethodManager) getSystemService(CluesActivity.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        GetClueList();
                    }
                    // Returning true consumes both the down and up events so the EditText does not
                    // also handle Enter itself.
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_select://筛选
                // isPeeking in the drawer view's layout params decides the toggle: if it is set
                // the drawer closes, otherwise the else branch opens it.
                final VerticalDrawerLayout.LayoutParams lp2 = (VerticalDrawerLayout.LayoutParams) mDrawerLayout.drawerView.getLayoutParams();
                if(lp2.isPeeking){
                    mDrawerLayout.closeDrawer();
                }else{
                    final VerticalDrawerLayout.LayoutParams lp = (VerticalDrawerLayout.LayoutParams) mDrawerLayout.drawerView.getLayoutParams();
                    final VerticalDrawerLayout drawerLayout = mDrawerLayout;
                    final View drawerView = mDrawerLayout.drawerView;
                    // After the first layout pass the drawer is animated to top 0. The x value
                    // passed is the view's current left edge, so it moves only vertically.
                    if (!drawerLayout.firstLayout) {
                        int top = drawerView.getLeft();
                        drawerLayout.dragHelper.smoothSlideViewTo(drawerView, top, 0);
                    } else {
                        // Before the first layout no animation can run, so the params are marked
                        // fully on screen and peeking for the layout pass to place the drawer
                        // open.
                        lp.onScreen = 1.f;
                        lp.isPeeking = true;
                    }
                    // Redraws the drawer layout so the requested slide or the new open state shows
                    // on screen.
                    drawerLayout.invalidate();
                }
                break;
            case R.id.tv_mp://名片

                // Each toggle only flips its own selected flag and look (filled white text vs.
                // grey); nothing is requested until the confirm button is pressed.
                if(tv_mp.isSelected()){
                    tv_mp.setSelected(false);
                    tv_mp.setBackgroundResource(R.drawable.bg_unselect);
                    tv_mp.setTextColor(Color.parseColor("#999999"));
                }else {
                    tv_mp.setSelected(true);
                    tv_mp.setBackgroundResource(R.drawable.bg_select);
                    tv_mp.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.tv_hqwz://获取文章
                if(tv_hqwz.isSelected()){
                    tv_hqwz.setSelected(false);
                    tv_hqwz.setBackgroundResource(R.drawable.bg_unselect);
                    tv_hqwz.setTextColor(Color.parseColor("#999999"));
                }else {
                    tv_hqwz.setSelected(true);
                    tv_hqwz.setBackgroundResource(R.drawable.bg_select);
                    tv_hqwz.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.tv_zlk://资料库
                if(tv_zlk.isSelected()){
                    tv_zlk.setSelected(false);
                    tv_zlk.setBackgroundResource(R.drawable.bg_unselect);
                    tv_zlk.setTextColor(Color.parseColor("#999999"));
                }else {
                    tv_zlk.setSelected(true);
                    tv_zlk.setBackgroundResource(R.drawable.bg_select);
                    tv_zlk.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            // Reset only clears have_phone and the toggle states and looks; no request is sent and
            // source keeps its value until the confirm button rebuilds it.
            case R.id.tv_congzhi://重置
                have_phone = "";
                tv_mp.setSelected(false);
                tv_hqwz.setSelected(false);
                tv_zlk.setSelected(false);
                tv_mp.setBackgroundResource(R.drawable.bg_unselect);
                tv_mp.setTextColor(Color.parseColor("#999999"));
                tv_hqwz.setBackgroundResource(R.drawable.bg_unselect);
                tv_hqwz.setTextColor(Color.parseColor("#999999"));
                tv_zlk.setBackgroundResource(R.drawable.bg_unselect);
                tv_zlk.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_queding://查询
                // Cleared first so a previous selection does not carry over into the rebuilt list.
                source ="";
                mDrawerLayout.closeDrawer();
                currentPage = 1;
                // Each selected toggle appends a leading comma plus its code. For example, card
                // and library give ",1,3", which the substring below trims to "1,3".
                if (tv_mp.isSelected()) {
                    source += ",1";
                }
                if (tv_hqwz.isSelected()) {
                    source += ",2";
                }
                if (tv_zlk.isSelected()) {
                    source += ",3";
                }
                // The length check keeps substring(1) from running on an empty string when no
                // toggle is selected.
                if(source.length() > 0){source = source.substring(1);}
                // This overlay is hidden again when a response reaches the data branch, or when the
                // request or its parsing fails.
                ll_loadingView.setVisibility(View.VISIBLE);
                GetClueList();
                break;
        }
    }
    // 加载线索列表接口 getClueList
    private  void GetClueList() {
        mOkHttpClient = HttpClientProvider.getClient();
        // The session field and the page number go into the form first; the optional fields that
        // follow are added only when non-empty.
        FormBody.Builder formBuilder = new FormBody.Builder();
        StringBuilder token = FormFieldHelper.addSessionToken(formBuilder, "session_id");
        token.append(currentPage).append("");
        formBuilder.add("currentPage",token.toString());
        if(!keywords.isEmpty())
            formBuilder.add("keywords",keywords);//搜索内容
        if(!have_phone.isEmpty())
            formBuilder.add("have_phone",have_phone);//是否有手机号码
        if(!source.isEmpty())
            formBuilder.add("source",source);//线索来源
        // The URL and method are passed to the helper, which returns the Request that is enqueued.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/clue/getList"),"POST");
        // enqueue runs the call asynchronously, so both callbacks arrive off the main thread and
        // must switch back before touching views.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException IOException) {
                // Only the exception text is logged; the UI side below then clears the loading and
                // refresh states.
                Log.i("zhangsan", IOException.toString() + "");
                // 切回主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_loadingView.setVisibility(View.GONE);
                        // Ending refresh and load-more with false tells SmartRefreshLayout the
                        // operation failed, so its spinners stop without a success state.
                        refreshlayout1.finishRefresh(false);
                        refreshlayout1.finishLoadMore(false);
                        // Undoes the increment made by onLoadMore. For example, if page 3 fails,
                        // currentPage returns to 2 and the next pull requests 3 again; page 1 is
                        // never lowered.
                        if (currentPage > 1) currentPage--;
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response Response) throws IOException {
                // The body is read here on the worker thread because string() does blocking I/O
                // and an OkHttp body can be consumed only once.
                final String body = Response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("GetClueList", LogUtils.format(body));
                        try {
                            final JSONObject jsonObject = new JSONObject(body);
                            // Only "06" and "03" open the login screen and only "00" shows the
                            // server message as a toast; every other code is treated as list data.
                            // The loading overlay and the refresh state are reset in that data
                            // branch and when the body is not valid JSON.
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(CluesActivity.this, LoginActivity.class));
                            } else if (jsonObject.optString("resultCode").equals("00")) {
                                showToast2(jsonObject.optString("message"));
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Success path: the overlay is hidden and both gestures
                                        // are finished as successful before the list changes.
                                        ll_loadingView.setVisibility(View.GONE);
                                        refreshlayout1.finishRefresh(true);
                                        refreshlayout1.finishLoadMore(true);
                                        // Page 1 covers refresh, search and filter requests, so
                                        // old rows are dropped; higher pages keep them and append.
                                        if (currentPage == 1) {
                                            mDataList.clear();
                                        }
                                        // The label shows the server-side total from data.total,
                                        // not the number of rows loaded so far.
                                        tvCountClue.setText("共" + jsonObject.optJSONObject("data").optInt("total") + "条线索");
                                        // The whole body is parsed again by parserResponse to
                                        // extract the clue array.
                                        mDataList.addAll(parserResponse(body));
                                        // Passes the same list the adapter already holds and
                                        // triggers notifyDataSetChanged so the ListView redraws.
                                        myAdapter.setPhotos(mDataList);
                                        // The empty view appears only when no rows are loaded at
                                        // all, not when a later page returns nothing.
                                        if(mDataList.isEmpty())
                                            ll_enpty.setVisibility(View.VISIBLE);
                                        else
                                            ll_enpty.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON ends up here; the overlay is hidden and both
                            // gestures are marked failed, while currentPage is left unchanged.
                            e.printStackTrace();
                            ll_loadingView.setVisibility(View.GONE);
                            refreshlayout1.finishRefresh(false);
                            refreshlayout1.finishLoadMore(false);
                        }
                    }
                });
            }
        });
    }
    /**
     * Converts data.culeList in the response into Entity objects, one per array element. An empty
     * body or a missing or empty array returns an empty list. A missing data object or a Gson
     * error is caught, and the list built up to that point is returned.
     */
    public List<Entity> parserResponse(String jsonUsers) {
        List<Entity> mUserList = new ArrayList<>();
        com.google.gson.Gson mJsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(jsonUsers)) {
            return mUserList;
        }
        try {
            JSONArray mJSONArray = new JSONObject(jsonUsers).optJSONObject("data").optJSONArray("culeList");
            if (mJSONArray == null || mJSONArray.length() == 0) {
                return mUserList;
            }
            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject jsonObject = mJSONArray.optJSONObject(i);
                // Each element is turned back into text so Gson can map it onto Entity through the
                // @SerializedName keys.
                Entity mUser = mJsonParser.fromJson(jsonObject.toString(), Entity.class);
                mUserList.add(mUser);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        return mUserList;
    }
    /**
     * Renders the clue rows from the list it was given; setPhotos swaps in a list and refreshes
     * the view.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> mDataList_;
        public MyAdapter(Context context, List<Entity> mData_) {
            mContext = context;
            mDataList_ = mData_;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing.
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when ListView has none to reuse, and
            // its ViewHolder is stored in the tag so later binds skip findViewById.
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_clues, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Loads the avatar URL asynchronously into the recycled image view for this position.
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getHeadimgurl()).into(viewHolder.iv_ImageView);
            viewHolder.tv_name.setText(mDataList_.get(position).getNickname());
            // Source codes map to text as 1 card, 2 article and 3 library; other codes clear it.
            if (mDataList_.get(position).getSource()==1)//来自 1,名片 2，文章 3，资料库
                viewHolder.tv_source.setText("来自名片");
            else if(mDataList_.get(position).getSource()==2)
                viewHolder.tv_source.setText("来自文章");
            else if(mDataList_.get(position).getSource()==3)
                viewHolder.tv_source.setText("来自资料库");
            else
                viewHolder.tv_source.setText("");
            viewHolder.tv_update_time.setText("最近访问：  "+ mDataList_.get(position).getUpdate_time());
            // The total visit count is the sum of article views and data views only; for example,
            // 4 article and 3 data views show "访问次数7次". visit_num is shown separately and is not
            // added in.
            int data = mDataList_.get(position).getView_data_num();//查看资料次数
            viewHolder.tv_fwcs.setText("访问次数"+(mDataList_.get(position).getView_article_num()+data)+"次");
            viewHolder.tv_ckwz.setText("查看文章"+mDataList_.get(position).getView_article_num()+"次");
            viewHolder.tv_ckzl.setText("查看资料"+mDataList_.get(position).getView_data_num()+"次");
            viewHolder.tv_fwmp.setText("访问名片"+mDataList_.get(position).getVisit_num()+"次");
            // Listeners are set again on every bind because a recycled row may now show a
            // different position.
            viewHolder.tv_zwkh.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Opens the add-customer screen with the clue's nickname in the "WeChat"
                    // extra.
                    startActivity(new Intent(mContext, CustomerAddActivity.class)
                            .putExtra("WeChat",mDataList_.get(position).getNickname())
                    );
                }
            });
            viewHolder.tv_fznc.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Copies the nickname as plain text to the system clipboard and confirms with
                    // a toast.
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("Label",mDataList_.get(position).getNickname()));
                    showToast("已复制到剪贴板");
                }
            });
            return view;
        }
        /**
         * Caches the row's child views, looked up once per inflated row in the constructor.
         */
        public class ViewHolder {
            ImageView iv_ImageView;
            TextView tv_name;
            TextView tv_source;
            TextView tv_update_time;
            TextView tv_zwkh;
            TextView tv_fznc;
            TextView tv_fwcs;
            TextView tv_ckwz;
            TextView tv_ckzl;
            TextView tv_fwmp;

            public ViewHolder(View view) {
                iv_ImageView = (ImageView) view.findViewById(R.id.iv_ImageView);
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_source = (TextView) view.findViewById(R.id.tv_source);
                tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
                tv_zwkh = (TextView) view.findViewById(R.id.tv_zwkh);
                tv_fznc = (TextView) view.findViewById(R.id.tv_fznc);
                tv_fwcs = (TextView) view.findViewById(R.id.tv_fwcs);
                tv_ckwz = (TextView) view.findViewById(R.id.tv_ckwz);
                tv_ckzl = (TextView) view.findViewById(R.id.tv_ckzl);
                tv_fwmp = (TextView) view.findViewById(R.id.tv_fwmp);
            }
        }
        /**
         * Replaces the adapter's list reference and asks ListView to rebind all visible rows.
         */
        public void setPhotos(List<Entity> data) {
            this.mDataList_ = data;
            this.notifyDataSetChanged();
        }
    }
    public class Entity implements Serializable {
        @SerializedName("appuser_id")
        private String appuser_id;
        @SerializedName("clue_id")
        private String clue_id;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("headimgurl")
        private String headimgurl;
        @SerializedName("is_client")
        private int is_client;
        @SerializedName("is_read")
        private int is_read;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("source")
        private int source;
        @SerializedName("status")
        private int status;
        @SerializedName("update_time")
        private String update_time;
        @SerializedName("view_article_num")
        private int view_article_num;
        @SerializedName("view_data_num")
        private int view_data_num;
        @SerializedName("visit_num")
        private int visit_num;
        @SerializedName("wechatuser_id")
        private String wechatuser_id;

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getClue_id() {
            return clue_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getIs_client() {
            return is_client;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getView_article_num() {
            return view_article_num;
        }

        public int getView_data_num() {
            return view_data_num;
        }

        public int getVisit_num() {
            return visit_num;
        }

        public String getWechatuser_id() {
            return wechatuser_id;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setClue_id(String clue_id) {
            this.clue_id = clue_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setIs_client(int is_client) {
            this.is_client = is_client;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setView_article_num(int view_article_num) {
            this.view_article_num = view_article_num;
        }

        public void setView_data_num(int view_data_num) {
            this.view_data_num = view_data_num;
        }

        public void setVisit_num(int visit_num) {
            this.visit_num = visit_num;
        }

        public void setWechatuser_id(String wechatuser_id) {
            this.wechatuser_id = wechatuser_id;
        }
    }

}
