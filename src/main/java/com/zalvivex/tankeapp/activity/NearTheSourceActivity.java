/*
 * Lets the user pick a location on a map and start a keyword search around it, then hands the
 * keywords, coordinates, region names and radius to the nearby result list screen. On launch it
 * requests a one-shot device location, loads the map-type setting and a recommended keyword from
 * the server, and later reverse-geocodes every place where the map stops moving. The coordinate
 * and region fields (latitude, longitude, province, city, district, adcode) are shared state. The
 * location listener, the camera listener, the picker result and both reverse-geocode paths
 * overwrite them, and startToSearch reads whatever they hold last. Network callbacks run on OkHttp
 * threads, so only the work inside runOnUiThread touches views.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;
import support.CustomerServiceLauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.scope.ScopeDialog;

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
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scope dialog callback for radius selection and one click handler for every
 * tappable view in the layout.
 */
public class NearTheSourceActivity extends AppCompatActivity implements ScopeDialog.OnScopeSelectedListener, View.OnClickListener {
    LinearLayout bottom_view;
    TextView tv_address;
    TextView tv_near;
    TextView title_lb;
    private AMap aMap;
    private EditText etEdittext;
    /**
     * Reset by startToSearch together with AllDatas and gaodeArr at the start of each search.
     */
    private String is_gaodeSearchFinished;
    private ArrayList<MapInfoEntity> AllDatas, gaodeArr;
    private MapInfoDaoUtil mapInfoDaoUtil;
    private MapDataDaoUtil mapDataDaoUtil;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private GeocodeSearch geocoderSearch;
    private UiSettings mUiSettings;
    private MapView mapView;
    private String cityCode;
    private String province;
    private String city;
    private String district;
    private String adcode;
    /**
     * Keywords for the current search, rebuilt on each startToSearch call and passed whole to the
     * result screen; a search only goes ahead when it holds five or fewer.
     */
    private ArrayList<String> Keywords;
    TextView tvLjcj;

    private String request_id;
    private ArrayList<String> radiusArr;

    /**
     * Coordinates of the map center or location fix, sent as strings to the result screen and as
     * "longitude,latitude" to the server reverse-geocode call.
     */
    Double latitude = 0.0, longitude = 0.0;

    private ScopeDialog selectScopeDialog;
    private OkHttpClient mOkHttpClient;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private int currentPage = 1;
    int gaodeKeywordCurrentIndex = 0;
    /**
     * Search radius in kilometres, 1 to 50, set from the scope dialog position; it stays 5 until
     * the user picks one.
     */
    int nearby = 5;
    int is_addGaodeAnnotation = 0;
    /**
     * "1" makes the camera listener reverse-geocode through the AMap SDK, and any other value
     * sends the lookup to the server; GetSystemParam may replace it after onCreate.
     */
    private String app_map_type = "1";
    /**
     * Space-separated keywords from the server, used only when the input field is blank; it stays
     * empty until GetRecommandKeyowrds succeeds.
     */
    String recommand_keyword = "";

