/*
 * Runs a nearby-business search around a given point and shows the results as a list, then saves
 * them and opens the saved record. The search uses either the AMap POI SDK (app_map_type "1") or a
 * signed form POST to the app's server, and walks the Keywords list page by page. Both search
 * paths append entities to gaodeArr. A 150 ms CountDownTimer moves them one at a time into
 * AllDatas, which the list shows. When the last keyword is exhausted, is_gaodeSearchFinished
 * becomes "1". Once the timer has caught up, updateData writes everything to the local DAOs and
 * launches MapRecordDetailsActivity.
 */
package com.zalvivex.tankeapp.activity;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;

import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.network.HttpClientProvider;

import com.google.gson.Gson;
import text.StringUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own AMap POI listener and its own click listener. onCreate must run startToSearch
 * before any callback, because the callbacks read the lists and counters that startToSearch
 * resets.
 */
public class NearbyResultListActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener
        , View.OnClickListener {

    /**
     * Shows AllDatas through MyAdapter and auto-scrolls to the newest row on each timer tick.
     */
    ListView lvListView;
    /**
     * Status and action label (tv_ljcj). Its text doubles as state: back, close and this label's
     * own click all test it for 正在查询 to decide whether a search is still running.
     */
    TextView tvLjcj;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;

    private GeocodeSearch geocoderSearch;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;// POI搜索

    private int currentPage = 0;// 当前页面，从0开始计数
    private ArrayList<MapInfoEntity> AllDatas;          // 总数据（高德 + web）

    private ArrayList<MapInfoEntity> gaodeArr;          // 高德的

    private MyAdapter myAdapter;
    private OkHttpClient mOkHttpClient;

    /**
     * Paces display of gaodeArr into AllDatas. It is created lazily by addGaodeAnnitation and is
     * nulled by updateData so that a later round can create a new one.
     */
    CountDownTimer gaodeTimer;
    /**
     * Starts true so timer ticks do nothing until startToSearch has issued the first request. It
     * is set true again on pause, leave, destroy and POI failure, and it also stops the paging
     * chains from requesting the next page or keyword.
     */
    boolean stop = true;
    TextView title_lb;
    /**
     * Search centre, read from the longitude and latitude extras in onCreate. The AMap bound takes
     * latitude first, while the web request sends "longitude,latitude".
     */
    Double longitude = 0.0;
    Double latitude = 0.0;              // 地理位置

    /**
     * Returns the MD5 of s as 32 lower-case hex characters, or "" for null or empty input. The
     * bytes come from the platform default charset.
     */
    public static String MD5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(s.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 gives "ff"
                // instead of a sign-extended value. A one-digit result such as 0x0a → "a" is
                // padded to "0a" so that every byte takes exactly two characters.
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
     * Index into Keywords of the keyword being searched. Both paths advance it by one when a
     * keyword runs out of results, and reset currentPage to 0 at the same time.
     */
    int gaodeKeywordCurrentIndex = 0;
    /**
     * "0" while keywords remain to be searched and "1" once the last keyword is exhausted. The
     * timer only finishes the round after it has drained gaodeArr and sees "1".
     */
    private String is_gaodeSearchFinished;

    /**
     * Paging token for the web path. startToSearch sets it to "" before the first request, because
     * getAroundDatasFromWeb calls isEmpty on it. It is then replaced from each "01" response.
     */
    private String request_id;
    /**
     * Starts from the keywordType extra. Each timer tick that shows a row sets it to "1".
     * updateData saves only when it is "1"; otherwise it runs one extra round using
     * recommand_keyword.
     */
    String keywordType;

    /**
     * Creates and starts the display timer only if none exists. Because of this, callers can
     * invoke it after every new entity or page without stacking timers.
     */
    private void addGaodeAnnitation() {
        if (gaodeTimer == null) {
            // The huge duration means the timer keeps ticking every 150 ms until updateData,
            // leaving, pausing or onDestroy cancels it.
            gaodeTimer = new CountDownTimer(3000000000000000000L, 150) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // AllDatas is always a prefix of gaodeArr, so AllDatas.size() is the index of
                    // the next entity to show. For example, with 3 entities in gaodeArr, three
                    // ticks (about 450 ms) show them all, and the fourth tick takes the else
                    // branch.
                    if (AllDatas.size() < gaodeArr.size()) {
                        if (stop) {
                            return;
                        }
                        MapInfoEntity arrInfoEntity = gaodeArr.get(AllDatas.size());

                        AllDatas.add(arrInfoEntity);

                        // Shows the entity, marks that results exist (keywordType "1"), scrolls to
                        // the newest row and updates the running count in the label.
                        if (!stop) {

                            keywordType = "1";
                            myAdapter.setPhotos(AllDatas);

                            lvListView.smoothScrollToPosition(AllDatas.size() - 1);

                            tvLjcj.setText("正在查询(" + AllDatas.size() + ")…（点击暂停）");

                        }

                    } else {
                        // Reached on every tick while the display has caught up. It completes the
                        // round only after the search chain has flagged the last keyword as done.
                        // Before that, the tick simply waits for more entities.
                        if (is_gaodeSearchFinished.equals("1")) {
                            stop = true;
                            updateData();
                        }
                    }

                }

                @Override
                public void onFinish() {
                    Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                }
            };
            gaodeTimer.start();
        }
    }

    /**
     * "1" selects the AMap SDK search and any other value selects the server endpoint. onCreate
     * overwrites it from the app_map_type extra, which must therefore be present, because
     * startToSearch calls equals on it.
     */
    private String app_map_type = "1";

    /**
     * 获取视图
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the search parameters from the intent, prepares the lists and DAOs, and
        // immediately starts the first search round.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_source_list);

        // With no network the activity shows only the layout. No listeners, lists or search are
        // set up.
        if (!LogUtils.isNetworkAvailable(this)) {
            return;
        }
        // 导航栏白
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        title_lb = findViewById(R.id.title_lb);
        lvListView = findViewById(R.id.lv_ListView);

        // The adapter is built while AllDatas is still null. getCount treats null as empty, and
        // the timer's setPhotos hands it the real list once rows appear.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(NearbyResultListActivity.this, AllDatas);
        }

        lvListView.setAdapter(myAdapter);

        // These lists must exist before startToSearch runs, because it clears them. Keywords is
        // replaced by the extra a few lines later.
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        Keywords = new ArrayList<String>();

        mapDataDaoUtil = new MapDataDaoUtil(NearbyResultListActivity.this);
        mapInfoDaoUtil = new MapInfoDaoUtil(NearbyResultListActivity.this);

        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        tvLjcj = findViewById(R.id.tv_ljcj);

        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        recommand_keyword = getIntent().getStringExtra("recommand_keyword");

        keywordType = getIntent().getStringExtra("keywordType");

        app_map_type = getIntent().getStringExtra("app_map_type");
        input_string = getIntent().getStringExtra("input_string");
        // Keywords must be non-null and non-empty for the first search, because both paths read
        // Keywords.get(0).
        Keywords = getIntent().getStringArrayListExtra("Keywords");


        String longt = getIntent().getStringExtra("longitude");
        String lat = getIntent().getStringExtra("latitude");

        // The nearby, longitude and latitude extras must be numeric strings. A missing or
        // malformed one throws here. nearby is a radius in kilometres.
        nearby = Integer.valueOf(getIntent().getStringExtra("nearby"));

        longitude = Double.valueOf(longt);
        latitude = Double.valueOf(lat);

        // Region fields from the caller. adcode limits both searches, city filters AMap results,
        // and all three names form the saved record's area string.
        adcode = getIntent().getStringExtra("adcode");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        district = getIntent().getStringExtra("district");


        findViewById(R.id.iv_fh).setOnClickListener(this);
        // The search starts before the geocoder is created, so the first request always uses the
        // region values from the intent.
        startToSearch();

        // GeocodeSearch construction failure is rethrown unchecked, which ends onCreate with a
        // crash instead of a half-configured screen.
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 逆地理编码回调

                String address = result.getRegeocodeAddress().getFormatAddress();

                // Strips the province, city, district and township names from the formatted
                // address. The remainder is only logged.
                address = address.replace(result.getRegeocodeAddress().getProvince(), "")
                        .replace(result.getRegeocodeAddress().getCity(), "")
                        .replace(result.getRegeocodeAddress().getDistrict(), "")
                        .replace(result
                                .getRegeocodeAddress().getTownship(), "");

                Log.v("sedrftgyuhjij", address);

                // A reverse-geocode result replaces the region fields, which later searches and
                // updateData then use.
                adcode = result.getRegeocodeAddress().getAdCode();
                province = result.getRegeocodeAddress().getProvince();
                city = result.getRegeocodeAddress().getCity();
                district = result.getRegeocodeAddress().getDistrict();

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                //地理编码回调
                Log.v("sedrftgyuhjij", "2222222222");
            }
        });

    }

    /**
     * Region code passed as the AMap city code and as the web "region" field.
     */
    private String adcode;
    private String province;
    private String city;
    private String district;
    private String input_string;
    private ArrayList<String> Keywords;
    private UiSettings mUiSettings;
    /**
     * Search radius in kilometres. Both search paths multiply it by 1000 to get metres, so the
     * extra value 5 gives 5000.
     */
    private int nearby = 5;

    // 调用高德地图API, 根据关键字，进行围栏内的POI搜素
    public void gaodeSearchFun(String keyword, String cityCode, int currentPage) {

        // A new Query object per call is what makes the equality check in onPoiSearched reject a
        // late page from a previous request.
        query = new PoiSearch.Query(keyword, "", cityCode);
        // 设置每页最多返回多少条poiitem
        query.setPageSize(50);
        // 设置查询页码
        query.setPageNum(currentPage);
        // City limit plus the circular bound restricts results to the adcode region and to nearby
        // kilometres around the centre.
        query.setCityLimit(true);

        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // LatLonPoint takes latitude first. With nearby = 5 the bound is a 5000 m circle.
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), nearby * 1000);//设置周边搜索的中心点以及区域
        //设置搜索点及半径
        poiSearch.setBound(bound);

        // 设置搜索监听

        poiSearch.setOnPoiSearchListener(this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }


    // 调用服务端接口，并根据关键字，进行围栏内的POI搜素
    public void getAroundDatasFromWeb() {


        String timestamp = System.currentTimeMillis() + "";

        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder builder = new FormBody.Builder();
        List<String> headerList = new ArrayList<String>(20);

        String signatrue;
        String url = "";

        // The signature is the MD5 of the user id and the millisecond timestamp, wrapped on both
        // sides by the same fixed string. The server receives the same timestamp in a header, so
        // it can recompute the value.
        signatrue = MD5("SIGN_SALT_PLACEHOLDER" + SessionCache.getInstance().getString("appuser_id") + timestamp + "SIGN_SALT_PLACEHOLDER");

        // Headers.of takes alternating name and value entries, so the list is built as name,
        // value, name, value.
        headerList.add("signatrue");
        headerList.add(signatrue.trim());

        headerList.add("timestamp");
        headerList.add(timestamp.trim());

        url = "https://service.example/app/crawler/getAround";


        String[] arr = headerList.toArray(new String[headerList.size()]);

        // Sends one keyword per request. The page number and the request_id token track how far
        // that keyword has been paged.
        builder.add("keywords", Keywords.get(gaodeKeywordCurrentIndex));
        builder.add("region", adcode);
        builder.add("page_num", "" + currentPage);
        builder.add("radius", "" + nearby * 1000);
        // The order here is longitude then latitude, the same order the response's location
        // strings are split in.
        builder.add("location", "" + longitude + "," + latitude);


        // After the first page, the token from the previous "01" response is echoed back. The
        // first request of a round omits it because startToSearch set it to "".
        if (!request_id.isEmpty()) {
            builder.add("request_id", request_id);         // 上一次请求返回的request_id，作为下次请求的参数
        }

        builder.add("session_id", SessionCache.getInstance().getSessionId());

        Request.Builder requestBuilder2 = new Request.Builder();

        requestBuilder2.url(url);
        requestBuilder2.method("POST", builder.build());

        requestBuilder2.headers(Headers.of(arr));

        Request request = requestBuilder2.build();


        Call call = mOkHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread. UI work and further requests are therefore
        // pushed to the main thread with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(str));

                String message = "";
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(str);
                    message = jsonObj.optString("message");

                    // Result codes handled: "06" does nothing, "01" carries a page of data, "02"
                    // moves on to the next keyword, and any other code shows the server message as
                    // a toast.
                    if (jsonObj.optString("resultCode").equals("06")) {

                    } else if (jsonObj.optString("resultCode").equals("01")) {

                        // Saves the token that the next page request must send back.
                        jsonObj.optJSONObject("data").optString("request_id");
                        request_id = jsonObj.optJSONObject("data").optString("request_id");

                        Log.i("dev---", "onResponse: 123");
                        final List<MapSourceActivity.WebMapData> tempArr = new ArrayList<>();
                        tempArr.addAll(parserResponse(str));
                        for (int i = 0; i < tempArr.size(); i++) {
                            String longitude;
                            String latitude;
                            MapSourceActivity.WebMapData data = tempArr.get(i);

                            String location = data.getLocation();

                            // An entry without a comma in its location cannot be placed on the
                            // map, so it is skipped entirely.
                            if (location != null && location.contains(",")) {
                                List<String> temLocalStrArr = Arrays.asList(location.split(","));
                                longitude = temLocalStrArr.get(0);
                                latitude = temLocalStrArr.get(1);

                            } else {
                                continue;
                            }

                            MapInfoEntity arrInfoEntity;
                            String tel = data.getTel();
                            // Web phone lists are comma-separated, and each number becomes its own
                            // row. For example, "111,222" gives two entities with the same name
                            // and address. Two region suffixes are removed from the province name
                            // before it is joined with the city, district and address.
                            if (tel.isEmpty() || !tel.contains(",")) {
                                arrInfoEntity = new MapInfoEntity(null, null, null, "", "", tel, data.getName(),
                                        data.getPname().replace("香港特别行政区", "").replace("壮族自治区", "")
                                                + data.getCityname() + data.getAdname() + data.getAddress(),
                                        "", "", "", "", "", "", "", "", "",
                                        1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false,
                                        false, false, false);
                                gaodeArr.add(arrInfoEntity);

                                // Called for every entity, but addGaodeAnnitation creates the
                                // timer only once, so repeat calls are harmless.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addGaodeAnnitation();
                                    }
                                });
                            } else {
                                String[] tel_list = tel.split(",");
                                for (int j = 0; j < tel_list.length; j++) {
                                    String tel_item = tel_list[j];

                                    arrInfoEntity = new MapInfoEntity(null, null, null, "", "", tel_item, data.getName(),
                                            data.getPname().replace("香港特别行政区", "").replace("壮族自治区", "")
                                                    + data.getCityname() + data.getAdname() + data.getAddress(),
                                            "", "", "", "", "", "", "", "", "",
                                            1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false,
                                            false, false, false);
                                    gaodeArr.add(arrInfoEntity);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addGaodeAnnitation();
                                        }
                                    });
                                }
                            }


                        }

                        // Further paging happens only while not stopped and not finished. The
                        // one-second delay spaces out consecutive server requests.
                        if (!stop) {
                            if (is_gaodeSearchFinished.equals("0")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The Handler is created inside runOnUiThread, so it binds
                                        // to the main looper and the delayed step runs on the main
                                        // thread.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {                              //这个方法是在主线程中运行
                                                // A non-empty page means more may follow, so the
                                                // same keyword is requested at the next page. An
                                                // empty page ends the keyword. If it was the last
                                                // keyword, the round is flagged as finished, and the
                                                // timer is nudged to finish once it has drained.
                                                if (!tempArr.isEmpty()) {
                                                    currentPage++;
                                                    getAroundDatasFromWeb();
                                                } else {
                                                    if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                                        gaodeKeywordCurrentIndex++;


                                                        currentPage = 0;
                                                        getAroundDatasFromWeb();

                                                    } else {
                                                        is_gaodeSearchFinished = "1";     // 代表该轮搜索完成
                                                    }


                                                    addGaodeAnnitation();


                                                }

                                            }
                                        }, 1000);


                                    }
                                });
                            }


                        }
                    } else if (jsonObj.optString("resultCode").equals("02")) {

                        // Code "02" ends the current keyword at once, with no delay, moving to the
                        // next keyword or marking the round finished.
                        if (!stop) {
                            if (is_gaodeSearchFinished.equals("0")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                            gaodeKeywordCurrentIndex++;

                                            currentPage = 0;
                                            getAroundDatasFromWeb();

                                        } else {
                                            is_gaodeSearchFinished = "1";     // 代表该轮搜索完成
                                        }

                                        addGaodeAnnitation();
                                    }
                                });

                            }

                        }

                    } else {
                        // Any unrecognised result code only shows the message. Paging stops there,
                        // and the label keeps its in-progress text.
                        BaseApplication.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    /**
     * Fallback keyword used by startToSearchRecommandKeywords when the first round yields no
     * results for a caller whose keywordType is not "1".
     */
    String recommand_keyword = "";

    // 第一次：选来搜索
    private void startToSearch() {
        AllDatas.clear();
        gaodeArr.clear();
        // Clearing the guard lets onPoiSearched start the timer again for the new round.
        is_addGaodeAnnotation = 0;
        gaodeKeywordCurrentIndex = 0;

        is_gaodeSearchFinished = "0";

        if (app_map_type.equals("1")) {
            currentPage = 0;
            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), adcode, currentPage);
        } else {
            currentPage = 0;
            request_id = "";
            getAroundDatasFromWeb();
        }


        tvLjcj.setText("正在查询...");
        // stop is cleared only after the request is issued. The AMap and web responses arrive
        // asynchronously, so their paging checks already see false.
        stop = false;
        hideKeyboard();
    }

    // 推荐搜索关键字
    private void startToSearchRecommandKeywords() {
        AllDatas.clear();
        gaodeArr.clear();
        Keywords.clear();
        is_addGaodeAnnotation = 0;
        gaodeKeywordCurrentIndex = 0;

        is_gaodeSearchFinished = "0";
        Keywords.add(recommand_keyword);

        if (app_map_type.equals("1")) {
            currentPage = 0;
            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), adcode, currentPage);
        } else {
            currentPage = 0;
            request_id = "";
            getAroundDatasFromWeb();
        }

        tvLjcj.setText("正在查询...");
        stop = false;

    }

    // 将查询数据并入数据库
    private void updateData() {

        // Saves only when at least one row was shown (keywordType "1") or the caller passed "1".
        // Otherwise a second round with recommand_keyword is started. That round sets keywordType
        // to "1" first, so the next call always saves and the fallback runs at most once.
        if (keywordType.equals("1")) {

            // The timer is cancelled and nulled so that its ticks stop calling updateData and a
            // later round can create a new one.
            if (null != gaodeTimer) {
                gaodeTimer.cancel();
                gaodeTimer = null;
            }

            Date date = new Date();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

            // Creates the header record for this search: the input text, the user id, the
            // formatted current time, "province-city-district", the title text and the mark_name
            // extra.
            MapDataEntity mapDataEntity = new MapDataEntity(
                    input_string,
                    null,
                    SessionCache.getInstance().getString("appuser_id"),
                    df.format(date),
                    province + "-" + city + "-" + district,
                    1,
                    title_lb.getText().toString(),
                    getIntent().getStringExtra("mark_name"),
                    "0", "0","0");
            mapDataDaoUtil.insertMapData(mapDataEntity);
            // Each result row is linked to the last record that queryAllMapDataEntity returns for
            // the user, which is taken to be the header inserted just above.
            for (int i = 0; i < AllDatas.size(); i++) {
                MapDataEntity cur = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1);

                AllDatas.get(i).setmId(cur.getId());
            }

            mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);

            LogUtils.saveMapData(app_map_type, AllDatas);

            // Broadcasts "update_db_data" to receivers of that action so they can reload from the
            // database.
            Intent intent = new Intent("update_db_data");
            sendBroadcast(intent);
            // After reversal, element 0 is the last record in query order, the same one the rows
            // were linked to. Its id is passed to the details screen.
            List<MapDataEntity> mapDataEntityList = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
            Collections.reverse(mapDataEntityList);

            Intent detailIntent = new Intent(NearbyResultListActivity.this, MapRecordDetailsActivity.class);
            detailIntent.putExtra("id", mapDataEntityList.get(0).getId());
            startActivity(detailIntent);

            tvLjcj.setText("重新查询" + "(" + AllDatas.size() + ")");

            // A follow-up notice is sent only when the caller supplied non-empty input text.
            if (!input_string.isEmpty()) {
                addSendNoice(input_string.trim());
            }

        } else {
            keywordType = "1";
            startToSearchRecommandKeywords();
        }


    }

    /**
     * 0 until the AMap path has added its first entity of the round, then 1. It stops
     * onPoiSearched from calling addGaodeAnnitation for every item.
     */
    int is_addGaodeAnnotation = 0;


    // 关键字输入框状态，隐藏键盘
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getWindow()
                .getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 隐藏软键盘
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }


        }

    }

    /**
     * List adapter over MapInfoEntity rows, showing the name and a phone number that is masked for
     * non-VIP users.
     */
    public class MyAdapter extends BaseAdapter {
        private ArrayList<MapInfoEntity> mDataList_;
        private Context mContext;

        public MyAdapter(Context mContext, ArrayList<MapInfoEntity> mDataList_) {
            this.mContext = mContext;
            this.mDataList_ = mDataList_;
        }

        /**
         * 刷新数据
         */
        public void setPhotos(ArrayList<MapInfoEntity> mDataList_) {
            // Stores the list reference rather than a copy. This is why rows that the timer
            // appends to AllDatas appear after notifyDataSetChanged.
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {

            // Returns 0 while the adapter still holds the null list it was built with in onCreate.
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId are placeholders. The ListView only needs getCount and getView
            // here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dspbf, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(mDataList_.get(position).getEntName());

            // When the is_vip session value is "0", the first two rows show the full number. Later
            // rows with more than 7 characters are masked. For example, "13812345678" becomes
            // "138" + "****" + "5678" = "138****5678". Numbers of 7 characters or fewer always
            // show in full.
            if (SessionCache.getInstance().getString("is_vip").equals("0") && mDataList_.get(position).getPhone().length() > 7) {
                if (position < 2) {
                    holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
                } else {
                    holder.tvPhone.setText(mDataList_.get(position).getPhone().substring(0, 3) + "****" + mDataList_.get(position).getPhone().substring(7));
                }
            } else {
                holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
            }


            return view;
        }

        /**
         * Caches the row's views. All three platform icons are hidden at inflation, so rows here
         * show only the name and phone.
         */
        public class ViewHolder {
            TextView tvPhone;
            TextView tvName;
            ImageView ks_icon;
            ImageView xhs_icon;
            ImageView dy_icon;

            public ViewHolder(View view) {
                tvPhone = view.findViewById(R.id.tv_phone);
                tvName = view.findViewById(R.id.tv_name);
                ks_icon = view.findViewById(R.id.xhs_icon);
                xhs_icon = view.findViewById(R.id.ks_icon);
                dy_icon = view.findViewById(R.id.dy_icon);
                ks_icon.setVisibility(View.GONE);
                xhs_icon.setVisibility(View.GONE);
                dy_icon.setVisibility(View.GONE);

            }

        }
    }

    /**
     * While the label shows 正在查询, back asks for confirmation first. Confirming stops the search,
     * cancels the timer and leaves without saving. Otherwise the screen closes at once.
     */
    @Override
    public void onBackPressed() {


        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {

            // The dialog is posted 100 ms later on the main thread instead of being shown directly
            // from the back callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {                              //这个方法是在主线程中运行
                    DialogHelper.showConfirmDialog(NearbyResultListActivity.this, "提示",
                            "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                                @Override
                                public void onClickOk() {
                                    stop = true;
                                    if (null != gaodeTimer) {
                                        gaodeTimer.cancel();
                                    }
                                    finish();
                                }
                            });

                }
            }, 100);


        } else {
            finish();
        }

    }

    /**
     * Routes the clicks handled by this screen. In onCreate only tv_ljcj and iv_fh are given this
     * listener.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens customer service with this screen's source tag.
            case R.id.ll_lxkf:

                CustomerServiceLauncher.launch(this, "nearby_source_result", "附近客源结果");

                break;

            // Opens the in-app web view with the tutorial keyword.
            case R.id.ll_spjc:

                startActivity(new Intent(NearbyResultListActivity.this, X5WebViewActivity.class).putExtra("keywords", "附近客源获客教程"));

                break;

            // Close button, with the same confirm-then-discard behaviour as back.
            case R.id.iv_fh:

                if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {                              //这个方法是在主线程中运行
                            DialogHelper.showConfirmDialog(NearbyResultListActivity.this, "提示",
                                    "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            stop = true;
                                            if (null != gaodeTimer) {
                                                gaodeTimer.cancel();
                                            }
                                            finish();
                                        }
                                    });

                        }
                    }, 100);

                } else {
                    finish();
                }

                break;

            // While a search runs, this label pauses it: confirming sets stop and saves whatever
            // is already in AllDatas through updateData. When no search is running, clicking it
            // closes the screen.
            case R.id.tv_ljcj:

                if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
                    //暂停搜索

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {                              //这个方法是在主线程中运行
                            DialogHelper.showConfirmDialog(NearbyResultListActivity.this, "提示",
                                    "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            stop = true;
                                            updateData();
                                        }
                                    });

                        }
                    }, 100);

                } else {
                    finish();
                }


                break;
        }
    }


    /**
     * Stops paging and the timer so that no tick or delayed request touches the destroyed
     * activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stop = true;
        if (null != gaodeTimer) {
            gaodeTimer.cancel();
        }

    }


    /**
     * Handles one AMap page. Matching results are added to gaodeArr, and the method then requests
     * the next page, moves to the next keyword or flags the round finished. A failure code stops
     * the round and saves what has been found so far.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            // Ignores a result whose query is not the current query field, for example a late page
            // from a request already superseded.
            if (result.getQuery().equals(query)) {
                poiResult = result;
                // 取得当前页的poiitem数据
                List<PoiItem> poiItems = poiResult.getPois();

                // 取得搜索到的poiitems有多少页
                int totalPage = poiResult.getPageCount();
                // An empty page ends the current keyword immediately, without the stop check that
                // the normal path below uses.
                if (poiItems.isEmpty()) {
                    if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                        gaodeKeywordCurrentIndex++;

                        currentPage = 0;
                        gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), adcode, currentPage);

                    } else {
                        is_gaodeSearchFinished = "1";   // 正常完成， 代表该轮搜索完成
                    }
                    addGaodeAnnitation();
                    return;

                }


                for (int i = 0; i < poiItems.size(); i++) {
                    PoiItem item = poiItems.get(i);


                    // Keeps only POIs whose city name equals the current city field, dropping
                    // neighbours that fall inside the radius but belong to another city.
                    if (!item.getCityName().equals(city)) {
                        continue;
                    }


                    LatLng temLocation = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());


                    String tel = item.getTel();
                    // AMap joins multiple phone numbers with ";". Each number becomes its own row
                    // with the same title and address.
                    if (!tel.isEmpty() && tel.contains(";")) {
                        String[] tel_list = tel.split(";");
                        for (int j = 0; j < tel_list.length; j++) {
                            String tel_item = tel_list[j];

                            MapInfoEntity arrInfoEntity = new MapInfoEntity(null, null, null, "", "", tel_item, item.getTitle(),
                                    item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet(),
                                    "", "", "", "", "", "", item.getEmail(), "", "",
                                    1, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), true, false, false, false,
                                    false, false, false);
                            gaodeArr.add(arrInfoEntity);

                            // Starts the display timer when the first entity of the round arrives.
                            // Later entities are picked up by the running timer.
                            if (is_addGaodeAnnotation == 0) {
                                is_addGaodeAnnotation = 1;
                                addGaodeAnnitation();
                            }


                        }
                    } else {
                        MapInfoEntity arrInfoEntity = new MapInfoEntity(null, null, null, "", "", tel, item.getTitle(),
                                item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet(),
                                "", "", "", "", "", "", item.getEmail(), "", "",
                                1, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), true, false, false, false,
                                false, false, false);
                        gaodeArr.add(arrInfoEntity);

                        if (is_addGaodeAnnotation == 0) {
                            is_addGaodeAnnotation = 1;
                            addGaodeAnnitation();
                        }
                    }


                }


                // Paging continues only while not stopped. If stop was set, the chain ends here
                // and the pause or leave path handles saving or exiting.
                if (!stop) {
                    // Pages are 0-based. With totalPage = 3, pages 0, 1 and 2 are requested,
                    // because 2 + 1 < 3 is false and that ends the keyword.
                    if (currentPage + 1 < totalPage && !poiItems.isEmpty()) {
                        currentPage++;
                        gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), adcode, currentPage);
                    } else {
                        if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                            gaodeKeywordCurrentIndex++;

                            currentPage = 0;
                            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), adcode, currentPage);

                        } else {
                            is_gaodeSearchFinished = "1";    // 正常完成， 代表该轮搜索完成
                        }
                        addGaodeAnnitation();
                    }
                }

            }
        } else {
            // Any non-success code ends the whole round and saves the rows already collected, or
            // starts the recommend-keyword fallback if none were shown.
            stop = true;

            updateData();

        }


    }

    /**
     * Single-item lookups are not used by this screen, so the callback is left empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    /**
     * Posts the search keywords, plus the lenovoWord and lenovowords_id extras when present, to
     * the search-record endpoint. The response is only logged, and failures are ignored.
     */
    private void addSearchRecord(String keywords) {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        builder.add("keywords", keywords);

        String lenovoWord = getIntent().getStringExtra("lenovoWord");
        if (null != lenovoWord) {
            builder.add("lenovoWord", lenovoWord);
        }

        String lenovowords_id = getIntent().getStringExtra("lenovowords_id");
        if (null != lenovowords_id) {
            builder.add("lenovowords_id", lenovowords_id);
        }

        Request request2 = RequestBuilderHelper.buildPostRequest(builder,
                new Request.Builder().url("https://service.example/app/searchrecord/addRecord"), "POST");

        Call call = mOkHttpClient.newCall(request2);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();


                String str = body.string();

                LogUtils.log("GetAreaList", LogUtils.format(str));


            }
        });

    }


    /**
     * Posts the trimmed input text with the session id to the notice endpoint after a save. The
     * response is only logged, and failures are ignored.
     */
    private void addSendNoice(String keywords) {

        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("session_id", SessionCache.getInstance().getSessionId().trim());

        builder.add("keywords", keywords);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://service.example/app/searchrecord/sendNoice");

        Request request2 = RequestBuilderHelper.buildPostRequest(builder, requestBuilder, "POST");

        Call call = mOkHttpClient.newCall(request2);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();


                String str = body.string();

                LogUtils.log("GetAreaList", LogUtils.format(str));


            }
        });


    }

    /**
     * Turns the server's JSON into WebMapData items by converting each element of data.pois with
     * Gson. It returns an empty list for an empty string or an empty pois array, and assumes the
     * response contains a data object with a pois array.
     */
    public List<MapSourceActivity.WebMapData> parserResponse(String json) throws JSONException {

        List<MapSourceActivity.WebMapData> tempArr = new ArrayList<>();

        Gson gson = new Gson();

        if (StringUtils.isEmpty(json)) {
            return tempArr;
        }

        JSONObject jsonObj = new JSONObject(json);

        JSONObject data = jsonObj.optJSONObject("data");

        JSONArray pois = data.optJSONArray("pois");


        JSONObject bzlist;

        // An empty pois array returns the empty list. The caller treats that as the end of the
        // current keyword.
        if (!(pois.length() != 0)) {
            return tempArr;

        } else {
            for (int i = 0; i < pois.length(); i++) {
                bzlist = pois.optJSONObject(i);

                tempArr.add(gson.fromJson(bzlist.toString(), MapSourceActivity.WebMapData.class));


            }
        }

        return tempArr;
    }


}
