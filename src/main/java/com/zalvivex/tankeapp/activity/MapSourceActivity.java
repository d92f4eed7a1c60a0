/*
 * Runs the map-based lead search screen. The user picks a province, city and district from a
 * server-supplied area tree, or one comes from a single location fix, and enters up to five
 * space-separated keywords. The screen then walks every keyword, district and page combination
 * through either the AMap POI search SDK or a server endpoint, depending on app_map_type, which is
 * fetched on every resume. Each result with a phone number becomes one MapInfoEntity per number,
 * appended to gaodeArr; a 70 ms CountDownTimer moves that queue one item per tick into AllDatas,
 * drops a marker and updates the running count. When the walk sets is_gaodeSearchFinished to "1"
 * and the queue is empty, or the user cancels, updateData stores the search through the DAO
 * utilities and opens the record details screen. The stop and booleanGd flags, the index fields
 * and the queue are shared by network callbacks, UI-thread runnables and the timer, so
 * startToSearch must reset them before each run.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import com.google.gson.Gson;
import text.StringUtils;

import ui.KeyboardUtils;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;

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
 * Acts as its own POI search listener and as the click listener for every view registered in
 * onCreate, so onPoiSearched and onClick below receive all those events.
 */
public class MapSourceActivity  extends AppCompatActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {
    private MapView mapView;
    TextView tvDistrict, tvLjcj, title_lb;
    LinearLayout bottom_view;
    IndustrialFragment4 fragment4;
    CountDownTimer mTimer;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Items already taken from gaodeArr by the timer, in display order; this is the list
     * updateData persists, so items still queued when a run ends are not saved.
     */
    private ArrayList<MapInfoEntity> AllDatas;//所有数据
    /**
     * gaodeArr is the queue every search callback appends to; gaodeShowArr mirrors the prefix the
     * timer has already shown, so gaodeShowArr.size() is the index of the next pending item.
     */
    private ArrayList<MapInfoEntity> gaodeArr,gaodeShowArr;//展示数据
    /**
     * Set when the user cancels or the screen is destroyed; the timer and the page-chaining code
     * check it before drawing or requesting more.
     */
    boolean stop;
    private UiSettings mUiSettings;
    private AMap aMap;
    /**
     * Index into traversAreaList and traversAreaCodeList of the district currently being searched.
     */
    int out_position_gd = 0, out_position_tx = 0;
    private List<ProvinceEntity> areaDatas;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    int gaodeFinishCount=0,  tencentFinishCount=0;
    /**
     * gaodeKeywordCurrentIndex points into Keywords and advances after the last district of the
     * current keyword.
     */
    int gaodeKeywordCurrentIndex = 0, tencentKeywordCurrentIndex = 0,is_addGdAnnotation=0;
    /**
     * Keywords for the current run, with empty pieces and repeats removed by startToSearch and
     * limited to five.
     */
    private ArrayList<String> Keywords;
    private EditText etEdittext;
    /**
     * Three parallel picker levels built by GetAreaList: provinces, then per province the city
     * names, then per city the district names with 全部 first; the indexes chosen in the picker
     * address all three.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Page number sent with the next request; the SDK path starts every district at 0, the server
     * path starts at 0 and restarts at 1 when it moves to another district or keyword.
     */
    private int gaodeCurrentPage=0;
    /**
     * Names and codes of the districts to search, kept in step by index; filled by the location
     * fix or the picker, and the codes are what the searches send as region.
     */
    private ArrayList<String> traversAreaList, traversAreaCodeList;
    /**
     * Gate for updateData: it saves and navigates only while this is true.
     */
    private boolean booleanGd;
    /**
     * "0" while the keyword, district and page walk is still issuing requests, "1" once it has no
     * combination left; the timer saves when it sees "1" and an empty queue.
     */
    private String is_gaodeSearchFinished;

    //定位客户端
    private AMapLocationClient locationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Selected or located area; used to preselect the picker, to filter SDK results by city and to
     * label the saved record as province-city-district.
     */
    private String province = "", city = "", district = "";
    private String app_map_type = "1"; // app_map_type 为 1 时使用高德SDK检索，其他值通过服务端接口检索
    /**
     * Server-suggested keywords, space separated, used by startToSearch only when the input box is
     * blank.
     */
    String recommand_keyword = "";
    /**
     * Most request methods reassign this to the shared provider client; initOkHttpClient sets a
     * variant with longer timeouts and a disk cache.
     */
    public OkHttpClient mOkHttpClient;

