/*
 * A map screen lets the user pick a location and returns its coordinates and administrative region
 * to the caller. A single AMap location fix centres the map first. Each time the camera settles, a
 * marker is placed at the centre and the spot is reverse-geocoded, either through AMap's
 * GeocodeSearch or through a server endpoint, depending on app_map_type. The user can also jump to
 * a place chosen in a POI search screen. Confirming in a dialog packs the shared latitude,
 * longitude, adcode, province, city, district and address text into the result intent.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.TipDialog;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The location fix, the camera listener, the geocode callbacks, the network callbacks and the POI
 * result all write to the same fields, and the last writer wins. The confirm button sends whatever
 * those fields hold at that moment.
 */
public class SelectMapMarkLocationActivity extends AppCompatActivity implements View.OnClickListener {
    private MapView mapView = null;
    TextView tv_address,tv_near;
    LinearLayout bottom_view;
    TextView tvLjcj;
    private AMap aMap;
    /**
     * Camera-finish handling (marker plus reverse geocode) runs only while this is true.
     */
    boolean stop=true;
    /**
     * Both start at 0.0 and hold the point that will be returned. The location fix, each settled
     * camera position and the POI search result overwrite them.
     */
    Double longitude=0.0,latitude=0.0;
    private UiSettings mUiSettings;
    private GeocodeSearch geocoderSearch;
    private String is_gaodeSearchFinished;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String province, city, district, cityCode, adcode;
    /**
     * Selects the reverse-geocoding path in onCameraChangeFinish: "1" uses AMap's GeocodeSearch,
     * and any other value uses the server request. It stays "1" until GetSystemParam's response
     * replaces it.
     */
    private String app_map_type="1";
    private OkHttpClient mOkHttpClient;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;


