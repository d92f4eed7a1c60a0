/*
 * Runs a keyword search for points of interest over a list of area codes passed in the Intent,
 * streams the hits into a list one row at a time, then stores them in the local database and opens
 * a record detail screen. onCreate reads the extras and calls GetSystemParam, whose reply sets
 * app_map_type and calls startToSearch. That method picks one of two producers: the AMap SDK
 * (gaodeSearchFun and onPoiSearched) or a server endpoint (getGaodeDatasFromWeb). Each producer
 * pages through one area and then moves out_position_gd to the next area, appending entities to
 * gaodeArr. A CountDownTimer started in addGaodeAnnitation copies one buffered entity into the
 * displayed AllDatas every 150 ms. When the buffer is drained and is_gaodeSearchFinished is "1",
 * or when the user stops the search, updateData saves AllDatas. The flags stop, is_searchIng and
 * is_gaodeSearchFinished and the paging counters are shared by both producers, the timer and the
 * click handlers.
 */
package com.zalvivex.tankeapp.activity;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import loading.LoadingDrawable;
import text.StringUtils;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own POI search listener and click listener, so SDK results arrive in onPoiSearched
 * and both back controls and the stop button arrive in onClick.
 */
public class IndustrySourceResultListActivity extends BaseActivity implements
        PoiSearch.OnPoiSearchListener, View.OnClickListener{
    /**
     * tvLjcj is the stop/restart control, and its text doubles as the progress readout showing how
     * many rows have been added so far.
     */
    TextView tvLjcj, title_lb;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Zero-based page number within the current area; it is reset to 0 whenever the search moves
     * to the next area.
     */
    private int currentPage = 0;
    private List<MapSourceActivity.AreaEntity> mDataList1;
    private List<String> mDataList_string;
    private List<MapSourceActivity.ProvinceEntity> mDataList0;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private ArrayList<ProvinceCityData> options1Items;
    ListView lvListView;
    /**
     * Null whenever no drain timer is running; addGaodeAnnitation only creates a timer while this
     * is null, and updateData sets it back to null.
     */
    CountDownTimer gaodeTimer;
    /**
     * is_searchIng is "1" from the moment the server reply starts a search until the results are
     * saved; while it is "1", leaving the screen asks for confirmation.
     */
    String is_searchIng, keywords;
    /**
     * gaodeArr buffers every entity the producers create, and AllDatas is the shown and saved
     * list; because the timer always copies index AllDatas.size(), AllDatas is always a prefix of
     * gaodeArr.
     */
    private ArrayList<MapInfoEntity> AllDatas, gaodeArr;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Area codes searched in order; out_position_gd is the index of the area currently being
     * searched.
     */
    private ArrayList<String> traversAreaCodeList;
    int out_position_gd = 0;
    /**
     * "0" while more areas or pages may still be requested, "1" once the last area is exhausted;
     * the timer only finishes the search after this turns "1" and the buffer is empty.
     */
    private String is_gaodeSearchFinished;
    private String province = "", city = "", district = "";//高德设置地址之后, 需要传进来
    /**
     * Area code put into the SDK query; it is copied from traversAreaCodeList before each request.
     */
    private String adcode_gd = "";
    private MyAdapter myAdapter;
    public OkHttpClient mOkHttpClient;
    /**
     * Once true, no further pages are requested, no new timer is started and the list stops
     * refreshing.
     */
    boolean stop;
    /**
     * Set to 1 when the SDK path adds its first entity, so that path starts the timer only once
     * per search.
     */
    int is_addGaodeAnnotation = 0;
    /**
     * "1" selects the SDK search; any other value sent by the server selects the server-side
     * search.
     */
    private String app_map_type = "1";


    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_source_list);
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        mapDataDaoUtil = new MapDataDaoUtil(IndustrySourceResultListActivity.this);
        mapInfoDaoUtil = new MapInfoDaoUtil(IndustrySourceResultListActivity.this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        is_searchIng = "0";
        traversAreaCodeList = new ArrayList<>();
        keywords = getIntent().getStringExtra("keywords");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        // The "traversAreaCodeList" extra must be present, because toArray on a null list throws;
        // its entries are copied into the field list.
        ArrayList<String> traversAreaArrList = getIntent().getStringArrayListExtra("traversAreaCodeList");
        String[] traverAreaCodes = traversAreaArrList.toArray(new String[0]);
        traversAreaCodeList.addAll(Arrays.asList(traverAreaCodes));
        initOkHttpClient();
        tvLjcj = findViewById(R.id.tv_ljcj);
        mDataList_string = new ArrayList<>();
        ImageView shapeLoadingView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        shapeLoadingView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        mDataList0 = new ArrayList<>();
        mDataList1 = new ArrayList<>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        lvListView = findViewById(R.id.lv_ListView);
        // The adapter is given the AllDatas list itself, so later in-place clears and adds on that
        // list are what the rows read.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, AllDatas);
        }
        lvListView.setAdapter(myAdapter);

        // Without a network connection the screen shows an empty list, and is_searchIng stays "0",
        // so the back controls simply close the screen.
        if (!LogUtils.isNetworkAvailable(IndustrySourceResultListActivity.this)) {
            return;
        }
        GetSystemParam();
    }

    /**
     * Fetches system parameters and, on a result code of "01", stores app_map_type and starts the
     * search; any other reply leaves the screen idle.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.example/app/systemparam/getSystemParamDetail");
        requestBuilder.method("POST", formBuilder.build());
        okhttp3.Request request = requestBuilder.build();
        // The request runs asynchronously; onResponse runs on an OkHttp thread, so the JSON
        // handling is posted to the UI thread because it touches views and the shared lists.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("jdoe", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read into a string before the thread
                // hop.
                final String body = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(body));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.optString("resultCode").equals("06")) {

                            } else if (jsonObject.optString("resultCode").equals("01")) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // requireNonNull throws a NullPointerException if "data" is
                                // absent, and that exception is not caught by the JSONException
                                // handler.
                                app_map_type = Objects.requireNonNull(data).optString("app_map_type");
                                // The flag is set before startToSearch so that back presses during
                                // the search already ask for confirmation.
                                is_searchIng = "1";
                                startToSearch();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    //转md5
    public static String MD5(String key) {
        // A null or empty key returns "" without hashing.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder stringBuilder = new StringBuilder();
            // getBytes uses the platform default charset, so the digest depends on how the key
            // encodes on the device.
            byte[] bytes = md.digest(key.getBytes());
            for (byte b : bytes) {
                // Masking with 0xFF turns the signed byte into 0..255; for example byte -1 becomes
                // 255, giving "ff", and 0x0a gives "a", which the next check pads to "0a", so the
                // result is always 32 lowercase hex characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts the drain timer unless one is already running or the search is stopped, so repeated
     * calls while the timer runs do nothing; producers call it after each batch to make sure a
     * timer exists to finish the search.
     */
    private void addGaodeAnnitation() {
        if (gaodeTimer == null && !stop) {
            // The duration is so long that the countdown never ends in practice; the timer ends
            // only through cancel() in updateData, onDestroy or the confirm dialogs, and it ticks
            // every 150 ms.
            gaodeTimer = new CountDownTimer(3000000000000000000L, 150) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    // Each tick moves at most one entity: with 3 shown and 5 buffered,
                    // gaodeArr.get(3) is appended, so the list grows by one row per 150 ms.
                    if (AllDatas.size() < gaodeArr.size()) {
                        MapInfoEntity mapInfoEntity = gaodeArr.get(AllDatas.size());
                        LatLng latLng = new LatLng(mapInfoEntity.getLatitude(), mapInfoEntity.getLongitude());
                        AllDatas.add(mapInfoEntity);
                        tvLjcj.setText("正在查询（" + AllDatas.size() + "） …（点击暂停）");
                        // After a stop the entity is still appended to AllDatas, and will be
                        // saved, but the list is no longer refreshed or scrolled.
                        if (!stop) {
                            myAdapter.setPhotos(AllDatas);
                            lvListView.smoothScrollToPosition(AllDatas.size() - 1);
                        }
                    } else {
                        // The buffer is empty, so the search ends only if the producers have also
                        // declared it finished; otherwise the timer keeps polling for new
                        // entities.
                        if (is_gaodeSearchFinished.equals("1")) {
                            stop = true;
                            is_searchIng = "0";
                            // updateData cancels this timer and saves the rows, so this branch
                            // runs at most once per timer.
                            updateData();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.i("TEST", "onFinish" + (Thread.currentThread()) + ", id - " + (Thread.currentThread().getId()));
                }
            }.start();
        }
    }


    /**
     * Builds a one-shot, high-accuracy location request that prefers the network over GPS and
     * returns a reverse-geocoded address.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(50000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is static, so it changes the protocol for every location client in
        // the process, not only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }


    @Override
    public void onBackPressed() {
        // While a search runs, the user must confirm; confirming stops the timer and closes the
        // screen without saving the rows found so far.
        if (is_searchIng.equals("1")) {
            // Both branches post their action 100 ms later on the main thread's Handler instead of
            // acting at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(IndustrySourceResultListActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {

                        @Override
                        public void onClickOk() {
                            stop = true;
                            if (gaodeTimer != null) {
                                gaodeTimer.cancel();
                            }
                            finish();
                        }
                    });
                }
            }, 100);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The back icon behaves like onBackPressed; the tv_ljcj button saves the partial results
        // on confirmation while a search runs, and otherwise closes the screen.
        int id = v.getId();
        if (id != R.id.iv_fh) {
            if (id != R.id.ll_spjc) {
                // After a search ends, this button's text reads as a restart, but is_searchIng is
                // "0" then, so a click takes the else branch and closes the screen.
                if (id == R.id.tv_ljcj) {
                    if (is_searchIng.equals("1")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialogHelper.showConfirmDialog(IndustrySourceResultListActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {

                                    @Override
                                    public void onClickOk() {
                                        // stop is set first so that pending producer callbacks do
                                        // not request more pages; updateData then cancels the
                                        // timer and saves whatever AllDatas holds.
                                        stop = true;
                                        updateData();
                                    }
                                });
                            }
                        }, 100);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                    }
                }
            } else {
                // Opens the tutorial page, passing its title as the "keywords" extra.
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords", "行业客源使用教程"));
            }
        } else {
            if (is_searchIng.equals("1")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showConfirmDialog(IndustrySourceResultListActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {

                            @Override
                            public void onClickOk() {
                                stop = true;
                                if (gaodeTimer != null) {
                                    gaodeTimer.cancel();
                                }
                                finish();
                            }
                        });
                    }
                }, 100);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        }
    }

    private void updateData() {//数据更新需要提前于界面跳转
        // The timer is cancelled and nulled before saving so that no tick can add rows after the
        // save and so a later search can create a fresh timer.
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
            gaodeTimer = null;
        }
        tvLjcj.setText("重新查询");
        is_addGaodeAnnotation = 0;//将其恢复为初始值0, 方便重新搜索时, 启动计时器, 和界面ui数据添加
        is_searchIng = "0";
        Date date1 = new Date();
        // The creation time is formatted in the device's local time zone, for example "2024-01-31
        // 09:05:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = simpleDateFormat.format(date1);
        // Header record for this search: keywords, current user, time, area joined as
        // province-city-district, screen title and the "mark_name" extra, followed by three "0"
        // flags.
        MapDataEntity mapDataEntity = new MapDataEntity(keywords, null,
                SessionCache.getInstance().getString("appuser_id"), createTime,
                province + "-" + city + "-" + district, 1,
                title_lb.getText().toString(),
                getIntent().getStringExtra("mark_name"),
                "0", "0", "0");
        mapDataDaoUtil.insertMapData(mapDataEntity);
        // Each result row is linked to the id of the last header returned for this user, which is
        // taken to be the one just inserted; the query runs twice per row. With no rows, only the
        // header is saved.
        for (int i = 0; i < AllDatas.size(); i++) {
            MapInfoEntity mapInfoEntity = AllDatas.get(i);
            mapInfoEntity.setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
        }
        mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
        LogUtils.saveMapData(app_map_type, AllDatas);
        // The broadcast lets other screens listening for "update_db_data" reload from the
        // database.
        Intent intent = new Intent("update_db_data");
        sendBroadcast(intent);   // 数据更新后, 发送更新UI的广播
        // After reversing, index 0 is the last header in query order, the same record the rows
        // were linked to, and its id is passed to the detail screen.
        List<MapDataEntity> tempList = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
        Collections.reverse(tempList);
        intent = new Intent(IndustrySourceResultListActivity.this, MapRecordDetailsActivity.class);
        intent.putExtra("id", tempList.get(0).getId());
        startActivity(intent);

        // The keywords are reported to the server after the local save; that request's outcome
        // does not affect this screen.
        addSendNoice(keywords);
    }


    /**
     * Builds a query for the current area (adcode_gd) and page (currentPage), with up to 50 items
     * per page and restricted to that area; the query is kept in a field so onPoiSearched can drop
     * results from older queries.
     */
    public void gaodeSearchFun(String keyword) {
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query = new PoiSearch.Query(keyword, "", adcode_gd);
        query.setPageSize(50);// 设置每页最多返回多少条poi item
        query.setPageNum(currentPage);//设置查询页码
        query.setCityLimit(true);//限制只搜该城市

        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The result for this request arrives later in onPoiSearched, which decides whether to
        // request the next page, the next area or nothing.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any result code other than 1000 ends the whole search at once and saves the rows found
        // so far.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {//搜索poi的结果
                // Only the result for the latest query is processed; replies to earlier queries
                // are ignored.
                if (result.getQuery().equals(query)) {//是否是同一条
                    poiResult = result;
                    ArrayList<com.amap.api.services.core.PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiItems数据
                    if (!poiItems.isEmpty()) {

                        for (int j = 0; j < poiItems.size(); j++) {//直接将poiItem中的数据, 转换成MapInfoEntity实体类的数据, 添加到列表中
                            PoiItem poiItem = poiItems.get(j);
                            // Items whose city name differs from the "city" extra are dropped,
                            // even if the SDK returned them for this area.
                            if (poiItem.getCityName().equals(city)) {
                                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                                String phoneStr = poiItem.getTel();//多个电话时, 拆分成多条数据
                                // A phone string with several numbers yields one entity per
                                // number: "111;222" gives two rows with the same name and address,
                                // while "" or a single number gives one row.
                                if (phoneStr.isEmpty() || !phoneStr.contains(";")) {//没有电话,或者只有一个电话
                                    MapInfoEntity tempMapInfoEntity = new MapInfoEntity(null, null, null,
                                            "", "", phoneStr,
                                            poiItem.getTitle(),
                                            poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet(),
                                            "", "", "",
                                            "", "", "", poiItem.getEmail(),
                                            "", "", 1,
                                            poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
                                            true, false, false, false, false, false, false);
                                    gaodeArr.add(tempMapInfoEntity);
                                    // The first entity of a search starts the drain timer; later
                                    // entities only grow the buffer.
                                    if (is_addGaodeAnnotation == 0) {
                                        is_addGaodeAnnotation = 1;
                                        addGaodeAnnitation();
                                    }
                                } else {
                                    String[] phoneArray = phoneStr.split(";");
                                    for (int phoneIndex = 0; phoneIndex < phoneArray.length; phoneIndex++) {
                                        String phone = phoneArray[phoneIndex];
                                        MapInfoEntity tempMapInfoEntity = new MapInfoEntity(null, null, null,
                                                "", "", phone,
                                                poiItem.getTitle(),
                                                poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet(),
                                                "", "", "",
                                                "", "", "", poiItem.getEmail(),
                                                "", "", 1,
                                                poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(),
                                                true, false, false, false, false, false, false);
                                        gaodeArr.add(tempMapInfoEntity);
                                        if (is_addGaodeAnnotation == 0) {
                                            is_addGaodeAnnotation = 1;
                                            addGaodeAnnitation();
                                        }
                                    }
                                }
                            }
                        }
                        // After a stop, no further page or area is requested, and the buffered
                        // entities are left as they are.
                        if (!stop) {
                            int totalPage = poiResult.getPageCount();
                            // Pages are followed until the page count is reached: with 3 pages,
                            // currentPage goes 0, 1, 2, and after page 2 the search moves to the
                            // next area.
                            if (currentPage + 1 < totalPage && !poiItems.isEmpty()) {//还有下一页, 且结果不为空
                                currentPage++;//继续搜索该市
                                myAdapter.setPhotos(AllDatas);
                                lvListView.smoothScrollToPosition(AllDatas.size());
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                gaodeSearchFun(keywords);
                            } else {
                                // When the last area is exhausted, the search is marked finished,
                                // so the timer can end it once the buffer is drained.
                                if (out_position_gd < traversAreaCodeList.size() - 1) {
                                    adcode_gd = traversAreaCodeList.get(++out_position_gd);
                                    currentPage = 0;
                                    gaodeSearchFun(keywords);
                                } else {
                                    is_gaodeSearchFinished = "1";
                                }
                                // Ensures a timer exists even if no entity has been buffered yet,
                                // so a search with no matches still reaches updateData.
                                addGaodeAnnitation();
                            }
                        }
                    } else {//该页没有查到数据, 移动到下一个区域
                        // An empty page moves the search to the next area starting at page 0; on
                        // the last area the search is marked finished instead.
                        if (out_position_gd < traversAreaCodeList.size() - 1) {
                            if (!stop) {
                                adcode_gd = traversAreaCodeList.get(++out_position_gd);
                                currentPage = 0;//重新从0 开始查询
                                gaodeSearchFun(keywords);
                            }
                        } else {
                            is_gaodeSearchFinished = "1";
                        }
                        addGaodeAnnitation();
                    }
                }
            }
        } else {//高德查询出错, 会自动停止查询
            // The timer is cancelled before saving, so entities still in gaodeArr but not yet
            // copied into AllDatas are not saved.
            stop = true;
            if (gaodeTimer != null) {
                gaodeTimer.cancel();
            }
            is_searchIng = "0";
            updateData();
        }
    }


    /**
     * Maps data.pois into WebMapData objects with Gson and returns an empty list for empty input
     * or an empty array; a reply without "data" or "pois" throws a NullPointerException rather
     * than a JSONException.
     */
    public List<MapSourceActivity.WebMapData> parserwebResponse(String rep) throws JSONException {
        ArrayList<MapSourceActivity.WebMapData> tempList = new ArrayList<>();
        Gson parser = new Gson();
        if (StringUtils.isEmpty(rep)) {
            return tempList;
        } else {
            JSONObject obj = new JSONObject(rep);
            JSONObject data = obj.optJSONObject("data");
            JSONArray items = data.optJSONArray("pois");
            if (items.length() == 0) {
                return tempList;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                MapSourceActivity.WebMapData se = parser.fromJson(item.toString(), MapSourceActivity.WebMapData.class);
                tempList.add(se);
            }
        }
        return tempList;
    }

    /**
     * Shows each entity's name and phone in a row; it reads whichever list it was last given,
     * without making a copy.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MapInfoEntity> mDataList_;

        public MyAdapter(Context context, ArrayList<MapInfoEntity> dataList) {
            this.mContext = context;
            this.mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            return (mDataList_ == null) ? 0 : mDataList_.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            if (null == convertView) {
                // The row is inflated without a parent and reused through the ViewHolder stored in
                // its tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dspbf, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvName.setText(mDataList_.get(position).getEntName());
            // For users whose "is_vip" value is "0", rows from index 2 on mask characters 3 to 6
            // of any phone longer than 7 characters, so "13812345678" shows as "138****5678"; the
            // first two rows and short numbers are shown in full.
            if (SessionCache.getInstance().getString("is_vip").equals("0") && mDataList_.get(position).getPhone().length() > 7) {
                if (position < 2) {
                    viewHolder.tvPhone.setText("" + mDataList_.get(position).getPhone());
                } else {
                    viewHolder.tvPhone.setText(mDataList_.get(position).getPhone().substring(0, 3) + "****" + mDataList_.get(position).getPhone().substring(7));
                }
            } else {
                viewHolder.tvPhone.setText("" + mDataList_.get(position).getPhone());
            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws the rows; passing AllDatas again simply
         * refreshes the rows after appends.
         */
        public void setPhotos(ArrayList<MapInfoEntity> list) {
            this.mDataList_ = list;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvPhone, tvName;
            ImageView ks_icon, xhs_icon, dy_icon;

            /**
             * All three icon views in the row layout are hidden.
             */
            public ViewHolder(View itemView) {
                tvPhone = itemView.findViewById(R.id.tv_phone);
                tvName = itemView.findViewById(R.id.tv_name);
                ks_icon = itemView.findViewById(R.id.xhs_icon);
                xhs_icon = itemView.findViewById(R.id.ks_icon);
                dy_icon = itemView.findViewById(R.id.dy_icon);
                ks_icon.setVisibility(View.GONE);
                xhs_icon.setVisibility(View.GONE);
                dy_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets all paging, buffer and flag state before each search; the lists are cleared in place
     * so the adapter's reference stays valid.
     */
    private void startToSearch() {
        stop = false;
        currentPage = 0;
        out_position_gd = 0;
        is_addGaodeAnnotation = 0;
        tvLjcj.setText("正在查询 . . . (点击暂停)");
        AllDatas.clear();
        gaodeArr.clear();
        is_gaodeSearchFinished = "0";
        myAdapter.setPhotos(AllDatas);
        // The area list must be non-empty, because get(0) throws otherwise.
        adcode_gd = traversAreaCodeList.get(out_position_gd);
        // "1" uses the SDK search, and any other value uses the server search; both paths feed
        // gaodeArr in the same way.
        if (app_map_type.equals("1")) {
            gaodeSearchFun(keywords);
        } else {
            getGaodeDatasFromWeb();//第二个数据源
        }
    }

    /**
     * Requests one page of the current area from the server and, when the reply arrives, schedules
     * the next page or area on the UI thread, so the method keeps calling itself until the areas
     * run out or the search stops.
     */
    public void getGaodeDatasFromWeb() {
        String timestamp = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody body;
        // The signature is the MD5 of the salt, user id, timestamp and salt joined in that order;
        // it is sent together with the same timestamp in the request headers.
        String signatrue = MD5("YOUR_SIGN_SALT" + SessionCache.getInstance().getString("appuser_id") + timestamp + "YOUR_SIGN_SALT"); //请求签名
        ArrayList<String> headerPairs = new ArrayList<>(20);
        headerPairs.add("signatrue");
        headerPairs.add(signatrue.trim());
        headerPairs.add("timestamp");
        headerPairs.add(timestamp.trim());
        // Headers.of takes alternating names and values, so the list must hold an even number of
        // entries: here two name/value pairs.
        String[] headersList = headerPairs.toArray(new String[0]);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("keywords", keywords);
        // The page is requested by area code and currentPage, both read when the request is built.
        formBodyBuilder.add("region", traversAreaCodeList.get(out_position_gd));
        formBodyBuilder.add("page_num", currentPage + "");
        formBodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        body = formBodyBuilder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.example/app/crawler/getGaode");
        requestBuilder.method("POST", body);
        requestBuilder.headers(Headers.of(headersList));
        okhttp3.Request request = requestBuilder.build();
        okhttp3.Call httpCall = this.mOkHttpClient.newCall(request);
        httpCall.enqueue(new okhttp3.Callback() {//web后台搜索成功, 从web后台获取数据
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("jdoe", e.toString());
                showToast("网络错误");
                // A network failure marks the search finished, so the timer saves whatever has
                // been buffered once it drains.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        is_gaodeSearchFinished = "1";
                        addGaodeAnnitation();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String body = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.optString("resultCode");
                    String showMessage = jsonObject.optString("message");
                    if (jsonObject.optString("resultCode").equals("06")) {

                    } else if (jsonObject.optString("resultCode").equals("01")) {
                        List<MapSourceActivity.WebMapData> tempArr = new ArrayList<>();
                        tempArr.addAll(parserwebResponse(body));
                        for (int j = 0; j < tempArr.size(); j++) {//直接将web数据, 转换成MapInfoEntity实体类的数据, 添加到列表中
                            MapSourceActivity.WebMapData webMapItem = tempArr.get(j);
                            String latitude = "", longitude = "";
                            // 提取字段
                            String location = webMapItem.getLocation();
                            // The location is "longitude,latitude", longitude first:
                            // "116.39,39.90" gives longitude 116.39 and latitude 39.90. Items
                            // without a comma are skipped.
                            if (location != null && location.contains(",")) {
                                List<String> locationList = Arrays.asList(location.split(","));
                                longitude = locationList.get(0);
                                latitude = locationList.get(1);
                            } else {
                                continue;
                            }
                            String phoneStr = webMapItem.getTel();// 提取字段
                            // Phone numbers are split on ";" into separate rows in the same way as
                            // in onPoiSearched; this source sets no email.
                            if (phoneStr.isEmpty() || !phoneStr.contains(";")) {//没有电话,或者只有一个电话
                                MapInfoEntity tempMapInfoEntity = new MapInfoEntity(null, null, null,
                                        "", "", phoneStr,
                                        webMapItem.getName(),
                                        webMapItem.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + webMapItem.getCityname() + webMapItem.getAdname() + webMapItem.getAddress(),
                                        "", "", "",
                                        "", "", "", "",
                                        "", "", 1,
                                        Double.parseDouble(latitude), Double.parseDouble(longitude),
                                        true, false, false, false, false, false, false);
                                // Each entity is posted to the UI thread separately, so the buffer
                                // grows in the order the items were parsed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gaodeArr.add(tempMapInfoEntity);
                                        addGaodeAnnitation();
                                    }
                                });
                            } else {
                                String[] phoneArray = phoneStr.split(";");
                                for (int phoneIndex = 0; phoneIndex < phoneArray.length; phoneIndex++) {
                                    String phone = phoneArray[phoneIndex];
                                    MapInfoEntity tempMapInfoEntity = new MapInfoEntity(null, null, null,
                                            "", "", phone,
                                            webMapItem.getName(),
                                            webMapItem.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + webMapItem.getCityname() + webMapItem.getAdname() + webMapItem.getAddress(),
                                            "", "", "",
                                            "", "", "", "",
                                            "", "", 1,
                                            Double.parseDouble(latitude), Double.parseDouble(longitude),
                                            true, false, false, false, false, false, false);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            gaodeArr.add(tempMapInfoEntity);
                                            addGaodeAnnitation();
                                        }
                                    });
                                }
                            }
                        }
                        // The next step waits 1 s; any non-empty page leads to the next page,
                        // whatever the page count, and the count includes items skipped for having
                        // no location.
                        if (!stop && is_gaodeSearchFinished.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!tempArr.isEmpty()) {
                                                currentPage++;
                                                getGaodeDatasFromWeb();//递归, 查询下一页
                                            } else {
                                                // An empty page moves the search to the next area at
                                                // page 0, or marks the search finished after the
                                                // last area.
                                                if (out_position_gd < traversAreaCodeList.size() - 1) {
                                                    out_position_gd++;
                                                    currentPage = 0;//重新从0 开始查询
                                                    getGaodeDatasFromWeb();
                                                } else {
                                                    is_gaodeSearchFinished = "1";
                                                }
                                                addGaodeAnnitation();
                                            }
                                        }
                                    }, 1000);

                                }
                            });
                        }
                    } else if (jsonObject.optString("resultCode").equals("02")) {// 02 时移动到下一个区域查询
                        if (!stop && is_gaodeSearchFinished.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (out_position_gd < traversAreaCodeList.size() - 1) {
                                        out_position_gd++;
                                        currentPage = 0;//重新从0 开始查询
                                        getGaodeDatasFromWeb();
                                    } else {
                                        is_gaodeSearchFinished = "1";
                                    }
                                    addGaodeAnnitation();
                                }
                            });
                        }

                    } else {
                        // Any other result code only shows the server message; no further page or
                        // area is requested.
                        showToast("" + showMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gson-mapped code/name pair; the SerializedName keys match the JSON field names.
     */
    public static class Entity1 implements Serializable {

        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Fire-and-forget report of the search keywords: failures are ignored and the response is only
     * logged.
     */
    private void addSendNoice(String keywords) {//记录最近搜索词
        mOkHttpClient = HttpClientProvider.getClient();
        final FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        formBuilder.add("keywords", keywords);
        final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.example" + "/app/searchrecord/sendNoice");
        requestBuilder.method("POST", formBuilder.build());
        okhttp3.Request request = requestBuilder.build();
        okhttp3.Call httpCall = this.mOkHttpClient.newCall(request);
        httpCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                final String body = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(body));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the status bar mode each time the screen becomes visible.
        StatusBarUtils.setStatusBarMode(IndustrySourceResultListActivity.this, false);
    }

    @Override
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder okhttpBulider = HttpClientProvider.getClient().newBuilder();
        okhttpBulider.readTimeout(50L, TimeUnit.SECONDS);
        okhttpBulider.writeTimeout(50L, TimeUnit.SECONDS);
        okhttpBulider.connectTimeout(40L, TimeUnit.SECONDS);
        okhttpBulider.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = okhttpBulider.build();
    }

    @Override
    public void onDestroy() {
        // stop is set before the timer is cancelled, so producer callbacks that arrive after
        // destruction neither request pages nor start a new timer.
        stop = true;
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
            gaodeTimer = null;
        }
        super.onDestroy();
    }
}
