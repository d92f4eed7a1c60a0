/*
 * Searches for stores by keyword across one or more districts and reveals the hits one by one in a
 * list. It then saves the whole batch as a local search record and opens that record's detail
 * screen. onCreate loads the province/city/district tree for the picker, starts a one-shot
 * location fix that seeds the district to search, and fetches recommended keywords; onResume
 * fetches app_map_type, which chooses between the AMap POI search SDK (gaodeSearchFun with
 * onPoiSearched) and a server endpoint (getGaodeDatasFromWeb). Both paths walk pages, then
 * districts, then keywords through the shared indices gaodeCurrentPage, out_position_gd and
 * gaodeKeywordCurrentIndex, and append stores to gaodeArr. A 70 ms CountDownTimer copies gaodeArr
 * into AllDatas one entry per tick, and once everything is shown and is_gaodeSearchFinished is "1"
 * it calls updateData to persist the batch, while the stop flag, set by pausing, leaving or
 * destroying, halts further requests and reveals.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.UiSettings;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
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
import com.zalvivex.tankeapp.utils.ToastHelper;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;

import app.network.HttpClientProvider;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ui.KeyboardUtils;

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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives AMap POI search results through the PoiSearch listener methods and handles clicks for
 * the views it registers in onCreate. The SDK results and the server replies both feed the same
 * gaodeArr and AllDatas pipeline, so the reveal timer and updateData work the same whichever path
 * app_map_type selects.
 */