    /**
     * Always "0" when a search is sent; it goes to the result screen as an extra.
     */
    String keywordType;
    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        try {
            // If building the client or applying options throws, the method returns early, so no
            // location is requested and the fields stay at their defaults until the map or picker
            // sets them.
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
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {

        // Asks for a single high-accuracy fix with a reverse-geocoded address, which the listener
        // below needs for province, city and POI name.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setGpsFirst(false);//设置不优先使用gps
        option.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        option.setInterval(2000);//设置定位间隔为2秒
        option.setNeedAddress(true);//设置返回逆地理地址信息
        option.setOnceLocation(true);//设置单次定位
        option.setOnceLocationLatest(false);//设置不等待wifi刷新
        // The protocol setter is static on the option class, so it applies to the location SDK as
        // a whole rather than only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        option.setSensorEnable(false);//设置不使用传感器
        option.setWifiScan(true); //设置开启wifi扫描
        option.setLocationCacheEnable(true); //设置使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return option;
    }

    /**
     * Receives the one-shot result from initLocation. It builds a diagnostic text that is only
     * logged, and on success copies the fix into the activity fields and SessionCache.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result only logs, and the map stays where it is.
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

                    sb.append("速    度    : ");

                    // These become the search center until the map or the address picker changes
                    // them.
                    longitude = loc.getLongitude();
                    latitude = loc.getLatitude();

                    sb.append(loc.getSpeed() + "米/秒" + "\n");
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

                    // Shows the POI name for now; a later reverse-geocode or picker result
                    // replaces this label.
                    tv_address.setText(loc.getPoiName());

                    province = loc.getProvince();
                    city = loc.getCity();
                    district = loc.getDistrict();
                    adcode = loc.getAdCode();
                    cityCode = loc.getCityCode();
                    // Cached in the session so that other screens can read the region without a
                    // new fix.
                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());
                    // When the launching intent carries a "keword" extra, the search starts
                    // automatically once a fix exists, so the coordinates and region sent along
                    // are the fresh ones.
                    if (getIntent().getStringExtra("keword") != null) {
                        etEdittext.setText(getIntent().getStringExtra("keword"));
                        startToSearch();
                    }

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                // The quality report is appended to the same builder, so the log line carries both
                // the fix details and the report.
                Log.v("定位质量报告", LogUtils.format(sb.append("***定位质量报告***\n" +
                        "* WIFI开关：" + (loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭") + "\n" +
                        "* GPS星数：" + loc.getLocationQualityReport()
                        .getGPSSatellites() + "\n" +
                        "* 网络类型：" + loc.getLocationQualityReport().getNetworkType() + "\n" +
                        "* 网络耗时：" + loc.getLocationQualityReport()
                        .getNetUseTime() + "\n" +
                        "****************" + "\n").toString()));

                // Runs for failed fixes too, centering at zoom 15 with no tilt or bearing on
                // whatever coordinates the result holds.
                LatLng currentLat = new LatLng(loc.getLatitude(), loc.getLongitude());
                CameraPosition mCurrentLat = new CameraPosition(currentLat, 15, 0, 0);
                CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(mCurrentLat);
                aMap.moveCamera(mUpdata);


            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };

    /**
     * Fetches the recommended keywords with the session id as the only parameter; startToSearch
     * falls back to them when the input field is blank.
     */
    private void GetRecommandKeyowrds() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> paramsString = new ArrayList<>();
        ArrayList<String> paramsValueString = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session id the activity fails here during onCreate instead of sending an
        // unauthenticated request.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(paramsString, paramsValueString,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramsString,
                        sessionId, false, null, paramsValueString,
                        "https://api.example/app/lenovowords/getAboutKeyword")
                , "POST");
        OkHttpClient mOkHttpClient = this.mOkHttpClient;
        mOkHttpClient.getClass();
        // The request runs on OkHttp's worker thread, so recommand_keyword is written from that
        // thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string; a body that is not JSON is only printed by the
                // catch below.
                final String responseText = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseText));
                try {
                    JSONObject root = new JSONObject(responseText);
                    String code = root.optString("resultCode");
                    // "06" is skipped silently, "01" is treated as success, and any other code
                    // leaves the previous value in place.
                    if (!code.equals("06")) {
                        code = root.optString("resultCode");
                        if (code.equals("01")) {
                            // Stored raw; startToSearch splits it on spaces.
                            recommand_keyword = root.optString("data");
                            Log.i("trace-", "onResponse: " + 123);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the server setting that decides how the camera listener reverse-geocodes, with the
     * same session-id request shape as the keyword call.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> paramsString = new ArrayList<>();
        ArrayList<String> paramsValueString = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(paramsString, paramsValueString,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramsString,
                        sessionId, false, null, paramsValueString,
                        "https://api.example/app/systemparam/getSystemParamDetail")
                , "POST");
        OkHttpClient mOkHttpClient = this.mOkHttpClient;
        mOkHttpClient.getClass();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseText));
                try {
                    JSONObject root = new JSONObject(responseText);
                    String code = root.optString("resultCode");
                    // Only "01" updates the setting, so on "06", other codes or a network failure
                    // app_map_type stays "1" and the SDK geocoder is used.
                    if (!code.equals("06")) {
                        code = root.optString("resultCode");
                        if (code.equals("01")) {
                            JSONObject data = root.optJSONObject("data");
                            Objects.requireNonNull(data);
                            // If data lacks the key, optString gives an empty string, which is not
                            // "1", so geocoding would switch to the server path.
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
     * Server-side reverse geocode of the current center, used when app_map_type is not "1". The
     * request carries a signature and a timestamp header, and the result fills the region fields
     * on the UI thread.
     */
    private void GetLocationPositionInfor() {

        // One millisecond timestamp goes into both the signature input and the timestamp header,
        // so the two always match.
        String timestamp = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        String[] arrays = {};

        ArrayList<String> paramList = new ArrayList<>(20);
        // 签名 = MD5(盐 + 用户id + 时间戳 + 盐)
        String keyword = MD5("SIGNATURE_SALT_PLACEHOLDER" + SessionCache.getInstance().getString("appuser_id") + timestamp
                + "SIGNATURE_SALT_PLACEHOLDER");
        // Names and values alternate in this list, because Headers.of takes name, value, name,
        // value; the list becomes two headers, signatrue and timestamp.
        paramList.add("signatrue");
        paramList.add(keyword.trim());

        paramList.add("timestamp");
        paramList.add(timestamp.trim());

        arrays = paramList.toArray(new String[paramList.size()]);

        // Longitude comes first, for example 116.4 and 39.9 give "116.4,39.9".
        formBuilder.add("location", longitude + "," + latitude);
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());

        Request.Builder request = new Request.Builder();
        request.url("https://api.example/app/crawler/getRegeo");
        request.method("POST", formBuilder.build());

        // Replaces any headers set earlier on this builder with the two signature headers.
        request.headers(Headers.of(arrays));

        Request request2 = request.build();
        mOkHttpClient.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devlog", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseText));
                try {
                    JSONObject root = new JSONObject(responseText);
                    String code = root.optString("resultCode");
                    String message = root.optString("message");
                    // "06" is ignored silently, "01" applies the data, and any other code shows
                    // the server message as a toast.
                    if (!root.optString("resultCode").equals("06")) {
                        code = root.optString("resultCode");
                        if (code.equals("01")) {
                            // Fields and the address label are updated on the main thread, so they
                            // never change halfway through a click handler.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adcode = root.optJSONObject("data").optString("adcode");
                                    province = root.optJSONObject("data").optString("province");
                                    // For the six listed municipalities and special administrative
                                    // regions the province stands in for the city. For example a
                                    // province of 北京市 makes city 北京市 too, whatever the city field
                                    // holds.
                                    if (!province.equals("北京市") && !province.equals("上海市") &&
                                            !province.equals("重庆市") && !province.equals("天津市") &&
                                            !province.equals("澳门特别行政区") && !province.equals("香港特别行政区")){
                                        city = root.optJSONObject("data").optString("city");
                                    }else {
                                        city = province;
                                    }

                                    district = root.optJSONObject("data").optString("district");
                                    // Hands the root, the data.address path and the address label
                                    // to JsonTextBinder to update the displayed address.
                                    JsonTextBinder.bind(root, "data", "address", tv_address);
                                }
                            });


                        } else {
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
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters, or an empty string for null or empty input.
     */
    public static String MD5(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] byteArray = md.digest(key.getBytes());
            String md5 = "";
            for (byte b : byteArray) {
                // The 0xff mask turns the signed byte into 0 to 255. For example byte -16 becomes
                // 240, which gives "f0", and byte 10 gives "a", padded below to "0a".
                String hex = Integer.toHexString(b & 0xff);
                hex = hex.length() == 1 ? "0" + hex : hex;
                md5 += hex;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Lets the address strings go into String.replace, which does not accept a null target.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds the keyword list from the input field, or from the recommended keywords when the
     * field is blank, checks the five-keyword limit, records the typed query on the server and
     * opens the result list with the current location state.
     */
    private void startToSearch() {
        // Clearing first means a search that is refused leaves an empty keyword list rather than
        // the previous one.
        AllDatas.clear();
        gaodeArr.clear();
        Keywords.clear();
        is_addGaodeAnnotation = 0;
        gaodeKeywordCurrentIndex = 0;
        is_gaodeSearchFinished = "0";
        // A blank field with no recommended keywords stops here with a prompt; the setText clears
        // input that is only spaces.
        if (etEdittext.getText().toString().trim().isEmpty()) {
            if (recommand_keyword.isEmpty()) {
                BaseApplication.showToast("请输入关键词");
                etEdittext.setText("");
                return;
            } else {
                // Recommended keywords are deduplicated and capped at five. For example "a b a c"
                // gives [a, b, c], and the extra empty pieces left by double spaces are skipped.
                if (recommand_keyword.contains(" ")) {
                    String[] ds = recommand_keyword.split(" ");
                    for (int i = 0; i < ds.length; i++) {
                        if (!ds[i].isEmpty() && !Keywords.contains(ds[i])) {
                            // Reaching five only skips the remaining recommended words; it never
                            // triggers the over-limit dialog below.
                            if (Keywords.size() < 5) {
                                Keywords.add(ds[i]);
                            } else {
                                continue;
                            }
                        }
                    }
                } else {
                    Keywords.add(recommand_keyword);
                }
            }
        }
        // Typed keywords are split on single spaces without deduplication. For example "tea  tea
        // cafe" gives [tea, tea, cafe], because the empty piece between the two spaces is dropped.
        if (etEdittext.getText().toString().contains(" ")) {
            String[] ds = etEdittext.getText().toString().split(" ");
            for (int i = 0; i < ds.length; i++) {
                if (!ds[i].isEmpty()) {
                    Keywords.add(ds[i]);
                }
            }
        } else {
            if (!FormFieldHelper.isTextEmpty(etEdittext)) {
                Keywords.add(etEdittext.getText().toString());
            }
        }
        // Only typed input can exceed five. For example seven typed words open a dialog asking to
        // delete 2, and nothing is searched.
        if (Keywords.size() > 5) {
            int number = Keywords.size() - 5;
            DialogHelper.showSingleButtonDialog(NearTheSourceActivity.this, "温馨提示", "最多支持5个关键词查询，现已输入" + Keywords.size() + "个，请删除" + number + "个再查询", new MessageDialog.OkListener() {
                @Override
                public void onClickOk() {
                }
            });
            return;
        }

        keywordType = "0";
        // Only typed text is recorded on the server; searches run on recommended keywords alone
        // send no record.
        if (!etEdittext.getText().toString().trim().isEmpty()) {
            addSearchRecord(etEdittext.getText().toString().trim());
        }

        hideKeyboard();
        // Every location value travels as a string extra, and nearby is sent as its kilometre
        // number, for example "5".
        startActivity(new Intent(NearTheSourceActivity.this, NearbyResultListActivity.class)
                .putExtra("navigationItemtitle", getIntent().getStringExtra("navigationItemtitle"))
                .putExtra("recommand_keyword", recommand_keyword)
                .putExtra("keywordType", keywordType)
                .putExtra("Keywords", Keywords)
                .putExtra("app_map_type", app_map_type)
                .putExtra("input_string", etEdittext.getText().toString().trim())
                .putExtra("longitude", longitude.toString())
                .putExtra("latitude", latitude.toString())
                .putExtra("adcode", adcode)
                .putExtra("province", province)
                .putExtra("city", city)
                .putExtra("district", district)
                .putExtra("cityCode", cityCode)
                .putExtra("nearby", Integer.toString(nearby)));
    }

    /**
     * Hides the soft keyboard unless the window already asks for it hidden, and only when some
     * view has focus to supply a window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Any returned intent is read as an address-picker result, whatever the request or result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The picker must return Latitude and Longitude as numeric strings; a missing or
            // non-numeric value makes the parsing throw.
            latitude = new Double(data.getStringExtra("Latitude"));
            longitude = new Double(data.getStringExtra("Longitude"));
            adcode = data.getStringExtra("AdCode");
            province = data.getStringExtra("Province");
            city = data.getStringExtra("City");
            district = data.getStringExtra("Ad");
            tv_address.setText(data.getStringExtra("title"));

            // Moves the map to the picked point at zoom 15, matching the view set after the
            // location fix.
            LatLng currentLat = new LatLng(latitude, longitude);
            CameraPosition mCurrentLat = new CameraPosition(currentLat, 15, 0, 0);
            CameraUpdate mUpdata = CameraUpdateFactory.newCameraPosition(mCurrentLat);
            aMap.moveCamera(mUpdata);
        }
    }

    @Override
    public void onBackPressed() {
        // While the search button text contains the in-progress wording, leaving needs
        // confirmation; the same check guards the back icon in onClick.
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            // The confirmation dialog opens 100 ms later on the main thread rather than right
            // away.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    DialogHelper.showConfirmDialog(NearTheSourceActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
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
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // View ids are compared in a switch, so each listener registered in onCreate must have a
        // case here to do anything.
        switch (view.getId()) {
            case R.id.iv_fh:
                if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DialogHelper.showConfirmDialog(NearTheSourceActivity.this, "提示", "查询数据中, 确定离开？", "取消", "确定", new MessageDialog.OkListener() {
                                @Override
                                public void onClickOk() {
                                    finish();
                                }
                            });
                        }
                    }, 100);
                } else {
                    finish();
                }
                break;
            case R.id.ll_spjc:
                startActivity(new Intent(NearTheSourceActivity.this, X5WebViewActivity.class).putExtra("keywords", "附近客源获客教程"));
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(
                        NearTheSourceActivity.this,
                        "nearby_source",
                        "附近客源"
                );
                break;
            case R.id.tv_ljcj:
                startToSearch();
                break;
            case R.id.ll_address:
                // Request code 1011 opens the address picker, and onActivityResult applies what it
                // returns.
                startActivityForResult(new Intent(NearTheSourceActivity.this, PoiSearchActivity.class), 1011);
                break;
            case R.id.rl_scope:
                // Offers 1 to 50 kilometres; the choice comes back through selected.
                selectScopeDialog.show(radiusArr);
                break;
        }
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_the_source);
        // With no network the activity keeps its layout but sets up nothing else. That is why the
        // lifecycle methods below check mapView for null before using it.
        if (!LogUtils.isNetworkAvailable(this)) {
            return;
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        title_lb = findViewById(R.id.title_lb);

        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        // Resets the map type before GetSystemParam can replace it with the server setting.
        app_map_type = "1";

        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        Keywords = new ArrayList<>();
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);

        // Dialog positions 0 to 49 map to labels "1公里" to "50公里", which selected turns back into 1
        // to 50.
        radiusArr = new ArrayList<String>();
        for (int i = 1; i <= 50; i++) {
            radiusArr.add(i + "公里");
        }
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        bottom_view = findViewById(R.id.bottom_view);
        ((ViewGroup) bottom_view.getParent()).bringChildToFront(bottom_view);

        // The scope dialog reports back through this activity's selected method.
        if (selectScopeDialog == null) {
            selectScopeDialog = new ScopeDialog(this);
            selectScopeDialog.listener = this;
        }

        tv_address = findViewById(R.id.tv_address);
        tv_near = findViewById(R.id.tv_near);

        etEdittext = findViewById(R.id.et_edittext);
        // A cached "nearby" value is only used as a hint and is never submitted as a keyword.
        if (SessionCache.getInstance().getString("nearby") != null) {
            etEdittext.setHint(SessionCache.getInstance().getString("nearby"));
        }
        tvLjcj = findViewById(R.id.tv_ljcj);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // The camera listener is what turns map panning into a new search center: each finished
        // move re-centers the marker and starts a reverse geocode.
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
                    // Clearing first keeps exactly one marker, the one at the new center.
                    aMap.clear();
                    LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    aMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.nearby_location_icon))));
                    // The center is updated right away, so a search started before the geocode
                    // returns uses the new coordinates with the previous region names.
                    latitude = cameraPosition.target.latitude;
                    longitude = cameraPosition.target.longitude;
                    // Chooses the SDK geocoder within 500 m or the server lookup, according to
                    // app_map_type.
                    if (app_map_type.equals("1")) {
                        LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                    } else {
                        GetLocationPositionInfor();
                    }
                }
            });
        }
        // Location, the system setting and the recommended keywords are requested in parallel, and
        // their callbacks may arrive in any order.
        initLocation();
        GetSystemParam();
        GetRecommandKeyowrds();
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.rl_scope).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        try {
            // The geocoder is created here, at the end of onCreate; a failure to create it ends
            // the activity with a runtime exception.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult regeocodeResult, int rCode) {
                    Log.v("sedrftgyuhjij", "2222222222");
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // A failed or empty reverse geocode leaves the current address label and
                    // region fields unchanged.
                    if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                            || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }
                    // The province, city, district and township are removed from the formatted
                    // address for display. For example "P C D T Road 1" becomes "Road 1", and any
                    // part that is null is skipped through orEmpty.
                    Log.v("sedrftgyuhjij", orEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getProvince()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getCity()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getDistrict()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getTownship()), ""));
                    // These region fields are the ones the next search sends, replacing the values
                    // from the location fix.
                    adcode = regeocodeResult.getRegeocodeAddress().getAdCode();
                    province = regeocodeResult.getRegeocodeAddress().getProvince();
                    city = regeocodeResult.getRegeocodeAddress().getCity();
                    district = regeocodeResult.getRegeocodeAddress().getDistrict();
                    tv_address.setText(orEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getProvince()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getCity()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getDistrict()), "")
                            .replace(orEmpty(regeocodeResult.getRegeocodeAddress().getTownship()), ""));
                }
            });
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates stop before the client is destroyed, and clearing the field makes a
        // second call harmless.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null only when onCreate returned early because there was no network.
        if (mapView == null) {
            return;
        }
        mapView.onResume();
        // Makes sure the address row, the radius row and the input field can be used again when
        // the screen comes back.
        findViewById(R.id.ll_address).setClickable(true);
        findViewById(R.id.rl_scope).setClickable(true);
        etEdittext.setCursorVisible(true);
        etEdittext.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void selected(String value, int position) {
        tv_near.setText("附近" + value);
        // The dialog position is 0-based, so position 4 with value "5公里" sets nearby to 5 and the
        // label to "附近5公里".
        nearby = position + 1;
    }

    /**
     * Records a typed search on the server, along with the lenovoWord and lenovowords_id extras
     * when the launching intent has them.
     */
    private void addSearchRecord(String content) {

        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        formBuilder.add("keywords", content);
        // Optional extras are only added when they are present, so the form never carries null
        // values.
        if (getIntent().getStringExtra("lenovoWord") != null) {
            formBuilder.add("lenovoWord", getIntent().getStringExtra("lenovoWord"));
        }
        if (getIntent().getStringExtra("lenovowords_id") != null) {
            formBuilder.add("lenovowords_id", getIntent().getStringExtra("lenovowords_id"));
        }

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://api.example/app/searchrecord/addRecord"), "POST");
        OkHttpClient mOkHttpClient = this.mOkHttpClient;
        mOkHttpClient.getClass();
        // Both the network failure and the response are only logged, so a lost record never
        // affects the search.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(responseText));
            }
        });

    }
}
