/*
 * Shows a list of audio cases fetched from the server for the id passed in the launching intent.
 * Tapping an item plays it in an on-screen player, and a button opens an application screen.
 * onCreate builds the views, the HTTP client, and an adapter over the shared listData, then calls
 * getDatas. That request posts session_id and id; on resultCode "01" the body goes through
 * parserResponse and refills listData on the UI thread, and "06" opens the login screen. Selection
 * is kept in each item's is_select flag, which item clicks set and getView reads.
 * aicallcasesendNoice separately posts a request carrying MD5-signature and timestamp headers.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import loading.LoadingDrawable;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotCaseListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate through initOkHttpClient with custom timeouts and a cache. getDatas only
     * falls back to the shared provider client when this is still null. aicallcasesendNoice always
     * replaces it with the shared provider client.
     */
    public OkHttpClient mOkHttpClient;
    TextView title_lb;
    TextView empty_lb;
    ListView lvListView;
    CaseAdapter caseAdapter;
    String keywords;
    private CustomAudioPlayer customAudioPlayer;


    /**
     * Returns the lowercase hex MD5 of the input's bytes in the platform default charset, always
     * 32 characters. Null or empty input, or a missing MD5 algorithm, yields "". Each byte is
     * masked with 0xff so negative bytes don't sign-extend, and single digits are zero-padded:
     * byte -1 gives "ff", byte 10 gives "0a".
     */
    public static String MD5(String md5) {
        if(TextUtils.isEmpty(md5)) return "";
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte value : array) {
                String s = Integer.toHexString(value & 0xff);
                if (s.length() == 1) {
                    sb.append("0" + s);
                } else {
                    sb.append(s);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The same list instance is shared with caseAdapter. It is created in onCreate, cleared and
     * refilled by the getDatas callback, and its items' is_select flags are changed by item
     * clicks.
     */
    private List<CaseAudioData> listData;

    private void getDatas() {

        if (mOkHttpClient == null) {
            mOkHttpClient = HttpClientProvider.getClient();
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        // Throws NullPointerException synchronously if the intent has no "id" extra, so no request
        // is sent.
        formBuilder.add("id", Objects.requireNonNull(getIntent().getStringExtra("id")));

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/aicallcase/getIndustryCaseList"), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String body = response.body().string();
                LogUtils.log("GetMessageList", LogUtils.format(body));

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // This callback runs on an OkHttp background thread. For "06" it starts
                    // LoginActivity and leaves the list untouched. Codes other than "01" and "06"
                    // are ignored without any message.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        startActivity(new Intent(RobotCaseListActivity.this, LoginActivity.class));
                        return;
                    }
                    if (jsonObject.optString("resultCode").equals("01")) {
                        // listData and the views are only touched inside runOnUiThread, because
                        // this callback is not on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling keeps the same list object, so the
                                // adapter's reference stays valid. setPhotos then triggers a
                                // redraw.
                                if (!listData.isEmpty()) {
                                    listData.clear();
                                }
                                listData.addAll(parserResponse(body));
                                caseAdapter.setPhotos((ArrayList<CaseAudioData>) listData);

                                if (listData.isEmpty()) {
                                    empty_lb.setVisibility(View.VISIBLE);
                                } else {
                                    empty_lb.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // This runs right after enqueue, before any response arrives, so it only re-notifies the
        // adapter with the current contents.
        caseAdapter.setPhotos((ArrayList<CaseAudioData>) listData);
    }


    public void aicallcasesendNoice() {
        mOkHttpClient = HttpClientProvider.getClient();

        // The same millisecond timestamp feeds the signature and the timestamp header, so both
        // carry one identical value.
        String timeStampString = System.currentTimeMillis() + "";

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        List<String> headersNames = new ArrayList<>(20);

        // Signature: MD5 of user id and timestamp wrapped in the shared salt
        String s = MD5("NOTICE_SIGN_SECRET" + SessionCache.getInstance().getString("appuser_id") + timeStampString + "NOTICE_SIGN_SECRET");

        String value = timeStampString;

        // Headers.of takes alternating name and value strings, so entries must be added in pairs,
        // name first. An odd count makes it throw IllegalArgumentException.
        headersNames.add("signatrue");
        headersNames.add(s.trim());


        headersNames.add("timestamp");
        headersNames.add(value.trim());



        String[] headers = headersNames.toArray(new String[headersNames.size()]);

        // With no session id, this throws before any request is built or sent.
        Object sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        // The same names and values lists are passed to both helper calls.
        Request.Builder requestBuilder = RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, String.valueOf(sessionId), false, null, values, "https://api.example/app/aicallcase/sendNoice");

        // Request.Builder.headers replaces every header already on the builder with just these
        // pairs.
        requestBuilder.headers(Headers.of(headers));

        Request request = RequestBodyHelper.buildBodyRequest(names, values, requestBuilder, "POST");

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String body = response.body().string();
                LogUtils.log("GetMessageList", LogUtils.format(body));

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Success only logs to stdout. Other result codes are silent, and transport
                    // failures show the network-error toast.
                    if (jsonObject.optString("resultCode").equals("01")) {
                        System.out.println("dev------发送成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Derives the client from the shared one with newBuilder, so it shares that client's
     * connection pool and dispatcher. It sets 50 s read and write timeouts and a 40 s connect
     * timeout. It adds a response cache of 10 * 1024 * 1024 = 10,485,760 bytes in the external
     * cache dir, or the internal one when getExternalCacheDir returns null.
     */
    @Override
    public void initOkHttpClient() {
        File cacheDirectory = getExternalCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = getCacheDir();
        }
        final OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.cache(new okhttp3.Cache(cacheDirectory.getAbsoluteFile(), 10 * 1024 * 1024));
        mOkHttpClient = builder.build();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The apply button pauses playback first, so audio does not keep playing behind
        // ApplyRobotActivity, and forwards navigationItemtitle to it.
        switch (v.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.apply_btn:
                System.out.println("申请使用---");
                if (customAudioPlayer != null && customAudioPlayer.isPlaying()) {
                    customAudioPlayer.pauseAudio();
                }
                startActivity(new Intent(new Intent(RobotCaseListActivity.this, ApplyRobotActivity.class).putExtra("navigationItemtitle", getIntent().getStringExtra("navigationItemtitle"))));
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_caselist);

        // The field assignment just below sets the same title view again from navigationItemtitle.
        // That text is what stays visible after onCreate.
        if (getIntent().getStringExtra("TITLE") != null) {
            TextView title_lb = findViewById(R.id.title_lb);
            title_lb.setText(getIntent().getStringExtra("TITLE"));
        }

        keywords = "";
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        empty_lb = findViewById(R.id.empty_lb);
        // Must run before getDatas so the list request uses the configured client instead of the
        // fallback.
        initOkHttpClient();

        findViewById(R.id.apply_btn).setOnClickListener(this);

        ImageView ivShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        findViewById(R.id.iv_fh).setOnClickListener(this);

        lvListView = findViewById(R.id.lv_ListView);
        customAudioPlayer = findViewById(R.id.custom_audio_player);
        // The player stays hidden until an item is tapped.
        customAudioPlayer.setVisibility(View.GONE);

        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("dev", "onScrollStateChanged: ");
                // Any scroll state change hides the soft keyboard.
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("dev", "onScrollStateChanged: ");
            }
        });

        // listData must exist before the adapter is built and before getDatas, because both use
        // it.
        listData = new ArrayList<>();
        if (caseAdapter == null) {
            caseAdapter = new CaseAdapter(this, (ArrayList<CaseAudioData>) listData);
        }
        lvListView.setAdapter(caseAdapter);

        // Tapping the already selected item returns early, so the player is not reset. Otherwise
        // every flag is set to "0", the tapped item to "1", and the player shows it. Example: with
        // index 0 selected, tapping index 2 leaves indices 0 and 1 at "0" and index 2 at "1".
        // getView turns a null flag into "0" whenever a row is drawn.
        lvListView.setOnItemClickListener((parent, view, position, id) -> {
            System.out.println("播放音频----");
            CaseAudioData audioData = listData.get(position);
            if (audioData.getIs_select().equals("1")) return;
            for (int i = 0; i < listData.size(); i++) {
                CaseAudioData caseaudiodata = listData.get(i);
                caseaudiodata.setIs_select("0");
            }
            audioData.setIs_select("1");
            customAudioPlayer.setVisibility(View.VISIBLE);
            customAudioPlayer.setAudioData(audioData);
            caseAdapter.notifyDataSetChanged();
        });

        getDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the screen is destroyed.
        if (customAudioPlayer != null) {
            customAudioPlayer.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Gson fills these fields from each element of the response's data array. They are also held
     * as Serializable.
     */
    public static class CaseAudioData implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("url")
        private String url;

        @SerializedName("create_time")
        private String create_time;

        /**
         * "1" marks the selected item. Any other value, including "0", means not selected.
         */
        @SerializedName("is_select")
        private String is_select;

        /**
         * Gson reads this field from either "ocalUrl" or "localUrl" and writes it back under
         * "ocalUrl".
         */
        @SerializedName(value = "ocalUrl", alternate = "localUrl")
        private String ocalUrl;


        public CaseAudioData() {

        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_select() {
            return is_select;
        }

        public String getOcalUrl() {
            return ocalUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public void setOcalUrl(String ocalUrl) {
            this.ocalUrl = ocalUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public CaseAudioData(String title, String url, String create_time, String is_select, String ocalUrl) {
            this.title = title;
            this.url = url;
            this.create_time = create_time;
            this.is_select = is_select;
            this.ocalUrl = ocalUrl;
        }
    }

    /**
     * Returns an empty list for an empty body or a missing or empty "data" array. Each element is
     * converted with Gson. Any exception ends the loop and returns the items already parsed. For
     * example, with data [object, 5, object], optJSONObject returns null for 5, so the
     * NullPointerException is caught and one item comes back.
     */
    public List<CaseAudioData> parserResponse(String jsoncontent) {

        List<CaseAudioData> recommendations = new ArrayList<>();

        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(jsoncontent)) {
            return recommendations;
        }
        try {
            JSONObject jo = new JSONObject(jsoncontent);
            JSONArray dataJSONArray = jo.optJSONArray("data");
            if (dataJSONArray == null || dataJSONArray.length() == 0) {
                return recommendations;
            }
            for (int i = 0; i < dataJSONArray.length(); i++) {
                CaseAudioData hotlistBean = jsonParser.fromJson(dataJSONArray.optJSONObject(i).toString(), CaseAudioData.class);
                recommendations.add(hotlistBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recommendations;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so changes made to listData show up
     * after notifyDataSetChanged.
     */
    public class CaseAdapter extends BaseAdapter {
        private Context mContext;

        private ArrayList<RobotCaseListActivity.CaseAudioData> mDataList_;

        public CaseAdapter(Context mContext, ArrayList<RobotCaseListActivity.CaseAudioData> nmDataList_) {
            this.mContext = mContext;
            this.mDataList_ = nmDataList_;
        }

        @Override
        public int getCount() {
            // A null list shows zero rows.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_robot_case_list, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            CaseAudioData bean = mDataList_.get(i);

            holder.title_lb.setText(bean.getTitle());
            holder.time_lb.setText(bean.getCreate_time());
            // A null flag is written back to the bean as "0". That keeps the equals check below,
            // and later item clicks, from calling equals on null.
            if (bean.getIs_select() == null) {
                bean.setIs_select("0");
            }
            // Both branches set the icon and both text colors, so a recycled row never keeps the
            // previous row's look. The selected row gets the animated icon via Glide and blue
            // text, rgb(104,143,255). Other rows get the static icon and dark or grey text.
            if (bean.getIs_select().equals("1")) {
                CommonUtils.glideWithContext(mContext).load("https://img.example/images/playing_icon.gif").into(holder.play_icon_view);
                holder.title_lb.setTextColor(Color.rgb(104, 143, 255));
                holder.time_lb.setTextColor(Color.rgb(104, 143, 255));
            } else {
                holder.play_icon_view.setImageDrawable(getResources().getDrawable(R.drawable.play_audio_icon));
                holder.title_lb.setTextColor(Color.rgb(31, 37, 63));
                holder.time_lb.setTextColor(Color.rgb(132, 132, 132));
            }
            return view;
        }

        /**
         * Swaps the list reference and redraws. getDatas passes the same listData it already
         * holds.
         */
        public void setPhotos(ArrayList<RobotCaseListActivity.CaseAudioData> nmDataList_) {
            this.mDataList_ = nmDataList_;
            notifyDataSetChanged();
        }

        /**
         * Caches the three child views of a row so each getView call skips findViewById.
         */
        public class ViewHolder {
            TextView title_lb;
            TextView time_lb;
            ImageView play_icon_view;

            public ViewHolder(View view) {
                title_lb = view.findViewById(R.id.title_lb);
                time_lb = view.findViewById(R.id.time_lb);
                play_icon_view = view.findViewById(R.id.play_icon_view);
            }

        }
    }

}
