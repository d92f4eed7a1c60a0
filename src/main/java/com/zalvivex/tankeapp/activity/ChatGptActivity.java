/*
 * Runs a chat-style company search: the user types a keyword, the region comes from a one-shot
 * device location or a province/city/district picker built from the server's area tree, and
 * confirming starts two searches together. The map search pages through every code in
 * traversAreaCodeList, through the AMap PoiSearch SDK or a server endpoint as app_map_type
 * selects; the business search queries once. finish_index counts their completions, and at 2 input
 * is re-enabled, with an empty-result message when both found nothing. Each message is an Entity
 * appended to a list persisted through PreferenceStore and drawn by MyAdapter. The area lists
 * depend on GetAreaList succeeding first.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.orhanobut.hawk.Hawk;

import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import app.network.HttpClientProvider;
import helper.JsonTextBinder;
import prefs.PreferenceStore;
import support.CustomerServiceLauncher;
import text.StringUtils;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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

/**
 * Acts as the click handler for the screen's buttons and as the AMap POI search listener, so
 * onClick and onPoiSearched both run on this instance and share its search fields.
 */
public class ChatGptActivity extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private TextView tvDistrict;
    /**
     * The name, address and phone of the first two hits of the latest search; they are copied into
     * the summary Entity, and the second set becomes empty strings when only one hit exists.
     */
    String address1;
    String address2;
    String phoneNumber1;
    String phoneNumber2;
    String storeName1;
    String storeName2;
    /**
     * Replaced by HttpClientProvider.getClient() at the start of each request method, so the
     * client with the longer timeouts and cache from initOkHttpClient is used only until the first
     * of those runs, which is GetSystemParam from onResume.
     */
    public OkHttpClient mOkHttpClient;
    /**
     * Picker data built in GetAreaList and aligned by index: options2Items.get(i) holds the city
     * names of province i, and options3Items.get(i).get(j) holds the area names of city j of that
     * province, each list starting with 全部 ("all").
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    /**
     * One chat row, persisted as a list through PreferenceStore and drawn by MyAdapter; type 1 is
     * a left-side app message, 2 a right-side user message, 3 a map-search summary and 4 a
     * business-search summary. parserResponse also fills it from JSON by field name.
     */
    public class Entity implements Serializable {
        long id;
        String address1;
        String address2;
        String phone1;
        String phone2;
        String province;
        String provinceBase;
        String city;
        String cityCode;
        String district;
        String adcode;
        String content;
        /**
         * For types 3 and 4, the hit total shown in the row; MyAdapter shows 100000+ at or above
         * 100000 and hides the second sample when it is 1.
         */
        int count;
        int type;
        String tvTitle1;
        String tvTitle2;

        public String getAdcode() {
            return adcode;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public String getDistrict() {
            return district;
        }

        public long getId() {
            return id;
        }

        public String getPhone1() {
            return phone1;
        }

        public String getPhone2() {
            return phone2;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceBase() {
            return provinceBase;
        }

        public String getTvTitle1() {
            return tvTitle1;
        }

        public String getTvTitle2() {
            return tvTitle2;
        }

        public int getType() {
            return type;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPhone1(String phone1) {
            this.phone1 = phone1;
        }

        public void setPhone2(String phone2) {
            this.phone2 = phone2;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceBase(String provinceBase) {
            this.provinceBase = provinceBase;
        }

        public void setTvTitle1(String tvTitle1) {
            this.tvTitle1 = tvTitle1;
        }

        public void setTvTitle2(String tvTitle2) {
            this.tvTitle2 = tvTitle2;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Gson mapping of a province with nested cities and areas, each level carrying its own code
     * and id; the JSON keys are the annotated names.
     */
    public class Entity0 implements Serializable {
        @com.google.gson.annotations.SerializedName("cityList")
        private List<CityListBean> cityList;
        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("id")
        private String id;
        @com.google.gson.annotations.SerializedName("province")
        private String province;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * One city of a province, with its list of areas.
         */
        public class CityListBean {
            @com.google.gson.annotations.SerializedName("areaList")
            private List<AreaListBean> areaList;
            @com.google.gson.annotations.SerializedName("city")
            private String city;
            @com.google.gson.annotations.SerializedName("code")
            private String code;
            @com.google.gson.annotations.SerializedName("id")
            private String id;

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public String getCity() {
                return city;
            }

            public String getCode() {
                return code;
            }

            public String getId() {
                return id;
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

            public void setId(String id) {
                this.id = id;
            }

            /**
             * One leaf area with its name, code and id.
             */
            public class AreaListBean {
                @com.google.gson.annotations.SerializedName("area")
                private String area;
                @com.google.gson.annotations.SerializedName("code")
                private String code;
                @com.google.gson.annotations.SerializedName("id")
                private String id;

                public String getArea() {
                    return area;
                }

                public String getCode() {
                    return code;
                }

                public String getId() {
                    return id;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }

    /**
     * The province, city and area entries matched by name, set by GetDefaultProvinceDic after a
     * location fix and again by the picker; a 全部 city or district clears the deeper selections.
     */
    private MapSourceActivity.ProvinceEntity.CityListBean selectCityData;
    private MapSourceActivity.ProvinceEntity selectProvince;
    private MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean selectAreaData;
    /**
     * The chat list; every append reloads it from PreferenceStore, adds one Entity, stores it and
     * reads it back, so the adapter always gets the stored copy.
     */
    private List<Entity> mDataList;
    private List<Entity0> mDataList0;
    /**
     * Flat list of name/code pairs built in GetAreaList in depth-first order: a province, then
     * each of its cities followed by that city's areas.
     */
    private List<MapSourceActivity.ProvinceEntity.CityListBean> mDataList1;
    EditText etContent;
    private MyAdapter myAdapter;
    /**
     * Province tree parsed from the area-list response; the picker, the location matching and the
     * area traversal all look names up in it by exact equality.
     */
    private List<MapSourceActivity.ProvinceEntity> ProvinceDatas;
    private List<MapSourceActivity.ProvinceEntity> areaDatas;
    /**
     * Trimmed keyword of the current search, read by both searches and saved with map results.
     */
    String content = "";
    /**
     * Names from the location fix or the picker; province + city + district also forms the saved
     * region text.
     */
    private String province, city, district;
    /**
     * Codes sent to the business search; provinceBase and cityCode start as empty strings so the
     * request leaves them out until a location or picker match sets them.
     */
    private String provinceBase, cityCode, districtCode;
    /**
     * Entries parsed from the business search, used only to tell whether that search found
     * anything when finish_index reaches 2.
     */
    private List<Entity> industryDataList;
    /**
     * Map hits collected across all pages and areas of the current search; a phone string with
     * several numbers adds one row per number. Cleared on each confirm.
     */
    private ArrayList<MapInfoEntity> data_map;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;
    private PoiSearch poiSearch;// POI搜索
    private PoiSearch.Query query;// Poi查询条件类
    /**
     * Counts finished searches for the current confirm: the map and business searches each
     * increment it on their final path, and the path that brings it to 2 re-enables input and,
     * when both result lists are empty, posts the empty-result message.
     */
    int finish_index = 0;
    /**
     * Index into traversAreaList and traversAreaCodeList of the area being paged; reset to 0 on
     * confirm and on picker selection.
     */
    int out_position_gd = 0;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Area code handed to PoiSearch.Query as its city; set to
     * traversAreaCodeList.get(out_position_gd) before each SDK page request.
     */
    private String adcode_gd;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * "1" runs the map search through the PoiSearch SDK; any other value from GetSystemParam
     * routes it through getGaodeDatasFromWeb.
     */
    private String app_map_type = "1";


    /**
     * 获取系统参数（地图数据来源类型）
     */
    private void GetSystemParam() {
        // Asks the server for system parameters with the session id and keeps only
        // data.app_map_type, which onClick reads to choose the map search path.
        mOkHttpClient = HttpClientProvider.getClient();
        // Name and value lists that RequestBodyHelper fills with the session_id pair before
        // building the POST.
        ArrayList arrayList_name = new ArrayList();
        ArrayList arrayList_value = new ArrayList();


        String session_id = SessionCache.getInstance().getSessionId();
        // A missing session throws here on the calling thread before any request is made;
        // GetSystemParam is called from onResume and GetAreaList from onCreate.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(arrayList_name, arrayList_value, RequestBodyHelper.addPairsToBuilder("session_id", false, null, arrayList_name, session_id, false, null, arrayList_value, "https://service.example/app/systemparam/getSystemParamDetail"), "POST");
        OkHttpClient httpClient = mOkHttpClient;
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpDebug", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Code 06 is skipped, 01 copies data.app_map_type, and any other code leaves
                    // the previous value (initially "1"); the field is written on the OkHttp
                    // callback thread.
                    if (!jsonObject.optString("resultCode").equals("06")) {
                        if (jsonObject.optString("resultCode").equals("01")) {
                            app_map_type = jsonObject.optJSONObject("data").optString("app_map_type");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获取当前定位
     */
    private void getSingleLocation() {
        // When fine location is not granted and the stored flag is true for the location group key,
        // only the prompt is shown and no request is made. onDenied stores TRUE under
        // the same key.
        if (ContextCompat.checkSelfPermission(ChatGptActivity.this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            if (PreferenceStore.get(Boolean.FALSE, "android.permission-group.LOCATION")) {
                PermissionUtils2.showPermissionDialog(ChatGptActivity.this, "位置");
                return;
            }
        }
        // PermissionUtils asks for the location group; onGranted creates the client with
        // getDefaultOption, registers locationListener and starts one fix, while onDenied shows
        // PermissionUtils2's dialog and records the denial that the check above reads next time.
        PermissionUtils permissionUtils = new PermissionUtils(new String[]{"android.permission-group.LOCATION"});
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                PermissionUtils2.showPermissionDialog(ChatGptActivity.this, "定位");
                PreferenceStore.put(Boolean.TRUE, "android.permission-group.LOCATION");
            }

            @Override
            public void onGranted() {
                try {
                    //初始化定位
                    locationClient = new AMapLocationClient(ChatGptActivity.this);
                    locationOption = ChatGptActivity.this.getDefaultOption();
                    //设置定位参数
                    locationClient.setLocationOption(locationOption);
                    //设置定位回调监听
                    locationClient.setLocationListener(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The option is applied a second time before startLocation; with
                // setOnceLocation(true) the client reports a single fix to locationListener.
                locationClient.setLocationOption(locationOption);
                //启动定位
                locationClient.startLocation();
            }
        };
        permissionUtils.request();
    }


    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // On a fix with error code 0, stores province, city and district (empty string when
            // missing), shows them in tvDistrict, caches them and the POI name in SessionCache and
            // matches them to the area tree through GetDefaultProvinceDic. Every non-null result,
            // success or not, is logged with its quality report and appends one name/code pair to
            // the traversal lists.
            if (null != loc) {
                //解析定位结果
                StringBuffer sb = new StringBuffer();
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
                    if (loc.getProvince() != null)
                        province = loc.getProvince();
                    else
                        province = "";
                    // districtCode takes the city code first and is overwritten by the area code
                    // when a district is present; for a fix without a district, districtCode stays
                    // the city code and adcode_gd becomes "".
                    if (loc.getCity() != null) {
                        city = loc.getCity();
                        districtCode = loc.getCityCode();
                    } else
                        city = "";
                    if (loc.getDistrict() != null) {
                        district = loc.getDistrict();
                        districtCode = loc.getAdCode();
                        adcode_gd = loc.getAdCode();
                    } else {
                        district = "";
                        adcode_gd = "";
                    }
                    // Example: province 广东省, city 广州市 and district 天河区 show as 广东省广州市天河区.
                    tvDistrict.setText(province + city + district);
                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());
                    // Runs after the fields above are set because it matches by these names to
                    // fill provinceBase, cityCode and districtCode.
                    GetDefaultProvinceDic();
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                // The quality report is appended to the same buffer, so the logged text holds both
                // the fix details or error and the report.
                Log.v("定位质量报告", LogUtils.format(sb.append("***定位质量报告***").append("\n").append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n").append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n").append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n").append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n").append("****************" + "\n").toString()));
                // Both appends sit outside the success test, so a failed fix adds whatever
                // district and adcode_gd hold at that moment; this pair is the single area a
                // search walks until the picker replaces the lists.
                traversAreaList.add(district);
                traversAreaCodeList.add(adcode_gd);

            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a fresh option set on each call; setLocationProtocol is static, so it applies to
        // every location client in the process, not only to this option object.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(50000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//单次定位时不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }


    /**
     * Fetches the province tree, fills ProvinceDatas, the picker lists and mDataList1 on the UI
     * thread, then starts the location request; location comes last because GetDefaultProvinceDic
     * needs ProvinceDatas to match names.
     */
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList arrayList_name = new ArrayList();
        ArrayList arrayList_value = new ArrayList();


        String session_id = SessionCache.getInstance().getSessionId();
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }


        Request request = RequestBodyHelper.buildBodyRequest(arrayList_name, arrayList_value, RequestBodyHelper.addPairsToBuilder("session_id", false, null, arrayList_name, session_id, false, null, arrayList_value, "https://service.example/app/area/getAllAreaList"), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // A failed request is dropped silently: the picker lists stay empty, showChooseDialog
            // does nothing, and no location request starts from here.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optString returns an empty string, never null, for a missing key, so
                    // isCustomer is true for every response and only resultCode 06 picks the
                    // dialog branch.
                    boolean isCustomer = jsonObject.optString("CustomerGetList") != null;
                    if (jsonObject.optString("resultCode").equals("06") & isCustomer) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 06 shows a confirm-only dialog about a login on another
                                // device; its confirm button opens LoginActivity.
                                TipDialog tipDialog = new TipDialog(ChatGptActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(ChatGptActivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16.0F);
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Runs on the UI thread; ProvinceDatas is cleared before the
                                // refill, while options1Items, options2Items, options3Items and
                                // mDataList1 are appended to.
                                ProvinceDatas.clear();
                                ProvinceDatas.addAll(parserResponse0(body));


                                // Example: a province P with one city C whose areas are A1 and A2
                                // yields an options1Items entry P with city C and area list [全部,
                                // A1, A2], and mDataList1 entries P, C, A1, A2 in that order.
                                for (int i = 0; i < ProvinceDatas.size(); i++) {
                                    //添加省份数据
                                    ProvinceCityData provinceCityData = new ProvinceCityData();
                                    provinceCityData.setName(ProvinceDatas.get(i).getProvince());
                                    //创建城市列表数据
                                    ArrayList<ProvinceCityData.CityEntry> cityList = new ArrayList<>();
                                    //创建地区列表数据
                                    MapSourceActivity.ProvinceEntity.CityListBean cityListBean = new MapSourceActivity.ProvinceEntity.CityListBean();
                                    cityListBean.setCity(ProvinceDatas.get(i).getProvince());
                                    cityListBean.setCode(ProvinceDatas.get(i).getCode());

                                    mDataList1.add(cityListBean);

                                    for (int j = 0; j < ProvinceDatas.get(i).getCityList().size(); j++) {
                                        ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                        cityEntry.setName(ProvinceDatas.get(i).getCityList().get(j).getCity());
                                        ArrayList<String> areaList = new ArrayList<>();
                                        areaList.add("全部");
                                        //创建地区列表数据
                                        MapSourceActivity.ProvinceEntity.CityListBean cityListBean1 = new MapSourceActivity.ProvinceEntity.CityListBean();
                                        cityListBean1.setCity(ProvinceDatas.get(i).getCityList().get(j).getCity());
                                        cityListBean1.setCode(ProvinceDatas.get(i).getCityList().get(j).getCode());

                                        mDataList1.add(cityListBean1);


                                        //添加区域数据
                                        for (int k = 0; k < ProvinceDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {

                                            areaList.add(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());

                                            //创建地区列表数据
                                            MapSourceActivity.ProvinceEntity.CityListBean cityListBean2 = new MapSourceActivity.ProvinceEntity.CityListBean();
                                            cityListBean2.setCity(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            cityListBean2.setCode(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                            mDataList1.add(cityListBean2);
                                        }
                                        //将区域数据添加到城市中
                                        cityEntry.setArea(areaList);

                                        //添加城市数据
                                        cityList.add(cityEntry);
                                    }
                                    provinceCityData.setCity(cityList);
                                    options1Items.add(provinceCityData);
                                }

                                // Flattens options1Items into the parallel city and area lists the
                                // picker takes; index i in options1Items, options2Items and
                                // options3Items refers to the same province.
                                for (int i = 0; i < options1Items.size(); i++) {
                                    //添加城市数据
                                    ArrayList<String> CityArrayList = new ArrayList<>();
                                    ArrayList<ArrayList<String>> AreaArrayList = new ArrayList<>();
                                    //遍历城市数据
                                    for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                                        CityArrayList.add(options1Items.get(i).getCity().get(c).getName());
                                        ArrayList<String> areaArrayList = new ArrayList<>();
                                        //遍历区域数据
                                        if (options1Items.get(i).getCity().get(c).getArea() == null || options1Items.get(i).getCity().get(c).getArea().isEmpty()) {
                                            areaArrayList.add("");
                                        } else {
                                            areaArrayList.addAll(options1Items.get(i).getCity().get(c).getArea());
                                        }
                                        AreaArrayList.add(areaArrayList);
                                    }
                                    //将城市数据添加到省份中
                                    options2Items.add(CityArrayList);
                                    //将地区数据添加到省份中
                                    options3Items.add(AreaArrayList);
                                }
                                // Location starts only here, after the tree and picker lists are
                                // in place.
                                getSingleLocation();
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
     * Walks the tree by exact name equality against province, city and district and records the
     * matches with their provinceBase, cityCode and districtCode. Names that match nothing leave
     * those fields as they were, e.g. provinceBase stays "" from onCreate. The break stops only
     * the area loop; the city and province loops run to the end.
     */
    private void GetDefaultProvinceDic() {
        for (int i = 0; i < ProvinceDatas.size(); i++) {
            MapSourceActivity.ProvinceEntity entity = ProvinceDatas.get(i);
            if (entity.getProvince().equals(province)) {
                selectProvince = entity;
                provinceBase = entity.getProvince_base();
                List<MapSourceActivity.ProvinceEntity.CityListBean> cityList = entity.getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    MapSourceActivity.ProvinceEntity.CityListBean citylistBean = cityList.get(j);
                    if (citylistBean.getCity().equals(city)) {
                        selectCityData = citylistBean;
                        cityCode = citylistBean.getCode();
                        List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> areaListBeans = citylistBean.getAreaList();
                        for (int k = 0; k < areaListBeans.size(); k++) {
                            MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean areaListBean = areaListBeans.get(k);
                            if (areaListBean.getArea().equals(district)) {
                                selectAreaData = areaListBean;
                                districtCode = areaListBean.getCode();
                                break;
                            }

                        }
                    }
                }

            }
        }

    }


    /**
     * Page number of the map search within the current area: 0 at each new area, incremented after
     * every page that returned results.
     */
    private int currentPage = 0;

    /**
     * Requests one page of map results for the area at out_position_gd from the server and
     * continues from its callback: a non-empty page asks for the next page, an empty page moves to
     * the next area, and an empty page on the last area finishes the map half of the search,
     * saving the hits when there are any.
     */
    public void getGaodeDatasFromWeb() {
        String timeStamp = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Alternating header names and values for Headers.of: signatrue, the sign, timestamp, the
        // timestamp.
        ArrayList result = new ArrayList(2 * 10);
        // The sign is the MD5 hex of the salt, the appuser_id from SessionCache, the millisecond
        // timestamp and the salt again; the same timestamp string is sent in the header.
        String sign = MD5("<amap-sign-salt>" + SessionCache.getInstance().getString("appuser_id") + timeStamp + "<amap-sign-salt>");
        result.add("signatrue");
        result.add(sign.trim());
        result.add("timestamp");
        result.add(timeStamp.trim());
        String[] namesAndValues = (String[]) result.toArray(new String[result.size()]);
        formBuilder.add("keywords", content);
        // The region is read from traversAreaCodeList at out_position_gd directly; adcode_gd is
        // kept in step but this request does not send it.
        formBuilder.add("region", traversAreaCodeList.get(out_position_gd));


        formBuilder.add("page_num", String.valueOf(currentPage));

        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        Request.Builder builder = new Request.Builder();
        builder.url("https://service.example/app/crawler/getGaode");
        builder.method("POST", formBuilder.build());
        builder.headers(Headers.of(namesAndValues));
        Request request = builder.build();
        Call call = this.mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getGaodeDatasFromWeb", "高德地图数据查询失败: " + e.toString());
                BaseApplication.showToast("网络错误");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish_index++;
                        if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                            ShowEmptyResult();
                        }
                        if (finish_index == 2) {
                            SetEnable();
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.optString("message");
                    // Code 06 is only logged here and counts as completion, without the login
                    // dialog that GetAreaList shows.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        Log.w("getGaodeDatasFromWeb", "高德地图查询返回06（登录失效）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish_index++;
                                if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                    ShowEmptyResult();
                                }
                                if (finish_index == 2) {
                                    SetEnable();
                                }
                            }
                        });

                    } else if (jsonObject.optString("resultCode").equals("01")) {
                        List<MapSourceActivity.WebMapData> array = new ArrayList<>();
                        array.addAll(parserwebResponse(body));
                        if (array.isEmpty()) {
                            // An empty page on the last area ends the walk; with no hits it only
                            // counts completion, otherwise the hits are saved and summarised.
                            if (out_position_gd == traversAreaList.size() - 1) {
                                if (data_map.isEmpty()) {
                                    finish_index++;
                                    if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                        ShowEmptyResult();
                                    }
                                    if (finish_index == 2) {
                                        SetEnable();
                                    }
                                } else {
                                    // The record holds the keyword, appuser_id, the formatted
                                    // time, the region text, the value 11, the screen title and
                                    // the mark_name extra, in the constructor's order.
                                    Date date = new Date();
                                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    MapDataEntity mapDao = new MapDataEntity(content, null, SessionCache.getInstance().getString("appuser_id"), dateFormat.format(date), province + city + district, 11, title_lb.getText().toString(), getIntent().getStringExtra("mark_name"), "0", "0", "0");
                                    mapDataDaoUtil.insertMapData(mapDao);
                                    // Each hit gets the id of the last record returned by
                                    // queryAllMapDataEntity for this user, which relies on the
                                    // record just inserted being last in that query.
                                    for (int wmi = 0; wmi < data_map.size(); wmi++) {
                                        MapInfoEntity mapInfoEntity = data_map.get(wmi);
                                        mapInfoEntity.setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
                                    }
                                    // data_map is non-empty on this path, so index 0 exists; the
                                    // second sample is filled only when there are at least two
                                    // hits.
                                    storeName1 = data_map.get(0).getEntName();
                                    address1 = data_map.get(0).getRegAddr();
                                    phoneNumber1 = data_map.get(0).getPhone();
                                    if (data_map.size() > 1) {
                                        storeName2 = data_map.get(1).getEntName();
                                        address2 = data_map.get(1).getRegAddr();
                                        phoneNumber2 = data_map.get(1).getPhone();
                                    } else {
                                        storeName2 = "";
                                        address2 = "";
                                        phoneNumber2 = "";
                                    }
                                    // Saves all hits, passes them with app_map_type to
                                    // LogUtils.saveMapData and broadcasts update_db_data.
                                    mapInfoDaoUtil.insertMultiMapInfoEntity(data_map);
                                    LogUtils.saveMapData(app_map_type, data_map);
                                    sendBroadcast(new Intent("update_db_data"));
                                    // Reversed so index 0 is the record that was last in the
                                    // query, the one just inserted; its id and its hit count go
                                    // into a type 3 row.
                                    List<MapDataEntity> list = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
                                    Collections.reverse(list);
                                    mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                                    Entity entity = new Entity();
                                    entity.setContent("---------------");
                                    entity.setCount(list.get(0).getMapInfo().size());
                                    entity.setTvTitle1(storeName1);
                                    entity.setTvTitle2(storeName2);
                                    entity.setAddress1(address1);
                                    entity.setAddress2(address2);
                                    entity.setPhone1(phoneNumber1);
                                    entity.setPhone2(phoneNumber2);
                                    entity.setType(3);
                                    entity.setId(list.get(0).getId());
                                    mDataList.add(entity);
                                    // The chat list is stored and shown on the UI thread, and only
                                    // then is completion counted; no empty check is needed here
                                    // because hits exist.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PreferenceStore.put(mDataList, "chatgpt");
                                            mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                                            myAdapter.setPhotos(mDataList);
                                            finish_index++;
                                            if (finish_index == 2) {
                                                SetEnable();
                                            }
                                        }
                                    });
                                }

                            } else {
                                // This is not the last area yet, so the next code is taken and
                                // paging restarts at 0.
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                getGaodeDatasFromWeb();
                            }
                        } else {
                            // Each POI with a usable location adds one row per phone number; a POI
                            // with an empty tel adds nothing.
                            for (int i = 0; i < array.size(); i++) {
                                MapSourceActivity.WebMapData poiItem = array.get(i);

                                // location is read as longitude first and latitude second. An entry
                                // without a comma is skipped.
                                String location = poiItem.getLocation();
                                // location 形如 "经度,纬度"
                                String longitude;
                                String latitude;
                                // Example: "113.32,23.12" gives longitude 113.32 and latitude
                                // 23.12; the MapInfoEntity constructor below takes latitude before
                                // longitude.
                                if (location != null && location.contains(",")) {
                                    List<String> split = Arrays.asList(location.split(","));
                                    longitude = split.get(0);
                                    latitude = split.get(1);
                                } else {
                                    continue;
                                }
                                String tel = poiItem.getTel();
                                if (tel.length() > 0) {
                                    // Example: tel "020-1;020-2" yields two rows with the same
                                    // name and address, one per number.
                                    if (tel.contains(";")) {
                                        String[] arrayNumber = tel.split(";");
                                        for (int k = 0; k < arrayNumber.length; k++) {
                                            String telNumber = arrayNumber[k];
                                            // The address is the province name with 香港特别行政区 and
                                            // 壮族自治区 removed, then city, district and street
                                            // address joined without separators.
                                            MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", telNumber, poiItem.getName(), poiItem.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityname() + poiItem.getAdname() + poiItem.getAddress(), "", "", "", "", "", "", "", "", "", 1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false, false, false, false);

                                            data_map.add(mapInfoEntity);
                                        }
                                    } else {
                                        MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", tel, poiItem.getName(), poiItem.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityname() + poiItem.getAdname() + poiItem.getAddress(), "", "", "", "", "", "", "", "", "", 1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false, false, false, false);

                                        data_map.add(mapInfoEntity);
                                    }

                                }


                            }
                            // After any non-empty page the next page of the same area is
                            // requested; paging within an area stops only when a page comes back
                            // empty.
                            currentPage = currentPage + 1;
                            adcode_gd = traversAreaCodeList.get(out_position_gd);
                            getGaodeDatasFromWeb();


                        }
                    } else if (jsonObject.optString("resultCode").equals("02")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (out_position_gd < traversAreaList.size() - 1) {
                                    out_position_gd++;
                                    adcode_gd = traversAreaCodeList.get(out_position_gd);
                                    currentPage = 0;
                                    getGaodeDatasFromWeb();
                                }
                            }
                        });
                    } else {
                        // Any other code shows the server's message as a toast and counts
                        // completion.
                        Log.e("getGaodeDatasFromWeb", "高德地图查询返回错误: resultCode=" + jsonObject.optString("resultCode") + ", message=" + message);
                        BaseApplication.showToast(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish_index++;
                                if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                    ShowEmptyResult();
                                }
                                if (finish_index == 2) {
                                    SetEnable();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    Log.e("getGaodeDatasFromWeb", "解析高德地图数据异常: " + e.toString());
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish_index++;
                            if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                ShowEmptyResult();
                            }
                            if (finish_index == 2) {
                                SetEnable();
                            }
                        }
                    });
                }

            }
        });
    }


    /**
     * Makes the confirm button and region selector clickable and enables the input; called
     * whenever finish_index reaches 2 and from ShowEmptyResult.
     */
    public void SetEnable() {
        findViewById(R.id.tv_confirm).setClickable(true);
        findViewById(R.id.ll_select).setClickable(true);
        etContent.setEnabled(true);
    }

    /**
     * Runs the business search for key in the selected region, asking only for page 1. On code 01
     * with results it stores the first two entries in a type 4 row along with the region filters,
     * so tapping the row's count opens SearchResultActivity with the same filters; failures, 06,
     * empty lists and other codes only count completion.
     */
    private void GetIndustryDatas(String key) {

        mOkHttpClient = HttpClientProvider.getClient();
        String timeStamp = System.currentTimeMillis() + "";
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        formBuilder.add("keyword", key == null ? "" : key);
        formBuilder.add("pageNum", "1");
        formBuilder.add("scopeFlag", "0");
        formBuilder.add("app_version", "4.11.6");
        formBuilder.add("timestamp", timeStamp);
        // Same MD5 scheme as the map request, built with a different salt and sent as the form
        // field sign instead of a header.
        String md5 = MD5("<sign-salt>" + SessionCache.getInstance().getString("appuser_id") + timeStamp + "<sign-salt>");
        formBuilder.add("sign", md5);

        // An empty provinceBase or cityCode means no filter at that level, so those fields are
        // left out of the form; districtCode is always added below.
        if (!provinceBase.isEmpty()) {
            formBuilder.add("provinceBase", provinceBase);
        }
        if (!cityCode.isEmpty()) {
            formBuilder.add("cityCode", cityCode);
        }


        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, RequestBuilderHelper.addFormField(formBuilder, "districtCode", districtCode, "https://service.example/app/crawler/searchQgqy"), "POST");
        int i = 0;
        Call call = this.mOkHttpClient.newCall(request);
        // The call was already created above, so this block, which formats each form field as a
        // name = value line for Log.v after URL-decoding, runs after the request is fixed.
        if ("POST".equals(request.method())) {
            StringBuilder stringBuilder = new StringBuilder();
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBodyInternal = (FormBody) requestBody;
                StringBuilder entryBuilder;
                for (; i < formBodyInternal.size(); i = RequestBuilderHelper.appendAndAdd(entryBuilder, "\n", stringBuilder, i, 1)) {
                    entryBuilder = new StringBuilder();
                    JsonTextBinder.appendField(formBodyInternal, i, entryBuilder, " = ", i);
                }
                // 删除最后的一个换行符
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                try {
                    Log.v("GetGssjList", "|\nRequestParams:{\n" + URLDecoder.decode(stringBuilder.toString(), "UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("GetIndustryDatas", "工商数据查询失败: " + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish_index++;
                        if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                            ShowEmptyResult();
                        }
                        if (finish_index == 2) {
                            SetEnable();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtils.log("GetGssjList", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    jsonObject.optString("CustomerGetList");
                    // Code 06 counts completion without the login dialog.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        Log.w("GetIndustryDatas", "工商数据查询返回06（登录失效）");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish_index++;
                                if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                    ShowEmptyResult();
                                }
                                if (finish_index == 2) {
                                    SetEnable();
                                }


                            }
                        });
                    } else {
                        // Every other code is handled on the UI thread, where the chat list and
                        // the adapter are touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonObject.optString("resultCode").equals("01")) {
                                    // An empty data.list counts completion and returns before any
                                    // row is added.
                                    if (jsonObject.optJSONObject("data").optJSONArray("list").length() == 0) {
                                        finish_index++;
                                        if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                            ShowEmptyResult();
                                        }
                                        if (finish_index == 2) {
                                            SetEnable();
                                        }
                                        return;
                                    }
                                    // With one entry the second sample is cleared; with two or
                                    // more the first two entries fill both samples, and a failure
                                    // while reading them is printed and leaves whatever was set
                                    // before it.
                                    if (jsonObject.optJSONObject("data").optJSONArray("list").length() == 1) {
                                        storeName1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("entName");
                                        address1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("regAddr");
                                        phoneNumber1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("phone");
                                        storeName2 = "";
                                        address2 = "";
                                        phoneNumber2 = "";
                                    } else {
                                        try {
                                            storeName1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("entName");
                                            storeName2 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(1).optString("entName");
                                            address1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("regAddr");
                                            address2 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(1).optString("regAddr");
                                            phoneNumber1 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("phone");
                                            phoneNumber2 = jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(1).optString("phone");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Parsed entries go to industryDataList so the empty check at
                                    // finish time sees that this search found something.
                                    industryDataList.addAll(parserResponse(body));
                                    // Completion is counted before the row is added, so when this
                                    // search finishes second, input is re-enabled before the
                                    // summary appears.
                                    finish_index++;
                                    if (finish_index == 2) {
                                        SetEnable();
                                    }
                                    mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                                    Entity entity = new Entity();
                                    entity.setContent(content);
                                    // The count shown is data.total from the server, not the
                                    // length of the returned list.
                                    entity.setCount(jsonObject.optJSONObject("data").optInt("total"));
                                    entity.setTvTitle1(storeName1);
                                    entity.setTvTitle2(storeName2);
                                    entity.setProvinceBase(provinceBase);
                                    entity.setCityCode(cityCode);
                                    entity.setAddress1(address1);
                                    entity.setAddress2(address2);
                                    entity.setPhone1(phoneNumber1);
                                    entity.setPhone2(phoneNumber2);
                                    // Type 4 rows also keep the keyword, codes and names that the
                                    // adapter forwards to SearchResultActivity.
                                    entity.setType(4);
                                    entity.setAdcode(districtCode);
                                    entity.setProvince(province);
                                    entity.setCity(city);
                                    entity.setDistrict(district);
                                    mDataList.add(entity);
                                    PreferenceStore.put(mDataList, "chatgpt");
                                    mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                                    myAdapter.setPhotos(mDataList);
                                } else {
                                    finish_index++;
                                    if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                                        ShowEmptyResult();
                                    }
                                    if (finish_index == 2) {
                                        SetEnable();
                                    }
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
     * 计算字符串的MD5值
     *
     * @param src 传入的字符串
     * @return 小写十六进制的MD5字符串，输入为空或计算失败时返回空字符串
     */
    private String MD5(String src) {
        // Example: a digest byte of 0x0A becomes "a" from toHexString and is padded to "0a"; the
        // mask with 0xff turns a negative byte such as -1 into 255, giving "ff". The 16 digest
        // bytes give 32 hex digits. getBytes uses the platform default charset, UTF-8 on Android.
        if (TextUtils.isEmpty(src)) return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(src.getBytes());
            String result = "";
            for (byte b : bytes) {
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

    ListView listView;
    /**
     * Set in onCreate to the application/json UTF-8 media type.
     */
    public static MediaType JSON;


    public void initOkHttpClient() {
        // Falls back to the internal cache directory when no external cache directory is
        // available; the OkHttp cache gets 10 * 1024 * 1024 = 10485760 bytes there.
        final File sdcache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        final int cacheSize = 10 * 1024 * 1024;
        // Derives from the shared client, adding a 50 s read timeout and 40 s write and connect
        // timeouts.
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50L, TimeUnit.SECONDS);
        builder.writeTimeout(40L, TimeUnit.SECONDS);
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    TextView title_lb;

    /**
     * Sets up views, DAO helpers and empty lists, attaches the adapter with the stored chat or a
     * newly stored welcome row, and requests the area tree, which in turn starts location.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gpt_chat);
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        JSON = MediaType.parse("application/json;charset=utf-8");
        initOkHttpClient();
        listView = findViewById(R.id.listView);
        etContent = findViewById(R.id.et_content);
        // The input hint comes from the SessionCache value "all" when one is stored.
        if (SessionCache.getInstance().getString("all") != null) {
            etContent.setHint(SessionCache.getInstance().getString("all"));
        }
        tvDistrict = findViewById(R.id.tv_district);

        // Before any location or picker choice the province is 全国 ("nationwide") with an empty
        // provinceBase, and cityCode is empty, so a business search sends no province or city
        // filter.
        ProvinceDatas = new ArrayList<>();
        selectProvince = new MapSourceActivity.ProvinceEntity();
        selectProvince.setProvince("全国");
        selectProvince.setProvince_base("");
        provinceBase = "";
        cityCode = "";
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        mDataList = new ArrayList<>();
        mDataList0 = new ArrayList<>();
        mDataList1 = new ArrayList<>();
        traversAreaList = new ArrayList<>();
        traversAreaCodeList = new ArrayList<>();

        areaDatas = new ArrayList<>();
        industryDataList = new ArrayList<>();
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.ll_select).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);


        // Without a network the method stops here: no adapter is attached, the stored chat is not
        // shown and GetAreaList does not run.
        if (!LogUtils.isNetworkAvailable(this))
            return;

        // The adapter starts with the empty list; setPhotos below swaps in the stored or newly
        // created one.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }

        listView.setAdapter(myAdapter);

        data_map = new ArrayList<>();
        // When a "chatgpt" list is stored, it is shown. Otherwise a type 1
        // welcome message is stored as the first entry.
        if (Hawk.contains("chatgpt")) {
            mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
        } else {
            Entity entity = new Entity();
            entity.setContent("欢迎使用全网客源，请按照如下格式填写您想找的客户资源。\n如：\n查询区域：广东广州天河区\n关键词：网络科技公司");
            entity.setType(1);
            mDataList.add(entity);
            // The welcome row shows the expected input format, region then keyword, and is stored
            // so later appends extend the same list.
            PreferenceStore.put(mDataList, "chatgpt");
        }
        myAdapter.setPhotos(mDataList);
        //查询省市区列表
        GetAreaList();
    }

    /**
     * Area names and codes the map search walks, kept in step by index; the location callback
     * appends one pair and the picker replaces them with one area or with every area of the chosen
     * city.
     */
    private ArrayList<String> traversAreaList; //划分出来的list
    private ArrayList<String> traversAreaCodeList; //划分出来的list

    /**
     * Back closes the screen, the tutorial and customer-service entries open other screens,
     * tv_confirm starts a search and ll_select opens the region picker.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.ll_spjc:
                // Opens X5WebViewActivity with the keywords extra 全网客源使用教程, the usage tutorial
                // title.
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords", "全网客源使用教程"));
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "chat_gpt", "GPT");
                break;
            case R.id.tv_confirm:
                // Empty input only shows a toast; no search state is reset.
                if (etContent.getText().length() == 0) {
                    BaseApplication.showToast("请输入内容");
                    return;
                }
                hideKeyboard(this);

                // Search state is reset before anything runs: first area, page 0, empty result
                // lists and finish_index 0.
                out_position_gd = 0;
                // get(0) needs at least one area in traversAreaCodeList, supplied by a location
                // fix or a picker selection; with an empty list this line throws.
                adcode_gd = traversAreaCodeList.get(0);
                currentPage = 0;
                content = etContent.getText().toString().trim();
                mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                Entity userEntity = new Entity();
                // The user's text is appended as a type 2 row with its spacing intact, while
                // content holds the trimmed keyword that is searched.
                userEntity.setContent(etContent.getText().toString());
                userEntity.setType(2);
                mDataList.add(userEntity);
                PreferenceStore.put(mDataList, "chatgpt");
                mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                myAdapter.setPhotos(mDataList);
                etContent.setText("");
                // finish_index and both result lists are reset here, so the counting and the empty
                // check refer only to this search.
                finish_index = 0;
                industryDataList.clear();
                data_map.clear();
                // After 500 ms a type 1 waiting message is appended and both searches start; they
                // run at the same time and each reports completion through finish_index.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                        Entity entity = new Entity();
                        entity.setContent("稍等，全网客源正在查找\n中，不要离开此页面。");
                        entity.setType(1);
                        mDataList.add(entity);
                        PreferenceStore.put(mDataList, "chatgpt");
                        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                        myAdapter.setPhotos(mDataList);
                        // Both map paths start from the area reset above: the SDK path reads
                        // adcode_gd, the server path reads traversAreaCodeList at out_position_gd.
                        if (app_map_type.equals("1"))
                            gaodeSearchFun(content);
                        else
                            getGaodeDatasFromWeb();
                        GetIndustryDatas(content);
                    }
                }, 500);
                break;
            case R.id.ll_select:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when one may be showing and some view has focus, since
                // getCurrentFocus supplies the window token.
                if (imm != null && this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showChooseDialog();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(ChatGptActivity.this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads app_map_type on every resume, so the map path can change between searches.
        GetSystemParam();
    }

    /**
     * Hides the keyboard using the decor view's token, which works whichever view has focus.
     */
    private void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 弹出省市区选择框，并默认选中当前的省市区
     */
    private void showChooseDialog() {
        // Does nothing until GetAreaList has filled options1Items; otherwise it opens the
        // three-wheel picker on the current province, city and district, and its listener rebuilds
        // the traversal lists and the selected codes.
        if (!options1Items.isEmpty()) {
            int provincePosition = 0;
            int cityPosition = 0;
            int districtPosition = 0;
            // Finds the wheel positions of the current names; a name that matches nothing leaves
            // its position at 0, and a later match at the same level overrides an earlier one.
            for (int i = 0; i < options1Items.size(); i++) {
                String currentProvince = this.province;
                if (currentProvince != null && currentProvince.equals(options1Items.get(i).getName())) {
                    for (int j = 0; j < options2Items.get(i).size(); j++) {
                        if (city.equals(options2Items.get(i).get(j))) {
                            for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                                if (district.equals(options3Items.get(i).get(j).get(k))) {
                                    districtPosition = k;
                                }
                            }
                            cityPosition = j;
                        }
                    }
                    provincePosition = i;
                }
            }
            OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    province = options1Items.get(options1).getName();
                    city = options2Items.get(options1).get(options2);
                    // The label set here is overwritten below once district is known.
                    tvDistrict.setText((province + city + district).replace("全部", ""));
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
                    // Municipality and Hong Kong/Macao names are removed from the label, and 全部
                    // shows no district. Example: province 上海市, city X and district Y show as XY;
                    // with district 全部 only X shows.
                    if (district.equals("全部")) {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "")
                                .replace("重庆市", "").replace("香港", "").replace("澳门", "") + city);
                    } else {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "")
                                .replace("重庆市", "").replace("香港", "").replace("澳门", "") + city + district);
                    }
                    //收集需要遍历查询的区域及区域编码
                    for (int i = 0; i < ProvinceDatas.size(); i++) {
                        if (ProvinceDatas.get(i).getProvince().equals(province)) {
                            for (int j = 0; j < ProvinceDatas.get(i).getCityList().size(); j++) {
                                MapSourceActivity.ProvinceEntity.CityListBean cityBean = ProvinceDatas.get(i).getCityList().get(j);
                                if (cityBean.getCity().equals(city)) {
                                    // 全部 queues every area of the city and uses the city code as
                                    // districtCode; a specific district queues only the matching
                                    // area and uses its code.
                                    if (district.equals("全部")) {
                                        List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> areaList = cityBean.getAreaList();
                                        for (int k = 0; k < areaList.size(); k++) {
                                            traversAreaList.add(cityBean.getAreaList().get(k).getArea());
                                            traversAreaCodeList.add(cityBean.getAreaList().get(k).getCode());
                                        }
                                        districtCode = cityBean.getCode();
                                    } else {
                                        for (int k = 0; k < cityBean.getAreaList().size(); k++) {
                                            if (cityBean.getAreaList().get(k).getArea().equals(district)) {
                                                traversAreaList.add(cityBean.getAreaList().get(k).getArea());
                                                traversAreaCodeList.add(cityBean.getAreaList().get(k).getCode());
                                                districtCode = cityBean.getAreaList().get(k).getCode();
                                            }
                                        }
                                    }
                                    Log.i("picker---", "onOptionsSelect: ---");
                                    // The first queued code becomes adcode_gd, the area the next
                                    // search starts with.
                                    adcode_gd = traversAreaCodeList.get(out_position_gd);
                                }
                            }
                        }
                    }
                    //记录选中的省市区数据
                    for (int i = 0; i < ProvinceDatas.size(); i++) {
                        MapSourceActivity.ProvinceEntity entity = ProvinceDatas.get(i);
                        if (entity.getProvince().equals(province)) {
                            selectProvince = entity;
                            provinceBase = entity.getProvince_base();
                            for (int j = 0; j < entity.getCityList().size(); j++) {
                                MapSourceActivity.ProvinceEntity.CityListBean cityBean = entity.getCityList().get(j);
                                if (cityBean.getCity().equals(city)) {
                                    selectCityData = cityBean;
                                    cityCode = cityBean.getCode();
                                    for (int k = 0; k < cityBean.getAreaList().size(); k++) {
                                        MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean areaBean = cityBean.getAreaList().get(k);
                                        if (areaBean.getArea().equals(district)) {
                                            selectAreaData = areaBean;
                                            districtCode = areaBean.getCode();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A 全部 city or district clears the deeper selections.
                    if (city.equals("全部")) {
                        selectCityData = null;
                        selectAreaData = null;
                    }
                    if (district.equals("全部")) {
                        selectAreaData = null;
                    }
                }
            };
            PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            pickerOptions.context = this;
            pickerOptions.optionsSelectListener = selectListener;
            // textColorOut and textColorCenter take ARGB color ints, the first for the items off
            // center and the second for the selected item.
            pickerOptions.textColorOut = -7829368;
            pickerOptions.textColorCenter = -16777216;
            pickerOptions.lineSpacingMultiplier = 3.0F;
            // Only the province wheel is set to wrap around.
            pickerOptions.cyclic1 = true;
            pickerOptions.textSizeContent = 13;
            OptionsPickerView pickerView = new OptionsPickerView<>(pickerOptions);
            pickerView.setPicker(options1Items, options2Items, options3Items);
            // Opens on the positions found above; unmatched levels start at the first item.
            pickerView.setSelectOptions(provincePosition, cityPosition, districtPosition);
            pickerView.show();
        }
    }

    /**
     * Appends a type 1 "sorry, not found" row to the stored chat and re-enables input; callers
     * invoke it when finish_index reaches 2 with both result lists empty, and then also call
     * SetEnable.
     */
    public void ShowEmptyResult() {
        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
        Entity entity = new Entity();
        entity.setContent("抱歉，智能拓客无法找到\n该数据");
        entity.setType(1);
        mDataList.add(entity);
        PreferenceStore.put(mDataList, "chatgpt");
        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
        myAdapter.setPhotos(mDataList);
        SetEnable();
    }

    /**
     * Starts an asynchronous SDK POI search for keyword in the area adcode_gd at page currentPage,
     * 50 results per page and limited to that area; the result arrives in onPoiSearched on this
     * activity.
     */
    public void gaodeSearchFun(String keyword) {
        query = new PoiSearch.Query(keyword, "", adcode_gd);
        query.setPageSize(50);
        query.setPageNum(currentPage);
        query.setCityLimit(true);
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Required by the listener interface; single-POI lookups are not used here.
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * Handles each page of the SDK search: an empty page moves to the next area or, on the last
     * area, finishes the map search; a non-empty page adds matching POIs to data_map and requests
     * the next page.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // rCode 1000 is the SDK's success code; a result for another query object, or any other
        // code, is ignored, so only the latest request is processed.
        if (rCode == 1000 && poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(query)) {
            this.poiResult = poiResult;
            ArrayList<PoiItem> pois = poiResult.getPois();
            // An empty page ends the current area. Either the next area starts at page 0, or, on
            // the last area, the map side of the search finishes.
            if (pois.isEmpty()) {
                if (out_position_gd == traversAreaList.size() - 1) {
                    if (data_map.isEmpty()) {
                        finish_index++;
                        if (finish_index == 2 && data_map.isEmpty() && industryDataList.isEmpty()) {
                            ShowEmptyResult();
                        }
                        if (finish_index == 2) {
                            SetEnable();
                        }
                    } else {
                        // Same save path as getGaodeDatasFromWeb: one MapDataEntity record, every
                        // hit linked to the last queried record's id, the first two hits as
                        // samples, and a type 3 row with the stored hit count.
                        Date date = new Date();
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        MapDataEntity mapDao = new MapDataEntity(content, null, SessionCache.getInstance().getString("appuser_id"), dateFormat.format(date), province + city + district, 11, title_lb.getText().toString(), getIntent().getStringExtra("mark_name"), "0", "0", "0");
                        mapDataDaoUtil.insertMapData(mapDao);
                        for (int i = 0; i < data_map.size(); i++) {
                            data_map.get(i).setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
                        }
                        storeName1 = data_map.get(0).getEntName();
                        address1 = data_map.get(0).getRegAddr();
                        phoneNumber1 = data_map.get(0).getPhone();
                        if (data_map.size() > 1) {
                            storeName2 = data_map.get(1).getEntName();
                            address2 = data_map.get(1).getRegAddr();
                            phoneNumber2 = data_map.get(1).getPhone();
                        } else {
                            storeName2 = "";
                            address2 = "";
                            phoneNumber2 = "";
                        }
                        mapInfoDaoUtil.insertMultiMapInfoEntity(data_map);
                        LogUtils.saveMapData(app_map_type, data_map);
                        sendBroadcast(new Intent("update_db_data"));
                        List<MapDataEntity> list = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
                        Collections.reverse(list);
                        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                        Entity entity = new Entity();
                        entity.setContent("---------------");
                        entity.setCount(list.get(0).getMapInfo().size());
                        entity.setTvTitle1(storeName1);
                        entity.setTvTitle2(storeName2);
                        entity.setAddress1(address1);
                        entity.setAddress2(address2);
                        entity.setPhone1(phoneNumber1);
                        entity.setPhone2(phoneNumber2);
                        entity.setType(3);
                        entity.setId(list.get(0).getId());
                        mDataList.add(entity);
                        PreferenceStore.put(mDataList, "chatgpt");
                        mDataList = (List<Entity>) PreferenceStore.get("chatgpt");
                        myAdapter.setPhotos(mDataList);
                        finish_index++;
                        if (finish_index == 2) {
                            SetEnable();
                        }
                    }
                } else {
                    out_position_gd++;
                    adcode_gd = traversAreaCodeList.get(out_position_gd);
                    currentPage = 0;
                    gaodeSearchFun(content);
                }
                return;
            }
            for (int i = 0; i < pois.size(); i++) {
                PoiItem poiItem = pois.get(i);
                // Only POIs whose city name equals the selected city are kept; each non-empty tel
                // adds one row per semicolon-separated number.
                if (poiItem.getCityName().equals(city)) {
                    new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    String tel = poiItem.getTel();
                    if (tel.length() > 0) {
                        if (tel.contains(";")) {
                            String[] arrayNumber = tel.split(";");
                            for (int k = 0; k < arrayNumber.length; k++) {
                                String telNumber = arrayNumber[k];
                                // The address joins the province name without 香港特别行政区 and 壮族自治区,
                                // the city, the district and the POI snippet.
                                MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", telNumber, poiItem.getTitle(), poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet(), "", "", "", "", "", "", "", "", "", 1, poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), true, false, false, false, false, false, false);
                                data_map.add(mapInfoEntity);
                            }
                        } else {
                            MapInfoEntity mapInfoEntity = new MapInfoEntity(null, null, null, "", "", tel, poiItem.getTitle(), poiItem.getProvinceName().replace("香港特别行政区", "").replace("壮族自治区", "") + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet(), "", "", "", "", "", "", "", "", "", 1, poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude(), true, false, false, false, false, false, false);
                            data_map.add(mapInfoEntity);
                        }
                    }
                }
                //当前页处理完后继续查询下一页
                if (i == pois.size() - 1) {
                    currentPage++;
                    adcode_gd = traversAreaCodeList.get(out_position_gd);
                    gaodeSearchFun(content);
                }
            }
        }
    }

    /**
     * Maps each object in data.list to Entity with Gson, matching JSON keys to Entity field names.
     * An empty body, a missing list or an empty list returns an empty list; an exception midway
     * keeps the entries parsed before it.
     */
    public List<Entity> parserResponse(String body) {
        ArrayList<Entity> list = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(body)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONObject(body).optJSONObject("data").optJSONArray("list");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), Entity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same pattern for the area tree: each object in the top-level data array becomes a
     * MapSourceActivity.ProvinceEntity.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String body) {
        ArrayList<MapSourceActivity.ProvinceEntity> list = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(body)) {
            return list;
        }
        try {
            JSONArray jsonArray = new JSONObject(body).optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), MapSourceActivity.ProvinceEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each object in data.pois to MapSourceActivity.WebMapData; unlike the other parsers it
     * lets JSONException reach the caller, where getGaodeDatasFromWeb counts it as completion.
     */
    public List<MapSourceActivity.WebMapData> parserwebResponse(String body) throws JSONException {
        ArrayList<MapSourceActivity.WebMapData> list = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(body)) {
            return list;
        }
        JSONArray jsonArray = new JSONObject(body).optJSONObject("data").optJSONArray("pois");
        jsonArray.length();
        if (jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), MapSourceActivity.WebMapData.class));
        }
        return list;
    }

    /**
     * Draws the chat rows from the list given to setPhotos; getItem returns null and getItemId 0,
     * so rows are identified only by position.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<Entity> mDataList_;


        public MyAdapter(Context mContext, List<Entity> imgs) {
            this.mContext = mContext;
            this.mDataList_ = imgs;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            // Reuses the ViewHolder stored as the view's tag when the list recycles a row.
            if (convertView == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_gpt, null);
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            holder.tvContent.setText(mDataList_.get(position).getContent());
            holder.tvContent2.setText(mDataList_.get(position).getContent());
            // All three containers are hidden first so a recycled row shows only the one its type
            // selects; any other type shows none.
            holder.llLeft.setVisibility(View.GONE);
            holder.llLeft2.setVisibility(View.GONE);
            holder.llRight.setVisibility(View.GONE);
            String avatarUrl = SessionCache.getInstance().getString("ivAvatar");
            RoundedImageView ivAvatar = holder.ivAvatar;
            if (mContext != null) {
                CommonUtils.glideWithContext(mContext).load(avatarUrl).into(ivAvatar);
                CommonUtils.glideWithContext(mContext).load(avatarUrl).into(ivAvatar);
            } else {
                Log.i("ImageLoader", "Picture loading failed,context is null");
            }
            Entity item = mDataList_.get(position);
            if (item.getType() == 1) {
                holder.llLeft.setVisibility(View.VISIBLE);
            } else if (item.getType() == 2) {
                holder.llRight.setVisibility(View.VISIBLE);
            } else if (item.getType() == 3 || item.getType() == 4) {
                // Counts of 100000 or more show a fixed 100000+ text.
                if (item.getCount() >= 100000) {
                    holder.tvCount1.setText(Html.fromHtml("已经为您找到<font color=red>100000+</font>相关企业"));
                    holder.tvCount2.setText(Html.fromHtml("查看全部<font color=red>100000+</font>企业 >"));
                    holder.tvAddress2.setVisibility(View.VISIBLE);
                    holder.tvTitle2.setVisibility(View.VISIBLE);
                    holder.tvPhone2.setVisibility(View.VISIBLE);
                    holder.middleLine.setVisibility(View.VISIBLE);
                } else {
                    //将数量部分标红显示
                    String countText = "" + item.getCount();
                    // Example: count 25 gives 已经为您找到25家相关企业; the prefix has no digits, so indexOf
                    // finds 25 at index 6 and the HTML becomes the prefix, 25 inside the red font
                    // tag, then the suffix.
                    String foundText = "已经为您找到" + item.getCount() + "家相关企业";
                    int foundIndex = foundText.indexOf(countText);
                    int foundEnd = foundIndex + countText.length();
                    holder.tvCount1.setText(Html.fromHtml(foundText.substring(0, foundIndex) + "<font color=red>" + foundText.substring(foundIndex, foundEnd) + "</font>" + foundText.substring(foundEnd)));
                    String viewAllCount = "" + item.getCount();
                    String viewAllText = "查看全部" + item.getCount() + "家企业 >";
                    int viewAllIndex = viewAllText.indexOf(viewAllCount);
                    int viewAllEnd = viewAllIndex + viewAllCount.length();
                    holder.tvCount2.setText(Html.fromHtml(viewAllText.substring(0, viewAllIndex) + "<font color=red>" + viewAllText.substring(viewAllIndex, viewAllEnd) + "</font>" + viewAllText.substring(viewAllEnd)));
                    holder.llLeft2.setVisibility(View.VISIBLE);
                    // A count of 1 shows only the first sample and hides the second slot and the
                    // divider; other counts show both.
                    if (item.getCount() == 1) {
                        holder.tvTitle1.setText("名称：" + item.getTvTitle1());
                        holder.tvAddress1.setText("地址：" + item.getAddress1());
                        holder.tvPhone1.setText("电话：" + item.getPhone1());
                        holder.tvAddress2.setText("");
                        holder.tvTitle2.setText("");
                        holder.tvPhone2.setText("");
                        holder.tvAddress2.setVisibility(View.GONE);
                        holder.tvTitle2.setVisibility(View.GONE);
                        holder.tvPhone2.setVisibility(View.GONE);
                        holder.middleLine.setVisibility(View.GONE);
                    } else {
                        holder.tvTitle1.setText("名称：" + item.getTvTitle1());
                        holder.tvTitle2.setText("名称：" + item.getTvTitle2());
                        holder.tvAddress1.setText("地址：" + item.getAddress1());
                        holder.tvAddress2.setText("地址：" + item.getAddress2());
                        holder.tvPhone1.setText("电话：" + item.getPhone1());
                        holder.tvPhone2.setText("电话：" + item.getPhone2());
                        holder.tvAddress2.setVisibility(View.VISIBLE);
                        holder.tvTitle2.setVisibility(View.VISIBLE);
                        holder.tvPhone2.setVisibility(View.VISIBLE);
                        holder.middleLine.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The listener is rebound on every getView with this row's position. Type 4 rows open
            // SearchResultActivity with the stored keyword, codes and district plus fixed default
            // filters; every other type opens MapRecordDetailsActivity with the stored record id.
            holder.tvCount2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Entity clicked = mDataList_.get(position);
                    if (clicked.getType() == 4) {
                        startActivity(new Intent(ChatGptActivity.this, SearchResultActivity.class)
                                .putExtra("tv_guanjianzi", clicked.getContent())
                                .putExtra("districtCode", clicked.getAdcode())
                                .putExtra("district", clicked.getDistrict())
                                .putExtra("provinceBase", clicked.getProvinceBase())
                                .putExtra("cityCode", clicked.getCityCode())
                                .putExtra("foundStatus", "").putExtra("regCapital", "").putExtra("entType", "")
                                .putExtra("phoneStatus", "0").putExtra("telephoneStatus", "").putExtra("scopeFlag", "0")
                                .putExtra("entType", "").putExtra("industry", "")
                                .putExtra("source", title_lb.getText().toString()));
                    } else {
                        startActivity(new Intent(mContext, MapRecordDetailsActivity.class)
                                .putExtra("id", clicked.getId()));
                    }
                }
            });
            return itemView;
        }

        /**
         * Replaces the list reference rather than copying it, redraws, and scrolls the ListView to
         * the end so the newest message is visible.
         */
        public void setPhotos(List<Entity> list) {
            this.mDataList_ = list;
            notifyDataSetChanged();
            listView.setSelection(this.mDataList_.size());
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            TextView tvContent;
            TextView tvContent2;
            LinearLayout llLeft;
            LinearLayout llLeft2;
            LinearLayout llRight;
            View middleLine;
            TextView tvCount1;
            TextView tvCount2;
            TextView tvTitle1;
            TextView tvTitle2;
            TextView tvPhone1;
            TextView tvPhone2;
            TextView tvAddress1;
            TextView tvAddress2;
            RoundedImageView ivAvatar;

            public ViewHolder(View view) {
                tvContent = view.findViewById(R.id.tv_content);
                tvContent2 = view.findViewById(R.id.tv_content2);
                llLeft = view.findViewById(R.id.ll_left);
                llLeft2 = view.findViewById(R.id.ll_left2);
                llRight = view.findViewById(R.id.ll_right);
                middleLine = view.findViewById(R.id.middle_line);
                tvCount1 = view.findViewById(R.id.tv_count1);
                tvCount2 = view.findViewById(R.id.tv_count2);
                tvTitle1 = view.findViewById(R.id.tv_title1);
                tvTitle2 = view.findViewById(R.id.tv_title2);
                tvPhone1 = view.findViewById(R.id.tv_phone1);
                tvPhone2 = view.findViewById(R.id.tv_phone2);
                tvAddress1 = view.findViewById(R.id.tv_address1);
                tvAddress2 = view.findViewById(R.id.tv_address2);
                ivAvatar = view.findViewById(R.id.iv_avatar);
            }
        }
    }
}
