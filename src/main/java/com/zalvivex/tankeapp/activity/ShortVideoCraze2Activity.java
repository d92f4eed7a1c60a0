/*
 * Runs a keyword search for points of interest across one or more districts, shows the hits in a
 * list as they arrive, and saves them as a search record. The region comes either from a one-shot
 * AMap location fix or from a province/city/district picker built from the server's area list;
 * both fill traversAreaList and traversAreaCodeList, which a run walks with out_position_gd. Each
 * run pages through the districts either with the AMap PoiSearch SDK (app_map_type "1", refreshed
 * from the server in onResume) or with a signed server endpoint, and appends rows to the gaodeArr
 * buffer. A 150 ms CountDownTimer copies one buffered row per tick into AllDatas, the list the
 * adapters show, and once the buffer is drained and is_gaodeSearchFinished is "1" it calls
 * updateData. updateData stores a MapDataEntity with its MapInfoEntity rows, broadcasts the change
 * and opens the details screen, while the shared stop flag halts paging and list updates after a
 * pause, a departure, an error or onDestroy.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import com.google.gson.Gson;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import ui.KeyboardUtils;

import text.StringUtils;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoCraze2Activity
        extends AppCompatActivity
        implements PoiSearch.OnPoiSearchListener, View.OnClickListener {

    /**
     * Created lazily by addGaodeAnnitation, so at most one timer drains gaodeArr at a time;
     * updateData cancels it and sets it back to null so the next run starts a fresh one.
     */
    CountDownTimer gaodeTimer;
    private ImageView guide_imageView;
    private MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Index into traversAreaList and traversAreaCodeList of the district being searched; it is
     * reset to 0 at the start of a run and when a new region is picked, and only moves forward
     * during a run.
     */
    int out_position_gd  = 0;
    /**
     * Rows shown in the list; the active adapter is handed this same list. The timer fills it one
     * row per tick from gaodeArr, so its size is also the index of the next buffered row to show.
     */
    private ArrayList<MapInfoEntity> AllDatas;
    private EditText etEdittext;
    private MyAdapter baofenAdapter;
    private CustomerAdapter customerAdapter;
    ListView  lvListView;
    RelativeLayout tips_view;
    TextView  tvDistrict, tvLjcj;
    TextView  title_lb;

    /**
     * Every row collected in the current run, in arrival order, whether from the SDK or the server
     * endpoint; cleared at run start and drained into AllDatas by the timer.
     */
    private ArrayList<MapInfoEntity> gaodeArr;
    /**
     * Picker columns built in GetAreaList: provinces here, city names per province in
     * options2Items and area names per city in options3Items, with index i, j, k meaning the same
     * entry in all three lists.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * is_gaodeSearchFinished is "0" while districts remain to be searched and "1" once the last
     * district has no further pages; the timer only ends a run after it reads "1" with the buffer
     * empty.
     */
    private String type, is_gaodeSearchFinished;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Zero-based page of the current district; incremented after each full page and reset to 0
     * whenever the run moves to the next district.
     */
    private int currentPage = 0;
    /**
     * Area tree parsed from the server, kept so a picked province, city and district name can be
     * turned into the district codes that the searches use.
     */
    private List<MapSourceActivity.ProvinceEntity> areaDatas ;
    private MapDataDaoUtil mapDataDaoUtil;
    /**
     * When true, search callbacks stop requesting further pages or districts and the timer stops
     * refreshing the label and list; set on user confirmation, on a failed search, at the end of a
     * run and in onDestroy.
     */
    boolean stop;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 0 until the first SDK row of a run is buffered; flipping it to 1 makes the per-row loop
     * start the timer once instead of on every row.
     */
    int is_addGaodeAnnotation = 0;
    /**
     * province, city, district and adcode_gd hold the current region from the location fix or the
     * picker; city and district are never left null by those paths, and adcode_gd is the region
     * the SDK query searches.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String adcode_gd="";
    public OkHttpClient mOkHttpClient;
    /**
     * Any value other than "1" sends a run through getGaodeDatasFromWeb; the value is overwritten
     * by each GetSystemParam response, which onResume requests.
     */
    private String app_map_type="1";//地图类型，"1" 时使用高德SDK搜索
    /**
     * Parallel lists of district names and codes searched in order during a run; the location fix
     * appends one pair, and a picker selection clears them and adds either one district or every
     * district of a city.
     */
    private ArrayList<String> traversAreaList;
    private ArrayList<String> traversAreaCodeList;

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_craze2);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        guide_imageView = findViewById(R.id.guide_imageView);
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        traversAreaList = new ArrayList<>();
        traversAreaCodeList = new ArrayList<>();
        areaDatas = new ArrayList<>();
        initOkHttpClient();
        etEdittext = findViewById(R.id.et_edittext);
        // The keyword box hint is taken from the session value stored under "short" when one is
        // present.
        if(SessionCache.getInstance().getString("short")!=null){
            etEdittext.setHint(SessionCache.getInstance().getString("short"));
        }

        // type "1" selects MyAdapter with the tutorial entry shown; any other value selects
        // CustomerAdapter and hides that entry, and later code repeats the same test to pick which
        // adapter to refresh.
        type = getIntent().getStringExtra("type");

        tvDistrict = findViewById(R.id.tv_district);
        tvLjcj = findViewById(R.id.tv_ljcj);
        tips_view = findViewById(R.id.tips_view);
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.et_edittext).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);


        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();//初始化三级数据
        // When offline, the area list and the location fix are skipped.
        if (LogUtils.isNetworkAvailable(this)){
            GetAreaList();
            initLocation();//开始定位
        }


        lvListView = findViewById(R.id.lv_ListView);
        lvListView = findViewById(R.id.lv_ListView);
        // Both branches wrap the same AllDatas list, so the adapter choice only changes the row
        // layout.
        if (type.equals("1")){
            guide_imageView.setImageDrawable(getResources().getDrawable(R.drawable.douyinguide));
            findViewById(R.id.ll_spjc).setVisibility(View.VISIBLE);
            if (baofenAdapter == null){
                baofenAdapter = new MyAdapter(this, AllDatas);
            }
            lvListView.setAdapter(baofenAdapter);
        }else {
            guide_imageView.setImageDrawable(getResources().getDrawable(R.drawable.guide_image1));
            findViewById(R.id.ll_spjc).setVisibility(View.GONE);
            if (customerAdapter == null){
                customerAdapter = new CustomerAdapter(this, AllDatas);
            }
            lvListView.setAdapter(customerAdapter);
        }


    }


    //初始化定位
    private void initLocation(){
        //初始化client
        try {
            // If creating or configuring the client throws, no location is requested, the region
            // lists stay empty and the search button asks the user to pick a region.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location only logs; otherwise the rest of the listener runs for both a
            // successful and a failed fix.
            if (null != location) {

                StringBuilder sb = new StringBuilder();
                // Error code 0 is a successful fix; only then are the region fields, the session
                // cache entries and adcode_gd updated.
                if(location.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    //缓存定位结果
                    SessionCache.getInstance().putString("province",location.getProvince());
                    SessionCache.getInstance().putString("city",location.getCity());
                    SessionCache.getInstance().putString("district",location.getDistrict());
                    SessionCache.getInstance().putString("adcode",location.getAdCode());
                    SessionCache.getInstance().putString("PoiName",location.getPoiName());

                    province = location.getProvince();
                    city = location.getCity();
                    // City, district and ad code are turned from null into empty strings so the
                    // equals checks in the picker and the concatenation in updateData see text;
                    // province is stored as returned.
                    if (city == null){
                        city = "";
                    }
                    district = location.getDistrict();
                    if (district == null){
                        district = "";
                    }
                    adcode_gd = location.getAdCode();
                    if (adcode_gd == null){
                        adcode_gd = "";
                    }

                }else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                // The quality report is appended to the same StringBuilder, so the logged text
                // holds both the fix details or error and the report.
                Log.v("定位质量报告", LogUtils.format(sb.append("***定位质量报告***").append("\n")
                        .append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                        .append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n")
                        .append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n")
                        .append("* 网络耗时：").append(location.getLocationQualityReport().getNetUseTime()).append("\n")
                        .append("****************").append("\n")
                        .toString()));

                CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 15F, 0F, 0F);
                CameraUpdateFactory.newCameraPosition(cameraPosition);

                // The region label shows province, city and district run together, as reported by
                // the fix.
                tvDistrict.setText(location.getProvince() + location.getCity() + location.getDistrict());

                // The pair is appended even when the fix failed, in which case the current
                // district and adcode_gd, initially empty strings, are added as the search target.
                traversAreaList.add(district);
                traversAreaCodeList.add(adcode_gd);
            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };


    /**
     * High-accuracy mode with address lookup on, so the fix carries province, city, district and
     * ad code, which the listener needs; a single fix with a 50 second network timeout.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先

        mOption.setHttpTimeOut(50000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }



    //调用高德搜索
    public void gaodeSearchFun(String keywords) {

        Log.v("取得搜ytrdcyv索到的", adcode_gd+" -------- "+keywords);

        //初始化poi查询条件  keywords表示    adcode_gd检索行政区划、区域编码
        query = new PoiSearch.Query(keywords, "", adcode_gd);


        // Up to 50 items per page; currentPage chooses the page, and onPoiSearched compares it
        // with the page count to decide whether to ask for another page of this district.
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查询页码
        query.setCityLimit(true);
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }

        poiSearch.setOnPoiSearchListener(this);
        // Results arrive asynchronously in onPoiSearched, which calls this method again for the
        // next page or district, so a run is a chain of these calls rather than a loop.
        poiSearch.searchPOIAsyn();//异步搜索

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each case matches one of the listeners registered
        // in onCreate.
        int totalradio = view.getId();
        Intent intent ;
        switch (totalradio){
            case R.id.iv_fh:
                // The button label contains this text only while a run is in progress; leaving
                // then needs confirmation, and confirming stops the run and closes without saving,
                // unlike the pause path on the search button.
                if (JsonTextBinder.containsText(tvLjcj, "正在查询")){
                    // The dialog is shown 100 ms after the click rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DialogHelper.showConfirmDialog(
                                    ShortVideoCraze2Activity.this,
                                    "提示",
                                    "查询数据中, 确定离开？",
                                    "取消",
                                    "确定",
                                    new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            stop = true;
                                            if (gaodeTimer != null){
                                                gaodeTimer.cancel();
                                            }
                                            finish();
                                        }
                                    });
                        }
                    }, 100);

                }else {
                    finish();
                }

                break;
                case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(
                        this,"fans_customers","短视频爆粉客源");
                break;
            case R.id.ll_spjc:
                 intent = new Intent(this, X5WebViewActivity.class);
                intent.putExtra("keywords", "短视频爆粉获客教程");
                startActivity(intent);
                break;
            case R.id.ll_district:
                // The keyboard is hidden before the picker opens so it does not cover the wheels.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 关闭键盘
                if (imm != null && getWindow().getAttributes().softInputMode !=
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(
                                getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS
                        );
                }
                showChooseDialog();
                break;
            case R.id.tv_ljcj:

                // Tapping the button during a run acts as pause: confirming sets stop and calls
                // updateData, which saves the rows already shown and opens the details screen.
                if (JsonTextBinder.containsText(tvLjcj, "正在查询")){

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DialogHelper.showConfirmDialog(
                                    ShortVideoCraze2Activity.this,
                                    "提示",
                                    "查询数据中, 确定离开？",
                                    "取消",
                                    "确定",
                                    new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            stop = true;
                                            updateData();
                                        }
                                    });
                        }
                    }, 100);

                    return;
                }else if (etEdittext.getText().toString().trim().isEmpty()){
                    BaseApplication.showToast("请输入关键词");
                    return;
                }else if (traversAreaCodeList.isEmpty()){
                    BaseApplication.showToast("请选择地区");
                    return;
                }

                // Resets all run state before the first request: paging, district index, the
                // one-time timer start flag and both row lists, and pushes the emptied list to the
                // adapter so old rows disappear.
                stop = false;
                currentPage = 0;
                out_position_gd  = 0;
                is_addGaodeAnnotation = 0;
                AllDatas.clear();
                gaodeArr.clear();
                if (type.equals("1")){
                    baofenAdapter.setPhotos(AllDatas);
                }else {
                    customerAdapter.setPhotos(AllDatas);
                }
                // The first district code is taken before the search so the SDK query and the web
                // request both start from district index 0.
                adcode_gd = traversAreaCodeList.get(out_position_gd);
                // Marks districts as pending; this must be set before any timer tick can read it.
                is_gaodeSearchFinished = "0";
                if (app_map_type.equals("1")){//使用高德SDK搜索
                    gaodeSearchFun(etEdittext.getText().toString().trim());
                }else {//使用网络接口搜索
                    getGaodeDatasFromWeb();
                }
                // Records the keyword on the server alongside the search; its reply does not
                // affect the run.
                AddSearchRecord();
                tips_view.setVisibility(View.GONE);
                // This label also marks the running state: the back paths and onResume test for
                // the text it contains, and the per-tick label keeps that text, so changing the
                // wording means changing those checks too.
                tvLjcj.setText("正在查询 . . . (点击暂停)");
                // Inputs stay locked for the whole run and are unlocked again in onResume once
                // the run has ended.
                findViewById(R.id.ll_district).setClickable(false);
                etEdittext.setCursorVisible(false);
                etEdittext.setEnabled(false);
                etEdittext.setTextColor(Color.parseColor("#333333"));
                // The keyboard is hidden 100 ms later using the tapped view's window token.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }, 100);
                break;
            case R.id.et_edittext:
                // The cursor hidden at run start is shown again when the box is tapped.
                etEdittext.setCursorVisible(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Same behaviour as the back arrow: during a run the user confirms, and the run is stopped
        // and the screen closed without saving.
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DialogHelper.showConfirmDialog(
                            ShortVideoCraze2Activity.this,
                            "提示",
                            "查询数据中, 确定离开？",
                            "取消",
                            "确定",
                            new MessageDialog.OkListener() {
                                @Override
                                public void onClickOk() {
                                    stop = true;
                                    if (gaodeTimer != null){
                                        gaodeTimer.cancel();
                                    }
                                    finish();
                                }
                            });
                }
            }, 100);

        }else {
            finish();
        }
    }



    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any result code other than success ends the run at once through updateData, saving
        // whatever rows were collected.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                // A result whose query does not equal the current query field is dropped without
                // advancing the run.
                if (result.getQuery().equals(query)) {  // 是否是同一条
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得本页的poiitem数据
                    // An empty page ends the current district. For example with three districts
                    // and out_position_gd at 1, the run moves to index 2; at index 2 (size minus
                    // 1) the run is marked finished instead.
                    if (poiItems.isEmpty()){ // 是否有数据

                        if (out_position_gd  < traversAreaList.size()-1){
                            if (!stop){
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                gaodeSearchFun(etEdittext.getText().toString().trim());
                            }
                        }else {
                            is_gaodeSearchFinished = "1";
                        }

                        // Ensures the timer exists, because it is the timer that notices the
                        // finished flag and calls updateData.
                        addGaodeAnnitation();
                        return;
                    }
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem item = poiItems.get(i);
                        // Items whose city name differs from the current city field are skipped;
                        // when the picker chose a city, that is the picked city name.
                        if (!item.getCityName().equals(city)){
                            continue;
                        }
                        LatLng latLng = new LatLng(
                                item.getLatLonPoint().getLatitude(),
                                item.getLatLonPoint().getLongitude());
                        // A phone field with semicolons becomes one row per number: "a;b" gives
                        // two rows with the same title and address. A field without a semicolon,
                        // empty included, gives a single row with the raw value.
                        String telStrs = item.getTel();
                        if (!telStrs.isEmpty() && telStrs.contains(";")) {
                            String[] spStrings = telStrs.split(";");
                            for (int j = 0; j < spStrings.length; j++) {
                                String telString = spStrings[j];

                                MapInfoEntity addModel = new MapInfoEntity(
                                        null,
                                        null,
                                        null,
                                        "",
                                        "",
                                        telString,//电话
                                        item.getTitle(),//标题
                                        item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet(),//地址
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        item.getEmail(),//邮箱
                                        "",
                                        "",
                                        1,
                                        item.getLatLonPoint().getLatitude(),//纬度
                                        item.getLatLonPoint().getLongitude(),//经度
                                        true,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false,
                                        false
                                );
                                gaodeArr.add(addModel);
                                // The first buffered row of a run starts the timer; later rows
                                // only grow gaodeArr.
                                if (is_addGaodeAnnotation == 0) {
                                    is_addGaodeAnnotation = 1;
                                    addGaodeAnnitation();
                                }
                            }
                        } else {
                            MapInfoEntity addModel = new MapInfoEntity(
                                    null,
                                    null,
                                    null,
                                    "",
                                    "",
                                    telStrs,//电话
                                    item.getTitle(),//标题
                                    item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet(),//地址
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    item.getEmail(),//邮箱
                                    "",
                                    "",
                                    1,
                                    item.getLatLonPoint().getLatitude(),//纬度
                                    item.getLatLonPoint().getLongitude(),//经度
                                    true,
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    false
                            );
                            gaodeArr.add(addModel);
                            if (is_addGaodeAnnotation == 0) {
                                is_addGaodeAnnotation = 1;
                                addGaodeAnnitation();
                            }
                        }
                    }
                    // Paging only continues while not stopped. With a page count of 3 and
                    // currentPage 2, 2 + 1 >= 3, so the run moves to the next district; with
                    // currentPage 1 it asks for page 2 of the same district.
                    if (!stop) {
                        int pageSize = poiResult.getPageCount();
                        if (currentPage + 1 >= pageSize || poiItems.isEmpty()) {
                            if (out_position_gd  < traversAreaList.size()-1){
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                gaodeSearchFun(etEdittext.getText().toString().trim());
                            }else {
                                is_gaodeSearchFinished = "1";
                            }
                            addGaodeAnnitation();
                        } else {
                            currentPage++;
                            // The list is refreshed and scrolled to the end while the next page is
                            // requested; rows are added to AllDatas by the timer, not here.
                            if (type.equals("1")){
                                baofenAdapter.setPhotos(AllDatas);
                            }else {
                                customerAdapter.setPhotos(AllDatas);
                            }
                            lvListView.smoothScrollToPosition(AllDatas.size());
                            adcode_gd = traversAreaCodeList.get(out_position_gd);
                            gaodeSearchFun(etEdittext.getText().toString().trim());
                        }
                    }
                }
            }
        } else {
            // A failed search code stops paging and saves what was collected.
            stop = true;
            updateData();
        }
    }

    //逐条把搜索结果加入列表
    private void addGaodeAnnitation() {
        // Only one timer per run: later calls just return, and the timer is replaced only after
        // updateData sets the field to null.
        if (gaodeTimer == null){
            // The total duration of 3,000,000,000,000,000,000 ms is far beyond any session, so
            // onFinish is not reached in practice and the timer runs until cancelled.
            gaodeTimer = new CountDownTimer(3000000000000000000L, 150) {
                @Override // 定时任务结束后 会调用此方法
                public void onFinish() {
                    Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                }
                @SuppressLint("SetTextI18n")
                @Override //每隔150毫秒回调一次
                public void onTick(long millisUntilFinished) {
                    // Moves one buffered row per 150 ms tick, so the list trails collection: 120
                    // buffered rows take at least 120 × 150 = 18,000 ms to show.
                    if (AllDatas.size()< gaodeArr.size()) {
                        MapInfoEntity data = gaodeArr.get(AllDatas.size());
                        AllDatas.add(data);
                        // After stop is set, rows still move into AllDatas so the saved record
                        // includes them, but the label, adapter and scroll are no longer updated.
                        if (!stop) {
                            tvLjcj.setText("正在查询（" + AllDatas.size()+")…（点击暂停）");
                            if (type.equals("1")){
                                baofenAdapter.setPhotos(AllDatas);
                            }else {
                                customerAdapter.setPhotos(AllDatas);
                            }
                            lvListView.smoothScrollToPosition(AllDatas.size()-1);
                        }
                    } else {
                        // The run ends only when the buffer is drained and every district is done,
                        // so every collected row is shown before updateData saves them.
                        if (is_gaodeSearchFinished.equals("1")){
                            stop = true;
                            updateData();
                        }

                    }
                }
            }.start();


        }

    }


    /**
     * Ends a run and saves it; callers set stop first so no further pages are requested after the
     * save.
     */
    private void updateData() {

        // 清空定时任务
        if (gaodeTimer != null) {
            // The timer is cancelled and cleared so no further ticks reach this state and the next
            // run creates a fresh timer.
            gaodeTimer.cancel();
            gaodeTimer = null;
        }
        // Replacing the label removes the running-state text, which lets onResume unlock the
        // inputs and lets back leave without confirmation.
        tvLjcj.setText("重新查询");

        //保存客源任务基本信息
        Date nowDate = new java.util.Date();
        // 创建日期格式化对象，设置为"yyyy-MM-dd HH:mm:ss"
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String Datestr = f.format(nowDate);

        // The region is stored as "province-city-district", for example "浙江省-杭州市-全部" when all
        // districts of a city were searched.
        MapDataEntity addModel = new MapDataEntity(
                etEdittext.getText().toString(),//关键词
                null,
                SessionCache.getInstance().getString("appuser_id"),
                Datestr,//时间
                province+"-"+city+"-"+district,//区域
                1,
                title_lb.getText().toString(),
                getIntent().getStringExtra("mark_name"),
                "0",
                "0",
                "0"
        );
        // The record is inserted before the rows so its id can be copied into each row.
        mapDataDaoUtil.insertMapData(addModel);
        for (int i = 0;i < AllDatas.size();i++){
            // Each row gets the id of the last entity returned by queryAllMapDataEntity for the
            // current user, read as the record just inserted.
            AllDatas.get(i).setmId(
                    mapDataDaoUtil.queryAllMapDataEntity(
                                    SessionCache.getInstance().getString("appuser_id"))
                            .get(
                                    mapDataDaoUtil.queryAllMapDataEntity(
                                        SessionCache.getInstance().getString("appuser_id")).size()-1)
                            .getId());
        }
        mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
        LogUtils.saveMapData(app_map_type, AllDatas);
        sendBroadcast(new Intent("update_db_data"));
        // The user's records are reversed so index 0 is the last returned entity, the one just
        // inserted, whose id is passed to the details screen.
        List<MapDataEntity> mapDataEntities = mapDataDaoUtil.queryAllMapDataEntity(
                SessionCache.getInstance().getString("appuser_id"));
        Collections.reverse(mapDataEntities);


        Intent localIntent = new Intent(this, ShortVideoRecordDetailsActivity.class);
        localIntent.putExtra("type", type);
        localIntent.putExtra("id", mapDataEntities.get(0).getId());
        startActivity(localIntent);

        // Notifies the server about the finished search; its reply is only logged.
        addSendNoice(etEdittext.getText().toString().trim());//消息通知
    }


    private void showChooseDialog() {

        // Picker start positions default to 0; the loops below move them to the entries matching
        // the current province, city and district.
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        // Indices are matched by name; option3 counts the leading "全部" entry, so a district at
        // position 2 in the area list gives option3 = 2. When no city matches, option1 is still
        // set for a matching province.
        for (int i = 0; i < options1Items.size(); i++) {
            if (province != null && province.equals(options1Items.get(i).getPickerViewText())) {
                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                    if (city != null && city.equals(options1Items.get(i).getCity().get(j).getName())) {

                        for (int k = 0; k < options1Items.get(i).getCity().get(j).getArea().size(); k++) {
                            if (district != null && district.equals(options1Items.get(i).getCity().get(j).getArea().get(k))) {
                                option3 = k;
                            }
                        }

                        option2 = j;
                    }
                }
                option1 = i;
            }
        }
        // Nothing opens until the area list has loaded, for example when the network was
        // unavailable in onCreate.
        if (!options1Items.isEmpty()) {
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    province = options1Items.get(options1).getName();
                    city = options2Items.get(options1).get(options2);
                    traversAreaList.clear();
                    traversAreaCodeList.clear();
                    out_position_gd = 0;
                    if (city == null){
                        city = "";
                    }
                    district = options3Items.get(options1).get(options2).get(options3);
                    if (district == null){
                        district = "";
                    }
                    // The label drops the municipality and special-region province names, so a
                    // province named 北京市 with city 北京市 and district 朝阳区 shows "北京市朝阳区" rather than
                    // repeating the name.
                    if (district.equals("全部")){
                        tvDistrict.setText(province.replace("北京市","").replace("上海市","").replace("天津市","").replace("重庆市","")
                                .replace("香港","").replace("澳门","") + city);
                    }else {
                        tvDistrict.setText(province.replace("北京市","").replace("上海市","").replace("天津市","").replace("重庆市","")
                                .replace("香港","").replace("澳门","") + city + district);
                    }

                    // Names are turned into codes through areaDatas: "全部" adds every district of
                    // the city in list order, any other choice adds only the matching district; if
                    // nothing matches, the lists stay empty and the search asks for a region.
                    for (int i = 0; i < areaDatas.size(); i++) {

                        if (areaDatas.get(i).getProvince().equals(province)) {
                            for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                    if (district.equals("全部")){
                                        List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> cityList = areaDatas.get(i).getCityList().get(j).getAreaList();
                                        for (int k = 0;k < cityList.size();k++){
                                            traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                        }
                                    }else {
                                        for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                            if (areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea().equals(district)) {
                                                traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                                traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                            }
                                        }
                                    }

                                    Log.i("xyz---", "onOptionsSelect: ---");
                                }
                            }

                        }
                    }

                }
            };

            // Options-picker setup: grey for unselected and black for selected text, wide line
            // spacing, and a cyclic first column.
            PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            pickerOptions.context = this;
            pickerOptions.optionsSelectListener = listener;
            pickerOptions.textColorOut = 0xFF888888;//省市级联下面未被选择的颜色
            pickerOptions.textColorCenter = 0xFF000000;//省市级联选中的颜色
            pickerOptions.lineSpacingMultiplier = 3.0F;
            pickerOptions.cyclic1 = true;
            pickerOptions.textSizeContent = 13;

            // Any wheel movement hides the keyboard, since the picker can open while the keyword
            // box still has focus.
            OnOptionsSelectChangeListener onOptionsSelectChangeListener = new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    KeyboardUtils.hideSoftInput(ShortVideoCraze2Activity.this);
                }
            };
            pickerOptions.optionsSelectChangeListener = onOptionsSelectChangeListener;
            OptionsPickerView pvOptions = new OptionsPickerView<ProvinceCityData>(pickerOptions);
            // The three aligned lists form the cascading columns, and the matched indices become
            // the initial selection.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.setSelectOptions(option1, option2, option3);
            pvOptions.show();
        }
    }


    /**************************************获取筛选列表********************************************************/
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String session_id = SessionCache.getInstance().getSessionId();
        // A null session id throws before any request is built.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }

        okhttp3.Request request = RequestBodyHelper.buildBodyRequest(names, values, RequestBodyHelper.addPairsToBuilder("session_id", false,null,names, session_id,false,null,values,"https://api.service.example/app/area/getAllAreaList"), "POST");

        // The reply is handled on OkHttp's thread; UI and list changes are posted with
        // runOnUiThread. A failed call leaves the picker lists empty.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                final String json = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(json));
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    // Result code "06" shows a single-button dialog whose confirm button opens the
                    // login screen; "01" builds the picker data; any other code shows the server
                    // message.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog dialog = new TipDialog(ShortVideoCraze2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(ShortVideoCraze2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16.0F);
                                dialog.show();
                                dialog.showSureOnly();
                            }
                        });
                    } else {

                     if (jsonObject.optString("resultCode").equals("01")) {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 // areaDatas is replaced, but options1Items to options3Items are
                                 // only appended to; GetAreaList is called once, from onCreate.
                                 areaDatas.clear();
                                 areaDatas.addAll(parserResponse0(json));
                                 for (int i = 0; i < areaDatas.size(); i++) {

                                     ProvinceCityData provinceCityData = new ProvinceCityData();
                                     provinceCityData.setName(areaDatas.get(i).getProvince());
                                     ArrayList<ProvinceCityData.CityEntry> cityEntries = new ArrayList<>();

                                     for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                         ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                         cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());
                                         ArrayList<String> areas = new ArrayList<>();
                                         // "全部" is put first in every city's area list, so index 0
                                         // in the third column means search all districts of that
                                         // city.
                                         areas.add("全部");
                                         for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                             areas.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                             MapSourceActivity.AreaEntity city = new MapSourceActivity.AreaEntity();
                                             city.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                             city.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());

                                         }

                                         cityEntry.setArea(areas);
                                         cityEntries.add(cityEntry);
                                     }
                                     provinceCityData.setCity(cityEntries);

                                     options1Items.add(provinceCityData);
                                 }


                                 // Builds the second and third columns from options1Items in the
                                 // same order, keeping the indices aligned for the picker and the
                                 // selection listener.
                                 for (int i = 0; i < options1Items.size(); i++) {
                                     ArrayList<String> cities = new ArrayList<>();
                                     ArrayList<ArrayList<String>> areas = new ArrayList<>();
                                     for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                                         cities.add(options1Items.get(i).getCity().get(j).getName());
                                         ArrayList<String> area = new ArrayList<>();
                                         // A city without areas gets a single empty entry so its
                                         // third column still has something to show and select.
                                         if (options1Items.get(i).getCity().get(j).getArea() == null || options1Items.get(i).getCity().get(j).getArea().size() == 0) {
                                             area.add("");
                                         } else {
                                             area.addAll(options1Items.get(i).getCity().get(j).getArea());
                                         }
                                         areas.add(area);
                                     }
                                     options2Items.add(cities);
                                     options3Items.add(areas);
                                 }

                             }
                         });
                     }else {
                         ToastHelper.showToast(0, jsonObject.optString("message"));
                     }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

