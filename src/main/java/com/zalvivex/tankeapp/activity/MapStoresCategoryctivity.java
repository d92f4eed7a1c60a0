/*
 * Collects stores for a category by running paged map POI searches over one or more districts,
 * then saves them as a local record. The district name and code lists are filled by a location fix
 * or by the picker, which is built from a server area list. The start button turns the intent's
 * keywords and type codes into an ordered term list, and onPoiSearched issues each next page,
 * district and term request. Parsed stores pile up in a buffer that a 150 ms timer moves one at a
 * time into the shown list. When that buffer drains after the last term, or the user stops, or a
 * search fails, updateData saves everything and by default opens the record details.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.annotations.SerializedName;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PoiUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;

import ui.KeyboardUtils;

import com.google.gson.Gson;
import app.network.HttpClientProvider;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own POI search listener and click handler, so every search callback and
 * button press runs on this instance and shares its fields. The callbacks coordinate through the
 * stop flag and through whether the start button's label begins with "正在查询", which marks a running
 * search.
 */
public class MapStoresCategoryctivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Holds the most recent page result that matched the live query; the next-page decision reads
     * its page count.
     */
    private PoiResult poiResult;
    /**
     * Zero-based page index passed to setPageNum. Every new district and every new term sets it
     * back to 0, and it only grows while the current district still has pages.
     */
    private int currentPage = 0;
    /**
     * Is 0 until the first store of a term is parsed. That store flips it to 1 and starts the
     * drain timer at once, instead of the timer waiting for the whole page to be processed.
     */
    int is_addGaodeAnnotation = 0;
    /**
     * is_gaodeSearchFinished becomes "1" once the last district of the current term has no more
     * pages, and the drain timer waits for it before moving on. adcode_gd is the district code the
     * next query is restricted to.
     */
    private String is_gaodeSearchFinished, adcode_gd = "";
    public OkHttpClient mOkHttpClient;
    private MyAdapter myAdapter;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * AllDatas is the shown and saved list. gaodeArr is the buffer every parsed store goes into
     * first. The timer always copies gaodeArr at index AllDatas.size(), so AllDatas stays an
     * in-order prefix of gaodeArr.
     */
    private ArrayList<MapInfoEntity> AllDatas;
    private ArrayList<MapInfoEntity> gaodeArr;
    /**
     * Parallel lists: the same index gives a district's name and its code. out_position_gd walks
     * them, and both are cleared and refilled together by the location listener and the picker.
     */
    private ArrayList<String> traversAreaList, traversAreaCodeList;
    private List<MapSourceActivity.ProvinceEntity> areaDatas;
    /**
     * The three picker tiers: provinces, then city names per province, then district names per
     * city. The district lists start with "全部".
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Starts as "1", is replaced by the server's value in GetSystemParam, and is passed along with
     * the results to LogUtils.saveMapData.
     */
    private String app_map_type = "1";
    TextView title_lb, tvLjcj, tvDistrict;
    ListView lvListView;
    /**
     * Index of the district being searched in traversAreaList and traversAreaCodeList. It is reset
     * to 0 for each term.
     */
    int out_position_gd = 0;
    private String province = "", city = "", district = "";
    /**
     * Come from the intent and may be null. startToSearch replaces a null list with an empty one
     * before building the terms.
     */
    private ArrayList<String> categoryKeywords;
    private ArrayList<String> categoryTypeCodes;
    /**
     * Ordered work list for one run: keywords first, then type codes. currentSearchTermIndex
     * points at the one in progress.
     */
    private ArrayList<SearchTerm> searchTerms;
    private int currentSearchTermIndex = 0;
    private SearchTerm currentSearchTerm;
    /**
     * Set when the user opens a store detail, so a later save does not also jump to the record
     * details screen. Each new run clears it.
     */
    private boolean suppressAutoRecordRedirect = false;

    /**
     * One search input. isTypeCode decides whether value goes into the keyword slot or the type
     * slot of the POI query, and the other slot is left empty.
     */
    public static class SearchTerm {
        final String value;
        final boolean isTypeCode;

        public SearchTerm(String value, boolean isTypeCode) {
            this.value = value;
            this.isTypeCode = isTypeCode;
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or ""
     * for null, empty input or a missing algorithm. A result is always 32 characters, because each
     * of the 16 digest bytes becomes two hex digits.
     */
    public static String MD5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes());
            String result = "";
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff turns a negative byte into 0..255 before formatting. For
                // example, byte 0x0A gives "a", which the next step pads to "0a".
                String temp = Integer.toHexString(bytes[i] & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result = result + temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        // Builds the views and state lists, reads the category inputs from the intent, then loads
        // areas and location only when the network is available. Searching itself waits for the
        // start button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_stores_category);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        traversAreaList = new ArrayList<>();
        traversAreaCodeList = new ArrayList<>();
        areaDatas = new ArrayList<>();
        categoryKeywords = getIntent().getStringArrayListExtra("category_keywords");
        categoryTypeCodes = getIntent().getStringArrayListExtra("category_type_codes");
        searchTerms = new ArrayList<>();
        
        Log.v("MapStoresCategoryctivity", "===== 接收到的分类数据 =====");
        Log.v("MapStoresCategoryctivity", "标题: " + getIntent().getStringExtra("navigationItemtitle"));
        Log.v("MapStoresCategoryctivity", "关键词列表: " + (categoryKeywords != null ? categoryKeywords.toString() : "null"));
        Log.v("MapStoresCategoryctivity", "类型码列表: " + (categoryTypeCodes != null ? categoryTypeCodes.toString() : "null"));
        Log.v("MapStoresCategoryctivity", "============================");
        
        initOkHttpClient();
        tvDistrict = findViewById(R.id.tv_district);
        tvLjcj = findViewById(R.id.tv_ljcj);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Without a network, setup stops after the click listeners are attached. No area list is
        // requested, location is not started and the list gets no adapter.
        if (!LogUtils.isNetworkAvailable(this)) {
            return;
        }
        // Asynchronous: the picker tiers fill in later on the UI thread. Until then options1Items
        // is empty and showChooseDialog shows nothing.
        GetAreaList();
        String savedProvince = SessionCache.getInstance().getString("province");
        String savedCity = SessionCache.getInstance().getString("city");
        String savedDistrict = SessionCache.getInstance().getString("district");
        String savedAdcode = SessionCache.getInstance().getString("adcode");
        // Saved location is used only when all four values exist. It seeds the district lists so a
        // search can start before a new fix arrives, which then takes their place.
        if (!TextUtils.isEmpty(savedProvince) && !TextUtils.isEmpty(savedCity) && !TextUtils.isEmpty(savedDistrict) && !TextUtils.isEmpty(savedAdcode)) {
            province = savedProvince;
            city = savedCity;
            district = savedDistrict;
            adcode_gd = savedAdcode;
            tvDistrict.setText(province + city + district);
            traversAreaList.add(district);
            traversAreaCodeList.add(adcode_gd);
            Log.v("MapStoresCategoryctivity", "✅ 使用缓存定位: " + province + city + district);
        } else {
            Log.v("MapStoresCategoryctivity", "⚠️ 缓存不完整，将进行定位");
        }
        // Starts a single location request. Its result can overwrite the cached province, city,
        // district and district list set just above.
        initLocation();
        lvListView = findViewById(R.id.lv_ListView);
        if (myAdapter == null) {
            myAdapter = new MyAdapter(MapStoresCategoryctivity.this, AllDatas);
        }
        lvListView.setAdapter(myAdapter);
        // Reads from AllDatas directly, because the adapter's getItem returns null. The bounds
        // check guards against taps arriving while the list changes under the timer.
        lvListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 0 || position >= AllDatas.size()) {
                return;
            }
            openStoreDetail(AllDatas.get(position));
        });
    }

    /**
     * Handles the location result. On success it caches the place names and district code in
     * SessionCache and in the fields. On failure it only logs. In both cases it logs a quality
     * report.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                StringBuffer log = new StringBuffer();
                if (loc.getErrorCode() == 0) {
                    log.append("定位成功" + "\n");
                    log.append("定位类型: " + loc.getLocationType() + "\n");
                    log.append("经    度    : " + loc.getLongitude() + "\n");
                    log.append("纬    度    : " + loc.getLatitude() + "\n");
                    log.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    log.append("提供者    : " + loc.getProvider() + "\n");

                    log.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    log.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    log.append("星    数    : " + loc.getSatellites() + "\n");
                    log.append("国    家    : " + loc.getCountry() + "\n");
                    log.append("省            : " + loc.getProvince() + "\n");
                    log.append("市            : " + loc.getCity() + "\n");
                    log.append("城市编码 : " + loc.getCityCode() + "\n");
                    log.append("区            : " + loc.getDistrict() + "\n");
                    log.append("区域 码   : " + loc.getAdCode() + "\n");
                    log.append("地    址    : " + loc.getAddress() + "\n");
                    log.append("兴趣点    : " + loc.getPoiName() + "\n");
                    // These cached values are what onCreate reuses next time, when all four of
                    // province, city, district and adcode are present.
                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());
                    province = loc.getProvince();

                    city = loc.getCity();
                    // Null city, district and code become "" here, so later comparisons with
                    // picker names and the saved "province-city-district" text get an empty string
                    // instead of null.
                    if (city == null) {
                        city = "";
                    }
                    district = loc.getDistrict();
                    if (district == null) {
                        district = "";
                    }
                    adcode_gd = loc.getAdCode();
                    if (adcode_gd == null) {
                        adcode_gd = "";
                    }
                } else {
                    //定位失败
                    log.append("定位失败" + "\n");
                    log.append("错误码:" + loc.getErrorCode() + "\n");
                    log.append("错误信息:" + "");
                    log.append(loc.getErrorInfo() + "\n");
                    log.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                log.append("***定位质量报告***").append("\n");
                log.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                log.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                log.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                log.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                log.append("****************").append("\n");
                Log.v("定位质量报告", LogUtils.format(log.toString()));

                CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(loc.getLatitude(),
                        loc.getLongitude()), 15, 0, 0));
                // The label is always updated. The district list, though, is replaced by the
                // single located district only when no search is running, because a running search
                // is walking traversAreaCodeList by index.
                tvDistrict.setText(loc.getProvince() + loc.getCity() + loc.getDistrict());
                if (!tvLjcj.getText().toString().startsWith("正在查询")) {
                    traversAreaList.clear();
                    traversAreaCodeList.clear();
                    traversAreaList.add(district);
                    traversAreaCodeList.add(adcode_gd);
                }
            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Configures a single-shot, high-accuracy request with reverse geocoding enabled, so the
     * result carries the province, city, district and district code the listener needs.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so it sets the protocol for all location clients in the process,
        // not just for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * Creates the client, attaches the options and the listener, then starts it. If creation
     * throws, the method returns without starting, so no location result arrives and any cached
     * district list stays in place.
     */
    private void initLocation() {
        //初始化client
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Applies the same options a second time before startLocation, outside the try block.
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The back icon and the start/stop button both check the busy label. While a search runs
        // they ask for confirmation instead of acting directly.
        switch (v.getId()) {
            case R.id.iv_fh:
                if (tvLjcj.getText().toString().startsWith("正在查询")) {
                    final Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showConfirmDialog(MapStoresCategoryctivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定",
                                    new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            // Setting stop first keeps the search callbacks from
                                            // queuing more requests. Cancelling the timer stops it
                                            // from touching views after finish.
                                            stop = true;
                                            if (gaodeTimer != null) {
                                                gaodeTimer.cancel();
                                            }
                                            finish();
                                        }
                                    });
                        }
                    };
                    // 延迟0.1秒执行操作
                    handler.postDelayed(runnable, 100);

                } else {
                    finish();
                }
                break;
            case R.id.ll_district:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                showChooseDialog();
                break;
            case R.id.tv_ljcj:
                if (tvLjcj.getText().toString().startsWith("正在查询")) {
                    final Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showConfirmDialog(MapStoresCategoryctivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定",
                                    new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            // Stopping through the button keeps what was
                                            // collected: updateData cancels the timer, saves
                                            // AllDatas and by default opens the saved record.
                                            // Stores still waiting in gaodeArr are not added to
                                            // AllDatas.
                                            stop = true;
                                            // 保存所有已获取的数据
                                            updateData();
                                        }
                                    });
                        }
                    };
                    // 延迟0.1秒执行操作
                    handler.postDelayed(runnable, 100);
                } else {
                    // Not busy, so the same button starts a fresh run, which clears all previous
                    // results.
                    startToSearch();
                }
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "map_stores_category", "地图门店分类");
                break;
        }
    }

    /**
     * Drives the traversal. Each successful page either requests the next page, the next district,
     * or marks the term finished. A non-success code ends the whole run and saves.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // gaodeSearchFun replaces query before each request, so a late result from an
                // earlier request fails this equality check and is dropped.
                if (result.getQuery().equals(query)) {
                    poiResult = result;

                    // 本页没有数据时，转到下一个区县或结束当前查询
                    ArrayList<PoiItem> poiNumber = poiResult.getPois();
                    // An empty page means this district has nothing more for the term. The code
                    // moves to the next district with page 0, or marks the term finished on the
                    // last one. Either way it makes sure the drain timer exists so the finish can
                    // be noticed.
                    if (poiNumber.isEmpty()) {

                        if (out_position_gd < traversAreaList.size() - 1) {
                            // 还有下一个区县，继续查询
                            if (!stop) {
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0; // 重置页码
                                gaodeSearchFun(currentSearchTerm);
                            }
                        } else {
                            // 所有区县都查完了，停止处理
                            is_gaodeSearchFinished = "1";
                        }
                        addGaodeAnnitation();
                        return; // 提前返回，不执行后续逻辑
                    }

                    // Turns each POI of the page into MapInfoEntity rows in gaodeArr. Only the
                    // timer makes them visible.
                    for (int i = 0; i < poiNumber.size(); i++) {
                        PoiItem item = poiNumber.get(i);
                        String cityName = item.getCityName();
                        // Only POIs whose city name equals the selected or located city are kept.
                        // Results from other cities on the page are skipped.
                        if (cityName.equals(city)) {
                            String phone = item.getTel();
                            String images = PoiUtils.getImageUrl(item);
                            // A phone field holding several numbers separated by ";" yields one
                            // row per number, each with the same name, address, image and
                            // coordinates. For example, "a;b" gives two rows. A single number or
                            // an empty phone gives one row.
                            if ((!phone.isEmpty()) && (phone.contains(";"))) {
                                String[] strs = phone.split(";");
                                for (int m = 0; m < strs.length; m++) {
                                    String pNumber = strs[m];
                                    MapInfoEntity entity = new MapInfoEntity();
                                    entity.setIndustry("");
                                    entity.setEntType("");
                                    entity.setPhone(pNumber);
                                    entity.setEntName(item.getTitle());
                                    entity.setRegAddr(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                                    entity.setScope("");
                                    entity.setDistrictCode("");
                                    entity.setRegCapital("");
                                    entity.setLegalPerson("");
                                    entity.setStartDate("");
                                    entity.setTelephone("");
                                    entity.setEmail(item.getEmail());
                                    entity.setOpenStatus("");
                                    entity.setCompanyImage(images);
                                    entity.setMapType(1);
                                    entity.setLatitude(item.getLatLonPoint().getLatitude());
                                    entity.setLongitude(item.getLatLonPoint().getLongitude());
                                    entity.setCheck(true);
                                    entity.setIsCalled(false);
                                    entity.setIsExport(false);
                                    entity.setIsSentMsg(false);
                                    entity.setWechat(false);
                                    entity.setCRM(false);
                                    entity.setNav(false);
                                    gaodeArr.add(entity);
                                    // Only the first stored row of a term starts the timer through
                                    // this flag. Later rows just grow the buffer.
                                    if (is_addGaodeAnnotation == 0) {
                                        is_addGaodeAnnotation = 1;
                                        addGaodeAnnitation();
                                    }
                                }
                            } else {
                                MapInfoEntity entity = new MapInfoEntity();
                                entity.setIndustry("");
                                entity.setEntType("");
                                entity.setPhone(phone);
                                entity.setEntName(item.getTitle());
                                entity.setRegAddr(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                                entity.setScope("");
                                entity.setDistrictCode("");
                                entity.setRegCapital("");
                                entity.setLegalPerson("");
                                entity.setStartDate("");
                                entity.setTelephone("");
                                entity.setEmail(item.getEmail());
                                entity.setOpenStatus("");
                                entity.setCompanyImage(images);
                                entity.setMapType(1);
                                entity.setLatitude(item.getLatLonPoint().getLatitude());
                                entity.setLongitude(item.getLatLonPoint().getLongitude());
                                entity.setCheck(true);
                                entity.setIsCalled(false);
                                entity.setIsExport(false);
                                entity.setIsSentMsg(false);
                                entity.setWechat(false);
                                entity.setCRM(false);
                                entity.setNav(false);
                                gaodeArr.add(entity);
                                if (is_addGaodeAnnotation == 0) {
                                    is_addGaodeAnnotation = 1;
                                    addGaodeAnnitation();
                                }
                            }
                        }
                    }

                    // 检查是否还有下一页数据
                    if (!stop) {
                        // currentPage 从0开始，pageCount 是总页数
                        int pageCount = poiResult.getPageCount();
                        Log.v("MapStoresCategoryctivity", "【分页信息】当前页: " + currentPage +
                                ", 总页数: " + pageCount +
                                ", 本页数据: " + poiNumber.size());

                        // 判断是否还有下一页：当前页+1 < 总页数
                        if (currentPage + 1 < pageCount && !poiNumber.isEmpty()) {
                            // 还有下一页，继续翻页
                            currentPage = currentPage + 1;
                            Log.v("MapStoresCategoryctivity", "【继续分页】currentPage++后=" + currentPage);
                            myAdapter.setPhotos(AllDatas);
                            lvListView.smoothScrollToPosition(AllDatas.size());
                            // Reloads the current district's code in case adcode_gd was changed
                            // elsewhere while this page was out, so the next page stays in the
                            // same district.
                            adcode_gd = traversAreaCodeList.get(out_position_gd);
                            gaodeSearchFun(currentSearchTerm);
                        } else {
                            // 当页已查完，检查是否有下一个区县
                            if (out_position_gd < traversAreaList.size() - 1) {
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                gaodeSearchFun(currentSearchTerm);
                            } else {
                                is_gaodeSearchFinished = "1";
                            }
                            // Called after every district change or finish, so the timer runs even
                            // when a term produced no rows. The timer is what calls
                            // handleTermFinished once it sees the finished flag.
                            addGaodeAnnitation();
                        }
                    }
                }
            }
        } else {
            // 搜索失败时停止整个循环
            stop = true;
            // 保存所有已获取的数据
            updateData();
        }
    }

    /**
     * Reports the category title to the server as a search keyword. Network failures are ignored.
     * A response with resultCode "06" shows a sure-only dialog whose button opens LoginActivity.
     */
    private void AddSearchRecord() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("keywords", title_lb.getText().toString());
        Request.Builder builder0 = new Request.Builder();
        builder0.url("https://service.example/app/searchrecord/addRecord");
        Request request0 = builder0.method("POST", builder.build()).build();
        mOkHttpClient.newCall(request0).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject jobject = new JSONObject(result);
                    // optString returns a string even for a missing key, so in practice only the
                    // resultCode comparison decides whether the dialog appears.
                    if (jobject.optString("CustomerGetList") != null & jobject.optString("resultCode").equals("06")) {
                        MapStoresCategoryctivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TipDialog tipdialog = new TipDialog(MapStoresCategoryctivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(MapStoresCategoryctivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipdialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipdialog.setSureText("确定");
                                tipdialog.setCancelText("取消");
                                tipdialog.setMessageSize(16f);
                                tipdialog.show();
                                tipdialog.showSureOnly();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches app_map_type from the server. The value is taken only when resultCode is "01", and a
     * missing "data" object makes requireNonNull throw. Runs on every resume.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url("https://service.example/app/systemparam/getSystemParamDetail")
                .method("POST", builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("jdoe", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject jObject = new JSONObject(result);
                    if (!jObject.optString("resultCode").equals("06")) {
                        if (jObject.optString("resultCode").equals("01")) {
                            JSONObject data = jObject.optJSONObject("data");
                            Objects.requireNonNull(data);
                            app_map_type = data.optString("app_map_type");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the full province, city and district tree. Results are added to the picker tiers on
     * the UI thread. A "06" result instead shows the same login dialog as AddSearchRecord.
     */
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url("https://service.example/app/area/getAllAreaList")
                .method("POST", builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject jObject = new JSONObject(result);
                    if ((jObject.optString("CustomerGetList") != null)
                            & (jObject.optString("resultCode").equals("06"))) {
                        MapStoresCategoryctivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TipDialog tipdialog = new TipDialog(MapStoresCategoryctivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(MapStoresCategoryctivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipdialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipdialog.setSureText("确定");
                                tipdialog.setCancelText("取消");
                                tipdialog.setMessageSize(16f);
                                tipdialog.show();
                                tipdialog.showSureOnly();
                            }
                        });
                    } else {
                        // Runs on the UI thread because it fills the lists that showChooseDialog
                        // reads. areaDatas is cleared first, while the three option tiers are
                        // appended to.
                        MapStoresCategoryctivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                areaDatas.clear();
                                areaDatas.addAll(parserResponse0(result));
                                //**********************省市区数据在这里设置**********************
                                for (int i = 0; i < areaDatas.size(); i++) {
                                    ProvinceCityData cityData = new ProvinceCityData();
                                    cityData.setName(areaDatas.get(i).getProvince());
                                    ArrayList<ProvinceCityData.CityEntry> cityEntryArrayList = new ArrayList<>();
                                    for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                        ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                        cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());
                                        ArrayList<String> strings = new ArrayList<>();
                                        // Every city's district list starts with "全部". Choosing it
                                        // makes the picker callback search all districts of that
                                        // city.
                                        strings.add("全部");
                                        for (int m = 0; m < areaDatas.get(i).getCityList().get(j).getAreaList().size(); m++) {
                                            strings.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getArea());
                                            MapSourceActivity.AreaEntity entity = new MapSourceActivity.AreaEntity();
                                            entity.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getArea());
                                            entity.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getCode());
                                        }
                                        cityEntry.setArea(strings);
                                        cityEntryArrayList.add(cityEntry);
                                    }
                                    cityData.setCity(cityEntryArrayList);
                                    options1Items.add(cityData);
                                }
                                for (int j = 0; j < options1Items.size(); j++) {
                                    ArrayList<String> cl = new ArrayList<>();
                                    ArrayList<ArrayList<String>> ct = new ArrayList<>();
                                    for (int k = 0; k < options1Items.get(j).getCity().size(); k++) {
                                        cl.add(options1Items.get(j).getCity().get(k).getName());
                                        ArrayList<String> ci = new ArrayList<>();
                                        if ((options1Items.get(j).getCity().get(k).getArea() != null) && (options1Items.get(j).getCity().get(k).getArea().size() != 0)) {
                                            ci.addAll(options1Items.get(j).getCity().get(k).getArea());
                                        } else {
                                            // A city with no districts gets a single "" entry, so
                                            // the third picker tier has one list for every city.
                                            ci.add("");
                                        }
                                        ct.add(ci);
                                    }
                                    options2Items.add(cl);
                                    options3Items.add(ct);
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

    /**
     * Parses the "data" array, mapping each element with Gson. Empty input, a missing or empty
     * array, or any parsing error returns the entries parsed so far, which may be none.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String json) {
        List<MapSourceActivity.ProvinceEntity> datas = new ArrayList<>();
        Gson parser = new Gson();
        if (StringUtils.isEmpty(json)) {
            return datas;
        }
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray arr = jo.optJSONArray("data");
            if (arr == null || arr.length() == 0) {
                return datas;
            }
            for (int i = 0; i < arr.length(); i++) {
                MapSourceActivity.ProvinceEntity entity = parser.fromJson(
                        arr.optJSONObject(i).toString(),
                        MapSourceActivity.ProvinceEntity.class
                );
                datas.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return datas;
        }
        return datas;
    }

    /**
     * Shows the three-level area picker preselected at the current province, city and district.
     * Any level that matches nothing stays at index 0.
     */
    private void showChooseDialog() {
        int p = 0;
        int c = 0;
        int a = 0;
        // Nested matching means a city index is found only inside the matched province, and a
        // district index only inside the matched city. A later match overwrites an earlier one at
        // each level.
        for (int i = 0; i < options1Items.size(); i++) {
            if ((province != null) && (province.equals(options1Items.get(i).getName()))) {
                p = i;
                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                    if ((city != null) && (city.equals(options1Items.get(i).getCity().get(j).getName()))) {
                        c = j;
                        for (int m = 0; m < options1Items.get(i).getCity().get(j).getArea().size(); m++) {
                            if ((district != null) && (district.equals(options1Items.get(i).getCity().get(j).getArea().get(m)))) {
                                a = m;
                            }
                        }
                    }
                }
            }
        }
        if (!options1Items.isEmpty()) {
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // A selection resets the district walk: both traversal lists are cleared and
                    // out_position_gd goes back to 0 before being refilled from areaDatas below.
                    province = options1Items.get(options1).getPickerViewText();//返回的分别是三个级别的选中位置
                    city = options2Items.get(options1).get(options2);
                    traversAreaList.clear();
                    traversAreaCodeList.clear();
                    out_position_gd = 0;
                    if (city == null) {
                        city = "";
                    }
                    district = options3Items.get(options1).get(options2).get(options3);
                    if (district == null) {
                        district = "";
                    }
                    // The label drops each of the listed province names from the province part. It
                    // also leaves out the district when "全部" was chosen, so the label then shows
                    // only province and city.
                    if (district.equals("全部")) {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city);
                    } else {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city + district);
                    }
                    // Fills the district names and codes for the chosen city: every district for
                    // "全部", or just the matching name otherwise. If nothing matches, the lists
                    // stay empty and adcode_gd keeps its earlier value.
                    for (int i = 0; i < areaDatas.size(); i++) {
                        if (areaDatas.get(i).getProvince().equals(province)) {
                            for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                    if (district.equals("全部")) {
                                        List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> arr = areaDatas.get(i).getCityList().get(j).getAreaList();
                                        for (int l = 0; l < arr.size(); l++) {
                                            traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(l).getArea());
                                            traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(l).getCode());
                                        }
                                    } else {
                                        for (int l = 0; l < areaDatas.get(i).getCityList().get(j).getAreaList().size(); l++) {
                                            if (areaDatas.get(i).getCityList().get(j).getAreaList().get(l).getArea().equals(district)) {
                                                traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(l).getArea());
                                                traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(l).getCode());
                                            }
                                        }
                                    }
                                    Log.i("abc---", "onOptionsSelect: ---");
                                }
                            }
                        }
                    }
                }
            };
            // isRestoreItem resets the lower picker columns when an upper column changes.
            // Scrolling any column also hides the soft keyboard through the change listener.
            PickerOptions builder = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);

            builder.context = this;
            builder.optionsSelectListener = listener;
            builder.dividerColor = Color.GRAY;
            builder.textColorCenter = Color.BLACK;
            builder.lineSpacingMultiplier = 3;
            builder.isRestoreItem = true;
            builder.textSizeContent = 13;
            builder.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    KeyboardUtils.hideSoftInput(MapStoresCategoryctivity.this);
                }

            };
            OptionsPickerView pvDialog = new OptionsPickerView(builder);
            pvDialog.setPicker(options1Items, options2Items, options3Items);//三级选择器
            pvDialog.setSelectOptions(p, c, a);//设置默认选中项
            pvDialog.show();
        }
    }

    /**
     * A serializable name and code pair whose fields map to the JSON keys "name" and "code"
     * through SerializedName.
     */
    public static class Entity1 implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("code")
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * The adapter keeps a reference to the list it is given, not a copy. Rows appended to AllDatas
     * show up at the next notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MapInfoEntity> dataList;

        public MyAdapter(Context context, ArrayList<MapInfoEntity> arr) {
            mContext = context;
            dataList = arr;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not exposed here. Callers index AllDatas directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_stores, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(dataList.get(position).getEntName());

            String pt = dataList.get(position).getPhone();
            // 字符串校验并写入
            if (TextUtils.isEmpty(pt)) {
                holder.tvPhone.setText("暂无号码");
            } else {
                // Numbers are masked only when JsonTextBinder reports "is_vip" equal to "0" and
                // the number is longer than 7 characters. Even then, the first two rows always
                // show the full number.
                boolean hidePhone = JsonTextBinder.valueEquals("is_vip", "0");
                if (hidePhone && pt.length() > 7) {
                    if (position < 2) {
                        holder.tvPhone.setText(pt);
                    } else {
                        // The first three characters are kept, then "****", then everything from
                        // index 7. For example, "12345678901" shows as "123****8901".
                        holder.tvPhone.setText(pt.substring(0, 3) + "****" + pt.substring(7));
                    }
                } else {
                    holder.tvPhone.setText(pt);
                }
            }

            // 图片加载：占位图 + 错误图
            String imageUrl = dataList.get(position).getCompanyImage();
            // An empty image URL gets the placeholder directly. Otherwise Glide shows the
            // placeholder while loading and also on error, so a recycled row never keeps another
            // store's photo.
            if (TextUtils.isEmpty(imageUrl)) {
                holder.ivStorePhoto.setImageResource(R.drawable.placeholder_icon);
            } else {
                CommonUtils.glideWithContext(mContext)
                        .load(imageUrl)
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .centerCrop()
                        .into(holder.ivStorePhoto);
            }

            return convertView;
        }

        /**
         * Replaces the list reference and redraws. The timer and the paging code pass AllDatas
         * itself, so this acts as a refresh.
         */
        public void setPhotos(ArrayList<MapInfoEntity> photos) {
            dataList = photos;
            this.notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvPhone, tvName;
            ImageView ivStorePhoto;

            public ViewHolder(View view) {
                tvPhone = view.findViewById(R.id.tv_phone);
                tvName = view.findViewById(R.id.tv_name);
                ivStorePhoto = view.findViewById(R.id.iv_store_photo);
            }
        }
    }

    //****************************************地图自动获取机制****************************************
    // 基础条件变量
    boolean stop;

    /**
     * Resets every counter, flag and list left over from a previous run, builds the term list, and
     * starts the first term. It then records the search, switches the button to the busy label and
     * locks the district picker until the run ends or the screen resumes.
     */
    private void startToSearch() {
        stop = false;
        suppressAutoRecordRedirect = false;
        currentPage = 0;
        out_position_gd = 0;
        is_addGaodeAnnotation = 0;
        gaodeArr.clear();
        AllDatas.clear();
        searchTerms.clear();
        if (categoryKeywords == null) {
            categoryKeywords = new ArrayList<>();
        }
        if (categoryTypeCodes == null) {
            categoryTypeCodes = new ArrayList<>();
        }
        // Keywords are queued before type codes, so every keyword is searched across all districts
        // before the first type code.
        if (!categoryKeywords.isEmpty()) {
            for (String keyword : categoryKeywords) {
                searchTerms.add(new SearchTerm(keyword, false));
            }
        }
        if (!categoryTypeCodes.isEmpty()) {
            for (String typeCode : categoryTypeCodes) {
                searchTerms.add(new SearchTerm(typeCode, true));
            }
        }
        // With no keywords or type codes from the intent, the trimmed page title becomes the only
        // keyword.
        if (searchTerms.isEmpty()) {
            searchTerms.add(new SearchTerm(title_lb.getText().toString().trim(), false));
        }
        currentSearchTermIndex = 0;
        startCurrentTermSearch();

        // The record call is asynchronous and does not wait for the search, which has already been
        // sent.
        AddSearchRecord();
        tvLjcj.setText("正在查询 . . . (点击暂停)");
        // Locks the picker so the district lists cannot change while a search is walking them by
        // index.
        findViewById(R.id.ll_district).setClickable(false);
    }

    /**
     * Starts term searchTerms[currentSearchTermIndex] at the first district, page 0. It needs
     * searchTerms to be non-empty, which startToSearch guarantees.
     */
    private void startCurrentTermSearch() {
        currentSearchTerm = searchTerms.get(currentSearchTermIndex);
        is_gaodeSearchFinished = "0";
        is_addGaodeAnnotation = 0;
        myAdapter.setPhotos(AllDatas);
        // With an empty district list, adcode_gd keeps whatever value it had, so the search runs
        // in that single area.
        if (!traversAreaCodeList.isEmpty()) {
            adcode_gd = traversAreaCodeList.get(0);
        }
        currentPage = 0;
        out_position_gd = 0;
        gaodeSearchFun(currentSearchTerm);
    }

    /**
     * Opens one store's detail. It also sets the flag that stops the end-of-run save from opening
     * the record details on top of it.
     */
    private void openStoreDetail(MapInfoEntity entity) {
        suppressAutoRecordRedirect = true;
        Intent intent = new Intent(MapStoresCategoryctivity.this, MapStoreResultDetailActivity.class);
        intent.putExtra("extra_title", entity.getEntName());
        intent.putExtra("extra_phone", entity.getPhone());
        intent.putExtra("extra_address", entity.getRegAddr());
        intent.putExtra("extra_image_url", entity.getCompanyImage());
        intent.putExtra("extra_latitude", entity.getLatitude());
        intent.putExtra("extra_longitude", entity.getLongitude());
        startActivity(intent);
    }

    /**
     * Called by the drain timer once a term is finished and all its rows are shown. It starts the
     * next term from the first district, or after the last term stops the run and saves.
     */
    private void handleTermFinished() {
        if (currentSearchTermIndex < searchTerms.size() - 1) {
            currentSearchTermIndex++;
            currentSearchTerm = searchTerms.get(currentSearchTermIndex);
            is_gaodeSearchFinished = "0";
            is_addGaodeAnnotation = 0;
            currentPage = 0;
            out_position_gd = 0;
            if (!traversAreaCodeList.isEmpty()) {
                adcode_gd = traversAreaCodeList.get(0);
            }
            gaodeSearchFun(currentSearchTerm);
        } else {
            stop = true;
            updateData();
        }
    }

    /**
     * Same behaviour as the back icon: a confirmation while busy, otherwise an immediate finish.
     */
    @Override
    public void onBackPressed() {
        if (tvLjcj.getText().toString().startsWith("正在查询")) {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(MapStoresCategoryctivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定",
                            new MessageDialog.OkListener() {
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
            };
            // 延迟0.1秒执行操作
            handler.postDelayed(runnable, 100);
        } else {
            finish();
        }
    }

    /**
     * Re-enables the district picker and refreshes app_map_type each time the screen comes back,
     * including on return from the detail screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        findViewById(R.id.ll_district).setClickable(true);
        GetSystemParam();
    }

    //******************************************地图自动获取机制**************************************
    // 定时把查询结果逐条加入列表
    CountDownTimer gaodeTimer;

    /**
     * Creates the drain timer only when none exists, so repeated calls during a run keep the
     * single timer. updateData clears it to null, which lets the next run create a new one.
     */
    private void addGaodeAnnitation() {
        if (gaodeTimer == null) {
            // A very large total duration with a 150 ms tick keeps the timer running until it is
            // cancelled. The tick interval sets the pace: about six to seven rows appear per
            // second.
            gaodeTimer = new CountDownTimer(3000000000000000000L, 150) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long l) {
                    // Each tick copies at most one buffered row, the one at index AllDatas.size().
                    // Once stopped, rows are still copied but the label and list are no longer
                    // updated.
                    if (AllDatas.size() < gaodeArr.size()) {
                        MapInfoEntity infoEntity = gaodeArr.get(AllDatas.size());
                        AllDatas.add(infoEntity);
                        if (!stop) {
                            tvLjcj.setText("正在查询（" + AllDatas.size() + "）. . . (点击暂停)");
                            myAdapter.setPhotos(AllDatas);
                            lvListView.smoothScrollToPosition(AllDatas.size() - 1);
                        }
                    } else if (!stop && is_gaodeSearchFinished.equals("1")) {
                        handleTermFinished();
                    }
                }

                @Override
                public void onFinish() {
                    Log.i("TEST",
                            "onFinish" + Thread.currentThread() +
                                    ", id - " + Thread.currentThread().getId());
                }
            }.start();
        }
    }

    /**
     * Ends a run. It cancels and drops the timer, restores the button label and the picker, saves
     * a record with all shown rows, notifies listeners through the "update_db_data" broadcast,
     * optionally opens the record, and reports the keyword.
     */
    private void updateData() {
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
            gaodeTimer = null;
        }
        tvLjcj.setText("重新查询");
        is_addGaodeAnnotation = 0;
        findViewById(R.id.ll_district).setClickable(true);
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The area is stored as "province-city-district". For example, choosing "全部" in a city
        // gives "P-C-全部". The timestamp uses the pattern "yyyy-MM-dd HH:mm:ss".
        MapDataEntity entity = new MapDataEntity(title_lb.getText().toString(), null,
                SessionCache.getInstance().getString("appuser_id"), dateFormat.format(date),
                province + "-" + city + "-" + district, 1, getIntent().getStringExtra("source"),
                getIntent().getStringExtra("mark_name"), "0", "0", "0");
        mapDataDaoUtil.insertMapData(entity);
        // 给每条数据关联刚插入的记录id
        for (int iFor = 0; iFor < AllDatas.size(); iFor++) {
            AllDatas.get(iFor).setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"))
                    .get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
        }
        mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
        LogUtils.saveMapData(app_map_type, AllDatas);
        //发送广播
        Intent i = new Intent("update_db_data");
        sendBroadcast(i);

        // 停止采集后直接详情跳转
        if (!suppressAutoRecordRedirect) {
            List<MapDataEntity> allData = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
            Collections.reverse(allData);
            Intent intent = new Intent(MapStoresCategoryctivity.this, MapRecordDetailsActivity.class);
            intent.putExtra("id", allData.get(0).getId());
            startActivity(intent);
        }
        // Sent after the save, whether or not the detail screen was opened. Only the trimmed page
        // title is reported, not the individual terms.
        addSendNoice(title_lb.getText().toString().trim());
    }

    /**
     * Posts the keyword with the trimmed session id. The response is only logged and failures are
     * ignored.
     */
    private void addSendNoice(String keywords) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        builder.add("keywords", keywords);
        Request.Builder builder0 = new Request.Builder();
        builder0.url("https://service.example/app/searchrecord/sendNoice");
        Request request0 = builder0.method("POST", builder.build()).build();
        mOkHttpClient.newCall(request0).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
            }
        });
    }


    /**
     * Derives a client from the shared one with 50 s read and write timeouts, a 40 s connect
     * timeout and a disk cache. The cache uses the external cache directory, or the internal one
     * when external storage is unavailable. The request methods later set mOkHttpClient back to
     * the shared client.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB cache limit.
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder clientBuilder = HttpClientProvider.getClient().newBuilder();
        clientBuilder.readTimeout(50L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(50L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(40L, TimeUnit.SECONDS);
        clientBuilder.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = clientBuilder.build();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the location client so no fix is delivered to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further page and district requests from search callbacks, and the drain timer.
        stop = true;
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int status) {

    }

    /**
     * Sends one asynchronous page request for the given term in district adcode_gd at page
     * currentPage. The answer arrives in onPoiSearched, which decides the next request.
     */
    public void gaodeSearchFun(SearchTerm keyword) {
        // A type-code term leaves the keyword empty and a keyword term leaves the type empty, so
        // each request searches by exactly one of them.
        String queryKeyword = keyword.isTypeCode ? "" : keyword.value;
        String typeCode = keyword.isTypeCode ? keyword.value : "";
        Log.v("MapStoresCategoryctivity", "===== 高德查询参数 =====");
        Log.v("MapStoresCategoryctivity", "关键词: " + queryKeyword);
        Log.v("MapStoresCategoryctivity", "类型码: " + typeCode);
        Log.v("MapStoresCategoryctivity", "区域码: " + adcode_gd);
        Log.v("MapStoresCategoryctivity", "isTypeCode: " + keyword.isTypeCode);
        Log.v("MapStoresCategoryctivity", "当前页码 currentPage: " + currentPage);
        Log.v("MapStoresCategoryctivity", "========================");
        query = new PoiSearch.Query(queryKeyword, typeCode, adcode_gd);
        // Up to 50 POIs per page. Larger districts span several pages, which onPoiSearched follows
        // through getPageCount.
        query.setPageSize(50);// 每页返回的结果条数
        query.setPageNum(currentPage);// 查询第几页
        Log.v("MapStoresCategoryctivity", "调用 setPageNum(" + currentPage + ")");
        // Keeps results inside the area given by adcode_gd. The extended result set is also
        // requested below, for richer POI details.
        query.setCityLimit(true);
        if (null != query) {
            query.setExtensions("all");
        }
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Registering this activity as the listener makes onPoiSearched the single place where
        // every page result is handled.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
