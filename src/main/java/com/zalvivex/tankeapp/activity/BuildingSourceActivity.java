/*
 * Shows buildings near a chosen point as a paged list and, optionally, as map markers, with a
 * distance filter and a building-type filter. A one-shot location fix, or a place returned from
 * PoiSearchActivity, sets locationStr and the highlighted location label. GetDatas then posts the
 * location, filters and page number to the server. The reply is parsed into BuildingData and
 * appended to listDatas, which both MyAdapter and showAnnitation read. Filter panels only edit
 * BuildingItem flags; their confirm buttons turn those flags into the radius and types strings
 * sent with the next request. A reply for page 1 clears both the list and the markers, while later
 * pages append.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.widget.GridViewNoScroll;

import app.adapter.BuildingMenuAdapter;

import support.CustomerServiceLauncher;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import loading.LoadingDrawable;

import text.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the list, the map, two filter panels and a customer-service entry. It acts as its own
 * marker-click listener, map-click listener and info-window adapter, and showAnnitation registers
 * it on the map for all three.
 */
public class BuildingSourceActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    /**
     * Last info-window view built by the loop in showAnnitation; onMapClick acts only once this is
     * non-null.
     */
    private View infoWindow = null;
    /**
     * Marker whose info window the last marker tap opened; onMapClick matches its title against
     * building names and then clears it.
     */
    private Marker clickMaker;
    Vibrator vibrator;
    private TextView type_lb;
    private ImageView distance_image,map_icon;
    private TextView distance_lb;
    private RelativeLayout distance_view,buildingtype_view;
    /**
     * 1-based page number sent with each request. Load-more increments it; refresh, a picked place
     * and each filter confirm reset it to 1. handleBuildingResponse drops old results only when it
     * is 1.
     */
    int currentPage = 1;
    /**
     * Results accumulated across pages. The same list object is given to MyAdapter, so the list
     * view and the markers always read the same items.
     */
    private List<BuildingData> listDatas;
    private ImageView buildingtype_image;
    /**
     * Distance options, single-select. Each item's type is the radius in metres sent to the
     * server; for example, the 2km item carries "2000".
     */
    List<BuildingItem> distanceArr;
    /**
     * Building-type options, multi-select. The type codes of the confirmed items are joined with |
     * into types.
     */
    List<BuildingItem> buildingTypeArr;
    RelativeLayout llLoadingView;
    BuildingMenuAdapter distanceAdapter;
    BuildingMenuAdapter buildingTypeAdapter;
    SmartRefreshLayout refreshlayout;
    LinearLayout llEnpty5;
    private RelativeLayout cover_view;
    private GridViewNoScroll mGridViewNoScroll1, mGridViewNoScroll2;
    ListView lvListView;
    TextView location_lb;
    TextView title_lb;

    private MapView gaodeMapView;
    private AMap aMap;
    private UiSettings mUiSettings;

    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    // 定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A fix that arrives after finish or destroy is ignored, so it cannot touch views or
            // start a request.
            if (isActivityInvalid()) {
                return;
            }
            try {
                if (null == loc) {
                    Log.v("定位质量报告", "定位失败，loc is null");
                    return;
                } else {
                    // Error code 0 means success. Any other code is only logged: locationStr keeps
                    // its current value and no request is started from here.
                    if (loc.getErrorCode() == 0) {
                        // Kept so the search button can hand the city code to PoiSearchActivity.
                        cityCode = loc.getCityCode();
                        SessionCache.getInstance().putString("province", loc.getProvince());
                        SessionCache.getInstance().putString("city", loc.getCity());
                        SessionCache.getInstance().putString("district", loc.getDistrict());
                        SessionCache.getInstance().putString("adcode", loc.getAdCode());
                        String poiName = loc.getPoiName();
                        // Falls back to the full address, then to the fixed text 当前位置, so the
                        // label and the row distance text always have a place name.
                        if (poiName == null || poiName.isEmpty()) {
                            poiName = (loc.getAddress() == null) ? "当前位置" : loc.getAddress();
                        }
                        SessionCache.getInstance().putString("PoiName", poiName);
                        userRegeoName = poiName;
                        // Stored as "longitude,latitude", the same format onActivityResult builds.
                        locationStr = loc.getLongitude() + "," + loc.getLatitude();
                        // 定位成功回调信息，设置相关消息
                        // 拼接显示文本
                        String titleStr = (userRegeoName == null) ? "" : userRegeoName;
                        String bodyStr = titleStr + "附近的楼盘";
                        // 获取要突出显示的部分在字符串中的索引区间
                        int totalLength = bodyStr.length(), highlightLength = titleStr.length();
                        // titleStr is a prefix of bodyStr, so highlightStart is 0. For example,
                        // "A座" gives bodyStr "A座附近的楼盘", boldA "", boldB "A座" and boldC "附近的楼盘", so
                        // only the place name is wrapped in black. The max/min guards keep
                        // substring in range even if indexOf returned -1.
                        int highlightStart = bodyStr.indexOf(titleStr);
                        int highlightEnd = highlightStart + highlightLength;
                        // 根据索引来拼接样式与文本
                        String boldA = bodyStr.substring(0, Math.max(highlightStart, 0));
                        String boldB = highlightStart >= 0 ? bodyStr.substring(highlightStart, Math.min(highlightEnd, totalLength)) : "";
                        String boldC = highlightStart >= 0 ? bodyStr.substring(Math.min(highlightEnd, totalLength), totalLength) : bodyStr;
                        if (location_lb != null) {
                            location_lb.setText(Html.fromHtml(boldA + "<font color=black>" + boldB + "</font>" + boldC));
                        }
                        // Only the request is started here. Its reply is applied later on the UI
                        // thread by handleBuildingResponse, after the camera move below.
                        if (!isActivityInvalid()) {
                            GetDatas();
                        }
                        // aMap stays null when onCreate skipped map setup for lack of network.
                        // Otherwise the camera centres on the fix at zoom 15, with no tilt or
                        // rotation.
                        if (null != aMap) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                    new LatLng(loc.getLatitude(), loc.getLongitude()), 15f, 0f, 0f));
                            aMap.moveCamera(cameraUpdate);
                        }
                    } else {
                        // 显示错误信息 ErrCode是错误码，errInfo是错误信息
                        Log.v("定位质量报告", "定位失败 code=" + loc.getErrorCode() + " info=" + loc.getErrorInfo());
                    }
                }
            } catch (Exception e) {
                // Any exception from reading the fix or updating views is logged instead of
                // propagating into the location client.
                Log.e("定位质量报告", "onLocationChanged error", e);
            }
        }
    };
    /**
     * Request origin as "longitude,latitude". It is empty until a location fix or a picked place
     * sets it, and GetDatas sends it even when empty.
     */
    private String locationStr;

    /**
     * Views, adapters and button listeners are set up first. If the network check fails, the
     * method returns early: the map, refresh listeners, location request, list item clicks and
     * filter options are never set up. In that case aMap, gaodeMapView and refreshlayout stay
     * null, and later code checks for that.
     */
    @Override
    @SuppressLint({ "MissingInflatedId", "WrongViewCast" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only for the 70 ms feedback on refresh and load-more.
        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        setContentView(R.layout.activity_building);
        // Location and filters start as empty strings so GetDatas can call isEmpty on them without
        // null checks.
        locationStr = "";
        types = "";
        radius = "";
        showMap = false;

        title_lb = (TextView) findViewById(R.id.title_lb);
        // The screen title comes from the navigationItemtitle extra and is later forwarded as
        // source to SearchResultActivity.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        location_lb = (TextView) findViewById(R.id.location_lb);
        llEnpty5 = (LinearLayout) findViewById(R.id.ll_enpty5);
        lvListView = (ListView) findViewById(R.id.lv_ListView);
        cover_view = (RelativeLayout) findViewById(R.id.cover_view);
        distance_view = (RelativeLayout) findViewById(R.id.distance_view);
        buildingtype_view = (RelativeLayout) findViewById(R.id.buildingtype_view);
        distance_lb = (TextView) findViewById(R.id.distance_lb);
        type_lb = (TextView) findViewById(R.id.type_lb);
        distance_image = (ImageView) findViewById(R.id.distance_image);
        buildingtype_image = (ImageView) findViewById(R.id.buildingtype_image);
        map_icon = (ImageView) findViewById(R.id.map_icon);

        mGridViewNoScroll1 = (GridViewNoScroll) findViewById(R.id.gv_GridView1);
        mGridViewNoScroll2 = (GridViewNoScroll) findViewById(R.id.gv_GridView2);
        // The lists are created before the adapters, so each adapter holds the same list object
        // that later code fills in place.
        listDatas = new ArrayList();
        distanceArr = new ArrayList();
        buildingTypeArr = new ArrayList();

        if (myAdapter == null) {
            myAdapter = new MyAdapter(BuildingSourceActivity.this, listDatas);
        }

        if (distanceAdapter == null) {
            distanceAdapter = new BuildingMenuAdapter(BuildingSourceActivity.this, distanceArr);
        }

        if (buildingTypeAdapter == null) {
            buildingTypeAdapter = new BuildingMenuAdapter(BuildingSourceActivity.this, buildingTypeArr);
        }

        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);

        ImageView shapeLoadingView = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        shapeLoadingView.setImageDrawable(loadingDrawable);
        // The loading animation runs all the time; GetDatas and finishBuildingRequest only show
        // and hide its container.
        loadingDrawable.start();

        lvListView.setAdapter(myAdapter);
        // Each view registered here is dispatched by the switch on the view id in onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.distance_btn).setOnClickListener(this);
        findViewById(R.id.type_btn).setOnClickListener(this);

        findViewById(R.id.radius_bg).setOnClickListener(this);
        findViewById(R.id.map_icon).setOnClickListener(this);
        findViewById(R.id.cover_view).setOnClickListener(this);
        findViewById(R.id.tv_chongzhi).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
        findViewById(R.id.tv_chongzhi1).setOnClickListener(this);
        findViewById(R.id.tv_queding1).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        // 检查网络是否可用
        if (!LogUtils.isNetworkAvailable(BuildingSourceActivity.this)) {
            // 如果网络不可用，不初始化地图
            return;
        }
        // 获取地图控件引用
        gaodeMapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行map.onCreate(savedInstanceState)，必须保存地图当前的状态
        gaodeMapView.onCreate(savedInstanceState);

        // 初始化地图
        init();

        // 获取刷新控件
        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        // refreshlayout is looked up only on the networked path, so it stays null otherwise;
        // finishBuildingRequest checks for that.
        if (refreshlayout != null) {
            refreshlayout.setEnableLoadMore(true);
            // Load-more stays enabled but is not triggered automatically, so the next page waits
            // for the user's pull-up gesture.
            refreshlayout.mEnableAutoLoadMore = false;
            // 设置刷新监听器
            refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                // Load-more asks for the next page, and handleBuildingResponse appends it because
                // currentPage is then above 1.
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Both gestures vibrate for 70 ms before fetching.
                    if (vibrator != null) {
                        vibrator.vibrate(70);
                    }
                    // 增加页码，页码从1开始
                    currentPage++;
                    // 获取数据
                    GetDatas();
                }

                // Refresh returns to page 1, so the reply replaces the list and the markers
                // instead of adding to them.
                @Override
                public void onRefresh(RefreshLayout refreshLayout1) {
                    // 震动以反馈给用户
                    if (vibrator != null) {
                        vibrator.vibrate(70);
                    }
                    // 页码重置为1
                    currentPage = 1;
                    // 获取数据
                    GetDatas();
                }
            });
        }

        // 单次获取定位
        getSingleLocation();
        // 设置列表点击事件
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listDatas directly, because MyAdapter.getItem returns null.
                BuildingData buildingData = listDatas.get(position);
                // Sends the tapped building's name, region codes and optional hourscompany_id to
                // SearchResultActivity. district is the province, city and district names joined
                // with no separator.
                Intent intent = new Intent(BuildingSourceActivity.this, SearchResultActivity.class)
                        .putExtra("source", title_lb.getText().toString())
                        .putExtra("mark_name", getIntent().getStringExtra("mark_name"));
                intent.putExtra("tv_guanjianzi", buildingData.getName());
                intent.putExtra("citycode", buildingData.getCitycode());
                intent.putExtra("province_base", buildingData.getProvince_base());
                intent.putExtra("BD", "BD");
                intent.putExtra("district", buildingData.getPname() + buildingData.getCityname() + buildingData.getAdname());
                intent.putExtra("adcode", buildingData.getAdcode());
                // hourscompany_id is added only when present, so the receiver sees the extra as
                // absent rather than null.
                if (buildingData.getHourscompany_id() != null) {
                    intent.putExtra("hourscompany_id", buildingData.getHourscompany_id());
                }
                startActivity(intent);
            }
        });

        // 初始化筛选菜单数据
        initFilterDatas();
    }

    /**
     * 初始化地图，关闭缩放按钮
     */
    private void init() {
        // The map is fetched only once; later calls keep the first AMap and its UiSettings. Zoom
        // buttons are hidden.
        if (aMap == null) {
            aMap = gaodeMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setMapAttribute() {
        // Zooms to level 12 and hides the zoom controls; aMap must already be non-null.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the window to getInfoWindow, which builds the whole view itself.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view on each call and fills it from the marker's title and snippet.
        View view = getLayoutInflater(BuildingSourceActivity.this);

        render(marker, view);

        return view;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembered so that a later map tap can open the building behind this marker.
        clickMaker = marker;
        marker.showInfoWindow();
        // Returning true tells the map that the tap was handled here.
        return true;
    }

    public void onInfoWindowClick(Marker marker) {
        // Hides the window only if it is currently showing.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Runs only after showAnnitation has built at least one info window. It hides that view
        // and, if a marker was tapped earlier, opens SearchResultActivity for the building whose
        // name equals the marker title.
        if (infoWindow != null) {
            infoWindow.setVisibility(View.GONE);
            if (clickMaker == null) {
                return;
            }
            for (int i = 0; i < listDatas.size(); i++) {
                BuildingData buildingData = listDatas.get(i);
                // Matching is by name, so buildings that share a name resolve to the first one in
                // listDatas.
                if (buildingData.getName().equals(clickMaker.getTitle())) {
                    Log.i("lhccc", "onMapClick: lhccc");
                    Intent intent = new Intent(BuildingSourceActivity.this, SearchResultActivity.class)
                            .putExtra("source", title_lb.getText().toString())
                            .putExtra("mark_name", getIntent().getStringExtra("mark_name"));
                    intent.putExtra("tv_guanjianzi", buildingData.getName());
                    intent.putExtra("citycode", buildingData.getCitycode());
                    intent.putExtra("province_base", buildingData.getProvince_base());
                    intent.putExtra("BD", "BD");
                    intent.putExtra("adcode", buildingData.getAdcode());
                    if (buildingData.getHourscompany_id() != null) {
                        intent.putExtra("hourscompany_id", buildingData.getHourscompany_id());
                    }
                    startActivity(intent);
                    // Clearing clickMaker means the next map tap does nothing more until another
                    // marker is tapped.
                    clickMaker.hideInfoWindow();
                    clickMaker = null;
                    break;
                }
            }
        }
    }

    /**
     * @return infoWindow
     */
    @SuppressLint("InflateParams")
    public View getLayoutInflater(Context context) {
        // Inflated without a parent. This local variable shadows the infoWindow field, which
        // showAnnitation sets from the returned view.
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoWindow = inflater.inflate(R.layout.map_infowindow, null);
        return infoWindow;
    }

    /**
     * The snippet is the count text, a comma, then the photos string, as built in showAnnitation.
     * It is split on commas, and Java's split drops trailing empty strings. For example,
     * "12家企业入驻,a.jpg,b.jpg" yields count "12家企业入驻" and image a.jpg. "12家企业入驻," yields one piece,
     * so the count is shown with the bundled building_image.
     */
    public void render(Marker marker, View view) {
        TextView titleUi = ((TextView) view.findViewById(R.id.tv_content));
        TextView countUi = ((TextView) view.findViewById(R.id.count_lb));
        ImageView imageUi = ((ImageView) view.findViewById(R.id.iv_ImageView));

        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        List<String> strList = Arrays.asList(snippet.split(","));
        List<String> newStrList = new ArrayList();
        for (int i = 0; i < strList.size(); i++) {
            String piece = strList.get(i);
            if (!piece.isEmpty()) {
                newStrList.add(piece);
            }
        }

        if (newStrList.size() == 1) {
            titleUi.setText(title);
            countUi.setText(strList.get(0));
            imageUi.setImageDrawable(getResources().getDrawable(R.drawable.building_image));
        } else {
            // With two or more pieces, the first is the count text and the second is the image to
            // load; any later photos are ignored.
            String count = newStrList.get(0);
            String imageStr = newStrList.get(1);
            titleUi.setText(title);
            countUi.setText(count);
            if (imageStr.contains(",")) {

                List<String> photoArr = Arrays.asList(imageStr.split(","));
                for (int i = 0; i < photoArr.size(); i++) {
                    String photo = photoArr.get(i);
                    if (!photo.isEmpty()) {
                        CommonUtils.glideWithActivity(this).load(photo).into(imageUi);
                        break;
                    }
                }
            } else {
                CommonUtils.glideWithActivity(this).load(imageStr).into(imageUi);
            }

        }

    }

    /**
     * Options for one high-accuracy fix that includes address data. setOnceLocation(true) makes
     * the client stop after a single result.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mOption.setGpsFirst(false);// 设置不优先使用gps
        mOption.setHttpTimeOut(50000);// 设置网络请求超时时间为50秒
        mOption.setInterval(2000);// 设置定位间隔为2秒
        mOption.setNeedAddress(true);// 设置返回逆地理地址信息
        mOption.setOnceLocation(true);// 设置单次定位
        mOption.setOnceLocationLatest(false);// 设置不等待wifi刷新
        // setLocationProtocol is a static call, so it applies to every location client in the
        // process, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);// 设置不使用传感器
        mOption.setWifiScan(true); // 设置开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * 定位引擎初始化及定位相关属性
     */
    private void getSingleLocation() {
        // Creating the client can throw. The method then returns without a listener or a request,
        // so only a picked place or a pull gesture will trigger a fetch.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener); // 设置定位监听
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        locationClient.setLocationOption(locationOption);// 给定位客户端对象设置定位参数
        // The result is delivered to locationListener, which stores the place and calls GetDatas.
        locationClient.startLocation();// 开始定位
    }

    /**
     * Fills both option lists and binds them to the two grids. Every item starts with is_select
     * and ori_select set to "0": is_select is the pending choice while a panel is open, and
     * ori_select is the last confirmed choice. It runs once from onCreate; a second call would
     * append another copy of every option.
     */
    public void initFilterDatas() {

        BuildingItem item500m = new BuildingItem();
        item500m.setTitle("500m");
        item500m.setIs_select("0");
        item500m.setOri_select("0");
        item500m.setType("500");

        BuildingItem item1km = new BuildingItem();
        item1km.setTitle("1km");
        item1km.setIs_select("0");
        item1km.setOri_select("0");
        item1km.setType("1000");

        BuildingItem item2km = new BuildingItem();
        item2km.setTitle("2km");
        item2km.setIs_select("0");
        item2km.setOri_select("0");
        item2km.setType("2000");

        BuildingItem item3km = new BuildingItem();
        item3km.setTitle("3km");
        item3km.setIs_select("0");
        item3km.setOri_select("0");
        item3km.setType("3000");

        BuildingItem item5km = new BuildingItem();
        item5km.setTitle("5km");
        item5km.setIs_select("0");
        item5km.setOri_select("0");
        item5km.setType("5000");

        BuildingItem item8km = new BuildingItem();
        item8km.setTitle("8km");
        item8km.setIs_select("0");
        item8km.setOri_select("0");
        item8km.setType("8000");

        BuildingItem item10km = new BuildingItem();
        item10km.setTitle("10km");
        item10km.setIs_select("0");
        item10km.setOri_select("0");
        item10km.setType("10000");

        BuildingItem item20km = new BuildingItem();
        item20km.setTitle("20km");
        item20km.setIs_select("0");
        item20km.setOri_select("0");
        item20km.setType("20000");

        // The order of these adds is the order of the grid cells.
        distanceArr.add(item500m);
        distanceArr.add(item1km);
        distanceArr.add(item2km);
        distanceArr.add(item3km);
        distanceArr.add(item5km);
        distanceArr.add(item8km);
        distanceArr.add(item10km);
        distanceArr.add(item20km);

        BuildingItem officeItem = new BuildingItem();
        officeItem.setTitle("写字楼");
        officeItem.setIs_select("0");
        officeItem.setOri_select("0");
        officeItem.setType("120201");

        BuildingItem parkItem = new BuildingItem();
        parkItem.setTitle("产业园");
        parkItem.setIs_select("0");
        parkItem.setOri_select("0");
        parkItem.setType("120100");

        BuildingItem mallItem = new BuildingItem();
        mallItem.setTitle("购物中心");
        mallItem.setIs_select("0");
        mallItem.setOri_select("0");
        mallItem.setType("060101");

        BuildingItem hotelItem = new BuildingItem();
        hotelItem.setTitle("酒店");
        hotelItem.setIs_select("0");
        hotelItem.setOri_select("0");
        // Hotel and residence each carry several codes already joined with |, so each contributes
        // several codes to types.
        hotelItem.setType("100105|100100|100101|100102|100103|100104");

        BuildingItem villaItem = new BuildingItem();
        villaItem.setTitle("商住别墅");
        villaItem.setIs_select("0");
        villaItem.setOri_select("0");
        villaItem.setType("120203");

        BuildingItem residenceItem = new BuildingItem();
        residenceItem.setTitle("住宅");
        residenceItem.setIs_select("0");
        residenceItem.setOri_select("0");
        residenceItem.setType("120302|120300");

        buildingTypeArr.add(officeItem);
        buildingTypeArr.add(parkItem);
        buildingTypeArr.add(mallItem);
        buildingTypeArr.add(hotelItem);
        buildingTypeArr.add(villaItem);
        buildingTypeArr.add(residenceItem);

        mGridViewNoScroll1.setAdapter(distanceAdapter);

        mGridViewNoScroll1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 此为参数说明
            // @param parent 发生点击动作的AdapterView
            // @param view 在AdapterView中被点击的视图(它是由Adapter提供的一个视图)。
            // @param position 视图在适配器中的位置。
            // @param id 被点击元素的行id。
            @Override
            @SuppressLint("WrongConstant")

            // 响应GridView中item被点击事件，单选被点击的距离
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-select: every distance is cleared, then the tapped one is marked.
                for (int i = 0; i < distanceArr.size(); i++) {
                    BuildingItem temmpInfoOb = distanceArr.get(i);
                    temmpInfoOb.setIs_select("0");
                }

                BuildingItem temmpInfoOb = distanceArr.get(position);
                temmpInfoOb.setIs_select("1");
                // Setting the adapter again makes the grid redraw each cell with the new flags.
                mGridViewNoScroll1.setAdapter(distanceAdapter);
            }
        });

        mGridViewNoScroll2.setAdapter(buildingTypeAdapter);
        mGridViewNoScroll2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 此为参数说明
            // @param parent 发生点击动作的AdapterView
            // @param view 在AdapterView中被点击的视图(它是由Adapter提供的一个视图)。
            // @param position 视图在适配器中的位置。
            // @param id 被点击元素的行id。
            @Override
            @SuppressLint("WrongConstant")
            // 响应GridView中item被点击事件，切换被点击类型的选中状态
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-select: a tap flips only the tapped type between "1" and "0".
                BuildingItem temmpInfoOb = buildingTypeArr.get(position);
                if (temmpInfoOb.getIs_select().equals("1")) {
                    temmpInfoOb.setIs_select("0");
                } else {
                    temmpInfoOb.setIs_select("1");
                }
                mGridViewNoScroll2.setAdapter(buildingTypeAdapter);
            }
        });
    }

    /**
     * Filter option. is_select and ori_select hold "0" or "1" as strings, title holds text such as
     * "2km", and type holds the value sent to the server.
     */
    public class BuildingItem implements Serializable {
        private String title, is_select, type, ori_select;

        public String getIs_select() {
            return is_select;
        }

        public String getOri_select() {
            return ori_select;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public void setOri_select(String ori_select) {
            this.ori_select = ori_select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    @SuppressLint({ "NonConstantResourceId", "UseCompatLoadingForDrawables" })
    @Override
    public void onClick(View v) {
        // One handler for every registered view. The filter cases share one visual state:
        // cover_view is visible while a panel is open, and the active tab shows blue text with an
        // up arrow.
        switch (v.getId()) {
            case R.id.iv_back:
                BuildingSourceActivity.this.finish();
                break;
            // Switches between list and map. With no network gaodeMapView is null and the tap is
            // ignored; otherwise any open filter panel is also closed.
            case R.id.map_icon: {
                if (gaodeMapView == null) {
                    break;
                }
                if (showMap) {
                    showMap = false;
                    gaodeMapView.setVisibility(View.GONE);
                    map_icon.setImageDrawable(getResources().getDrawable(R.drawable.building_map_icon));

                } else {
                    showMap = true;
                    gaodeMapView.setVisibility(View.VISIBLE);
                    map_icon.setImageDrawable(getResources().getDrawable(R.drawable.building_list_icon));
                }

                cover_view.setVisibility(View.GONE);
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                distance_lb.setTextColor(Color.parseColor("#333333"));
                type_lb.setTextColor(Color.parseColor("#333333"));
                break;
            }

            // Opening a panel copies ori_select back into is_select, which discards choices made
            // earlier but never confirmed.
            case R.id.distance_btn: {
                for (int i = 0; i < distanceArr.size(); i++) {
                    BuildingItem temmpInfoOb = distanceArr.get(i);
                    temmpInfoOb.setIs_select(temmpInfoOb.getOri_select());
                }
                mGridViewNoScroll1.setAdapter(distanceAdapter);
                cover_view.setVisibility(View.VISIBLE);
                distance_view.setVisibility(View.VISIBLE);
                buildingtype_view.setVisibility(View.GONE);
                distance_lb.setTextColor(Color.parseColor("#688FFF"));
                type_lb.setTextColor(Color.parseColor("#333333"));
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_icon_up));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                break;
            }
            case R.id.type_btn: {
                for (int i = 0; i < buildingTypeArr.size(); i++) {
                    BuildingItem temmpInfoOb = buildingTypeArr.get(i);
                    temmpInfoOb.setIs_select(temmpInfoOb.getOri_select());
                }
                mGridViewNoScroll2.setAdapter(buildingTypeAdapter);
                cover_view.setVisibility(View.VISIBLE);
                distance_view.setVisibility(View.GONE);
                buildingtype_view.setVisibility(View.VISIBLE);
                distance_lb.setTextColor(Color.parseColor("#333333"));
                type_lb.setTextColor(Color.parseColor("#688FFF"));
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_icon_up));
                break;
            }
            // Tapping the dimmed cover closes the panel without committing; the pending flags are
            // reset the next time a panel opens.
            case R.id.cover_view: {
                cover_view.setVisibility(View.GONE);
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                distance_lb.setTextColor(Color.parseColor("#333333"));
                type_lb.setTextColor(Color.parseColor("#333333"));
                break;
            }
            // Reset clears the pending distance flags and radius at once, but neither fetches nor
            // touches ori_select. radius is therefore already empty for a later refresh, even if
            // the panel is closed without confirming.
            case R.id.tv_chongzhi: {
                for (int i = 0; i < distanceArr.size(); i++) {
                    BuildingItem temmpInfoOb = distanceArr.get(i);
                    temmpInfoOb.setIs_select("0");
                }
                radius = "";
                mGridViewNoScroll1.setAdapter(distanceAdapter);
                break;
            }
            // Confirm closes the panel and copies each pending flag into ori_select. It sends the
            // selected distance as radius, or none, then returns to page 1, removes the markers
            // and fetches.
            case R.id.tv_queding: {
                cover_view.setVisibility(View.GONE);
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                distance_lb.setTextColor(Color.parseColor("#333333"));
                type_lb.setTextColor(Color.parseColor("#333333"));

                List<BuildingItem> infoArray = new ArrayList<>();
                for (int i = 0; i < distanceArr.size(); i++) {
                    BuildingItem temmpInfoOb = distanceArr.get(i);
                    temmpInfoOb.setOri_select(temmpInfoOb.getIs_select());
                    if (temmpInfoOb.getIs_select().equals("1")) {
                        infoArray.add(temmpInfoOb);
                    }
                }

                // The grid handler allows at most one selected distance, so element 0 is the
                // choice; for example, 2km gives radius "2000".
                if (!infoArray.isEmpty()) {
                    radius = infoArray.get(0).getType();
                } else {
                    radius = "";
                }

                currentPage = 1;
                if (aMap != null) {
                    aMap.clear();
                }
                GetDatas();
                break;
            }
            // Same reset as for distance, applied to the type flags and types.
            case R.id.tv_chongzhi1: {
                for (int i = 0; i < buildingTypeArr.size(); i++) {
                    BuildingItem temmpInfoOb = buildingTypeArr.get(i);
                    temmpInfoOb.setIs_select("0");
                }
                types = "";
                mGridViewNoScroll2.setAdapter(buildingTypeAdapter);

                break;
            }
            // Confirm commits the type flags, collects the type codes of the selected items and
            // joins them into types.
            case R.id.tv_queding1: {
                cover_view.setVisibility(View.GONE);
                distance_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                buildingtype_image.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                distance_lb.setTextColor(Color.parseColor("#333333"));
                type_lb.setTextColor(Color.parseColor("#333333"));

                List<BuildingItem> infoArray = new ArrayList<>();
                for (int i = 0; i < buildingTypeArr.size(); i++) {
                    BuildingItem temmpInfoOb = buildingTypeArr.get(i);
                    temmpInfoOb.setOri_select(temmpInfoOb.getIs_select());
                    if (temmpInfoOb.getIs_select().equals("1")) {
                        infoArray.add(temmpInfoOb);
                    }
                }

                List<String> imaginArray = new ArrayList<>();

                for (BuildingItem info : infoArray) {
                    String imgiStr = info.getType();
                    imaginArray.add(imgiStr);
                }

                // 用 | 拼接所有非空的类型编码
                StringBuilder joinedBuilder = new StringBuilder();
                // Empty codes are skipped, and | is written only between codes. For example, 写字楼
                // plus 住宅 gives "120201|120302|120300"; with nothing selected, types is empty and
                // GetDatas leaves it out.
                for (String item : imaginArray) {
                    if (item != null && !item.isEmpty()) {
                        if (joinedBuilder.length() > 0) {
                            joinedBuilder.append('|');
                        }
                        joinedBuilder.append(item);
                    }
                }
                String joined = joinedBuilder.toString();

                types = joined;

                currentPage = 1;
                if (aMap != null) {
                    aMap.clear();
                }
                GetDatas();
                break;
            }
            // Opens place search with the current city code; the chosen place comes back through
            // onActivityResult.
            case R.id.radius_bg: {
                Intent searchIntent = new Intent(BuildingSourceActivity.this, PoiSearchActivity.class);
                searchIntent.putExtra("cityCode", cityCode);
                startActivityForResult(searchIntent, 1011);
                break;
            }
            // Passes a fixed source key and title to CustomerServiceLauncher.
            case R.id.ll_lxkf: {
                CustomerServiceLauncher.launch(this, "building_source", "楼盘客源");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Any returned Intent is treated as a picked place, whatever the request and result codes. It
     * replaces the place name and location and reloads page 1. The Longitude and Latitude extras
     * must be present and numeric, because new Double parses them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            userRegeoName = data.getStringExtra("title");
            locationStr = new Double(data.getStringExtra("Longitude")) + "," + new Double(data.getStringExtra("Latitude"));

            String highlight = userRegeoName;
            String bodyStr = userRegeoName + "附近的楼盘";
            // 获取要突出显示的部分在字符串中的索引区间
            int totalLength = bodyStr.length(), highlightLength = highlight.length();
            // bodyStr starts with highlight, so this is 0 and the unguarded substrings stay in range.
            int highlightStart = bodyStr.indexOf(highlight);
            int highlightEnd = highlightStart + highlightLength;
            // 根据索引来拼接样式与文本
            String boldA = bodyStr.substring(0, highlightStart);
            String boldB = bodyStr.substring(highlightStart, highlightEnd);
            String boldC = bodyStr.substring(highlightEnd, totalLength);
            if (location_lb != null) {
                location_lb.setText(Html.fromHtml(boldA + "<font color=black>" + boldB + "</font>" + boldC));
            }
            currentPage = 1;
            // The old rows stay visible until the page-1 reply clears them.
            GetDatas();
        }
    }

    /**
     * radius is one distance in metres, and types is a |-joined list of codes. An empty value
     * means the field is left out of the request.
     */
    private String radius, types;
    private MyAdapter myAdapter;
    /**
     * Set from the last successful location fix; it is null until then and is passed as is to
     * PoiSearchActivity.
     */
    private String cityCode;
    /**
     * Place name used in the location label and in each row's distance text.
     */
    private String userRegeoName;
    /**
     * True while the map is visible in place of the list; only the map_icon case in onClick flips
     * it.
     */
    private boolean showMap;

    /**
     * Posts the location, optional types and radius, and the page and session field, then handles
     * the reply asynchronously. Nothing here cancels an earlier call that is still in flight.
     */
    private void GetDatas() {
        if (isActivityInvalid()) {
            return;
        }
        // finishBuildingRequest hides this overlay again after success, failure or an error reply.
        if (llLoadingView != null) {
            llLoadingView.setVisibility(View.VISIBLE);
        }
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        // location is always sent, even when it is still empty.
        formBuilder.add("location", locationStr);
        if (!types.isEmpty()) {
            formBuilder.add("types", types);
        }

        if (!radius.isEmpty()) {
            formBuilder.add("radius", radius);
        }
        String url = "https://api.buildings.example/app/hourscompany/getLocationHoursListV2";
        // FormFieldHelper.addSessionToken receives the builder and the key session_id. The text it
        // returns, with currentPage appended, becomes the currentPage value.
        formBuilder.add("currentPage", FormFieldHelper.addSessionToken(formBuilder, "session_id").append(currentPage).append("").toString()); // 传递页码参数
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url(url), "POST");
        // enqueue runs these callbacks off the UI thread, so every view change below is posted
        // with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleBuildingRequestFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    try {
                        // string() reads the whole body and closes it. This happens on the network
                        // thread, before the text is passed to the UI thread.
                        String string = responseBody.string();
                        LogUtils.log("GetMessageList", LogUtils.format(string));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the activity may have
                                // closed while the request was in flight. In that case nothing is
                                // updated.
                                if (isActivityInvalid()) {
                                    return;
                                }
                                try {
                                    handleBuildingResponse(string);
                                } finally {
                                    // Placed in finally so the overlay and both spinners stop even
                                    // if handling the reply throws.
                                    finishBuildingRequest();
                                }
                            }
                        });
                    } catch (IOException e) {
                        handleBuildingRequestFailure(e);
                    }
                } else {
                    // Closed here because the body of an unsuccessful response is never read.
                    response.close();
                    handleBuildingRequestFailure(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Both spinners are finished because nothing records whether a refresh or a load-more started
     * the request.
     */
    final void finishBuildingRequest() {
        if (llLoadingView != null) {
            llLoadingView.setVisibility(View.GONE);
        }
        if (refreshlayout != null) {
            refreshlayout.finishRefresh(true);
            refreshlayout.finishLoadMore(true);
        }
    }

    /**
     * Called from OkHttp threads. It moves to the UI thread, logs the error, shows 网络错误 and always
     * ends the loading state.
     */
    final void handleBuildingRequestFailure(IOException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isActivityInvalid()) {
                    return;
                }
                try {
                    Log.e("BuildingSource", "Request failed", e);
                    showToast2("网络错误");
                } finally {
                    finishBuildingRequest();
                }
            }
        });
    }

    /**
     * resultCode "06" opens LoginActivity and stops. Any code other than "01" shows the server
     * message, or 查询失败 when the message is empty. On "01", page 1 replaces the list and markers,
     * other pages append, and then the empty view or the markers are updated.
     */
    final void handleBuildingResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            String resultCode = json.optString("resultCode");
            if ("06".equals(resultCode)) {
                startActivity(new Intent(BuildingSourceActivity.this, LoginActivity.class));
                return;
            }
            if (!"01".equals(resultCode)) {
                String message = json.optString("message");
                showToast2(message.isEmpty() ? "查询失败" : message);
                return;
            }
            // For example, if pages 1 and 2 returned 20 items each, listDatas holds 40; a refresh
            // then starts over with page 1's items only.
            if (currentPage == 1) {
                listDatas.clear();
                if (aMap != null) {
                    aMap.clear();
                }
            }
            // parserResponse parses the same text again and returns an empty list when data is
            // missing, so such a reply adds nothing.
            listDatas.addAll(parserResponse(string));
            // Hands the same list back to the adapter, which redraws all rows.
            myAdapter.setPhotos(listDatas);
            if (listDatas.isEmpty()) {
                llEnpty5.setVisibility(View.VISIBLE);
            } else {
                llEnpty5.setVisibility(View.GONE);
                // Markers are rebuilt from the whole list, not only from the new page.
                showAnnitation();
            }
        } catch (Exception e) {
            // JSON errors in the outer object end here; the caller's finally still ends the
            // loading state.
            Log.e("BuildingSource", "Invalid response", e);
            showToast2("数据解析错误");
        }
    }

    /**
     * True once finish has been called or the activity is destroyed; every asynchronous callback
     * checks it before touching views.
     */
    final boolean isActivityInvalid() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Returns an empty list for empty text or a missing or empty data array. An exception stops
     * the loop and returns the items read before it.
     */
    public List<BuildingData> parserResponse(String jsonString) {
        List<BuildingData> result = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        if (StringUtils.isEmpty(jsonString)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0)
                return result;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.optJSONObject(i);
                // Each element is turned back into text and handed to JsonParser to build a
                // BuildingData.
                BuildingData buildingData = jsonParser.parse(BuildingData.class, itemObject.toString());
                result.add(buildingData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Renders rows from the list it was given, which is listDatas itself. Rows are not addressed
     * through the adapter: getItem returns null and getItemId returns 0.
     */
    public class MyAdapter extends BaseAdapter {
        private List<BuildingData> dataList;
        private Context mContext;

        public MyAdapter(Context mContext, List<BuildingData> dataList) {
            this.mContext = mContext;
            this.dataList = dataList;
        }

        // 获取要显示的item总数
        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        // 获取指定位置item的对象
        @Override
        public Object getItem(int position) {
            return null;
        }

        // 获取指定位置item的id
        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 填充item视图的方法
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (itemView == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.building_item, null);
                viewHolder = new ViewHolder(itemView);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) itemView.getTag();
            }
            BuildingData buildingData = dataList.get(position);
            String name = buildingData.getName() == null ? "" : buildingData.getName();
            viewHolder.name_lb.setText(name);

            String type = buildingData.getType() == null ? "" : buildingData.getType();
            viewHolder.type_lb.setText(type);

            String distance = buildingData.getDistance() == null ? "" : buildingData.getDistance();
            String placeName = userRegeoName == null ? "" : userRegeoName;
            // For example, place "A座" and distance "350" give 距离A座 350m; the distance is shown as
            // received, with m appended.
            viewHolder.distance_lb.setText("距离" + placeName + " " + distance + "m");
            // A missing count is shown as 0.
            String count = "0";
            if (buildingData.getTotal_count() != null) {
                count = buildingData.getTotal_count();
            }

            viewHolder.count_lb.setText("  " + count + " 家企业入驻  ");

            String photos = "";
            if (buildingData.getPhotos() != null) {
                photos = buildingData.getPhotos();
            }
            // Only the first non-empty comma-separated photo is loaded. With no photos, no load is
            // started for this row.
            if (!photos.isEmpty()) {
                if (photos.contains(",")) {
                    String[] photoArr = photos.split(",");
                    for (int i = 0; i < photoArr.length; i++) {
                        String photo = photoArr[i];
                        if (!photo.isEmpty()) {
                            CommonUtils.glideWithContext(mContext).load(photo).into(viewHolder.location_imageView);
                            break;
                        }
                    }
                } else {
                    CommonUtils.glideWithContext(mContext).load(photos).into(viewHolder.location_imageView);
                }
            }
            return itemView;
        }

        // 刷新数据的方法
        public void setPhotos(List<BuildingData> dataList) {
            // Stores the list and triggers a redraw; callers pass listDatas, so the reference
            // stays the same.
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        // ViewHolder类用于缓存item中的子View
        public class ViewHolder {
            ImageView location_imageView;
            TextView name_lb, type_lb, distance_lb, count_lb;

            public ViewHolder(View itemView) {
                location_imageView = itemView.findViewById(R.id.location_imageView);
                name_lb = itemView.findViewById(R.id.name_lb);
                type_lb = itemView.findViewById(R.id.type_lb);
                count_lb = itemView.findViewById(R.id.count_lb);
                distance_lb = itemView.findViewById(R.id.distance_lb);
            }
        }
    }

    public class BuildingData implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("location")
        private String location;

        @SerializedName("distance")
        private String distance;

        @SerializedName("adname")
        private String adname;

        @SerializedName("cityname")
        private String cityname;

        @SerializedName("pname")
        private String pname;

        @SerializedName("photos")
        private String photos;

        @SerializedName("type")
        private String type;

        @SerializedName("adcode")
        private String adcode;

        @SerializedName("total_count")
        private String total_count;

        @SerializedName("citycode")
        private String citycode;

        @SerializedName("province_base")
        private String province_base;

        @SerializedName("hourscompany_id")
        private String hourscompany_id;

        public String getAdcode() {
            return adcode;
        }

        public String getAdname() {
            return adname;
        }

        public String getCitycode() {
            return citycode;
        }

        public String getCityname() {
            return cityname;
        }

        public String getDistance() {
            return distance;
        }

        public String getHourscompany_id() {
            return hourscompany_id;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getPhotos() {
            return photos;
        }

        public String getPname() {
            return pname;
        }

        public String getProvince_base() {
            return province_base;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getType() {
            return type;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setAdname(String adname) {
            this.adname = adname;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setHourscompany_id(String hourscompany_id) {
            this.hourscompany_id = hourscompany_id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setProvince_base(String province_base) {
            this.province_base = province_base;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 地图展示楼盘
     */
    public void showAnnitation() {
        // Does nothing when aMap is null. Otherwise it clears all markers, adds one per building
        // with a usable location, and registers this activity as info-window adapter and click
        // listener.
        if (aMap != null && !isActivityInvalid()) {
            aMap.clear();
            for (int i = 0; i < listDatas.size(); i++) {
                BuildingData buildingData = listDatas.get(i);
                // Entries with no location, or with fewer than two comma-separated parts, get no
                // marker. A non-numeric part makes parseDouble throw, which the catch in
                // handleBuildingResponse handles.
                if (buildingData == null || StringUtils.isEmpty(buildingData.getLocation())) {
                    continue;
                }
                String locationStr = buildingData.getLocation();
                List<String> locationArr = Arrays.asList(locationStr.split(","));
                if (locationArr.size() < 2)
                    continue;
                String longitudeStr = locationArr.get(0);
                String latitudeStr = locationArr.get(1);
                double longitude = Double.parseDouble(longitudeStr);
                double latitude = Double.parseDouble(latitudeStr);
                // LatLng takes latitude first, the reverse of the order in the string.
                LatLng latLng = new LatLng(latitude, longitude);

                String counts = buildingData.getTotal_count();
                String photos = buildingData.getPhotos();

                // Packs the count text and the photos for render, which splits them on commas
                // again; for example, counts "12" and photos "a.jpg" give "12家企业入驻,a.jpg".
                String markerSnippet = counts + "家企业入驻," + photos;
                String markerTitle = buildingData.getName();

                MarkerOptions markerOption = new MarkerOptions().position(latLng)
                        .title(markerTitle).snippet(markerSnippet).icon(BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wenzhi01)));
                Marker marker = aMap.addMarker(markerOption);
                // Each pass overwrites infoWindow, so only the last marker's view is kept;
                // onMapClick hides it and uses it as its gate.
                infoWindow = getInfoWindow(marker);

            }

            // Called on each redraw; each call replaces the listeners set by the previous one.
            aMap.setInfoWindowAdapter(this);// 绑定信息窗
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // The map view follows the activity lifecycle; the null check covers the path where there
        // was no network.
        super.onResume();
        if (null != gaodeMapView) {
            gaodeMapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != gaodeMapView) {
            gaodeMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Stops and destroys the location client so no further fix reaches the listener, then
        // releases the map view.
        super.onDestroy();
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (null != gaodeMapView) {
            gaodeMapView.onDestroy();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

}