public class MapStoreCustomControllerActivity extends AppCompatActivity implements
        PoiSearch.OnPoiSearchListener, View.OnClickListener {

    // 高德地图搜索对象及结果集
    private PoiSearch poiSearch;
    /**
     * Most recent SDK query. onPoiSearched compares each result's query with it, so results of a
     * query that has already been replaced are ignored.
     */
    private PoiSearch.Query query;
    /**
     * Last accepted SDK result, kept so that its page count can be read after the stores on the
     * page have been extracted.
     */
    private PoiResult poiResult;

    // 布局控件
    private EditText etEdittext;       // 搜索关键词输入框
    TextView tvDistrict;      // 区域选择文本框
    TextView tvLjcj;          // 立即查询按钮
    TextView tvTotalNumber;   // 查询到的结果总数
    ListView lvListView;      // 搜索结果列表视图
    TextView title_lb;
    IndustrialFragment4 fragment4 ;

    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;
    private ArrayList<MapInfoEntity> AllDatas;         // 所有最终显示的数据列表
    private ArrayList<MapInfoEntity> gaodeArr;        // 高德地图获取的原始数据
    /**
     * Always a prefix of gaodeArr in the same order, so its size is the index of the next store
     * the timer reveals; AllDatas receives the same entries in the same order during a search.
     */
    private ArrayList<MapInfoEntity> gaodeShowArr;    // 已显示的高德地图数据
    /**
     * Keywords of the current search, visited in list order by both traversal paths; startToSearch
     * refuses to start when there are more than five.
     */
    private ArrayList<String> Keywords;               // 搜索关键词列表
    private MyAdapter myAdapter;

    // 省市区数据
    private List<Entity0> areaDatas;           // 从服务器获取的原始省市区数据
    /**
     * First picker column. options2Items and options3Items are filled with the same outer index,
     * so options2Items.get(p) lists the cities of options1Items.get(p) and
     * options3Items.get(p).get(c) the areas of that city, each area list starting with the
     * all-areas entry.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;         // 第二级数据：市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;  // 第三级数据：区

    // 定位相关变量
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String province = "";          // 当前省份
    private String city = "";              // 当前地级市
    private String district = "";          // 当前区县

    // 遍历控制变量
    int out_position_gd = 0;               // 当前遍历区域索引
    int gaodeFinishCount = 0;
    int gaodeKeywordCurrentIndex = 0;      // 当前正在搜索的关键词索引
    int is_addGaodeAnnotation = 0;
    /**
     * SDK pages count from 0. The server path starts a search at page 0 but restarts at page 1
     * whenever it moves on to another district or keyword.
     */
    private int gaodeCurrentPage = 0;      // 当前高德地图搜索页码
    /**
     * Filled with one district by the first successful location fix, or replaced by the picker
     * with one district or every district of a city. traversAreaCodeList is always filled and
     * cleared together with it, so out_position_gd names both a district and its code, and the SDK
     * and server requests send the code.
     */
    private ArrayList<String> traversAreaList;       // 需要遍历的区域名称列表
    private ArrayList<String> traversAreaCodeList;   // 需要遍历的区域代码列表

    // 状态标志
    private boolean booleanGd;                       // 高德搜索是否全部完成
    /**
     * Kept as the strings "0" and "1": startToSearch sets "0", and a traversal sets "1" after its
     * last district of its last keyword. The reveal timer saves the batch, by setting booleanGd
     * and calling updateData, only once this reads "1" and every store is shown.
     */
    private String is_gaodeSearchFinished;          // 高德搜索完成标志 0:未完成 1:已完成
    private UiSettings mUiSettings;
    /**
     * Replaced by GetSystemParam on each onResume. The reply arrives asynchronously, so a search
     * started before it lands uses the previous value.
     */
    private String app_map_type = "1";              // 地图数据来源类型 1:高德API直接获取 其他:从服务器获取
    /**
     * Set to false only by startToSearch. While it is true, callbacks still pending stop
     * requesting further pages and the timer stops revealing stores.
     */
    boolean stop;                                    // 停止查询标志
    /**
     * Every request method here assigns the shared client from HttpClientProvider to this field
     * before sending, so the client built by initOkHttpClient is replaced at the first request.
     */
    public OkHttpClient mOkHttpClient;                // 通用的OkHttpClient实例
    CountDownTimer gaodeTimer;                      // 高德地图数据逐条显示的倒计时器
    /**
     * Set when a store row is opened during a search and cleared by the next search. While set,
     * updateData still saves the batch but does not open the record detail screen.
     */
    private boolean suppressAutoRecordRedirect = false; // 打开门店详情后不再自动跳转到记录详情

    /**
     * Registers the close-broadcast receiver and allocates every list before the network check,
     * because onDestroy unregisters the receiver unconditionally and later callbacks read the
     * lists. When no network is available the method returns before loading data and before
     * creating the adapter, so myAdapter stays null and startToSearch then only shows an error
     * toast.
     */
    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_custom_source);
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.white));
        title_lb = findViewById(R.id.title_lb);
        // The receiver finishes this screen when a broadcast with this same action arrives;
        // onDestroy unregisters it.
        IntentFilter intentFilter =new IntentFilter("短信群发");
        registerReceiver(receiver3,intentFilter);
        fragment4 =new IndustrialFragment4();
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<MapInfoEntity>();
        gaodeShowArr = new ArrayList<MapInfoEntity>();
        Keywords = new ArrayList<>();
        traversAreaList = new ArrayList<>();
        traversAreaCodeList = new ArrayList<>();
        areaDatas = new ArrayList<>();

        initOkHttpClient();

        tvTotalNumber = findViewById(R.id.tv_total_number);   // 总数显示
        etEdittext = findViewById(R.id.et_edittext);         // 关键词输入框
        findViewById(R.id.ll_lxkf).setOnClickListener(this); // 联系客服
        // Uses the cached "map" text as the hint when one is stored; otherwise the hint from the
        // layout stays.
        if (SessionCache.getInstance().getString("map") != null){
            etEdittext.setHint(SessionCache.getInstance().getString("map"));
        }
        // Prefills the keywords passed by the starting screen; with no extra the box stays empty.
        etEdittext.setText(getIntent().getStringExtra("keywords"));
        etEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the send action of the soft keyboard and a hardware Enter key. For
                // key events only ACTION_UP starts a search while ACTION_DOWN is still consumed,
                // so one press searches once. Unlike the search button, this path refuses empty
                // input instead of falling back to the recommended keywords.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        if(etEdittext.getText().toString().isEmpty()) {
                            ToastHelper.showToast(0,"请输入关键字");
                            return true;
                        }
                        startToSearch();
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
        tvDistrict = findViewById(R.id.tv_district);           // 区域显示
        tvLjcj = findViewById(R.id.tv_ljcj);                  // 立即查询按钮
        findViewById(R.id.iv_fh).setOnClickListener(this);    // 返回
        findViewById(R.id.ll_district).setOnClickListener(this); // 区域选择
        findViewById(R.id.tv_ljcj).setOnClickListener(this);     // 立即查询
        // The input box is registered too, so a tap makes the cursor visible again after a search
        // hid it.
        findViewById(R.id.et_edittext).setOnClickListener(this); // 关键词输入框
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Offline, the area tree, the location fix, the recommended keywords and the list setup
        // are all skipped.
        if (!LogUtils.isNetworkAvailable(this))return;
        GetAreaList();        // 获取省市区数据
        initLocation();       // 初始化高德定位
        GetRecommandKeyowrds();
        lvListView = findViewById(R.id.lv_ListView);
        // The adapter holds the AllDatas list itself, so clearing or appending to AllDatas changes
        // what the list shows once the adapter is notified.
        if(myAdapter == null){
            myAdapter = new MyAdapter(this, AllDatas);
        }
        lvListView.setAdapter(myAdapter);
        // Rows map directly to AllDatas positions because the adapter's getItem returns null; the
        // bounds check covers a click that lands after the list was cleared.
        lvListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0 && position < AllDatas.size()) {
                openStoreDetail(AllDatas.get(position));
            }
        });
    }

    // 添加搜索记录到服务器
    private void AddSearchRecord() {
        // Reports the typed keyword to the server with the session token; startToSearch calls this
        // only when the trimmed input is not empty. Network failures are ignored, and the reply
        // matters only when resultCode is "06", which shows the same login dialog as the other
        // requests, whose sure button opens the login screen.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        //添加参数
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        formBuilder.add("keywords", etEdittext.getText().toString().trim());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.storefinder.example/app/searchrecord/addRecord");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,requestBuilder,"POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String ad = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(ad));
                try {
                    JSONObject myJsonObject = new JSONObject(ad);
                    myJsonObject.optString("CustomerGetList");
                    String resultCode = myJsonObject.optString("resultCode");
                    if (resultCode.equals("06")) {
                        // The callback runs on an OkHttp worker thread, so the dialog is created
                        // and shown on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 1. 初始化对话框
                                TipDialog dialog = new TipDialog(MapStoreCustomControllerActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {

                                            Intent intent = new Intent(MapStoreCustomControllerActivity.this, LoginActivity.class);
                                            MapStoreCustomControllerActivity.this.startActivity(intent);

                                        }
                                    }
                                });

                                // 2. 配置对话框
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16f);

                                // 3. 显示对话框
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
    // 从服务器获取省市区数据
    private void GetAreaList() {
        // Loads the province, city and district tree behind the area picker and behind the
        // district-code lookup in showChooseDialog. It needs a cached session id and throws
        // NullPointerException before any request when there is none. A reply with resultCode "06"
        // shows the login dialog; any other reply is parsed into areaDatas and the three picker
        // lists.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String IdValue = SessionCache.getInstance().getSessionId();
        if (IdValue == null) {
            throw new NullPointerException("value == null");
        } else {
            Request request = RequestBodyHelper.buildBodyRequest(keys, values,
                    RequestBodyHelper.addPairsToBuilder("session_id", false, null, keys, IdValue, false, null, values,
                            "https://api.storefinder.example/app/area/getAllAreaList"), "POST");
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String ad = response.body().string();
                    LogUtils.log("GetAreaList", LogUtils.format(ad));
                    try {
                        JSONObject myJsonObject = new JSONObject(ad);
                        String data = myJsonObject.optString("CustomerGetList");
                        String resultCode = myJsonObject.optString("resultCode");
                        // When resultCode is "06" the area lists stay empty, and showChooseDialog
                        // then shows no picker at all.
                        if (data != null & resultCode.equals("06")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 1. 初始化对话框
                                    TipDialog dialog = new TipDialog(MapStoreCustomControllerActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (view.getId() == R.id.dialog_btn_sure) {

                                                Intent intent = new Intent(MapStoreCustomControllerActivity.this, LoginActivity.class);
                                                MapStoreCustomControllerActivity.this.startActivity(intent);

                                            }
                                        }
                                    });

                                    // 2. 配置对话框
                                    dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                    dialog.setSureText("确定");
                                    dialog.setCancelText("取消");
                                    dialog.setMessageSize(16f);

                                    // 3. 显示对话框
                                    dialog.show();
                                    dialog.showSureOnly();
                                }
                            });


                        } else {
                            // Parsing and list building run on the UI thread, the same thread
                            // where showChooseDialog reads these lists.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    areaDatas.clear();
                                    areaDatas.addAll(parserResponse0(ad));
                                    for (int i = 0; i < areaDatas.size(); i++) {
                                        ProvinceCityData provinceCityData = new ProvinceCityData();
                                        provinceCityData.setName(areaDatas.get(i).getProvince());
                                        ArrayList<ProvinceCityData.CityEntry> cityEntries = new ArrayList<>();

                                        for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                            ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                            cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());

                                            ArrayList<String> areas = new ArrayList<>();
                                            // Every city's area column starts with the all-areas
                                            // entry, so picker index k refers to server area k-1:
                                            // for server areas [A, B] the column is [all, A, B].
                                            // The selection listener recognises that entry by its
                                            // text and then searches every area of the city.
                                            areas.add("全部");

                                            for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                                areas.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());

                                                Entity1 areaEntity = new Entity1();
                                                areaEntity.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                                areaEntity.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());


                                            }

                                            cityEntry.setArea(areas);
                                            cityEntries.add(cityEntry);
                                        }
                                        provinceCityData.setCity(cityEntries);
                                        options1Items.add(provinceCityData);
                                    }
                                    // Flattens options1Items into the nested string lists the
                                    // picker needs. An area list that is null or empty becomes a
                                    // single empty string so that the third column has at least
                                    // one row.
                                    for (int j = 0; j < options1Items.size(); j++) {
                                        ArrayList<String> options2Item = new ArrayList<>();
                                        ArrayList<ArrayList<String>> options3Item2 = new ArrayList<>();

                                        for (int k = 0; k < options1Items.get(j).getCity().size(); k++) {
                                            options2Item.add(options1Items.get(j).getCity().get(k).getName());

                                            ArrayList<String> options3Item = new ArrayList<>();
                                            if (options1Items.get(j).getCity().get(k).getArea() == null || options1Items.get(j).getCity().get(k).getArea().size() == 0) {
                                                options3Item.add("");
                                            } else {
                                                options3Item.addAll(options1Items.get(j).getCity().get(k).getArea());
                                            }
                                            options3Item2.add(options3Item);
                                        }
                                        options2Items.add(options2Item);
                                        options3Items.add(options3Item2);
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
    /**
     * Space-separated recommended keywords from the server; startToSearch falls back to them only
     * when the input box is empty, and until the reply arrives the value is empty.
     */
    String recommand_keyword="";
    //获取推荐词
    private void GetRecommandKeyowrds() {
        // Fetches the recommended keywords once, from onCreate, and needs a cached session id like
        // GetAreaList. Only resultCode "01" stores the data string; a "06" reply is ignored here,
        // and a network failure shows a toast.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String IdValue = SessionCache.getInstance().getSessionId();
        if (IdValue == null) {
            throw new NullPointerException("value == null");
        } else {
            Request request = RequestBodyHelper.buildBodyRequest(keys, values,
                    RequestBodyHelper.addPairsToBuilder("session_id", false, null, keys, IdValue, false, null, values,
                            "https://api.storefinder.example/app/lenovowords/getAboutKeyword"), "POST");
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("NetLog", e.toString());
                    BaseApplication.showToast("网络错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String ad = response.body().string();
                    Log.v("GetSystemParam", LogUtils.format(ad));
                    try {
                        JSONObject myJsonObject = new JSONObject(ad);
                        String resultCode = myJsonObject.optString("resultCode");
                        if (!resultCode.equals("06")) {
                            resultCode = myJsonObject.optString("resultCode");
                            if (resultCode.equals("01")) {
                                // The recommended words arrive as one string in the data field,
                                // not as an array.
                                recommand_keyword =myJsonObject.optString("data");
                                Log.i("dev-", "onResponse: 123");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //获取系统参数
    private void GetSystemParam() {
        // Called on every onResume to refresh app_map_type, where "1" selects the SDK search and
        // any other value the server search. A "01" reply whose data object lacks the field stores
        // an empty string, which also selects the server search.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String IdValue = SessionCache.getInstance().getSessionId();
        if (IdValue == null) {
            throw new NullPointerException("value == null");
        } else {
            Request request = RequestBodyHelper.buildBodyRequest(keys, values,
                    RequestBodyHelper.addPairsToBuilder("session_id", false, null, keys, IdValue, false, null, values,
                            "https://api.storefinder.example/app/systemparam/getSystemParamDetail"), "POST");
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("NetLog", e.toString());
                    BaseApplication.showToast("网络错误");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String ad = response.body().string();
                    Log.v("GetSystemParam", LogUtils.format(ad));
                    try {
                        JSONObject myJsonObject = new JSONObject(ad);
                        String resultCode = myJsonObject.optString("resultCode");
                        if (!resultCode.equals("06")) {
                            resultCode = myJsonObject.optString("resultCode");
                            if (resultCode.equals("01")) {
                                // data is an object here; its app_map_type value takes effect at
                                // the next startToSearch, not for a search already running.
                                app_map_type=myJsonObject.optJSONObject("data").optString("app_map_type");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 计算字符串的MD5摘要（小写十六进制）
    public static String MD5(String pwd) {
        // Returns the MD5 digest as 32 lowercase hex digits, two per digest byte with the high
        // nibble first. It returns an empty string for null or empty input and when the MD5
        // algorithm is unavailable.
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        // 十六进制字符表
        char[] md5String = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // 使用平台的默认字符集将此 String 编码为 byte 序列
            byte[] btInput = pwd.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的byte数组更新摘要
            mdInst.update(btInput);
            // 执行哈希计算
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuilder hex = new StringBuilder();
            for (byte byte0 : md) {
                // The shift binds tighter than the mask, and the mask drops the sign bits added
                // when the byte widens to int: byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to
                // 0x0FFFFFFA, masks to 0xA and yields 'a', and the low nibble then yields 'b'.
                hex.append(md5String[byte0 >>> 4 & 0x0f]);
                hex.append(md5String[byte0 & 0x0f]);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 高德地图数据逐条添加到结果列表
    private <T> void addGaodeAnnitation() {
        // Starts the reveal timer the first time a search produces a store or reaches a traversal
        // step, and does nothing while a timer exists. Callers invoke it after every append and
        // after every step that may set the finished flag, so a finished search is noticed even
        // when it found no store at all.
        if (gaodeTimer == null) {
            // Works as an endless 70 ms ticker. The future time is so large that onFinish is never
            // reached in practice. The ticker stops only through cancel() in updateData, in the
            // leave dialog or in onDestroy. Each tick reveals at most one store, so 100 collected
            // stores take about 7 seconds to appear.
            gaodeTimer = new CountDownTimer(3000000000000000000L, 70) {
                @Override
                public void onTick(long l) {
                    // One store is revealed per tick, taken at the index equal to the number
                    // already shown, so the order of gaodeArr is kept; once stop is set the
                    // remaining stores stay hidden.
                    if(gaodeShowArr.size()<gaodeArr.size()){
                        if (stop){
                            return;
                        }
                        MapInfoEntity newEntity = gaodeArr.get(gaodeShowArr.size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AllDatas.add(newEntity);
                                gaodeShowArr.add(newEntity);
                                if(!stop){
                                    // Highlights each occurrence of the count in the label: with
                                    // 12 stores the digits 12 are drawn in the #688fff color, in
                                    // bold and at twice the size, and the search for further
                                    // matches resumes after each one.
                                    String label = "共查询到 "+AllDatas.size()+"门店";
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(label);
                                    String countText = ""+AllDatas.size();

                                    int i = label.indexOf(countText);
                                    while (i!= -1){
                                        int end = i+countText.length();

                                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
                                        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#688fff")),i,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        stringBuilder.setSpan(sizeSpan,i,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//应用粗体样式
                                        i=label.indexOf(countText,end);
                                    }

                                    tvTotalNumber.setText(stringBuilder);
                                    // The adapter already holds AllDatas, so this call mainly
                                    // redraws the rows before the list scrolls to the newest
                                    // store.
                                    myAdapter.setPhotos(AllDatas);
                                    lvListView.smoothScrollToPosition(AllDatas.size()-1);
                                }

                            }
                        });

                    } else {
                        // Reached when every collected store is shown; the batch is saved only
                        // when the traversal has also set the finished flag, and updateData then
                        // cancels this timer.
                        if(is_gaodeSearchFinished.equals("1")){
                            booleanGd = true;
                            updateData();

                        }
                    }
                }
                @Override
                public void onFinish() {
                    Log.i("TEST","onFinish"+Thread.currentThread()+", id - " + Thread.currentThread().getId());
                }
            };
            gaodeTimer.start();
        }

    }

    // 发送通知到服务器
    private void addSendNoice(String keyWord) {
        // Posts the keyword of a finished search to the server with the session id. updateData
        // calls it only when the typed keyword is not empty and only when it opens the record
        // screen, and the reply is only logged.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        //添加参数
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        formBuilder.add("keywords", keyWord);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.storefinder.example/app/searchrecord/sendNoice");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,requestBuilder,"POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String ad = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(ad));

            }
        });
    }


    //高德获取数据
    public void getGaodeDatasFromWeb(){
        // Fetches one page of stores for the current keyword and district code from the server, as
        // the alternative to the SDK search. Each request is signed: the MD5 of a fixed text, the
        // cached user id, the millisecond timestamp and the fixed text again is sent together with
        // the timestamp, so both must come from the same value of t. Each reply decides the next
        // request, so the traversal advances one request at a time.
        String t = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder FormBodyBuilder = new FormBody.Builder();
        ArrayList<String> headerList = new ArrayList<>(20);
        String key = "SIGNATURE_SALT_PLACEHOLDER" +SessionCache.getInstance().getString("appuser_id")+t+"SIGNATURE_SALT_PLACEHOLDER";
        String md5key = MD5(key);
        // 签名与时间戳请求头
        headerList.add("signatrue");
        headerList.add(md5key.trim());
        headerList.add("timestamp");
        headerList.add(t.trim());
        // Headers.of takes names and values alternately, so each header name in the list must be
        // followed directly by its value.
        String[] headerArrays = headerList.toArray(new String[headerList.size()]);
        // The body names the current keyword, the district code at out_position_gd and the current
        // page, so these indices must be valid before the call; startToSearch checks that at least
        // one keyword and one district exist.
        FormBodyBuilder.add("keywords",Keywords.get(gaodeKeywordCurrentIndex));
        FormBodyBuilder.add("region",traversAreaCodeList.get(out_position_gd));
        FormBodyBuilder.add("page_num",gaodeCurrentPage+"");
        FormBodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.storefinder.example/app/crawler/getGaode");
        requestBuilder.method("POST",FormBodyBuilder.build());
        requestBuilder.headers(Headers.of(headerArrays));

        Request request = requestBuilder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("NetLog", e.toString());
                BaseApplication.showToast("网络错误");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String ad = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(ad));
                try {
                    JSONObject myJsonObject = new JSONObject(ad);
                    String resultCode = myJsonObject.optString("resultCode");
                    String msg = myJsonObject.optString("message");
                    if (!resultCode.equals("06")) {
                        resultCode = myJsonObject.optString("resultCode");
                        if (resultCode.equals("01")) {
                            ArrayList<WebMapData> tempArr = new ArrayList<>();
                            tempArr.addAll(parserResponse(ad));
                            for (int i = 0; i < tempArr.size(); i++){
                                WebMapData webMapData = tempArr.get(i);
                                // Locations come as "longitude,latitude": for "116.4,39.9" lng is
                                // 116.4 and lat 39.9. A store whose location holds no comma is
                                // skipped.
                                String location = webMapData.getLocation();
                                String lat = "";
                                String lng = "";
                                // 经纬度格式为 "经度,纬度"
                                if (location != null && location.contains(",")){
                                    List<String> letterList = Arrays.asList(location.split(","));
                                    lng = letterList.get(0);
                                    lat = letterList.get(1);
                                } else {
                                    continue;
                                }
                                String tel = webMapData.getTel();
                                // Only stores with a phone number become entries here. A value
                                // holding several numbers separated by ";" yields one entry per
                                // number, all sharing the name, address and coordinates.
                                if (!tel.isEmpty()) {
                                    if (tel.contains(";")){
                                        String[] telArr = tel.split(";");
                                        for (int j = 0; j < telArr.length;j++) {
                                            String phone = telArr[j];
                                            // The address joins the province with the two listed
                                            // suffixes removed, the city, the district and the
                                            // street address.
                                            MapInfoEntity companyInfo2 = new MapInfoEntity(
                                                    null,
                                                    null,null,"",
                                                    "",
                                                    phone,
                                                    webMapData.getName(),
                                                    webMapData.getPname().replace("香港特别行政区","").replace("壮族自治区","")+webMapData.getCityname()+webMapData.getAdname()+webMapData.getAddress(),
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    1, Double.parseDouble(lat), Double.parseDouble(lng),
                                                    true, false, false, false, false, false, false
                                            );
                                            // Entries are appended on the UI thread, where the
                                            // reveal timer reads gaodeArr.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gaodeArr.add(companyInfo2);
                                                    addGaodeAnnitation();
                                                }
                                            });
                                        }
                                    }else{
                                        MapInfoEntity companyInfo2 = new MapInfoEntity(
                                                null,
                                                null,null,"",
                                                "",
                                                tel,
                                                webMapData.getName(),
                                                webMapData.getPname().replace("香港特别行政区","").replace("壮族自治区","")+webMapData.getCityname()+webMapData.getAdname()+webMapData.getAddress(),
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                1, Double.parseDouble(lat), Double.parseDouble(lng),
                                                true, false, false, false, false, false, false
                                        );
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                gaodeArr.add(companyInfo2);
                                                addGaodeAnnitation();
                                            }
                                        });

                                    }
                                }
                            }
                            // The next step depends on the raw number of stores in this reply, not
                            // on how many became entries. A non-empty reply asks for the next
                            // page; an empty one moves to the next district at page 1, after the
                            // last district to the first district of the next keyword, and after
                            // the last keyword sets the finished flag. With two districts, pages
                            // 0, 1 and 2 of the first district and an empty page 3 lead to page 1
                            // of the second district.
                            if (!stop){
                                if (is_gaodeSearchFinished.equals("0")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This Handler is created inside runOnUiThread, so the
                                            // delayed step also runs on the UI thread, spacing the
                                            // requests one second apart.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(tempArr.isEmpty()) {
                                                        if (out_position_gd < traversAreaList.size() - 1) {
                                                            out_position_gd++;
                                                            gaodeCurrentPage = 1;
                                                            getGaodeDatasFromWeb();
                                                        } else {
                                                            if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                                                gaodeKeywordCurrentIndex++;
                                                                out_position_gd = 0;
                                                                gaodeCurrentPage = 1;
                                                                getGaodeDatasFromWeb();

                                                            } else {
                                                                is_gaodeSearchFinished = "1";
                                                            }
                                                        }

                                                        addGaodeAnnitation();
                                                    }else{
                                                        gaodeCurrentPage+=1;
                                                        getGaodeDatasFromWeb();
                                                    }
                                                }
                                            },1000);
                                        }
                                    });
                                }
                            }
                        }else if(resultCode.equals("02")){
                            // Code "02" moves on to the next district or keyword at once, without
                            // the one-second wait and without asking for further pages.
                            if (!stop){
                                if (is_gaodeSearchFinished.equals("0")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (out_position_gd < traversAreaList.size() - 1) {
                                                out_position_gd++;
                                                gaodeCurrentPage = 1;
                                                getGaodeDatasFromWeb();
                                            } else {
                                                if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                                    gaodeKeywordCurrentIndex++;
                                                    out_position_gd = 0;
                                                    gaodeCurrentPage = 1;
                                                    getGaodeDatasFromWeb();

                                                } else {
                                                    is_gaodeSearchFinished = "1";
                                                }
                                            }

                                            addGaodeAnnitation();
                                        }
                                    });
                                }
                            }
                        }else{
                            // Any other code shows the server message and sends no further
                            // request.
                            BaseApplication.showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 单个POI搜索回调（未使用）
     * @param poiItem  搜索结果
     * @param rCode    错误代码
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    // 高德POI搜索结果回调
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any other code ends the whole search at once and saves what was collected.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Handles one page of SDK results. A result is accepted only while its query equals
            // the current query, so a late reply for a replaced query does nothing. The stores on
            // the page become entries, then the traversal asks for the next page, the next
            // district, the next keyword, or marks the search finished.
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    // An empty page moves on to the next district at page 0, or to the next
                    // keyword starting again with the first district, or marks the search
                    // finished; the timer call lets that finish be noticed.
                    if (poiItems.isEmpty()) {
                        if (out_position_gd < traversAreaList.size() - 1) {
                            out_position_gd++;
                            gaodeCurrentPage = 0;
                            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);
                        } else {
                            if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                gaodeKeywordCurrentIndex++;
                                out_position_gd = 0;
                                gaodeCurrentPage = 0;
                                gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);

                            } else {
                                is_gaodeSearchFinished = "1";
                            }
                        }
                        addGaodeAnnitation();
                        return;
                    }
                    // Stores outside the current city are dropped; city comes from the location
                    // fix or the picker, so its name must match the SDK city names exactly.
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem item = poiItems.get(i);
                        if (!item.getCityName().equals(city)) {
                            continue;
                        }

                        // 提取POI项中的核心信息
                        String tel = item.getTel();
                        String companyImage = PoiUtils.getImageUrl(item);
                        // Several numbers separated by ";" give one entry per number, and a store
                        // with one number or none gives a single entry; unlike the server path, a
                        // store without a phone is kept.
                        if (!TextUtils.isEmpty(tel) && tel.contains(";")) {
                            String[] telArr = tel.split(";");
                            for (int j = 0; j < telArr.length;j++) {
                                String phone = telArr[j];
                                MapInfoEntity companyInfo2 = new MapInfoEntity();
                                companyInfo2.setIndustry("");
                                companyInfo2.setEntType("");
                                companyInfo2.setPhone(phone);
                                companyInfo2.setEntName(item.getTitle());
                                companyInfo2.setRegAddr(item.getProvinceName().replace("香港特别行政区","").replace("壮族自治区","") + item.getCityName() + item.getAdName() + item.getSnippet());
                                companyInfo2.setScope("");
                                companyInfo2.setDistrictCode("");
                                companyInfo2.setRegCapital("");
                                companyInfo2.setLegalPerson("");
                                companyInfo2.setStartDate("");
                                companyInfo2.setTelephone("");
                                companyInfo2.setEmail(item.getEmail());
                                companyInfo2.setOpenStatus("");
                                companyInfo2.setCompanyImage(companyImage);
                                companyInfo2.setMapType(1);
                                companyInfo2.setLatitude(item.getLatLonPoint().getLatitude());
                                companyInfo2.setLongitude(item.getLatLonPoint().getLongitude());
                                companyInfo2.setCheck(true);
                                companyInfo2.setIsCalled(false);
                                companyInfo2.setIsExport(false);
                                companyInfo2.setIsSentMsg(false);
                                companyInfo2.setWechat(false);
                                companyInfo2.setCRM(false);
                                companyInfo2.setNav(false);
                                gaodeArr.add(companyInfo2);
                                addGaodeAnnitation();
                            }
                        } else {
                            MapInfoEntity companyInfo2 = new MapInfoEntity();
                            companyInfo2.setIndustry("");
                            companyInfo2.setEntType("");
                            companyInfo2.setPhone(tel);
                            companyInfo2.setEntName(item.getTitle());
                            companyInfo2.setRegAddr(item.getProvinceName().replace("香港特别行政区","").replace("壮族自治区","") + item.getCityName() + item.getAdName() + item.getSnippet());
                            companyInfo2.setScope("");
                            companyInfo2.setDistrictCode("");
                            companyInfo2.setRegCapital("");
                            companyInfo2.setLegalPerson("");
                            companyInfo2.setStartDate("");
                            companyInfo2.setTelephone("");
                            companyInfo2.setEmail(item.getEmail());
                            companyInfo2.setOpenStatus("");
                            companyInfo2.setCompanyImage(companyImage);
                            companyInfo2.setMapType(1);
                            companyInfo2.setLatitude(item.getLatLonPoint().getLatitude());
                            companyInfo2.setLongitude(item.getLatLonPoint().getLongitude());
                            companyInfo2.setCheck(true);
                            companyInfo2.setIsCalled(false);
                            companyInfo2.setIsExport(false);
                            companyInfo2.setIsSentMsg(false);
                            companyInfo2.setWechat(false);
                            companyInfo2.setCRM(false);
                            companyInfo2.setNav(false);
                            gaodeArr.add(companyInfo2);
                            addGaodeAnnitation();
                        }

                    }
                    // Pages count from 0, so with a page count of 3 pages 0, 1 and 2 are fetched
                    // before the search moves on to the next district, then the next keyword, then
                    // finishes.
                    if(!stop){
                        int pageCount = poiResult.getPageCount();

                        if (gaodeCurrentPage + 1 < pageCount && !poiItems.isEmpty()) {
                            gaodeCurrentPage++;
                            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);
                        } else {
                            if (out_position_gd < traversAreaList.size() - 1) {
                                out_position_gd++;
                                gaodeCurrentPage = 0;
                                gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);
                            } else {
                                if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                    gaodeKeywordCurrentIndex++;
                                    out_position_gd = 0;
                                    gaodeCurrentPage = 0;
                                    gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);

                                } else {
                                    is_gaodeSearchFinished = "1";
                                }
                            }
                            addGaodeAnnitation();
                        }
                    }
                }
            }
        }else{
            booleanGd = true;
            updateData();
        }

    }

    // 高德地图搜索方法
    public void gaodeSearchFun(String keyword, String region,int gaodePageNumber) {
        // Starts an asynchronous AMap POI search for one keyword inside one district code, 50
        // stores per page, limited to that area and asking for the full details. The query field
        // is replaced first, so a result still in flight for the previous query fails the equality
        // check in onPoiSearched.
        query = new PoiSearch.Query(keyword, "", region);
        query.setPageSize(50); // 每页结果数
        query.setPageNum(gaodePageNumber);      // 当前页码
        query.setCityLimit(true); // 限制在城市范围内

        // 设置所需扩展信息（all表示获取所有信息）
        if (query != null) {
            query.setExtensions("all");
        }

        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn(); // 异步执行搜索
    }

    // 解析服务器返回的POI数据
    public List<WebMapData> parserResponse(String json) throws JSONException {
        // Turns a server reply into store models by mapping each element of data.pois with Gson.
        // Input that StringUtils reports empty gives an empty list, and malformed JSON throws to
        // the caller, which catches JSONException.
        ArrayList<WebMapData> trainList = new ArrayList<>();
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);

            // data must be an object holding a pois array.
            JSONObject arrayJsonData = jsonObject.optJSONObject("data");
            JSONArray jsonPois = arrayJsonData.optJSONArray("pois");
            int len = jsonPois.length();
            if (jsonPois.length() == 0) {
                return trainList;
            }

            for (int i = 0; i < len; i++) {
                JSONObject jsonTrain = jsonPois.optJSONObject(i);

                WebMapData fun =
                        gson.fromJson(jsonTrain.toString(), WebMapData.class);
                trainList.add(fun);
            }
        }
        return trainList;
    }
    /**
     * Same parsing as parserResponse but into WebBTMapData, whose location is an object with lat
     * and lng instead of one string.
     */
    public List<WebBTMapData> parserBTResponse(String json) throws JSONException {
        ArrayList<WebBTMapData> trainList = new ArrayList<>();
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);

            JSONObject arrayJsonData = jsonObject.optJSONObject("data");
            JSONArray jsonPois = arrayJsonData.optJSONArray("pois");
            int len = jsonPois.length();
            if (jsonPois.length() == 0) {
                return trainList;
            }

            for (int i = 0; i < len; i++) {
                JSONObject jsonTrain = jsonPois.optJSONObject(i);

                WebBTMapData fun =
                        gson.fromJson(jsonTrain.toString(), WebBTMapData.class);
                trainList.add(fun);
            }
        }
        return trainList;
    }
    /**
     * Parses the area tree from the top-level data array. A missing or empty array gives an empty
     * list, and on any parsing error the entries parsed so far are returned.
     */
    public List<Entity0> parserResponse0(String json) {
        ArrayList<Entity0> trainList = new ArrayList<>();
        Gson gson = new Gson();
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonPois = jsonObject.optJSONArray("data");
                if (jsonPois == null || jsonPois.length() == 0) {
                    return trainList;
                }
                int len = jsonPois.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonTrain = jsonPois.optJSONObject(i);
                    Entity0 fun =
                            gson.fromJson(jsonTrain.toString(), Entity0.class);
                    trainList.add(fun);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trainList;
    }
    /**
     * Builds a client from the shared one with 50 s read and write timeouts, a 40 s connect
     * timeout and a disk cache in the external cache directory, or in the internal one when there
     * is no external cache directory.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        // 10 × 1024 × 1024 = 10,485,760 bytes, the size limit of the response cache.
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder clientBuilder = HttpClientProvider.getClient().newBuilder();
        clientBuilder.readTimeout(50, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(50, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(40, TimeUnit.SECONDS);
        clientBuilder.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = clientBuilder.build();
    }

    // 经纬度数据模型类
    public static class WebLocationData implements Serializable {
        /**
         * Gson model for a location sent as an object with separate lat and lng strings;
         * WebBTMapData holds it.
         */
        private String lat; // 纬度
        private String lng; // 经度

        public String getLat() {
            return lat;
        }
        public String getLng() {
            return lng;
        }
        public void setLat(String lat) {
            this.lat = lat;
        }
        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    // 高德POI数据模型类
    public static class WebBTMapData implements Serializable {
        /**
         * Gson model matching the server store fields by name, with the location as a nested
         * object instead of a string.
         */
        private String address;  // 地址
        private String adname;   // 所在区县
        private String cityname; // 所在城市
        private WebLocationData location; // 经纬度信息
        private String name;     // 店铺名称
        private String pname;    // 所在省份
        private String tel;      // 联系电话

        public String getAddress() {
            return address;
        }
        public String getAdname() {
            return adname;
        }
        public String getCityname() {
            return cityname;
        }
        public WebLocationData getLocation() {
            return location;
        }
        public String getName() {
            return name;
        }
        public String getPname() {
            return pname;
        }
        public String getTel() {
            return tel;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public void setAdname(String adname) {
            this.adname = adname;
        }
        public void setCityname(String cityname) {
            this.cityname = cityname;
        }
        public void setLocation(WebLocationData location) {
            this.location = location;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setPname(String pname) {
            this.pname = pname;
        }
        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    // 高德POI数据模型类
    public static class WebMapData implements Serializable {

        /**
         * Gson model of one store in the server reply; getGaodeDatasFromWeb reads its name, phone,
         * address parts and "longitude,latitude" location string.
         */
        private String address;  // 地址
        private String adname;   // 所在区县
        private String cityname; // 所在城市
        private String location; // 经纬度字符串
        private String name;     // 店铺名称
        private String pname;    // 所在省份
        private String tel;      // 联系电话

        public String getAddress() {
            return address;
        }
        public String getAdname() {
            return adname;
        }
        public String getCityname() {
            return cityname;
        }
        public String getLocation() {
            return location;
        }
        public String getName() {
            return name;
        }
        public String getPname() {
            return pname;
        }
        public String getTel() {
            return tel;
        }
        public void setAddress(String address) {
            this.address = address;
        }
        public void setAdname(String adname) {
            this.adname = adname;
        }
        public void setCityname(String cityname) {
            this.cityname = cityname;
        }
        public void setLocation(String location) {
            this.location = location;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setPname(String pname) {
            this.pname = pname;
        }
        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    // 服务器返回的省市区数据模型类
    public static class Entity0 implements Serializable {
        /**
         * Gson model of one province in the area tree, holding its cities and, under each city,
         * its districts with their codes. GetAreaList builds the picker lists from it and the
         * picker listener looks district codes up in it.
         */
        @SerializedName("cityList") private List<CityListBean> cityList;
        @SerializedName("code") private String code;
        @SerializedName("province") private String province;
        @SerializedName("province_base") private String province_base;

        public List<CityListBean> getCityList() {
            return cityList;
        }
        public String getCode() {
            return code;
        }
        public String getProvince() {
            return province;
        }
        public String getProvince_base() {
            return province_base;
        }
        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public void setProvince(String province) {
            this.province = province;
        }
        public void setProvince_base(String province_base) {
            this.province_base = province_base;
        }

        // 城市列表数据模型
        public static class CityListBean {
            /**
             * One city of a province: its name, its code and its districts.
             */
            @SerializedName("areaList") private List<AreaListBean> areaList;
            @SerializedName("city") private String city;
            @SerializedName("code") private String code;

            public List<AreaListBean> getAreaList() {
                return areaList;
            }
            public String getCity() {
                return city;
            }
            public String getCode() {
                return code;
            }
            public void setAreaList(List<AreaListBean> areaList) {
                this.areaList = areaList;
            }
            public void setCity(String city) {
                this.city = city;
            }
            public void setCode(String code) {
                this.code = code;
            }

            // 区县列表数据模型
            public class AreaListBean {
                /**
                 * One district; its code is what a search sends as the region.
                 */
                @SerializedName("area") private String area;
                @SerializedName("code") private String code;

                public String getArea() {
                    return area;
                }
                public String getCode() {
                    return code;
                }
                public void setArea(String area) {
                    this.area = area;
                }
                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }

    // 简化的省市区数据模型
    public static class Entity1 implements Serializable {
        /**
         * Flat pair of an area code and name.
         */
        @SerializedName("code") private String code;  // 地区代码
        @SerializedName("name") private String name;  // 地区名称
        public String getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        public void setCode(String code) {
            this.code = code;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

    // 获取默认定位配置选项
    private AMapLocationClientOption getDefaultOption() {
        // Requests one high-accuracy fix with address details, so the listener receives province,
        // city, district and area code. setLocationProtocol is static and therefore applies to
        // every location client in the process.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 不优先使用GPS
        option.setGpsFirst(false);
        // 设置定位请求超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔
        option.setInterval(2000);
        // 设置是否需要返回地址信息
        option.setNeedAddress(true);
        // 设置单次定位
        option.setOnceLocation(true);
        // 不等待设备wifi刷新
        option.setOnceLocationLatest(false);
        // 设置网络请求的协议为http
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 不使用传感器
        option.setSensorEnable(false);
        // 开启WIFI主动扫描
        option.setWifiScan(true);
        // 设置是否使用缓存定位
        option.setLocationCacheEnable(true);
        // 设置语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    // 初始化高德定位
    private void initLocation() {
        // The listener is registered before startLocation so that the single fix is delivered to
        // it.
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 定位结果监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Builds a diagnostic report that is only logged. On success it stores the place names in
        // SessionCache and in the fields used for the picker preselection, the city filter in
        // onPoiSearched and the saved record, replacing a null city or district with an empty
        // string.
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                StringBuffer sb = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

                    sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                    sb.append("省            : " + aMapLocation.getProvince() + "\n");
                    sb.append("市            : " + aMapLocation.getCity() + "\n");
                    sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                    sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                    // These cached values are written on every successful fix, whatever the search
                    // state.
                    SessionCache.getInstance().putString("province", aMapLocation.getProvince());
                    SessionCache.getInstance().putString("city", aMapLocation.getCity());
                    SessionCache.getInstance().putString("district", aMapLocation.getDistrict());
                    SessionCache.getInstance().putString("adcode", aMapLocation.getAdCode());
                    SessionCache.getInstance().putString("PoiName", aMapLocation.getPoiName());
                    province = aMapLocation.getProvince();
                    city = aMapLocation.getCity();
                    if (city == null) {
                        city = "";
                    }
                    district = aMapLocation.getDistrict();
                    if (district == null) {
                        district = "";
                    }
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***" + "\n");
                sb.append("* WIFI开关：").append(aMapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(aMapLocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + aMapLocation.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + aMapLocation.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************" + "\n");
                Log.v("定位质量报告", LogUtils.format(sb.toString()));

                // A good fix fills the lists only while they are empty. A selection in the area
                // picker later replaces both lists.
                if (aMapLocation.getErrorCode() == 0 && traversAreaList.isEmpty()) {
                    tvDistrict.setText(aMapLocation.getProvince() + aMapLocation.getCity()  + aMapLocation.getDistrict());
                    traversAreaList.add(district);
                    traversAreaCodeList.add(aMapLocation.getAdCode());
                }
            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };

    /**
     * Closes the screen on the broadcast action registered in onCreate.
     */
    private final BroadcastReceiver receiver3 =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("短信群发")){
                finish();
            }

        }
    };

    /**
     * Saves the finished or stopped search and opens its record detail screen, and does nothing
     * unless booleanGd is set. It stops the timer and the traversal, stores one record holding the
     * keyword, user id, time, place as "province-city-district" and the starting screen's source
     * and mark_name extras, and then stores every store in AllDatas under it. Only revealed stores
     * are saved; anything still waiting in gaodeArr is left out.
     */
    private void updateData() {

        if (booleanGd) {
            if(gaodeTimer!=null){
                gaodeTimer.cancel();
                gaodeTimer =null;
            }

            stop = true;
            tvLjcj.setText("重新查询");
            Date date = new Date();
            // Times are stored as text such as "2020-01-02 03:04:05", 24-hour clock.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            MapDataEntity mapDataEntity = new MapDataEntity(etEdittext.getText().toString().trim(),
                    null,
                    SessionCache.getInstance().getString("appuser_id"),
                    dateFormat.format(date),
                    province+"-"+city+"-"+district,
                    1,
                    getIntent().getStringExtra("source"),
                    getIntent().getStringExtra("mark_name"),"0","0","0");
            mapDataDaoUtil.insertMapData(mapDataEntity);
            // Each store is linked to the id of the last record returned for this user, taken to
            // be the record just inserted.
            for (int i = 0; i < AllDatas.size(); i++) {
                AllDatas.get(i).setmId(
                        mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size()-1).getId()
                );
            }

            // 批量插入地图标注数据
            mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
            LogUtils.saveMapData(app_map_type,AllDatas);
            // Tells other screens that the local data changed.
            sendBroadcast(new Intent("update_db_data"));//刷新数据库数据

            // Skipped when a store row was opened during this search. The record list is reversed
            // so that index 0 is the last record, the one just inserted. When the starting screen
            // passed a TYPE extra, this screen finishes and the detail screen still starts with
            // TYPE set.
            if (!suppressAutoRecordRedirect) {
                List<MapDataEntity> dataEntities =mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));

                Collections.reverse(dataEntities);
                Intent intent = new Intent(MapStoreCustomControllerActivity.this, MapRecordDetailsActivity.class);
                if(!etEdittext.getText().toString().trim().isEmpty()) {
                    addSendNoice(etEdittext.getText().toString().trim());
                }
                if(getIntent().getStringExtra("TYPE")!=null){
                    intent.putExtra("TYPE", "短信群发");
                    finish();
                }
                intent.putExtra("id",dataEntities.get(0).getId());
                startActivity(intent);
            }
            is_addGaodeAnnotation=0;
        }
    }

    // 打开店铺详情页
    private void openStoreDetail(MapInfoEntity mapInfoEntity) {
        // Opens the detail screen for one store with its fields as extras, and suppresses the
        // redirect that updateData would otherwise make when this search ends.
        suppressAutoRecordRedirect = true;
        Intent intent = new Intent(MapStoreCustomControllerActivity.this, MapStoreResultDetailActivity.class);
        intent.putExtra("extra_title", mapInfoEntity.getEntName());
        intent.putExtra("extra_phone", mapInfoEntity.getPhone());
        intent.putExtra("extra_address", mapInfoEntity.getRegAddr());
        intent.putExtra("extra_image_url", mapInfoEntity.getCompanyImage());
        intent.putExtra("extra_latitude", mapInfoEntity.getLatitude());
        intent.putExtra("extra_longitude", mapInfoEntity.getLongitude());
        startActivity(intent);
    }

    // 正在查询时弹出离开确认框，返回是否已拦截
    private boolean queryCheck(){
        // A running search is recognised by the button label that startToSearch sets. The confirm
        // dialog appears after 100 ms; its OK stops the traversal and the timer and closes the
        // screen without calling updateData. Returns true when it intercepted, so callers must not
        // finish on their own.
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(MapStoreCustomControllerActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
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
            return true;
        }
        return false;
    }

    /**
     * Back during a search asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        if (queryCheck())return;
        finish();
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_fh:
                if (queryCheck()){
                    return;
                }
                finish();
                break;

            case R.id.tv_right:
                startActivity(new Intent(MapStoreCustomControllerActivity.this, SourceRecordActivity.class));
                break;

            case R.id.et_edittext:
                etEdittext.setCursorVisible(true);
                break;

            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "map_store_custom", "地图门店客源");
                break;

            // Hides the soft keyboard before the area picker opens, so it does not cover the
            // picker.
            case R.id.ll_district:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏输入法
                if (inputMethodManager != null &&
                        getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN &&
                        getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                showChooseDialog();
                break;

            case R.id.tv_ljcj:
                startToSearch();
                break;

            case R.id.ll_spjc:
                startActivity(new Intent(MapStoreCustomControllerActivity.this, X5WebViewActivity.class)
                        .putExtra("keywords", "地图客源获客教程"));
                break;
        }
    }

    /**
     * Starts a search, or offers to stop the one running. During a search it asks for confirmation
     * after 100 ms, and OK stops the traversal and calls updateData with booleanGd set, saving the
     * stores revealed so far. Otherwise it resets the traversal state, builds and checks the
     * keyword list and the district, sends the first request on the path chosen by app_map_type
     * and locks the input until onResume.
     */
    private void startToSearch() {
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(MapStoreCustomControllerActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            gaodeCurrentPage = 0;
                            tvLjcj.setText("重新查询");
                            is_addGaodeAnnotation = 0;
                            gaodeFinishCount =0;
                            gaodeKeywordCurrentIndex = 0;
                            stop = true;
                            booleanGd = true;
                            updateData();

                        }
                    });
                }
            }, 100);
            return;
        }
        // State is reset and the lists cleared before validation, so an attempt rejected below
        // still empties the visible list.
        stop = false;
        suppressAutoRecordRedirect = false;
        gaodeCurrentPage = 0;
        is_addGaodeAnnotation = 0;
        gaodeFinishCount =0;
        gaodeKeywordCurrentIndex = 0;
        out_position_gd = 0;
        booleanGd = false;
        is_gaodeSearchFinished="0";
        AllDatas.clear();
        gaodeArr.clear();
        Keywords.clear();
        gaodeShowArr.clear();
        if (myAdapter == null) {
            BaseApplication.showToast("网络错误");
            return;
        }
        myAdapter.notifyDataSetChanged();
        // With empty input the recommended keywords are used: a string holding spaces gives its
        // distinct non-empty words, at most five; otherwise the whole string is one keyword.
        if(etEdittext.getText().toString().trim().isEmpty()){
           if(recommand_keyword.isEmpty()){
               BaseApplication.showToast("请输入关键词");
               etEdittext.setText("");
               return;
           }else{
               if(recommand_keyword.contains(" ")){
                   String[] keys =recommand_keyword.split(" ");
                   for (int i = 0;i<keys.length;i++){
                       String key = keys[i];
                       // The five-word cap applies only to recommended words; typed words are
                       // counted afterwards by the check below.
                       if(!key.isEmpty()&&!Keywords.contains(key)&&Keywords.size()<5){
                           Keywords.add(key);
                       }
                   }
               }else{
                   Keywords.add(recommand_keyword);
               }
           }

        }
        // Typed input is split on single spaces, dropping empty pieces from repeated spaces and
        // duplicates: "tea  coffee tea" gives [tea, coffee]. The words are appended after any
        // recommended ones.
        if(etEdittext.getText().toString().contains(" ")){
            String[] keys =etEdittext.getText().toString().split(" ");
            for (int i = 0;i<keys.length;i++){
                String key = keys[i];
                if(!key.isEmpty()&&!Keywords.contains(key)){
                    Keywords.add(key);
                }
            }
        }else{
            if(!FormFieldHelper.isTextEmpty(etEdittext)){
                Keywords.add(etEdittext.getText().toString());
            }
        }
        // More than five keywords are rejected with a dialog; with 7 it asks the user to delete 2.
        if (Keywords.size() > 5) {
            int a = Keywords.size() - 5;
            DialogHelper.showSingleButtonDialog(this, "温馨提示", "最多支持5个关键词查询，现已输入"+Keywords.size()+"个，请删除"+a+"个再查询", new MessageDialog.OkListener() {
                @Override
                public void onClickOk() {
                }
            });
            return;
        }
        // A district must come from the location fix or the picker before a search can start.
        if (traversAreaCodeList.isEmpty()) {
            BaseApplication.showToast("请选择地区");
            return;
        }
        // Only the first request is sent here; each reply or result then triggers the next one.
        if (app_map_type.equals("1")) {
            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd),gaodeCurrentPage);
        } else{
            getGaodeDatasFromWeb();
        }
        if(!etEdittext.getText().toString().trim().isEmpty()) {
            AddSearchRecord();
        }
        // queryCheck and this method recognise a running search by this label, which is why
        // pressing the button again offers to stop.
        tvLjcj.setText("正在查询 . . . (点击暂停)");
        etEdittext.setCursorVisible(false);
        findViewById(R.id.ll_district).setClickable(false);
        etEdittext.setEnabled(false);
        etEdittext.setTextColor(Color.parseColor("#333333"));
        // Hides the keyboard after 100 ms, once the input box has been disabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
            }
        }, 100);
    }

    // 显示区域选择对话框
    private void showChooseDialog() {

        // 设置默认选中的省市区
        int options1 = 0, options2 = 0, options3 = 0;
        // Opens the three-column area picker preselected on the current province, city and
        // district, matched by name; a level without a match stays at index 0. The selection
        // replaces the district lists that the next search walks.
        for (int i = 0; i < options1Items.size(); i++) {
            if (province != null && province.equals(options1Items.get(i).getName())){
                options1 = i;
                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                    if (city != null && city.equals(options1Items.get(i).getCity().get(j).getName())){
                        options2 = j;
                        for (int k = 0; k < options1Items.get(i).getCity().get(j).getArea().size(); k++){
                            if (district != null && district.equals(options1Items.get(i).getCity().get(j).getArea().get(k))) {
                                options3 = k;
                            }
                        }
                    }
                }
            }
        }

        if(!options1Items.isEmpty()){
            // 构建地址选择器
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                // On selection, the district lists are rebuilt from areaDatas by name: the
                // all-areas entry adds every district of the city with its code, any other entry
                // adds only that district.
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // 获取选中的省市区
                    province = options1Items.get(options1).getName();
                    city = options2Items.get(options1).get(options2);
                    // out_position_gd is reset with the lists, so the next search begins with the
                    // first district.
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

                    // The province part drops the municipality and special-region names, so a
                    // province whose name equals its city name is shown only once.
                    if (district.equals("全部")) {
                        // 显示选中的区域
                        tvDistrict.setText(
                                province.replace("北京市", "").replace("上海市", "").
                                        replace("天津市", "").replace("重庆市", "").
                                        replace("香港","").replace("澳门","") +
                                        city );
                    } else {
                        // 显示选中的区域
                        tvDistrict.setText(
                                province.replace("北京市", "").replace("上海市", "").
                                        replace("天津市", "").replace("重庆市", "").
                                        replace("香港","").replace("澳门","") +  city  + district );
                    }
                    // A city name that matches no entry in areaDatas leaves both district lists
                    // empty, and startToSearch then asks for an area.
                    for (int i = 0; i < areaDatas.size();i++) {
                        if (areaDatas.get(i).getProvince().equals(province)){
                            for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                    if (district.equals("全部")) {
                                        List<Entity0.CityListBean.AreaListBean> areaListBeans = areaDatas.get(i).getCityList().get(j).getAreaList();
                                        for (int k = 0; k < areaListBeans.size(); k++) {
                                            traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                        }
                                    } else {
                                        for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                            if (areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea().equals(district)) {
                                                traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                                traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                            }
                                        }
                                    }
                                    Log.i("dev---", "onOptionsSelect: ---");
                                }
                            }
                        }
                    }
                }
            };

            // 创建选择器
            PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            options.context = this;
            options.optionsSelectListener = listener;
            options.dividerColor = Color.GRAY;
            options.textColorCenter = Color.BLACK;
            options.lineSpacingMultiplier = 3f;
            options.isRestoreItem = true;

            options.textSizeContent = 13;
            // Hides the keyboard whenever the wheel selection changes.
            options.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    KeyboardUtils.hideSoftInput(MapStoreCustomControllerActivity.this);
                }
            };
            OptionsPickerView pvOptions = new OptionsPickerView(options);

            // The three lists must be index-aligned as built in GetAreaList, or the wheels show
            // areas of the wrong city.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.setSelectOptions(options1, options2, options3);

            pvOptions.show();
        }

    }

    /**
     * Sets the stop flags so callbacks still pending after destruction neither fetch nor reveal
     * more, releases the location client and unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop = true;
        booleanGd = true;
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        unregisterReceiver(receiver3);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
    /**
     * Re-enables the input that startToSearch disabled and refreshes app_map_type each time the
     * screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        etEdittext.setCursorVisible(true);
        findViewById(R.id.ll_district).setClickable(true);
        etEdittext.setEnabled(true);
        GetSystemParam();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * List adapter over the store list it is given; it is built with AllDatas, so both see the
     * same entries.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MapInfoEntity> mDataList_;

        public MyAdapter(Context context, ArrayList<MapInfoEntity> data) {
            mContext = context;
            mDataList_ = data;
        }

        @Override
        public int getCount() {
            // An adapter given no list shows no rows.
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; row clicks read AllDatas by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses row views through the ViewHolder kept in their tag, so only new rows are
         * inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_map_stores, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // A position past the end gets empty texts and the placeholder icon instead of
            // throwing.
            if (mDataList_ == null ||i >= mDataList_.size()) {
                // 避免崩溃，显示默认值
                viewHolder.tvName.setText("");
                viewHolder.tvPhone.setText("");
                viewHolder.ivStorePhoto.setImageResource(R.drawable.placeholder_icon);
                return view;
            }
            String companyImage = "";
            viewHolder.tvName.setText(mDataList_.get(i).getEntName());
            String phone = mDataList_.get(i).getPhone();

            // When JsonTextBinder reports is_vip as "0" and the number is longer than 7
            // characters, only the first two rows show it in full. Later rows keep the first 3
            // characters and everything from index 7, so "13812345678" becomes "138****5678". An
            // empty number shows a placeholder text.
            if (TextUtils.isEmpty(phone)){
                viewHolder.tvPhone.setText("暂无号码");
            } else if(JsonTextBinder.valueEquals("is_vip","0")  && phone.length()>7){
                // 非会员只显示前两条的完整号码
                if(i<2){
                    viewHolder.tvPhone.setText(phone);
                }else{
                    viewHolder.tvPhone.setText(phone.substring(0,3)+"****"+phone.substring(7));
                }

            } else {
                viewHolder.tvPhone.setText(phone);
            }

            companyImage = mDataList_.get(i).getCompanyImage();

            // Rows without an image show the placeholder icon directly; otherwise the image is
            // loaded center-cropped, with the same icon while loading and on error.
            if (TextUtils.isEmpty(companyImage)) {
                viewHolder.ivStorePhoto.setImageResource(R.drawable.placeholder_icon);

            } else {

                CommonUtils.glideWithContext(mContext)
                        .load(companyImage)
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .centerCrop()
                        .into(viewHolder.ivStorePhoto);
            }

            return view;
        }

        /**
         * Replaces the list reference and redraws; passing AllDatas keeps the list shared with the
         * activity.
         */
        public void setPhotos(ArrayList<MapInfoEntity> photos) {
            mDataList_ = photos;
            notifyDataSetChanged();
        }

        /**
         * Caches the three row views so that getView does not look them up again for reused rows.
         */
        public class ViewHolder {
            TextView tvPhone;
            TextView tvName;
            ImageView ivStorePhoto;

            public ViewHolder(View item) {
                tvPhone = item.findViewById(R.id.tv_phone);
                tvName = item.findViewById(R.id.tv_name);
                ivStorePhoto = item.findViewById(R.id.iv_store_photo);
            }
        }

    }


}
