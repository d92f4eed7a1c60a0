/*
 * Shows the signed-in user's cloned voices from the server in a single-select list and returns the
 * chosen one to the caller as the "selectedData" extra. GetDatas fetches the list into listDatas,
 * and that same list instance backs MyAdapter. Tapping a row makes it the only selected item and
 * loads its demo audio into customAudioPlayer. Swipe-delete calls delAudioWithId, which re-runs
 * GetDatas on success. The create button opens MakeCloneVoiceActivity through launcher, and the
 * list reloads when that screen returns RESULT_OK.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zalvivex.tankeapp.R;

import app.dialog.TipDialog2;
import app.dialog.ToastUtil;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import loading.LoadingDrawable;

import text.StringUtils;

import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的克隆声音
 */
public class MyCloneVoiceListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created once in onCreate over listDatas. Row clicks and GetDatas both redraw the list
     * through it.
     */
    private MyAdapter myAdapter;
    /**
     * Empty-state view, toggled only after a successful list fetch: visible when the parsed list
     * is empty, gone otherwise.
     */
    private LinearLayout ll_enpty;

    /**
     * Built in initOkHttpClient, which onCreate runs before the first GetDatas. Both network
     * methods need it to be non-null.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Loading overlay. The delete confirmation shows it, and the failure, success and parse-error
     * branches of the requests hide it again.
     */
    RelativeLayout llLoadingView;


    /**
     * Must be registered in onCreate, before the activity starts. The create button launches it,
     * and a RESULT_OK reply triggers a reload.
     */
    private ActivityResultLauncher<Intent> launcher;

    /**
     * The single list shared with MyAdapter. GetDatas replaces its contents in place rather than
     * assigning a new list, so the adapter keeps seeing current data. Selection flags are also
     * changed in place on these items.
     */
    private List<JYMyCloneVoiceListData> listDatas;

    /**
     * Binds each JYMyCloneVoiceListData to an item_myclone_voice row. Selection, deletion and
     * audio preview are all driven from the row click handlers.
     */
    public class MyAdapter extends BaseAdapter {
        final Context mContext; // 上下文对象
        /**
         * In this activity this is the same object as listDatas, because the constructor and
         * setPhotos store the reference they are given.
         */
        private ArrayList<JYMyCloneVoiceListData> mDataList_;


        /**
         * Caches the row's child views in the row's tag, so findViewById runs only when a row is
         * first inflated.
         */
        public class ViewHolder {
            TextView name_lb;          //标题

            ImageView select_view;     //选中
            ImageView gender_icon;     //性别
            ImageView fail_icon;
            ImageView play_icon;     //播放
            TextView btnDelete;         //删除
            SwipeMenuLayout swipeMenuLayout;

            Button select_btn;
            public ViewHolder(View convertView) {
                name_lb = (TextView) convertView.findViewById(R.id.name_lb);
                select_view = (ImageView) convertView.findViewById(R.id.select_view);
                gender_icon =  (ImageView) convertView.findViewById(R.id.gender_icon);
                fail_icon =  (ImageView) convertView.findViewById(R.id.fail_icon);
                play_icon =  (ImageView) convertView.findViewById(R.id.play_icon);
                btnDelete=convertView.findViewById(R.id.btnDelete);
                swipeMenuLayout=convertView.findViewById(R.id.swipeMenuLayout);

                select_btn=convertView.findViewById(R.id.select_btn);
            }
        }

        public MyAdapter(Context context, ArrayList<JYMyCloneVoiceListData> piecesInfos) {
            this.mContext = context;
            this.mDataList_ = piecesInfos;
        }


        /**
         * A null list yields zero rows instead of failing.
         */
        @Override
        public int getCount() {
            if (mDataList_ == null) {
                return 0;
            }
            return mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled, so every branch below sets both the on and off state (icon, text
         * colour, visibility) explicitly. Otherwise a reused view would keep the previous row's
         * look.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myclone_voice,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            JYMyCloneVoiceListData data=mDataList_.get(position);

            // is_select is never null here after a load, because GetDatas sets it to "0" on every
            // item before the adapter redraws. A selected row gets the blue title and the animated
            // play icon. Any other row hides the icon.
            if(data.getIs_select().equals("1")){
                Drawable drawable = ResourcesCompat.getDrawable(holder.select_view.getContext().getResources(), R.drawable.multi_icon_select_icon, holder.select_view.getContext().getTheme());
                if (drawable != null) {
                    holder.select_view.setImageDrawable(drawable);
                }

                holder.name_lb.setTextColor(Color.rgb(104,143,255));
                holder.play_icon.setVisibility(View.VISIBLE);
                CommonUtils.glideWithContext(mContext).load("https://pic.example/ycz/images/playing_icon.gif").into(holder.play_icon);
            }
            else{
                Drawable drawable = ResourcesCompat.getDrawable(holder.select_view.getContext().getResources(), R.drawable.multi_icon_unselect_icon, holder.select_view.getContext().getTheme());
                if (drawable != null) {
                    holder.select_view.setImageDrawable(drawable);
                }
                holder.name_lb.setTextColor(Color.rgb(31,37,63));
                holder.play_icon.setVisibility(View.GONE);
            }


            //0 女  1 男
            if(data.getSex().equals("1")){
                // Any sex value other than "1", including null-free unknown codes, falls through
                // to the female icon.
                Drawable drawable = ResourcesCompat.getDrawable(holder.gender_icon.getContext().getResources(),R.drawable.male_icon, holder.gender_icon.getContext().getTheme());
                if (drawable != null) {
                    holder.gender_icon.setImageDrawable(drawable);
                }
            }
            else{
                Drawable drawable = ResourcesCompat.getDrawable(holder.gender_icon.getContext().getResources(),R.drawable.female_icon, holder.gender_icon.getContext().getTheme());
                if (drawable != null) {
                    holder.gender_icon.setImageDrawable(drawable);
                }
            }


            // Only status "0" hides the failure badge. Every other status shows it, and status "2"
            // also blocks selection in the click handler below.
            if(data.getStatus().equals("0")){
                holder.fail_icon.setVisibility(View.GONE);
            }
            else{
                holder.fail_icon.setVisibility(View.VISIBLE);
            }


            holder.name_lb.setText(data.getTitle());


            // A new listener is set on each bind, capturing this row's data. A recycled view
            // therefore never acts on the item it showed before.
            holder.select_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("------");


                    //状态为2时不能点选
                    if(data.getStatus().equals("2")){

                    }
                    else{
                        if(data.getIs_select().equals("1")){

                        }
                        else{

                            // Clearing every flag first keeps at most one item selected. Example:
                            // rows A("1") and B("0"); tapping B sets A to "0", then B to "1".
                            for (int i=0;i<listDatas.size();i++){
                                JYMyCloneVoiceListData sdata=listDatas.get(i);
                                sdata.setIs_select("0");
                            }

                            data.setIs_select("1");
                            // This passes the same list the adapter already holds, so the effect
                            // is a redraw that moves the highlight.
                            myAdapter.setPhotos((ArrayList<JYMyCloneVoiceListData>) listDatas);

                            //添加声音试听数据
                            RobotCaseListActivity.CaseAudioData audioData_1=new RobotCaseListActivity.CaseAudioData("",data.getDemo_url(),"","","");
                            customAudioPlayer.setAudioData(audioData_1);
                        }
                    }
                }
            });


            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a click on dialog_btn_sure proceeds. Any other button id reaching this
                    // listener does nothing here.
                    TipDialog2 tipDialog = new TipDialog2(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            if (id == R.id.dialog_btn_sure) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Stops any playing preview and closes the swipe menu on
                                        // this row before the delete request is sent.
                                        customAudioPlayer.pauseAudio();

                                        holder.swipeMenuLayout.quickClose();

                                        System.out.println("删除----");
                                        llLoadingView.setVisibility(View.VISIBLE);
                                        // The list is not edited locally. The row disappears only
                                        // when delAudioWithId succeeds and the reload returns.
                                        delAudioWithId(data.getDigitalaudioclone_id());

                                    }
                                });
                            }
                        }
                    });
                    tipDialog.setMessage("确定要删除此克隆声音?");
                    tipDialog.messageView.setTextSize(15);
                    tipDialog.setSureText("确定");
                    tipDialog.setCancelText("取消");
                    tipDialog.show();
                }
            });

            return convertView;
        }

        /**
         * Swaps the backing list reference and redraws. Every call in this activity passes
         * listDatas itself.
         */
        public void setPhotos(ArrayList<JYMyCloneVoiceListData> piecesInfos) {
            this.mDataList_ = piecesInfos;
            notifyDataSetChanged();
        }

    }

    //我的克隆声音 JY
    public static class JYMyCloneVoiceListData implements Serializable {
        private String demo_url;
        private String digitalaudioclone_id;
        private String is_select;
        private String language;
        private String modul_id;
        private String sex;
        private String status;
        private String title;



        public String getDemo_url() {
            return demo_url;
        }

        public String getDigitalaudioclone_id() {
            return digitalaudioclone_id;
        }

        public String getIs_select() {
            return is_select;
        }

        public String getLanguage() {
            return language;
        }

        public String getModul_id() {
            return modul_id;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setDemo_url(String demo_url) {
            this.demo_url = demo_url;
        }

        public void setDigitalaudioclone_id(String digitalaudioclone_id) {
            this.digitalaudioclone_id = digitalaudioclone_id;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setModul_id(String modul_id) {
            this.modul_id = modul_id;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    ListView lvListView;

    /**
     * Hidden in onCreate. Row taps feed it demo URLs, delete and create pause it, and onDestroy
     * releases it.
     */
    CustomAudioPlayer customAudioPlayer;

    TextView title_lb;
    TextView right_btn;


    public static String MD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(text.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Posts session_id to the list endpoint. A null session id throws NullPointerException
     * synchronously, before any request is made. The callbacks run on an OkHttp worker thread, so
     * all view and list changes are posted with runOnUiThread.
     */
    private void GetDatas() {
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        String session_id =
                SessionCache.getInstance().getSessionId();
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(keys, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, keys, session_id, false, null, values,
                        "https://api.example/app/digital/getAudionList"), "POST");

        // enqueue returns at once. When onCreate calls this, the results are posted to the main
        // thread and run after onCreate has finished creating myAdapter.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("GetIndustryList", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("加载失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                // The body is read here, on the worker thread, and str is reused both for the
                // resultCode check and for parserResponse.
                String str = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(str));

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // optString returns "" for a missing key, so the equals checks below never see
                    // null.
                    String resultCode = jsonObject.optString("resultCode");
                    String resultCodeMsg=jsonObject.optString("message");

                    runOnUiThread(new Runnable() {
                        public void run() {

                            llLoadingView.setVisibility(View.GONE);

                            // "01" means success and "06" sends the user to LoginActivity. Any
                            // other code shows the server's message.
                            if (resultCode.equals("01")) {

                                // clear plus addAll keeps the instance shared with the adapter. If
                                // parsing fails partway, only the items parsed so far appear.
                                listDatas.clear();
                                listDatas.addAll(parserResponse(str));

                                if(listDatas.isEmpty()){
                                    ll_enpty.setVisibility(View.VISIBLE);
                                }
                                else{
                                    ll_enpty.setVisibility(View.GONE);
                                }


                                // An empty result just notifies so stale rows disappear. A
                                // non-empty one first resets every flag to "0", so nothing is
                                // preselected after a reload, including the reloads after a delete
                                // or a create.
                                if(listDatas.isEmpty()){
                                    myAdapter.notifyDataSetChanged();
                                }
                                else{

                                    for (int i=0;i<listDatas.size();i++){
                                        JYMyCloneVoiceListData sdata=listDatas.get(i);
                                        sdata.setIs_select("0");
                                    }

                                    myAdapter.setPhotos((ArrayList<JYMyCloneVoiceListData>) listDatas);
                                }


                            } else {
                                if (jsonObject.optString("resultCode").equals("06")) {
                                    Intent intent = new Intent(MyCloneVoiceListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    showToast2(resultCodeMsg);
                                }
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("加载失败");
                        }
                    });

                }
            }
        });
    }


    /**
     * Sends session_id and digitalaudioclone_id to the delete endpoint. On "01" it reloads the
     * whole list through GetDatas. That reload runs without the overlay, because GetDatas only
     * ever hides it.
     */
    public void delAudioWithId(String audioId){

        FormBody.Builder formBuilder = new FormBody.Builder();

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "digitalaudioclone_id", audioId,
                        "https://api.example/app/digital/delAudio"), "POST");

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("GetIndustryList", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                    }
                });
                // Safe to call from this worker thread, because showToast2 posts to the UI thread
                // itself.
                showToast2("删除失败,请检查网络");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {

                String str = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(str));

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    String resultCode = jsonObject.optString("resultCode");
                    String resultCodeMsg=jsonObject.optString("message");

                    runOnUiThread(new Runnable() {
                        public void run() {

                            llLoadingView.setVisibility(View.GONE);

                            if (resultCode.equals("01")) {



                                //删除成功后重新获取数据
                                GetDatas();

                            } else {
                                if (jsonObject.optString("resultCode").equals("06")) {
                                    Intent intent = new Intent(MyCloneVoiceListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    showToast2(resultCodeMsg);
                                }
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();

                    // A malformed reply only hides the overlay, with no message and no reload.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });

                }
            }
        });

    }

    //隐藏键盘
    public void hideKeyboard() {
        // Does nothing when the window's soft input state is already hidden or nothing has focus,
        // because the focused view supplies the window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        int softInputMode = getWindow().getAttributes().softInputMode;
        if (imm != null && softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Derives from the shared HttpClientProvider client through newBuilder, so it keeps that
     * client's settings and adds its own timeouts and disk cache. It prefers the external cache
     * directory and falls back to the internal one when getExternalCacheDir returns null.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        // 10 × 1024 × 1024 = 10,485,760 bytes (10 MiB) of response cache.
        int cacheSize = 10 * 1024 * 1024;


        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), cacheSize));

        mOkHttpClient = builder.build();
    }

    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclonevoice_list);

        // 设置导航栏的颜色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));



        customAudioPlayer = findViewById(R.id.custom_audio_player);
        // The player stays hidden here. Row taps hand it audio through setAudioData.
        customAudioPlayer.setVisibility(View.GONE);

        title_lb = findViewById(R.id.title_lb);
        right_btn = findViewById(R.id.right_btn);

        // Created before both GetDatas and the adapter, so the two share this one instance from
        // the start.
        listDatas=new ArrayList<>();


        ll_enpty=findViewById(R.id.ll_enpty);
        llLoadingView = findViewById(R.id.ll_loadingView);

        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();



        //初始化数据
        initOkHttpClient();

        GetDatas();

        findViewById(R.id.iv_fh).setOnClickListener( this);
        findViewById(R.id.right_btn).setOnClickListener( this);
        findViewById(R.id.create_btn).setOnClickListener( this);

        lvListView = findViewById(R.id.lv_ListView);

        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, (ArrayList<JYMyCloneVoiceListData>) listDatas);
        }
        lvListView.setAdapter(myAdapter);


        // Any change of scroll state hides the soft keyboard.
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("abc", "onScrollStateChanged: ");
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("abc", "onScrollStateChanged: ");
                //在这里是设置的软键盘隐藏
                hideKeyboard();
            }
        });


        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

            @Override
            public void onActivityResult(ActivityResult result) {

                //返回成功后更新页面数据
                if (result.getResultCode() == Activity.RESULT_OK) {

                    GetDatas();
                }

            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // iv_fh finishes without setting a result. right_btn returns the selected item, and
        // create_btn opens the creation screen.
        int id = v.getId();
        if (id == R.id.iv_fh) {
            finish();

        } else if (id == R.id.right_btn) {
            System.out.println("确定---");

            ArrayList<JYMyCloneVoiceListData> selectDatas = new ArrayList<JYMyCloneVoiceListData>();

            // The row click handler keeps at most one item flagged "1", so selectDatas holds zero
            // or one entry and get(0) is that selection.
            for (int i=0;i<listDatas.size();i++){
                JYMyCloneVoiceListData data=listDatas.get(i);
                if(data.getIs_select().equals("1")){
                    selectDatas.add(data);
                }
            }

            if(selectDatas.isEmpty()){
                showToast2("请勾选您的克隆声音");
            }
            else{
                JYMyCloneVoiceListData cloneVoiceData=selectDatas.get(0);

                Intent intent = new Intent();
                // 指定返回的数据
                intent.putExtra("selectedData", cloneVoiceData);
                // 设置返回结果并结束当前Activity
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        else if (id == R.id.create_btn) {
            // Pauses the preview so it stops before the creation screen opens.
            customAudioPlayer.pauseAudio();

            System.out.println("新建克隆----");

            Intent intent = new Intent(MyCloneVoiceListActivity.this, MakeCloneVoiceActivity.class);
            launcher.launch(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (customAudioPlayer != null) {
            // Null check covers the case where onCreate stopped before the player was found.
            customAudioPlayer.release();
        }
    }

    /**
     * 解析接口返回json字符串
     */
    public List<JYMyCloneVoiceListData> parserResponse(String response) {
        // Returns an empty list for an empty response or a missing or empty "data" array. The
        // catch sits outside the loop, so an error in one element keeps the items before it and
        // drops the rest. For example, a non-object third element makes optJSONObject return null,
        // shop.toString() throws, and two items are returned.
        List<JYMyCloneVoiceListData> returnsResult = new ArrayList<>();
        Gson parser = new Gson();
        if (StringUtils.isEmpty(response)) return returnsResult;
        try {
            JSONObject json = new JSONObject(response);
            JSONArray shops;
            shops = json.optJSONArray("data");
            if (shops == null || shops.length() == 0) {
                return returnsResult;
            }
            for (int i = 0; i < shops.length(); i++) {

                JSONObject shop = shops.optJSONObject(i);
                JYMyCloneVoiceListData itemInfo = parser.fromJson(shop.toString(), JYMyCloneVoiceListData.class);
                returnsResult.add(itemInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnsResult;
    }


    public void showToast2(final String msg) {
        // Posts to the UI thread, so network callbacks on worker threads can call this directly.
        runOnUiThread(new Runnable() {
            public void run() {

                ToastUtil.show(MyCloneVoiceListActivity.this, msg);
            }
        });
    }


}