    /**
     * Builds the views, map, camera listener, location client and geocoder in that order. The
     * geocoder is only used from later camera callbacks, so assigning it after the listener is
     * registered still gives those callbacks a value.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mapmark_location);
        // Without network the method returns before the map, listeners and location client are set
        // up. mapView then stays null, which is why the lifecycle methods below check it.
        if (!LogUtils.isNetworkAvailable(this)){
            return;
        }
        Window window = this.getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.white));

        mapDataDaoUtil =  new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);


        bottom_view=findViewById(R.id.bottom_view);
        ViewGroup parent = (ViewGroup) bottom_view.getParent();
        // Raises the bottom panel above its siblings so it is drawn over the map rather than
        // hidden by it.
        parent.bringChildToFront(bottom_view);
        tv_address=findViewById(R.id.tv_address);
        tv_near=findViewById(R.id.tv_near);
        tvLjcj=findViewById(R.id.tv_ljcj);

        mapView = findViewById(R.id.map);
        // The MapView must receive onCreate before getMap is called. The other lifecycle methods
        // forward onPause, onResume, onSaveInstanceState and onDestroy for the same reason.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Runs only when the camera has stopped moving, so a drag produces one marker
                    // and one lookup instead of one per frame.
                    if(stop) {
                        // Clearing first keeps exactly one marker on the map, always at the
                        // current centre.
                        aMap.clear();
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;

                        LatLng addPos = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        aMap.addMarker(new MarkerOptions()
                                .position(addPos)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wenzhi01))));
                        if(app_map_type.equals("1")) {

                            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                            // Queries within a 500 m radius of the centre, using AMap coordinates.
                            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
                            geocoderSearch.getFromLocationAsyn(query);
                        }else{
                            // The server path reads the latitude and longitude fields just
                            // assigned above, so it geocodes the same point.
                            GetLocationPositionInfor();
                        }
                    }
                }
            });
        }
        initLocation();


        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.address_btn).setOnClickListener(this);

        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    Log.v("sedrftgyuhjij","2222222222");

                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // A failed code or missing address leaves the previous address text and region
                    // fields unchanged.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                            || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }
                    // Strips province, city, district and township from the formatted address; the
                    // result is only logged. For example, "ProvCityDistTownRoad 5" becomes "Road
                    // 5". nonNull turns a missing part into "" so replace does not receive null.
                    String address=nonNull(regeocodeResult.getRegeocodeAddress().getFormatAddress())
                            .replace(nonNull(regeocodeResult.getRegeocodeAddress().getProvince()),"")
                            .replace(nonNull(regeocodeResult.getRegeocodeAddress().getCity()),"")
                            .replace(nonNull(regeocodeResult.getRegeocodeAddress().getDistrict()),"")
                            .replace(nonNull(regeocodeResult.getRegeocodeAddress().getTownship()),"");
                    Log.v("sedrftgyuhjij",address);
                    adcode=regeocodeResult.getRegeocodeAddress().getAdCode();
                    province=regeocodeResult.getRegeocodeAddress().getProvince();
                    city=regeocodeResult.getRegeocodeAddress().getCity();
                    district=regeocodeResult.getRegeocodeAddress().getDistrict();
                    String addpo=regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    // The label shows the full formatted address, not the stripped one, and this
                    // text becomes the returned title.
                    tv_address.setText(addpo);
                }
            });
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        stop=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        // Fetches app_map_type again on every resume, so a changed server setting applies the next
        // time the camera settles.
        GetSystemParam();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Maps null to "" so the chained String.replace calls above never receive null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }



    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_ljcj:
                TipDialog sureDialog=new TipDialog(this, new View.OnClickListener() {
                    @SuppressLint("NonConstantResourceId")
                    @Override
                    public void onClick(View v) {
                        //点击确定按钮的事件
                        switch (v.getId()) {
                            // Only the dialog's sure button is handled; any other button id leaves
                            // the screen open for adjustment.
                            case R.id.dialog_btn_sure:
                                Intent resultIntent = new Intent();
                                resultIntent.setClass(SelectMapMarkLocationActivity.this,AddMarkActivity.class);
                                // Values are sent as strings, e.g. 39.9 becomes "39.9". ""+adcode
                                // yields the text "null" if no region was ever resolved, while the
                                // other region extras stay null.
                                resultIntent.putExtra("Latitude", ""+latitude);
                                resultIntent.putExtra("Longitude", ""+longitude);
                                resultIntent.putExtra("AdCode", ""+adcode);
                                resultIntent.putExtra("Province", province);
                                resultIntent.putExtra("City", city);
                                resultIntent.putExtra("Ad", district);
                                resultIntent.putExtra("title", tv_address.getText());
                                // Result code 1011 is what the caller receives for a confirmed
                                // location.
                                setResult(1011, resultIntent);
                                finish();
                                break;
                        }
                    }
                });
                sureDialog.showTitle("位置确认");
                sureDialog.setMessage("请确认当前标记门店位置与实际一致。标记错误，可能导致顾客找不到门店");
                sureDialog.setSureText("我已确认");
                sureDialog.setCancelText("返回修改");
                sureDialog.setMessageSize(16);
                sureDialog.show();

                break;
            case R.id.address_btn:
                // cityCode is only set by a successful location fix; before that the search screen
                // receives null.
                Intent intent = new Intent(this, PoiSearchActivity.class);
                intent.putExtra("cityCode", cityCode);
                startActivityForResult(intent,1012);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            latitude = new Double(data.getStringExtra("Latitude"));
            longitude = new Double(data.getStringExtra("Longitude"));
            adcode = data.getStringExtra("AdCode");
            province = data.getStringExtra("Province");
            city = data.getStringExtra("City");
            district = data.getStringExtra("Ad");
            tv_address.setText(data.getStringExtra("title"));
            // Zoom 15 with zero tilt and bearing centres the map on the chosen point, matching the
            // zoom used after a location fix.
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 15, 0, 0));
            aMap.moveCamera(mCameraUpdate);
        }

    }
    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, always 32 characters,
     * or "" for null or empty input. Each byte is masked to 0–255 and padded to two digits: byte
     * 0x0A gives "a", which is padded to "0a", and byte -1 gives "ff".
     */
    public static String MD5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte mMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & mMessageDigest);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    //根据定位信息获取地址
    private void GetLocationPositionInfor(){

        // The key is placed at both ends of the signed string, around the user id and timestamp.
        String REAL_KEY = "YOUR_SIGN_KEY";

        String timestamps = System.currentTimeMillis() + "";
        mOkHttpClient= HttpClientProvider.getClient();
        //构建表单参数
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        //构建头部文件
        List<String> headers = new ArrayList<>(20);
        // The server can recompute this MD5 from the same key, the appuser_id from SessionCache
        // and the timestamp header, so the signature and timestamp must come from the same
        // timestamps value.
        String signature=MD5(REAL_KEY+SessionCache.getInstance().getString("appuser_id")+timestamps+REAL_KEY);
        // Headers.of takes alternating names and values, so entries are always added in name/value
        // pairs and the array length stays even.
        headers.add("signatrue");
        headers.add(signature.trim());
        headers.add("timestamp");
        headers.add(timestamps.trim());
        String[] headerStrings = headers.toArray(new String[headers.size()]);

        // The server expects longitude first, e.g. "116.4,39.9".
        formBodyBuilder.add("location",longitude+","+latitude);
        formBodyBuilder.add("session_id",SessionCache.getInstance().getSessionId());

        Request.Builder builder =new Request.Builder();
        builder.url("https://api.example/app/crawler/getRegeo");
        builder.method("POST", formBodyBuilder.build());

        builder.headers(Headers.of(headerStrings));


        Request request =  builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i("NetLog",e.toString());
                BaseApplication.showToast("网络错误");
            }
            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so every field and view update is posted
                // through runOnUiThread.
                String result=response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject jsonObject =new JSONObject(result);
                    String message=jsonObject.optString("message");

                    // Code "06" is ignored silently, "01" applies the data, and any other code
                    // shows the server's message as a toast.
                    if(!jsonObject.optString("resultCode").equals("06")){
                        if(jsonObject.optString("resultCode").equals("01")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    adcode =jsonObject.optJSONObject("data").optString("adcode");
                                    province=jsonObject.optJSONObject("data").optString("province");
                                    // For the four municipalities and the two special
                                    // administrative regions, the province name doubles as the
                                    // city. For example, province "北京市" sets city to "北京市" instead
                                    // of reading data.city.
                                    if(province.equals("北京市")||province.equals("上海市")||province.equals("重庆市")||province.equals("天津市")
                                            ||province.equals("澳门特别行政区")||province.equals("香港特别行政区")){
                                        city=province;
                                    }else {
                                        city=jsonObject.optJSONObject("data").optString("city");
                                    }
                                    district=jsonObject.optJSONObject("data").optString("district");
                                    // Writes data.address into the address label, which later
                                    // becomes the returned title.
                                    JsonTextBinder.bind(jsonObject,"data","address",tv_address);

                                }
                            });

                        }else {

                            BaseApplication.showToast(message);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });




    }
    /**
     * Asks the server for system parameters and stores app_map_type from a "01" response. Other
     * result codes and parse errors leave the current value in place.
     */
    private void GetSystemParam(){
        mOkHttpClient= HttpClientProvider.getClient();
        List<String> lists =new ArrayList<>();
        List<String> value = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Fails immediately, before any request is built, when there is no session id.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }


        // Sends session_id as the only form field in a POST to the system-parameter endpoint.
        Request request = RequestBodyHelper.buildBodyRequest(lists,value,RequestBodyHelper.addPairsToBuilder("session_id",false,null,lists,sessionId,false,null,value,"https://api.example/app/systemparam/getSystemParamDetail"),"POST");
        Call  call = this.mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Log.i("NetLog",e.toString());
                BaseApplication.showToast("网络错误");
            }
            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {

                String result=response.body().string();
                Log.v("GetSystemParam", LogUtils.format(result));
                try {
                    JSONObject jsonObject =new JSONObject(result);

                    if(!jsonObject.optString("resultCode").equals("06")){
                        if(jsonObject.optString("resultCode").equals("01")){


                            app_map_type=jsonObject.optJSONObject("data").optString("app_map_type");


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });




    }
    //高德定位开始
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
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
    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                StringBuilder sb = new StringBuilder();
                //errCode等于0代表定位成功，其他的为定位失败
                if(loc.getErrorCode() == 0){
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");

                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");

                    // Seeds the returned coordinates, so confirming without moving the map returns
                    // the device's position.
                    longitude = loc.getLongitude();
                    latitude = loc.getLatitude();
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
                    // The POI name is shown until a camera-finish geocode replaces it with a full
                    // address.
                    tv_address.setText(loc.getPoiName());
                    province=loc.getProvince();
                    city=loc.getCity();
                    district=loc.getDistrict();
                    adcode=loc.getAdCode();
                    // This is the only place cityCode is set; the POI search button passes it on.
                    cityCode=loc.getCityCode();
                    SessionCache.getInstance().putString("province",loc.getProvince());
                    SessionCache.getInstance().putString("city",loc.getCity());
                    SessionCache.getInstance().putString("district",loc.getDistrict());
                    SessionCache.getInstance().putString("adcode",loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName",loc.getPoiName());
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                sb.append("***定位质量报告***").append("\n");
                // The quality report is built for both success and failure, so the loc non-null
                // check above is what guards these calls.
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启":"关闭").append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");

                //解析定位结果，
                String result = sb.toString();
                Log.v("定位质量报告",LogUtils.format(result));
                // The camera moves only on success, using the coordinates loc reports.
                if (loc.getErrorCode() == 0) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(loc.getLatitude(), loc.getLongitude()), 15, 0, 0));
                    aMap.moveCamera(mCameraUpdate);
                }

            } else {
                Log.v("定位质量报告","定位失败，loc is null");
            }
        }
    };
    /**
     * If creating or configuring the client throws, the exception is logged and, when the client
     * was never created, startLocation is skipped and the map stays at its default view.
     */
    private void initLocation(){
        //初始化client
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);
            //设置定位监听
            locationClient.setLocationListener(locationListener);
        }catch(Exception e){
            e.printStackTrace();
        }
        if (locationClient != null) {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }
}