/***********************************获取系统参数************************************/
private void GetSystemParam() {
    // Runs on every onResume; result "01" replaces app_map_type with the server's value, "06"
    // opens the login screen and other codes change nothing.
    mOkHttpClient = HttpClientProvider.getClient();

    ArrayList<String> names = new ArrayList();
    ArrayList<String> values = new ArrayList();
    String  session_id = SessionCache.getInstance().getSessionId();
    if (session_id == null) {
        throw new NullPointerException("value == null");
    }


    okhttp3.Request request = RequestBodyHelper.buildBodyRequest(names, values, RequestBodyHelper.addPairsToBuilder("session_id", false,null,names, session_id,false,null,values,"https://api.service.example/app/systemparam/getSystemParamDetail"), "POST");

    mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            Log.i("xiaoming",e.toString());
            // A network failure leaves app_map_type at its previous value, "1" at first.
            BaseApplication.showToast("网络错误");
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response)  throws IOException {
            String responseText = response.body().string();
            Log.v("GetSystemParam", LogUtils.format(responseText));
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                if (jsonObject.optString("resultCode").equals("01") || jsonObject.optString("resultCode").equals("06")) {
                    if (jsonObject.optString("resultCode").equals("01")) {
                        app_map_type = jsonObject.optJSONObject("data").optString("app_map_type");
                    } else {
                        if (jsonObject.optString("resultCode").equals("06")) {
                            startActivity(new Intent(ShortVideoCraze2Activity.this,
                                    LoginActivity.class));

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    });
}

    /**
     * Reads the "data" array and converts each element to a ProvinceEntity with Gson; empty input
     * or a missing or empty array gives an empty list, and a parse error stops the loop and
     * returns the entries read so far.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String json) {

        List<MapSourceActivity.ProvinceEntity> datas = new ArrayList<>();
        Gson parser = new Gson();

        if (StringUtils.isEmpty(json)) {
            return datas;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray objDatas = jsonObj.optJSONArray("data");
            if (objDatas == null || objDatas.length() == 0) {
                return datas;
            }
            for (int i = 0; i < objDatas.length(); i++) {
                JSONObject objData = objDatas.optJSONObject(i);
                String objStr = objData.toString();
                MapSourceActivity.ProvinceEntity glucoseInfo = parser.fromJson(objStr, MapSourceActivity.ProvinceEntity.class);
                datas.add(glucoseInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;

    }



    /******************************自定义ListView数据*******************************/
    public class MyAdapter extends BaseAdapter {
        /**
         * The list shown; set to the activity's AllDatas by the constructor and setPhotos, so the
         * adapter reads rows as the timer adds them.
         */
        private ArrayList<MapInfoEntity> mDataList_;
        private Context mContext;

        public MyAdapter(Context context, ArrayList<MapInfoEntity> dataList) {
            mContext = context;
            mDataList_ = dataList;

        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when no view is passed in, and its
            // ViewHolder is kept as the view's tag.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dspbf,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(mDataList_.get(position).getEntName());
            // When is_vip is "0" and the phone is longer than 7 characters, only the first two
            // rows show it in full; later rows keep characters 0–2 and from 7 on, so "13812345678"
            // becomes "138****5678".
            if (SessionCache.getInstance().getString("is_vip").equals("0") && mDataList_.get(position).getPhone().length() > 7){
                if (position <2){
                    holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
                }else {
                    holder.tvPhone.setText(mDataList_.get(position).getPhone().substring(0,3)+"****"+mDataList_.get(position).getPhone().substring(7));
                }
            }else {
                holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
            }
            return convertView;

        }

        @Override
        public int getCount() {
            // A null list counts as no rows.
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

        /**
         * Callers pass the same AllDatas each time, so this mostly serves to redraw after rows
         * were added or cleared.
         */
        public void setPhotos(ArrayList<MapInfoEntity> list) {
            mDataList_ = list;
            this.notifyDataSetChanged();
        }
        /**
         * Caches the phone and name views of one row so getView does not look them up again.
         */
        public class ViewHolder {
            TextView tvPhone;
            TextView tvName;

            @SuppressLint("CutPasteId")
            public ViewHolder(View convertView) {
                tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                tvName = (TextView) convertView.findViewById(R.id.tv_name);

            }
        }
    }

    /**
     * Same list, recycling and phone masking as MyAdapter, but rows use the item_dspky layout;
     * chosen when type is not "1".
     */
    public class CustomerAdapter extends BaseAdapter {
        private ArrayList<MapInfoEntity> mDataList_;
        private Context mContext;

        public CustomerAdapter(Context context, ArrayList<MapInfoEntity> dataList) {
            mContext = context;
            mDataList_ = dataList;

        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dspky,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvName.setText(mDataList_.get(position).getEntName());
            // Same rule as MyAdapter: for is_vip "0", rows from position 2 on show the first three
            // digits, four asterisks and everything from position 7.
            if (SessionCache.getInstance().getString("is_vip").equals("0") && mDataList_.get(position).getPhone().length() > 7){
                if (position <2){
                    holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
                }else {
                    holder.tvPhone.setText(mDataList_.get(position).getPhone().substring(0,3)+"****"+mDataList_.get(position).getPhone().substring(7));
                }
            }else {
                holder.tvPhone.setText("" + mDataList_.get(position).getPhone());
            }
            return convertView;

        }

        @Override
        public int getCount() {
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

        public void setPhotos(ArrayList<MapInfoEntity> list) {
            mDataList_ = list;
            this.notifyDataSetChanged();
        }
        public class ViewHolder {
            TextView tvPhone;
            TextView tvName;

            @SuppressLint("CutPasteId")
            public ViewHolder(View convertView) {
                tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                tvName = (TextView) convertView.findViewById(R.id.tv_name);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting stop keeps pending search callbacks from requesting more pages, and the timer is
        // cancelled so no tick touches the views after destruction.
        stop = true;
        if (gaodeTimer != null){
            gaodeTimer.cancel();
        }
        if (locationClient != null){
            // Releases the location client created in initLocation, when creation succeeded.
            locationClient.onDestroy();
        }
    }

    /**
     * Serializable code and name pair whose fields Gson maps from the "code" and "name" keys.
     */
    public static class Entity1 implements Serializable {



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

        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("name")
        private String name;//地区名称

    }

    //添加搜索记录
    private void AddSearchRecord() {

        // Posts the trimmed keyword with the session token; only a "06" reply is acted on, with
        // the same login dialog as GetAreaList, and a network failure is ignored.
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder builder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(builder, "session_id");
        builder.add("keywords", etEdittext.getText().toString().trim());

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.service.example/app/searchrecord/addRecord");
        okhttp3.Request request = RequestBuilderHelper.buildPostRequest(builder, requestBuilder, "POST");

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                final String json = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(json));
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog dialog = new TipDialog(ShortVideoCraze2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(ShortVideoCraze2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16.0F);
                                dialog.show();
                                dialog.showSureOnly();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Single-item lookups are never started here, so this callback required by the listener
     * interface does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    /**
     * Unlocks the area button and keyword box that a run locks, once the run has ended, and
     * refreshes app_map_type.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Inputs are unlocked only when the label no longer holds the running text, which
        // updateData ensures by setting it to "重新查询".
        if (!JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            findViewById(R.id.ll_district).setClickable(true);
            etEdittext.setCursorVisible(true);
            etEdittext.setEnabled(true);
        }

        // app_map_type is refreshed on every resume, so a run uses the value from the latest reply
        // before the search button was tapped.
        GetSystemParam();
    }

    /**
     * Builds a client from the shared one with 50 second read and write timeouts, a 40 second
     * connect timeout and a 1024 × 1024 × 10 = 10,485,760 byte response cache. The external cache
     * directory is preferred and the internal one used when it is unavailable.
     */
    public void initOkHttpClient() {
        File cacheLocation = getExternalCacheDir();
        if (cacheLocation == null) {
            cacheLocation = getCacheDir();
        }
        OkHttpClient.Builder baseHttpClientBuilder = HttpClientProvider.getClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        baseHttpClientBuilder.readTimeout(50L, unit);
        baseHttpClientBuilder.writeTimeout(50L, unit);
        baseHttpClientBuilder.connectTimeout(40L, unit);
        baseHttpClientBuilder.cache(new okhttp3.Cache(cacheLocation.getAbsoluteFile(), 1024 * 1024 * 10));
        mOkHttpClient = baseHttpClientBuilder.build();
    }


    public void getGaodeDatasFromWeb() {

        /***********请求参数签名**************/
        //签名 = MD5(密钥 + appuser_id + 时间戳 + 密钥)

        String tim_str = System.currentTimeMillis() + "";

        // mOkHttpClient is reassigned to the shared client here, as in the other request methods,
        // so the client built in initOkHttpClient is replaced before these requests are made.
        mOkHttpClient = HttpClientProvider.getClient();
        final FormBody.Builder builder = new FormBody.Builder();

        ArrayList<String> headerBuilder = new ArrayList<>(20);

        String tokenString = "YOUR_SIGN_SECRET"+SessionCache.getInstance().getString("appuser_id")+tim_str+"YOUR_SIGN_SECRET";


        String md5_tokenString = MD5(tokenString);

        headerBuilder.add("signatrue");
        headerBuilder.add(md5_tokenString.trim());
        headerBuilder.add("timestamp");
        headerBuilder.add(tim_str.trim());

        // Headers.of takes alternating names and values, so the four entries become two headers:
        // signatrue with the hash and timestamp with the same time string used in the hash.
        String[] headers = headerBuilder.toArray(new String[headerBuilder.size()]);


        builder.add("keywords", etEdittext.getText().toString().trim());
        // One request covers one page of one district: the code at out_position_gd and the
        // zero-based currentPage.
        builder.add("region", traversAreaCodeList.get(out_position_gd));
        builder.add("page_num", String.valueOf(currentPage));

        builder.add("session_id", SessionCache.getInstance().getSessionId());


        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.service.example/app/crawler/getGaode");
        requestBuilder.method("POST", builder.build());
        requestBuilder.headers(Headers.of(headers));
        okhttp3.Request request = requestBuilder.build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("xiaoming",e.toString());
                BaseApplication.showToast("网络错误");
                finishWebRunOnUi();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response)  throws IOException {
                String responseText = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseText));
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    String message  = jsonObject.optString("message");
                    // A "06" reply is not acted on; "01" carries results, "02" ends the current
                    // district, and any other code ends the run with the server message.
                    if (!jsonObject.optString("resultCode").equals("06")) {
                        if (jsonObject.optString("resultCode").equals("01")) {

                            List<MapSourceActivity.WebMapData> tempArr = new ArrayList<>();
                            tempArr.addAll(parserwebResponse(responseText));
                            for(int i = 0;i<tempArr.size();i++){
                                MapSourceActivity.WebMapData webMapData = tempArr.get(i);
                                String location = webMapData.getLocation();

                                String mLongitude = "";
                                String mLatitude = "";
                                // The location string is "longitude,latitude", so "120.1,30.2"
                                // gives longitude 120.1 and latitude 30.2; entries without a comma
                                // are skipped.
                                if (location != null && location.contains(",")){
                                    List<String> locationList = Arrays.asList(location.split(","));
                                    mLongitude  = locationList.get(0);
                                    mLatitude = locationList.get(1);

                                } else {
                                    continue;
                                }

                                String telStrs = webMapData.getTel();
                                // Phone numbers are split as in the SDK path: each
                                // semicolon-separated number becomes its own row.
                                if (!telStrs.isEmpty() && telStrs.contains(";")){
                                    String[] spStrings = telStrs.split(";");
                                    for (int j =0;j< spStrings.length;j++){
                                        String telString = spStrings[j];
                                        MapInfoEntity addModel = new MapInfoEntity(
                                                null,
                                                null,
                                                null,
                                                "",
                                                "",
                                                telString,//电话
                                                webMapData.getName(),//标题
                                                webMapData.getPname().replace("香港特别行政区","")
                                                        .replace("壮族自治区","")+webMapData.getCityname()+webMapData.getAdname()+webMapData.getAddress(),//地址
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                1,
                                                Double.parseDouble(mLatitude),//纬度
                                                Double.parseDouble(mLongitude),//经度
                                                true,
                                                false,
                                                false,
                                                false,
                                                false,
                                                false,
                                                false
                                        );

                                        // Posted to the UI thread because the timer created there
                                        // delivers its ticks on that thread, and the ticks read
                                        // gaodeArr and update the list views.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                gaodeArr.add(addModel);
                                                addGaodeAnnitation();
                                            }
                                        });

                                    }
                                } else {
                                    MapInfoEntity addModel = new MapInfoEntity(
                                            null,
                                            null,
                                            null,
                                            "",
                                            "",
                                            telStrs,//电话
                                            webMapData.getName(),//标题
                                            webMapData.getPname().replace("香港特别行政区","")
                                                    .replace("壮族自治区","")+webMapData.getCityname()+webMapData.getAdname()+webMapData.getAddress(),//地址
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            1,
                                            Double.parseDouble(mLatitude),//纬度
                                            Double.parseDouble(mLongitude),//经度
                                            true,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false
                                    );

                                    // Like the split-phone branch, the row is added on the UI
                                    // thread, where the timer reads gaodeArr.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            gaodeArr.add(addModel);
                                            addGaodeAnnitation();
                                        }
                                    });
                                }
                            }

                            // Next-step logic runs only while the run is neither stopped nor
                            // finished, and is posted to the UI thread so out_position_gd and
                            // currentPage change on the same thread as the click handler.
                            if(!stop){
                                if(is_gaodeSearchFinished.equals("0")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //延迟
                                            new Handler().postDelayed(new Runnable(){
                                                @Override
                                                public void run() {
                                                    // An empty page means the district is exhausted:
                                                    // move to the next district, or mark the run
                                                    // finished after the last one, then make sure the
                                                    // timer exists to end it. A non-empty page asks for
                                                    // the next page one second later.
                                                    if (tempArr.isEmpty()){
                                                        if (out_position_gd  <traversAreaList.size()-1){
                                                            out_position_gd ++;
                                                            currentPage = 0;
                                                            getGaodeDatasFromWeb();
                                                        }else{
                                                            is_gaodeSearchFinished = "1";
                                                        }
                                                        addGaodeAnnitation();
                                                    }else {
                                                        currentPage ++;
                                                        getGaodeDatasFromWeb();
                                                    }
                                                }
                                            }, 1000);

                                        }
                                    });
                                }
                            }


                        } else {

                            // "02" is treated as no more data for this district and advances at
                            // once, without the one second delay.
                            if (jsonObject.optString("resultCode").equals("02")) {
                                if(!stop) {

                                    if(is_gaodeSearchFinished.equals("0")){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (out_position_gd  <traversAreaList.size()-1){
                                                    out_position_gd ++;
                                                    currentPage = 0;
                                                    getGaodeDatasFromWeb();
                                                }else{
                                                    is_gaodeSearchFinished = "1";
                                                }
                                                addGaodeAnnitation();
                                            }
                                        });
                                    }

                                }
                            }else {
                                BaseApplication.showToast(message);
                                finishWebRunOnUi();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends a run of the server endpoint that failed and saves the rows already collected, as a
     * failed AMap search does.
     */
    private void finishWebRunOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stop check keeps a run that was already stopped, by the user or by a normal
                // finish, from being saved a second time.
                if (!stop) {
                    stop = true;
                    updateData();
                }
            }
        });
    }

    /**
     * Reads the "pois" array inside "data" and converts each element to WebMapData with Gson;
     * empty input or an empty array gives an empty list, and a JSONException goes to the caller,
     * which catches it.
     */
    public List<MapSourceActivity.WebMapData> parserwebResponse(String json) throws JSONException {

        List<MapSourceActivity.WebMapData> datas = new ArrayList<>();
        Gson parser = new Gson();

        if (StringUtils.isEmpty(json)) {
            return datas;
        }

        JSONObject jsonObj = new JSONObject(json);
        JSONObject data = jsonObj.optJSONObject("data");

        JSONArray pois = data.optJSONArray("pois");



        if (pois.length() == 0) {
            return datas;
        }
        for (int i = 0; i < pois.length(); i++) {
            JSONObject objData = pois.optJSONObject(i);
            String objStr = objData.toString();
            MapSourceActivity.WebMapData glucoseInfo = parser.fromJson(objStr, MapSourceActivity.WebMapData.class);
            datas.add(glucoseInfo);
        }


        return datas;

    }


    /**
     * Returns the MD5 of the string's bytes as lowercase hex; null or empty input gives "".
     */
    public static String MD5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0–255 before hex conversion, and
                // single digits are zero-padded, so 0x0A becomes "0a" and the 16-byte digest
                // always gives 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";

        }

    }

    //消息通知
    private void addSendNoice(final String keywords) {
        // Sends the session id and keyword after a run is saved; a failure is ignored and the
        // reply is only logged.
        mOkHttpClient = HttpClientProvider.getClient();

        final FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        builder.add("keywords", keywords);

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://api.service.example/app/searchrecord/sendNoice");
        okhttp3.Request request = RequestBuilderHelper.buildPostRequest(builder, requestBuilder, "POST");

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                final String json = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(json));


            }
        });

    }
}