    /**
     * Closes this screen on the broadcast action 短信群发; registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("短信群发")) {
                finish();
            }
        }
    };


    @Override
    @SuppressLint({"MissingInflatedId", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_source);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        title_lb = findViewById(R.id.title_lb);
        // The title comes from the launching intent and is later stored with each saved search.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        IntentFilter intentFilter = new IntentFilter("短信群发");
        registerReceiver(finishReceiver, intentFilter);
        fragment4 = new IndustrialFragment4();
        bottom_view = findViewById(R.id.bottom_view);
        ViewGroup parent = (ViewGroup) bottom_view.getParent();
        // Raises the bottom panel above its siblings so the map view does not cover it.
        parent.bringChildToFront(bottom_view);

        mapDataDaoUtil = new MapDataDaoUtil(MapSourceActivity.this);
        mapInfoDaoUtil = new MapInfoDaoUtil(MapSourceActivity.this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        gaodeShowArr = new ArrayList<>();
        Keywords=new ArrayList<>();
        traversAreaList = new ArrayList<>();
        traversAreaCodeList = new ArrayList<>();
        areaDatas = new ArrayList<>();
        // Builds the tuned client before any request is made; later request methods may replace
        // it.
        initOkHttpClient();

        tvTotalNumber = findViewById(R.id.tv_total_number);
        etEdittext = findViewById(R.id.et_edittext);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        // A hint stored in the session cache under "map" replaces the layout's hint when present.
        if (SessionCache.getInstance().getString("map") != null) {
            etEdittext.setHint(SessionCache.getInstance().getString("map"));
        }
        etEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts to the keyboard's send action or to a hardware Enter key; any other
                // editor action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘动作不带按键事件，按键事件只在抬起时处理
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Unlike the search button, Enter on an empty box only shows a toast and
                        // never falls back to the recommended keywords.
                        if (etEdittext.getText().toString().isEmpty()) {
                            ToastHelper.showToast(0, "请输入关键字");
                            return true;
                        }
                        startToSearch();
                    }
                    return true; // 表示事件已处理
                }
                return false;
            }
        });
        tvDistrict = findViewById(R.id.tv_district);
        tvLjcj = findViewById(R.id.tv_ljcj);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.et_edittext).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);


        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        // Without a network the map, location and server lists are never set up, so mapView stays
        // null and the lifecycle callbacks skip it; a search then stops at the area check because
        // no district can be chosen.
        if (!LogUtils.isNetworkAvailable(this)) {
            return;
        }
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.MapView);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // init must run before initLocation because the location callback moves aMap's camera.
        init();
        // The area request is asynchronous; the picker stays empty until its response has been
        // processed on the UI thread.
        GetAreaList();
        //定位获取
        initLocation();
        GetRecommandKeyowrds();
    }

    TextView tvTotalNumber;
    /**
     * Receives the single fix requested by getDefaultOption; it logs a diagnostic report,
     * publishes the area and centres the map.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuilder sb = new StringBuilder();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    // Successful fixes are stored in the session cache for other screens and
                    // copied into the fields that preselect the picker and filter SDK results; a
                    // null city or district becomes an empty string.
                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());

                    province = loc.getProvince();
                    city = loc.getCity();
                    if (city == null) {
                        city = "";
                    }
                    district = loc.getDistrict();
                    if (district == null) {
                        district = "";
                    }
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                // The quality report is appended after both success and failure text and is only
                // logged, never shown.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
//解析定位结果，
                Log.v("定位质量报告", LogUtils.format(sb.toString()));

                //创建cameraUpdate对象，控制可视区域更新
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(loc.getLatitude(), loc.getLongitude()), 15, 0, 0));

                //将地图移动至定位点
                aMap.moveCamera(cameraUpdate);
                // Seeds the search area from the fix only when none has been picked yet, so a late
                // fix never overrides the picker; the lists then hold just the located district
                // and its adcode.
                if (loc.getErrorCode() == 0 && traversAreaList.isEmpty()) {
                    tvDistrict.setText(loc.getProvince() + loc.getCity() + loc.getDistrict());
                    traversAreaList.add(district);
                    traversAreaCodeList.add(loc.getAdCode());
                }

            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }

    };

    /**
     * Turns the data array of the area response into ProvinceEntity trees with Gson; an empty body
     * or a missing or empty array gives an empty list, and a parse error partway keeps the entries
     * parsed before it.
     */
    public List<ProvinceEntity> parserResponse0(String json) {
        List<ProvinceEntity> list = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(json)) return list;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.optJSONArray("data");
            if (arr == null || arr.length() == 0) {
                return list;
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.optJSONObject(i);
                ProvinceEntity s = jsonParser.fromJson(jsonObject.toString(), ProvinceEntity.class);
                list.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reports the typed keywords to the server as a search record; only result code 06 is acted
     * on, and network failures are ignored.
     */
    private void AddSearchRecord() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        formBuilder.add("keywords", etEdittext.getText().toString().trim());
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/app/searchrecord/addRecord");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, builder, "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    String resultCode = obj.optString("resultCode");
                    // Code 06 means the account has signed in on another device; the dialog shows
                    // only its confirm button, which opens LoginActivity.
                    if (resultCode.equals("06")) {
                        // OkHttp callbacks run on a background thread, so the dialog is built
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(MapSourceActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(MapSourceActivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16f);
                                tipDialog.show();
                                tipDialog.showSureOnly();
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
     * Fetches the province, city and district tree and converts it on the UI thread into the three
     * picker lists used by showChooseDialog, keeping the raw areaDatas that the selection listener
     * uses to look up district codes.
     */
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList objectKeys = new ArrayList<>();
        ArrayList objectValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // A missing session id throws here, before any request is built, and the exception leaves
        // onCreate.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        String url = "https://api.example/app/area/getAllAreaList";
        // Builds a POST request with session_id and its value for the given url through
        // RequestBodyHelper.
        Request request = RequestBodyHelper.buildBodyRequest(objectKeys, objectValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, objectKeys, sessionId, false, null, objectValues, url), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    String dataStr = obj.optString("CustomerGetList");
                    String resultCode = obj.optString("resultCode");
                    // optString never returns null, so in effect only result code 06 selects the
                    // sign-in dialog; any other body is treated as the area tree.
                    if (!(dataStr == null) & resultCode.equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(MapSourceActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(MapSourceActivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16f);
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });

                    } else {
                        // The lists are updated on the UI thread because the picker and the
                        // selection listener read them there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // areaDatas is replaced by the freshly parsed tree.
                                areaDatas.clear();
                                areaDatas.addAll(parserResponse0(result));
                                for (int i = 0; i < areaDatas.size(); i++) {
                                    ProvinceCityData provinceBean = new ProvinceCityData();
                                    provinceBean.setName(areaDatas.get(i).getProvince());
                                    ArrayList<ProvinceCityData.CityEntry> city = new ArrayList<>();

                                    for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                        ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                        cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());
                                        ArrayList<String> area = new ArrayList<>();

                                        // Every city's district list starts with 全部, so picker
                                        // index 0 in the third column means the whole city; the
                                        // selection listener checks for this label.
                                        area.add("全部");

                                        for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                            area.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());

                                            AreaEntity areaEntity = new AreaEntity();
                                            areaEntity.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            areaEntity.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                        }
                                        cityEntry.setArea(area);
                                        city.add(cityEntry);
                                    }
                                    provinceBean.setCity(city);
                                    options1Items.add(provinceBean);
                                }
                                /*--------数据源添加完毕---------*/

                                for (int i = 0; i < options1Items.size(); i++) {               /*遍历省份*/
                                    ArrayList<String> CityList = new ArrayList<>();             /*该省的城市列表（第二级）*/
                                    ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

                                    for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                                        CityList.add(options1Items.get(i).getCity().get(j).getName());/*添加城市*/

                                        ArrayList<String> City_AreaList = new ArrayList<>();

                                        // A city without district entries gets a single empty
                                        // string so the third column still has one row.
                                        if (options1Items.get(i).getCity().get(j).getArea() == null
                                                || options1Items.get(i).getCity().get(j).getArea().size() == 0) {
                                            City_AreaList.add("");
                                        } else {
                                            City_AreaList.addAll(options1Items.get(i).getCity().get(j).getArea());
                                        }
                                        Province_AreaList.add(City_AreaList);
                                    }

                                    // City and district lists are appended in the same order as
                                    // options1Items, so one province index selects its row in all
                                    // three levels.
                                    options2Items.add(CityList);
                                    options3Items.add(Province_AreaList);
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
     * Loads suggested keywords at startup; a 01 result stores the data string in
     * recommand_keyword, while any other code or a failure leaves it empty, in which case a blank
     * search asks for input.
     */
    private void GetRecommandKeyowrds() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList objectKeys = new ArrayList<>();
        ArrayList objectValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.example/app/lenovowords/getAboutKeyword";
        Request request = RequestBodyHelper.buildBodyRequest(objectKeys, objectValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, objectKeys, sessionId, false, null, objectValues, url), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    if (!obj.optString("resultCode").equals("06")) {
                        if (obj.optString("resultCode").equals("01")) {
                            recommand_keyword = obj.optString("data");
                            Log.i("dev-", "onResponse: 123");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the search backend; called on every onResume, a 01 result copies data.app_map_type,
     * so the value can change between searches, and until a response arrives the default "1"
     * selects the SDK path.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList objectKeys = new ArrayList<>();
        ArrayList objectValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.example/app/systemparam/getSystemParamDetail";
        Request request = RequestBodyHelper.buildBodyRequest(objectKeys, objectValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, objectKeys, sessionId, false, null, objectValues, url), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    if (!obj.optString("resultCode").equals("06")) {
                        if (obj.optString("resultCode").equals("01")) {
                            app_map_type = Objects.requireNonNull(obj.optJSONObject("data")).optString("app_map_type");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of key's bytes in the platform default charset, two digits per
     * byte, so the result has 32 characters; an empty or null key, or a missing MD5 provider,
     * gives an empty string.
     */
    public static String MD5(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey = null;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = mDigest.digest(key.getBytes());
            int len = bytes.length;
            key = "";
            for (int i = 0; i < len; ++i) {
                // Masking with 255 maps the signed byte to 0–255; a byte of 10 gives "a", which
                // the next step pads to "0a" so every byte keeps two digits.
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                key = key + hex;
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cacheKey = "";
        }

        return cacheKey;
    }

    /**
     * Configures a single high-accuracy fix with reverse-geocoded address, which the listener
     * needs for province, city, district and adcode; network requests time out after 30000 ms.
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
        // setLocationProtocol is called on the class, so this setting applies to every location
        // client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }


    /**
     * 初始化地图
     */
    private void init() {
        // Fetches the map and its settings only on the first call and hides the zoom buttons.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // Creates the location client with locationListener attached; the client is stopped and
        // destroyed in onDestroy.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());

            //初始化定位参数
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationClient.setLocationOption(locationOption);
        // The fix arrives asynchronously in locationListener.
        locationClient.startLocation();
    }

    /**
     * Opens the three-column area picker preselected on the current province, city and district;
     * each level falls back to index 0 when no name matches, so an unmatched district leaves the
     * third column on 全部.
     */
    private void showChooseDialog() {
        int clickProvincePos = 0;
        int clickCityPos = 0;
        int clickAreaPos = 0;

        for (int i = 0; i < options1Items.size(); i++) {
            if (province != null) {
                if (province.equals(options1Items.get(i).getName())) {
                    clickProvincePos = i;

                    for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                        if (city != null) {
                            if (city.equals(options1Items.get(i).getCity().get(j).getName())) {
                                clickCityPos = j;

                                for (int k = 0; k < options1Items.get(i).getCity().get(j).getArea().size(); k++) {
                                    if (district != null) {
                                        if (district.equals(options1Items.get(i).getCity().get(j).getArea().get(k))) {
                                            clickAreaPos = k;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no area data yet, from a slow or failed GetAreaList or no network, nothing is
        // shown.
        if (!options1Items.isEmpty()) {
            // 添加联动监听
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    province = options1Items.get(options1).getName();   //省

                    city = options2Items.get(options1).get(options2);

                    traversAreaList.clear();
                    traversAreaCodeList.clear();
                    out_position_gd = 0;
                    out_position_tx = 0;

                    if (city == null) {
                        city = "";
                    }
                    district = options3Items.get(options1).get(options2).get(options3);

                    if (district == null) {
                        district = "";
                    }

                    // Municipality and SAR province names are removed from the label; for province
                    // 北京市 the label starts directly with the city, and 全部 leaves the district out.
                    if (district.equals("全部")) {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city);
                    } else {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city + district);
                    }

                    // Finds the chosen province and city in areaDatas by name; 全部 queues every
                    // district code of the city in order, otherwise only the district with the
                    // chosen name, so a single-district pick searches one code.
                    for (int i = 0; i < areaDatas.size(); i++) {
                        if (areaDatas.get(i).getProvince().equals(province)) {
                            for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                    if (district.equals("全部")) {
                                        List<ProvinceEntity.CityListBean.AreaListBean> areaListBean = areaDatas.get(i).getCityList().get(j).getAreaList();
                                        for (int m = 0; m < areaListBean.size(); m++) {
                                            traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getArea());
                                            traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getCode());
                                        }
                                    } else {
                                        for (int m = 0; m < areaDatas.get(i).getCityList().get(j).getAreaList().size(); m++) {
                                            if (areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getArea().equals(district)) {
                                                traversAreaList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getArea());
                                                traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(m).getCode());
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

            //条件选择器
            PickerOptions pvOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            pvOptions.context = MapSourceActivity.this;
            pvOptions.optionsSelectListener = listener; //点击确定时的监听器

            pvOptions.textColorOut = Color.GRAY;//不选中的文字的颜色，
            pvOptions.textColorCenter = Color.BLACK; //居中条目的文字的颜色
            pvOptions.lineSpacingMultiplier = 3;//选中居中文字的行间距
            // Only the province column wraps around when scrolled.
            pvOptions.cyclic1 = true;//是否循环滚动
            pvOptions.textSizeContent = 13;//文字大小

            // Hides the soft keyboard whenever a wheel moves so it cannot cover the picker.
            pvOptions.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    KeyboardUtils.hideSoftInput(MapSourceActivity.this);
                }
            };

            OptionsPickerView pvOptions2 = new OptionsPickerView<>(pvOptions);
            pvOptions2.setPicker(options1Items, options2Items, options3Items);
            // Applies the indexes found above before the picker is shown.
            pvOptions2.setSelectOptions(clickProvincePos, clickCityPos, clickAreaPos);
            pvOptions2.show();
        }

    }

    /**
     * Starts a search or, while one runs, offers to end it. A new run resets every walk index and
     * flag, rebuilds Keywords, checks the keyword count and the area, clears the map and issues
     * the first request; the response handlers chain all further requests.
     */
    private void startToSearch() {
        // The button label doubles as the running state: it contains 正在查询 while a search is
        // active.
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(MapSourceActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            // Confirming ends the current run: stop halts the walk and the timer's
                            // drawing, and booleanGd lets updateData save what AllDatas holds and
                            // open the details screen.
                            gaodeCurrentPage = 0;
                            tvLjcj.setText("重新查询");
                            is_addGdAnnotation = 0;
                            gaodeFinishCount=0;tencentFinishCount=0;
                            gaodeKeywordCurrentIndex=0;tencentKeywordCurrentIndex=0;
                            stop = true;
                            booleanGd = true;
                            updateData();
                        }
                    });
                }
            }, 100);
            return;
        }
        stop = false;

        gaodeCurrentPage=0;
        is_addGdAnnotation=0;
        gaodeFinishCount=0; tencentFinishCount=0;
        gaodeKeywordCurrentIndex=0; tencentKeywordCurrentIndex=0;
        out_position_gd = 0; out_position_tx = 0;
        booleanGd=false;
        is_gaodeSearchFinished = "0";
        AllDatas.clear();

        gaodeArr.clear();

        Keywords.clear();
        gaodeShowArr.clear();

        // A blank box falls back to the recommended keywords, split on spaces, skipping empty
        // pieces and repeats and keeping the first five.
        if (etEdittext.getText().toString().trim().isEmpty()) {
            if (recommand_keyword.isEmpty()) {
                BaseApplication.showToast("请输入关键词");
                etEdittext.setText("");
                return;
            } else {
                if (recommand_keyword.contains(" ")) {
                    String[] keywordArr = recommand_keyword.split(" ");
                    for (int i = 0; i < keywordArr.length; i++) {
                        String item = keywordArr[i];
                        if (!item.isEmpty() && !Keywords.contains(item)) {
                            if (Keywords.size() < 5) {
                                Keywords.add(item);
                            }
                        }
                    }
                } else {
                    Keywords.add(recommand_keyword);
                }
            }
        }
        // Typed text is split on single spaces with empty pieces and repeats dropped; "a  b a"
        // splits into a, empty, b, a and yields the keywords a and b.
        if (etEdittext.getText().toString().contains(" ")) {
            String[] keywordArr = etEdittext.getText().toString().split(" ");
            for (int i = 0; i < keywordArr.length; i++) {
                String item = keywordArr[i];
                if (!item.isEmpty() && !Keywords.contains(item)) {
                    Keywords.add(item);
                }
            }
        } else {
            if (!FormFieldHelper.isTextEmpty(etEdittext)) {
                Keywords.add(etEdittext.getText().toString());
            }
        }
        // Typed keywords are not capped while collected, so seven distinct words reach this check
        // and the dialog asks to delete 7 - 5 = 2; nothing is searched.
        if (Keywords.size() > 5) {
            int num = Keywords.size() - 5;
            DialogHelper.showSingleButtonDialog(this, "温馨提示", "最多支持5个关键词查询，现已输入" + Keywords.size() + "个，请删除" + num + "个再查询", new MessageDialog.OkListener() {
                @Override
                public void onClickOk() {

                }
            });
            return;
         }
        // The district codes come from the location fix or the picker; without one no request can
        // be formed.
        if (traversAreaCodeList.isEmpty()) {
            BaseApplication.showToast("请选择地区");
            return;
        }
        aMap.clear();
        // Only the first keyword, the first district and page 0 are requested here; the response
        // handlers chain the rest.
        if (app_map_type.equals("1")) {
            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
        }else {
            getGaodeDatasFromWeb();
        }
        // Only typed keywords are recorded on the server, not the recommended fallback.
        if (!(etEdittext.getText().toString().trim().isEmpty())) {
            AddSearchRecord();
        }
        // This label marks the run as active for the back button, the return icon and a second
        // tap; input and the area, tutorial and records controls stay disabled until onResume
        // re-enables them.
        tvLjcj.setText("正在查询 . . . (点击暂停)");
        etEdittext.setCursorVisible(false);
        findViewById(R.id.ll_district).setClickable(false);
        findViewById(R.id.ll_spjc).setClickable(false);
        etEdittext.setEnabled(false);
        findViewById(R.id.tv_right).setClickable(false);
        etEdittext.setTextColor(Color.parseColor("#333333"));
        // Hiding the keyboard is delayed by 100 ms, after the edit box has been disabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
            }
        }, 100);
    }


    /**
     * 保存本次查询结果并打开详情
     */
    private void updateData() {
        // Does nothing unless booleanGd was set by the timer on completion, by a failed SDK search
        // or by a user cancel; the timer is cancelled and dropped first so it cannot call this
        // again.
        if (booleanGd) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            stop = true;
            tvLjcj.setText("重新查询");

            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The search row stores the trimmed keywords, the user id from the session, the
            // current time as yyyy-MM-dd HH:mm:ss, the area as province-city-district, the screen
            // title and the mark_name extra; the remaining arguments are fixed literals.
            MapDataEntity mapDataEntity = new MapDataEntity(etEdittext.getText().toString().trim(), null, SessionCache.getInstance().getString("appuser_id"), format.format(date), (province + "-" + city + "-" + district), 1, title_lb.getText().toString(), getIntent().getStringExtra("mark_name"), "0", "0", "0");
            mapDataDaoUtil.insertMapData(mapDataEntity);

            // Each collected item is linked to the last row that queryAllMapDataEntity returns for
            // this user, taken as the row just inserted; the query runs twice per item.
            for (int i = 0; i < AllDatas.size(); i++) {
                MapDataEntity id = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1);
                AllDatas.get(i).setmId(id.getId());
            }
            mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
            LogUtils.saveMapData(app_map_type, AllDatas);

            // Tells other screens to reload their database lists.
            sendBroadcast(new Intent("update_db_data"));
            List<MapDataEntity> savedEntities = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
            // After reversal index 0 holds the row the query returned last, whose id goes to the
            // details screen.
            Collections.reverse(savedEntities);

            Intent intent = new Intent(this, MapRecordDetailsActivity.class);
            if (!(etEdittext.getText().toString().trim().isEmpty())) {
                addSendNoice(etEdittext.getText().toString().trim());
            }
            // When opened with a TYPE extra, this screen closes and the details screen receives
            // TYPE 短信群发.
            if (getIntent().getStringExtra("TYPE") != null) {
                intent.putExtra("TYPE", "短信群发");
                finish();
            }
            intent.putExtra("id", savedEntities.get(0).getId());

            startActivity(intent);
            is_addGdAnnotation=0;
        }
    }

    /**
     * Posts the keywords of a saved search to the server; the response is only logged and failures
     * are ignored.
     */
    private void addSendNoice(String trim) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        formBuilder.add("keywords", trim);
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.example/app/searchrecord/sendNoice");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, builder, "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
            }
        });
    }

    /**
     * Gson model of one province in the area tree: its code and names plus a list of cities, each
     * holding its districts with name and code; field names follow the JSON keys in the
     * annotations.
     */
    public static class ProvinceEntity implements Serializable {
        @com.google.gson.annotations.SerializedName("cityList")
        private List<CityListBean> cityList;
        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("province")
        private String province;
        @com.google.gson.annotations.SerializedName("province_base")
        private String province_base;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince_base() {
            return province_base;
        }

        public void setProvince_base(String province_base) {
            this.province_base = province_base;
        }

        public static class CityListBean {
            @com.google.gson.annotations.SerializedName("areaList")
            private List<AreaListBean> areaList;
            @com.google.gson.annotations.SerializedName("city")
            private String city;
            @com.google.gson.annotations.SerializedName("code")
            private String code;

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public void setAreaList(List<AreaListBean> areaList) {
                this.areaList = areaList;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            /**
             * A district holds the display name compared with picker choices and the code used as
             * the search region.
             */
            public class AreaListBean {

                @com.google.gson.annotations.SerializedName("area")
                private String area;
                @com.google.gson.annotations.SerializedName("code")
                private String code;

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }

    /**
     * Name and code pair for a district, serialized under the JSON keys name and code.
     */
    public static class AreaEntity implements Serializable {
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("code")
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Issues one asynchronous SDK POI search for a keyword, district code and page; the result
     * reaches onPoiSearched through the listener set here and is matched there against the query
     * stored in the field.
     */
    public void gaodeSearchFun(String keywords, String area, int currentPage) {
        query = new PoiSearch.Query(keywords, "", area);//第一参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // Fifty items per page; onPoiSearched requests further pages while the page count allows.
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查询页码
        // Restricts results to the given region.
        query.setCityLimit(true);//设置是否 只返回 用户所有设置的城市内容

        try {
            poiSearch = new PoiSearch(MapSourceActivity.this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Server-backed search for the current keyword, district code and page, used when app_map_type
     * is not "1"; each response decides the next request, so calls chain one at a time until the
     * walk ends or stop is set.
     */
    public void getGaodeDatasFromWeb() {
        final String timestamp = System.currentTimeMillis() + "";

        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        ArrayList<String> Strings = new ArrayList<String>(20);
        // The signature is the MD5 of the user id and the current millisecond timestamp placed
        // between two copies of a fixed salt; the same timestamp is sent in its own header.
        String signatrue_ = "YOUR_SIGN_SALT" + SessionCache.getInstance().getString("appuser_id") + timestamp + "YOUR_SIGN_SALT";
        String signatrue = MD5(signatrue_);
        // 校验请求头的名称和值，再按名称、值的顺序放入列表
        Strings.add("signatrue");
        Strings.add(signatrue.trim());
        Strings.add("timestamp");
        Strings.add(timestamp.trim());

        // Headers.of takes alternating names and values, so the list must keep that order and an
        // even length: signatrue, its value, timestamp, its value.
        String[] nameValueBlock = Strings.toArray(new String[Strings.size()]);

        // The form carries the current keyword, the district code as region, the page number and
        // the session id, all read from the shared walk indexes at call time.
        formBuilder.add("keywords", Keywords.get(gaodeKeywordCurrentIndex));
        formBuilder.add("region", traversAreaCodeList.get(out_position_gd));
        formBuilder.add("page_num", String.valueOf(gaodeCurrentPage));
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());

        Request.Builder builder1 = new Request.Builder();
        builder1.url("https://api.example/app/crawler/getGaode");
        builder1.method("POST", formBuilder.build());
        builder1.headers(Headers.of(nameValueBlock));
        Request request = builder1.build();

        this.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    // Holds the server message, shown as a toast for unknown result codes.
                    String resultCode = obj.optString("message");
                    if (!obj.optString("resultCode").equals("06")) {
                        // 01 carries POIs and 02 moves straight to the next district or keyword;
                        // 06 and any other code end the chain, and codes other than 06 show the
                        // message.
                        if (obj.optString("resultCode").equals("01")) {
                            List<WebMapData> webMapDataList = new ArrayList<>();
                            webMapDataList.addAll(parserResponse(result));
                            for (int i = 0; i < webMapDataList.size(); i++) {
                                WebMapData item = webMapDataList.get(i);
                                String location = item.getLocation();
                                String longitude = "";
                                String latitude="";
                                // Locations arrive as "lng,lat"; "116.4,39.9" gives longitude
                                // 116.4 and latitude 39.9, and items without a comma are skipped.
                                if (location != null && location.contains(",")){
                                    List<String> list = Arrays.asList(location.split(","));
                                    longitude = list.get(0);
                                    latitude = list.get(1);
                                } else {
                                    continue;
                                }
                                String tel = item.getTel();
                                if (!tel.isEmpty()) {
                                    // Several numbers separated by ; become one entity each; an
                                    // empty tel yields no entity at all.
                                    if (tel.contains(";")) {
                                        String[] strs = tel.split(";");
                                        for (int k = 0; k < strs.length; k++) {
                                            String mobile = strs[k];
                                            // The address joins the province name with 香港特别行政区 and
                                            // 壮族自治区 removed, then the city, district and street.
                                            MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", mobile, item.getName(), (item.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + item.getCityname() + item.getAdname() + item.getAddress()), "", "", "", "", "",
                                                    "", "", "", "", 1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false, false, false, false);
                                            // The queue is read by the timer on the UI thread, so
                                            // each append is posted there.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    gaodeArr.add(mapInfoEntity);
                                                    addGaodeAnnitation();
                                                }
                                            });
                                        }
                                    } else {
                                        MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", tel, item.getName(), (item.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + item.getCityname() + item.getAdname() + item.getAddress()), "", "", "", "", "",
                                                "", "", "", "", 1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false, false, false, false);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                gaodeArr.add(mapInfoEntity);
                                                addGaodeAnnitation();
                                            }
                                        });
                                    }
                                }
                            }
                            // Only when not stopped and the walk is still open is the next step
                            // scheduled, one second later on the UI thread.
                            if (!stop) {
                                if (is_gaodeSearchFinished.equals("0")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A non-empty page asks for the next page of the
                                                    // same district; an empty page moves to the next
                                                    // district at page 1, then to the next keyword at
                                                    // its first district, and after the last keyword
                                                    // marks the walk finished. With 2 keywords and 3
                                                    // districts the order is districts 0, 1, 2 for
                                                    // keyword 0, then 0, 1, 2 for keyword 1.
                                                    if (!(webMapDataList.isEmpty())) {
                                                        gaodeCurrentPage++;
                                                        getGaodeDatasFromWeb();
                                                    } else {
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
                                                        // Makes sure the timer is running so it can see the
                                                        // finished flag and save once the queue is empty.
                                                        addGaodeAnnitation();
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                }
                            }
                        } else if (obj.optString("resultCode").equals("02")) {
                            // 02 takes the same district or keyword step at once, without the
                            // one-second delay and without a page increment.
                            if (!stop) {
                                if (is_gaodeSearchFinished.equals("0")) {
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
                        } else {
                            BaseApplication.showToast(resultCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the timer once per run; later calls return at once while mTimer is set. Each 70 ms
     * tick shows at most one pending item, and the very long duration keeps it ticking until
     * updateData or a lifecycle callback cancels it.
     */
    private <TextSizeSpan> void addGaodeAnnitation() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(3000000000000000000L, 70) {
                @Override
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) { // 每隔countDownInterval毫秒回调一次onTick()方法
                    // Items are pending while the shown prefix is shorter than the queue.
                    boolean hasPending = gaodeShowArr.size() < gaodeArr.size();
                    if (hasPending) {
                        // After stop, pending items stay in the queue and are neither shown nor
                        // saved.
                        if (stop) {
                            return;
                        }

                        // The next pending item is the one just past the shown prefix.
                        MapInfoEntity cacheArr = gaodeArr.get(gaodeShowArr.size());
                        LatLng latLng = new LatLng(cacheArr.getLatitude(), cacheArr.getLongitude());

                        AllDatas.add(cacheArr);
                        gaodeShowArr.add(cacheArr);

                        MarkerOptions markerOption = new MarkerOptions().position(latLng)
                                .snippet(cacheArr.getEntName())
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.drawable.wenzhi01)));
                        aMap.addMarker(markerOption);

                        if (!(stop)) {
                            // Every third item, the 3rd, 6th, 9th and so on, shows a toast with
                            // name and phone and pans the camera to it at zoom 13.
                            if (gaodeShowArr.size() % 3 == 0) {
                                ToastHelper.showToast(0, (cacheArr.getEntName() + "-" + cacheArr.getPhone()).replace("\n", ""));
                                CameraUpdate mCameraUpdate = CameraUpdateFactory
                                        .newCameraPosition(new CameraPosition(new LatLng(cacheArr.getLatitude(), cacheArr.getLongitude()), 13, 0, 0));
                                aMap.animateCamera(mCameraUpdate);
                            }

                            String datatext1 = "本次共查询 " + AllDatas.size() + " 条";
// 创建一个SpannableStringBuilder，并设置要显示的文本
                            SpannableStringBuilder builder = new SpannableStringBuilder(datatext1);

// 指定要标亮的文本部分
                            String targetText = "" + AllDatas.size(); // 要标亮的文本
                            // The count digits are made blue, double size and bold; for 12 items
                            // the text is 本次共查询 12 条 and the spans cover the two digits.
                            int startIndex = datatext1.indexOf(targetText);
                            while (startIndex != -1) {
                                int endIndex = startIndex + targetText.length();

                                RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(200f / 100);//设置字号
// 设置文本颜色为蓝色
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#688fff")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(relativeSizeSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // 设置字体为粗体
                                builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                startIndex = datatext1.indexOf(targetText, endIndex); // 查找下一个要标亮的文本
                            }
// 将设置好文本样式的SpannableStringBuilder设置到TextView中
                            tvTotalNumber.setText(builder);
                        }
                    } else {
                        // With the queue empty, the run is saved only after the walk has marked
                        // itself finished; until then ticks just wait for more items.
                        boolean gdAll = is_gaodeSearchFinished.equals("1");
                        if (gdAll) {
                            booleanGd = true;
                            updateData();
                        }
                    }
                }

                @Override
                public void onFinish() { // 倒计时结束回调
                    Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                }
            };
            mTimer.start();// 启动定时器
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fh:
                // 查询中关闭界面时弹窗提醒，点返回同样判断
                if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Confirming stops the walk and drops the timer before closing;
                            // nothing is saved on this path.
                            DialogHelper.showConfirmDialog(MapSourceActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                                @Override
                                public void onClickOk() {
                                    stop = true;
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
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
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(MapSourceActivity.this, "map_customers", "地图客源");
                break;
            case R.id.ll_spjc:
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords", "地图客源获客教程"));
                break;
            case R.id.tv_ljcj:
                startToSearch();
                break;
            case R.id.et_edittext:
                etEdittext.setCursorVisible(true);
                break;
            // Hides the keyboard first unless the window's soft input state is hidden, then opens
            // the picker.
            case R.id.ll_district:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    int softInputMode = getWindow().getAttributes().softInputMode;
                    if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                showChooseDialog();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SourceRecordActivity.class));
                break;
        }
    }

    /**
     * Same data.pois parsing as parserResponse but into WebBTMapData, whose location is an object
     * with lat and lng strings; an empty body gives an empty list.
     */
    public List<WebBTMapData> parserBTResponse(String result) throws JSONException {
        List<WebBTMapData> list = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(result)) {
            return list;
        }
        JSONObject object = new JSONObject(result);
        JSONObject obj = object.optJSONObject("data");
        JSONArray arr = obj.optJSONArray("pois");

        if (arr.length() == 0) {

            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObject = arr.optJSONObject(i);
            WebBTMapData s = jsonParser.fromJson(jsonObject.toString(), WebBTMapData.class);
            list.add(s);
        }
        return list;
    }

    /**
     * 解析高德接口返回的数据
     */
    public List<WebMapData> parserResponse(String result) throws JSONException {
        // Expects data.pois; an empty body or empty array gives an empty list, which
        // getGaodeDatasFromWeb treats as the end of a district.
        List<WebMapData> list = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(result)) {
            return list;
        }

        JSONObject object = new JSONObject(result);
        JSONObject obj = object.optJSONObject("data");
        JSONArray arr = obj.optJSONArray("pois");

        if (arr.length() == 0) {

            return list;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObject = arr.optJSONObject(i);
            WebMapData s = jsonParser.fromJson(jsonObject.toString(), WebMapData.class);
            list.add(s);
        }
        return list;
    }

    public static class WebBTMapData implements Serializable {
        private String address;
        private String adname;
        private String cityname;
        /**
         * Location as a nested object rather than the lng,lat string used by WebMapData.
         */
        private WebLocationData location;
        private String name;
        private String pname;
        private String tel;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public WebLocationData getLocation() {
            return location;
        }

        public void setLocation(WebLocationData location) {
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Gson model of one server POI; location is the lng,lat string split in getGaodeDatasFromWeb,
     * and tel may list several numbers separated by ;.
     */
    public static class WebMapData implements Serializable {

        private String address;
        private String adname;
        private String cityname;
        private String location;
        private String name;
        private String pname;
        private String tel;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAdname() {
            return adname;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Latitude and longitude kept as strings.
     */
    public static class WebLocationData implements Serializable {

        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }



    /**
     * Derives a client from the shared one with 50 s read and write timeouts, a 40 s connect
     * timeout and a 10 × 1024 × 1024 = 10,485,760-byte HTTP cache in the external cache directory,
     * or the internal one when external storage is unavailable.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), 10 * 1024 * 1024));//设置缓存路径和缓存大小
        mOkHttpClient = builder.build();
    }

    /**
     * Single-POI lookup results are ignored.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Handles each SDK page: results for any query other than the latest are ignored, items are
     * filtered to the selected city and queued, then the next page, district or keyword is
     * requested; a non-success code ends the run and saves what has been shown.
     */
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    int  totalPage = poiResult.getPageCount();
                    // An empty page moves to the next district at page 0, then to the next
                    // keyword, and after the last keyword marks the walk finished; this branch
                    // does not check stop.
                    if (poiItems.isEmpty()){
                        if (out_position_gd < traversAreaList.size() - 1) {
                            out_position_gd++;
                            gaodeCurrentPage = 0;
                            gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
                        } else {
                            if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                gaodeKeywordCurrentIndex++;
                                out_position_gd = 0;
                                gaodeCurrentPage = 0;
                                gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
                            } else {
                                is_gaodeSearchFinished = "1";
                            }
                        }
                        addGaodeAnnitation();
                        return;
                    }
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem poiItem = poiItems.get(i);

                        // Keeps POIs whose city equals or begins with the selected city; with an
                        // empty city every POI passes, since any string starts with "".
                        if (poiItem.getCityName().equals(city) || poiItem.getCityName().startsWith(city)) {
                            LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());

                            String mobile = poiItem.getTel();
                            // Numbers separated by ; become one entity each; otherwise one entity
                            // carries the whole tel value, even when it is empty.
                            if (!mobile.isEmpty() && mobile.contains(";")) {
                                String[] mobileList = mobile.split(";");
                                for (int m = 0; m < mobileList.length; m++) {
                                    String phone = mobileList[m];
                                    MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", phone, poiItem.getTitle(),
                                            (poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet()),
                                            "", "", "", "", "",
                                            "", poiItem.getEmail(),"" ,"",
                                            1, poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), true, false, false,
                                            false, false, false, false);

                                    gaodeArr.add(mapInfoEntity);
                                    addGaodeAnnitation();
                                }
                            } else {
                                MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", mobile,
                                        poiItem.getTitle(), (poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet()), "", "",
                                        "", "", "", "", poiItem.getEmail(), "", "",
                                        1, poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), true, false, false, false, false, false, false);

                                gaodeArr.add(mapInfoEntity);
                                addGaodeAnnitation();
                            }
                        }
                    }
                    if (!stop) {
                        // Page numbers start at 0 and keep advancing while lower than the page
                        // count; with 3 pages, pages 0, 1, 2 and 3 are requested before the walk
                        // moves to the next district.
                        if (( totalPage > 0) && (gaodeCurrentPage < totalPage) && poiItems.size() > 0) {
                                gaodeCurrentPage++;
                                gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
                        } else {
                            if (out_position_gd < traversAreaList.size() - 1) {
                                out_position_gd++;
                                gaodeCurrentPage = 0;
                                gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
                            } else {
                                if (gaodeKeywordCurrentIndex < Keywords.size() - 1) {
                                    gaodeKeywordCurrentIndex++;
                                    out_position_gd = 0;
                                    gaodeCurrentPage = 0;
                                    gaodeSearchFun(Keywords.get(gaodeKeywordCurrentIndex), traversAreaCodeList.get(out_position_gd), gaodeCurrentPage);
                                } else {
                                    is_gaodeSearchFinished = "1";
                                }
                            }
                            addGaodeAnnitation();
                        }
                    }
                }
            }
        }else {
            // Any SDK error ends the walk at once: booleanGd makes updateData save the items shown
            // so far and open the details screen.
            booleanGd = true;
            updateData();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Forwards resume to the map, re-enables the input and buttons that startToSearch
        // disabled, then refreshes app_map_type so the next search uses the current backend.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        etEdittext.setCursorVisible(true);
        findViewById(R.id.ll_district).setClickable(true);
        findViewById(R.id.ll_spjc).setClickable(true);
        findViewById(R.id.tv_right).setClickable(true);
        etEdittext.setEnabled(true);
        GetSystemParam();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // An empty button label swallows the back press; while a search runs, leaving needs
        // confirmation, and confirming cancels the timer and stops the walk without saving.
        if (TextUtils.isEmpty(tvLjcj.getText().toString())) {
            return;
        }
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(MapSourceActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            stop = true;
                            if (mTimer != null) {
                                mTimer.cancel();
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

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // Releases the map view and the location client, sets stop, which the timer and the
        // page-chaining checks read, cancels the timer and unregisters the receiver registered in
        // onCreate.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        stop = true;
        booleanGd = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Map state is saved only if the map was created, which needs a network in onCreate.
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
