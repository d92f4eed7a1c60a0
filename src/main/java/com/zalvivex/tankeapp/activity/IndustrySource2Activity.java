/*
 * Lets the user pick an industry keyword and a region, then opens a result list for that choice.
 * On creation the screen loads three things: the region tree, which becomes the three picker
 * option lists; a one-shot AMap location, which presets the region and its area code; and the
 * industry list, which fills the ListView. Typing in the search box filters the shown industries
 * against the full copy kept in orignHangyeArr. Tapping an item or confirming the input sets
 * keywords. Searching logs the keyword to the server and passes keywords, region names and the
 * collected area codes to IndustrySourceResultListActivity.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import text.StringUtils;
import support.CustomerServiceLauncher;
import ui.KeyboardUtils;
import com.google.gson.Gson;
import app.dialog.TipDialog;
import loading.LoadingDrawable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the back, customer-service, tutorial, district and
 * search views registered in onCreate all route through onClick.
 */
public class IndustrySource2Activity extends BaseActivity implements View.OnClickListener {

    ListView lvListView;
    TextView title_lb;
    EditText input_fd;
    /**
     * The selected industry keyword. onCreate starts it as "", a list tap or a confirmed input
     * sets it, and any text change clears it again. The search button refuses to proceed while it
     * is empty.
     */
    String keywords;

    TextView empty_lb;

    /**
     * Configured in initOkHttpClient. The three request methods overwrite this field with
     * HttpClientProvider.getClient() before they send, so their calls go through the provider's
     * client.
     */
    public OkHttpClient mOkHttpClient;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Current region selection as names. The location callback fills these first, the picker
     * overwrites them, and searches send them along as extras. showChooseDialog matches them
     * against the option lists to preselect the picker.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Area code from the location result, or "" when that result has none. It is what the location
     * callback appends to traversAreaCodeList.
     */
    private String adcode_gd = "";
    /**
     * Picker data built by GetAreaList, with indexes kept parallel. options1Items[i] is a
     * province. options2Items[i] holds its city names. options3Items[i][j] holds the district
     * names of city j, headed by "全部", which means the whole city.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Area codes sent with a search. The location callback appends the located code. A picker
     * selection clears the list and refills it with one code for a single district, or with every
     * district code of the city when "全部" is chosen.
     */
    private ArrayList<String> traversAreaCodeList;
    /**
     * Raw region tree parsed from the area-list response; the picker callback uses it to turn a
     * chosen name into area codes.
     */
    private List<MapSourceActivity.ProvinceEntity> areaDatas;
    /**
     * hangyeArr is what the adapter shows, filtered by the search text. orignHangyeArr keeps the
     * full industry list that filtering starts from.
     */
    private List<IndustryEntity> hangyeArr;
    private List<IndustryEntity> orignHangyeArr;
    private MyAdapter myAdapter;
    TextView tvDistrict;
    TextView tvLjcj;

    /**
     * Sends the current keywords with session_id as a POST and does not wait for the result.
     * Network failures are ignored. The response is only checked for result code "06", which
     * brings up the dialog saying the account was signed in elsewhere.
     */
    private void AddSearchRecord() {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addFormField(formBuilder, "keywords", keywords,
                        "https://api.example/app/searchrecord/addRecord"), "POST");
        //4:创建call对象.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback on a background thread, so the dialog below has to be
                // posted with runOnUiThread.
                final String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    String getList = obj.optString("CustomerGetList");
                    String resultCode = obj.optString("resultCode");
                    if ((getList != null) & (resultCode.equals("06"))) {
                        // 在这里处理UI逻辑时，需要在UI线程上执行
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the confirm button leads anywhere; it opens LoginActivity
                                // so the user can sign in again.
                                TipDialog tipDialog = new TipDialog(IndustrySource2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(IndustrySource2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16);
                                tipDialog.show();
                                // Called after show() so the dialog ends up showing the confirm
                                // button alone, even though a cancel label was set above.
                                tipDialog.showSureOnly();
                            }
                        });
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Loads the province/city/district tree and turns it into the three parallel picker lists. A
     * missing session id throws at once, on the calling thread, before any request is built.
     * Result code "06" shows the other-device dialog instead of loading data.
     */
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> paramsName = new ArrayList<>();
        ArrayList<String> paramsValue = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(paramsName, paramsValue,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramsName, sessionId, false, null,
                        paramsValue, "https://api.example/app/area/getAllAreaList"), "POST");
        //4:创建call对象.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    String getList = obj.optString("CustomerGetList");
                    String resultCode = obj.optString("resultCode");
                    if ((getList != null) & (resultCode.equals("06"))) {
                        // 在这里处理UI逻辑时，需要在UI线程上执行
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog tipDialog = new TipDialog(IndustrySource2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (view.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(IndustrySource2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.setMessageSize(16);
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }
                        });
                        return;
                    }
                    // 在这里处理UI逻辑时，需要在UI线程上执行
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaDatas.clear();
                            areaDatas.addAll(parserResponse0(result));
                            // Converts each parsed province into a ProvinceCityData. Each city's
                            // district names get "全部" prepended. For example, a city with
                            // districts A and B gets the list ["全部", "A", "B"].
                            for (int i = 0; i < areaDatas.size(); i++) {
                                ProvinceCityData provinceCityData = new ProvinceCityData();
                                provinceCityData.setName(areaDatas.get(i).getProvince());

                                ArrayList<ProvinceCityData.CityEntry> cityEntries1 = new ArrayList<>();
                                for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                    ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                    cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());
                                    ArrayList<String> strings1 = new ArrayList<>();
                                    strings1.add("全部");
                                    for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                        strings1.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());

                                        MapSourceActivity.AreaEntity entity1 = new MapSourceActivity.AreaEntity();
                                        entity1.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                        entity1.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                    }
                                    cityEntry.setArea(strings1);
                                    cityEntries1.add(cityEntry);
                                }
                                provinceCityData.setCity(cityEntries1);
                                options1Items.add(provinceCityData);
                            }

                            // Flattens options1Items into the shapes the picker wants. For a
                            // province with cities C1 (A, B) and C2 (D), options2Items gets [C1,
                            // C2] and options3Items gets [["全部","A","B"], ["全部","D"]].
                            for (int i = 0; i < options1Items.size(); i++) {
                                ArrayList<String> strings = new ArrayList<>();
                                ArrayList<ArrayList<String>> stringlist = new ArrayList<>();
                                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                                    strings.add(options1Items.get(i).getCity().get(j).getName());

                                    ArrayList<String> strings1 = new ArrayList<>();
                                    // A city with no district list still gets a one-entry list
                                    // [""], so the third picker column has something to show at
                                    // that index.
                                    if ((options1Items.get(i).getCity().get(j).getArea() != null)
                                            && (options1Items.get(i).getCity().get(j).getArea().size() != 0)) {
                                        strings1.addAll(options1Items.get(i).getCity().get(j).getArea());
                                    } else
                                        strings1.add("");
                                    stringlist.add(strings1);
                                }
                                options2Items.add(strings);
                                options3Items.add(stringlist);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the industry list. Only result code "01" updates the screen. Any other code, "06"
     * included, leaves the list as it was.
     */
    private void GetIndustryList() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> paramsName = new ArrayList<>();
        ArrayList<String> paramsValue = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(paramsName, paramsValue,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramsName, sessionId, false, null,
                        paramsValue, "https://api.example/app/gatherfirm/getAll"), "POST");
        //4:创建call对象.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("GetIndustryList", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(result));
                try {
                    JSONObject obj = new JSONObject(result);
                    String resultCode = obj.optString("resultCode");
                    if (!resultCode.equals("06")) {
                        resultCode = obj.optString("resultCode");
                        if (resultCode.equals("01")) {
                            // 在这里处理UI逻辑时，需要在UI线程上执行
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The two lists are filled from separate parses of the same
                                    // response. At this point they hold distinct objects, so the
                                    // shown list and the full copy do not share selection flags.
                                    hangyeArr.clear();
                                    orignHangyeArr.clear();
                                    hangyeArr.addAll(parserResponse(result)); // 获取服务器返回的最新行业列表
                                    orignHangyeArr.addAll(parserResponse(result)); // 获取服务器返回的最新行业列表
                                    if (hangyeArr.isEmpty()) return;

                                    // The selection flag is reset to "0" on every entry.
                                    // MyAdapter.getView calls equals on this value, so every entry
                                    // needs it set.
                                    for (int i = 0; i < hangyeArr.size(); i++) {
                                        hangyeArr.get(i).setIs_select("0");
                                    }
                                    for (int i = 0; i < orignHangyeArr.size(); i++) {
                                        orignHangyeArr.get(i).setIs_select("0");
                                    }
                                    myAdapter.setPhotos((ArrayList) hangyeArr);
                                    if (!hangyeArr.isEmpty()) {
                                        empty_lb.setVisibility(View.GONE);
                                    } else {
                                        empty_lb.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }} catch(JSONException e){
                        e.printStackTrace();
                    }
                }
        });
    }

    /**
     * MD5加密方法
     *
     * @param text String
     * @return String
     */
    public static String MD5(String text) {
        // Returns "" for null or empty input, and also when the MD5 algorithm is not available.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // text.getBytes() uses the platform default charset, so the digest depends on how that
            // charset encodes the text.
            byte[] bytes = md.digest(text.getBytes());
            String re_md5 = "";
            // Each byte is masked to 0–255 and turned into two lowercase hex digits. For example,
            // byte -1 becomes "ff" and byte 10 becomes "a", padded to "0a". A 16-byte digest
            // therefore yields 32 characters.
            for (byte aByte : bytes) {
                String hex = Integer.toHexString(aByte & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                re_md5 += hex;
            }
            return re_md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Receives the one-shot AMap result. On success it stores province, city, district, area code
     * and POI name both in SessionCache and in the fields, with null city, district and code
     * replaced by "". In every non-null case it logs a quality report, updates tvDistrict and
     * appends adcode_gd to traversAreaCodeList.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onLocationChanged(AMapLocation loc) {
            StringBuffer sb;
            if (null != loc) {
                //解析定位结果
                sb = new StringBuffer();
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
                    // Saves the located values where other screens can read them through
                    // SessionCache.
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
                    adcode_gd = loc.getAdCode();
                    if (adcode_gd == null) {
                        adcode_gd = "";
                    }

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }
                // The quality report is added whether or not the location succeeded.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启"
                        : "关闭").append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");

                //解析定位结果，
                String result = sb.toString();
                Log.v("定位质量报告", LogUtils.format(result));
                // These values come straight from the result rather than from the "" defaults
                // above. A null part would appear as the text "null".
                tvDistrict.setText(loc.getProvince() + loc.getCity() + loc.getDistrict());

                // After a failed location, adcode_gd keeps its previous value, which is "" unless
                // an earlier attempt succeeded, and that value is still appended here.
                traversAreaCodeList.add(adcode_gd);
            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }

        }
    };

    /**
     * Builds the client options for a single high-accuracy location with reverse geocoding. The
     * address lookup is needed because the callback reads province, city and district. The network
     * timeout is 50000 ms. setLocationProtocol is static, so it affects every location client in
     * the process.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间
        mOption.setHttpTimeOut(50000);
        //可选，设置定位间隔
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(true);
        //可选，设置是否等待设备wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //可选，设置地理语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * Creates the location client, attaches the options and the listener, and starts the single
     * location. The options are applied again after the try block, just before startLocation.
     */
    private void initLocation() {
        try {
            //初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Opens the three-column region picker. It preselects the entries whose names equal the
     * current province, city and district, falling back to index 0 at any level that doesn't
     * match. It returns without showing anything while the region tree is still empty, for example
     * before GetAreaList has answered.
     */
    private void showChooseDialog() {
        int select1 = 0, select2 = 0, select3 = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if ((province != null) && province.equals(options1Items.get(i).getName())) {
                select1 = i;
                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                    if ((city != null) && city.equals(options1Items.get(i).getCity().get(j).getName())) {
                        select2 = j;
                        for (int k = 0; k < options1Items.get(i).getCity().get(j).getArea().size(); k++) {
                            if ((district != null) && district.equals(options1Items.get(i).getCity().get(j).getArea().get(k)))
                                select3 = k;
                        }
                    }
                }
            }
        }

        // The preselection loops above find nothing on an empty list, so this check is what keeps
        // the picker from opening with no data.
        if (options1Items.isEmpty()) return;
        // Reads the chosen names back from the parallel option lists using the same three indexes,
        // shows them, and rebuilds traversAreaCodeList from areaDatas.
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                traversAreaCodeList.clear();
                if (city == null) {
                    city = "";
                }
                district = options3Items.get(options1).get(options2).get(options3);
                if (district == null) {
                    district = "";
                }
                // Municipality and SAR names are removed from the province part so the label
                // doesn't repeat them. For example, province "北京市" with city "北京市" and "全部" shows
                // as "北京市" rather than "北京市北京市".
                if (district.equals("全部")) {
                    tvDistrict.setText(province.replace("北京市", "")
                            .replace("上海市", "")
                            .replace("天津市", "")
                            .replace("重庆市", "")
                            .replace("香港", "")
                            .replace("澳门", "") + city);
                } else {
                    tvDistrict.setText(province.replace("北京市", "")
                            .replace("上海市", "")
                            .replace("天津市", "")
                            .replace("重庆市", "")
                            .replace("香港", "")
                            .replace("澳门", "") + city + district);
                }

                // 获取对应区域码
                for (int i = 0; i < areaDatas.size(); i++) {
                    if (areaDatas.get(i).getProvince().equals(province)) {
                        for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                            if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                if (district.equals("全部")) {
                                    List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> areaList
                                            = areaDatas.get(i).getCityList().get(j).getAreaList();
                                    for (int k = 0; k < areaList.size(); k++) {
                                        traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                    }
                                } else {
                                    for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                        if (areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea().equals(district)) {
                                            traversAreaCodeList.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                        }
                                    }
                                }

                                Log.i("dbg---", "onOptionsSelect: ---");
                            }
                        }
                    }
                }
            }
        };

        PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        pickerOptions.context = this;
        pickerOptions.optionsSelectListener = optionsSelectListener;
        pickerOptions.textColorOut = 0xFF888888;
        pickerOptions.textColorCenter = 0xFF000000;
        // Widens the row spacing and makes the first (province) column wrap around when scrolled.
        pickerOptions.lineSpacingMultiplier = 3f;
        pickerOptions.cyclic1 = true;
        pickerOptions.textSizeContent = 13;
        // Any change of the picker selection hides the soft keyboard.
        pickerOptions.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                KeyboardUtils.hideSoftInput(IndustrySource2Activity.this);
            }
        };

        OptionsPickerView pvOptions = new OptionsPickerView(pickerOptions);                        //条件选择器的一个Dialog
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.setSelectOptions(select1, select2, select3);
        pvOptions.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in onCreate: back, customer service, tutorial page,
        // region picker and search.
        switch (v.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "industry_source", "行业客源");
                break;
            case R.id.ll_spjc:
                Intent tutorialIntent = new Intent(IndustrySource2Activity.this, X5WebViewActivity.class);
                tutorialIntent.putExtra("keywords", "行业客源使用教程");
                startActivity(tutorialIntent);
                break;
            // Hides the keyboard before opening the picker, but only when the window's soft-input
            // state isn't already hidden and a view has focus to supply a window token.
            case R.id.ll_district:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        if (getCurrentFocus() != null)
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                showChooseDialog();
                break;
            // Searching needs a keyword from a list tap or a confirmed input. Editing the text
            // after a tap clears keywords and blocks this again.
            case R.id.tv_ljcj:
                if(keywords.isEmpty()){
                    showToast2("请选择行业");
                    return;
                }
                // The record is sent in the background; the result screen opens right away without
                // waiting for it.
                AddSearchRecord();
                
                Intent intent = new Intent(IndustrySource2Activity.this, IndustrySourceResultListActivity.class);
                intent.putStringArrayListExtra("traversAreaCodeList", traversAreaCodeList);
                intent.putExtra("navigationItemtitle", title_lb.getText().toString());
                intent.putExtra("keywords", keywords);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                startActivity(intent);
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Field setup order matters here. The area and code lists are created before any request
        // starts. hangyeArr and orignHangyeArr exist before the adapter wraps them. All three
        // loads start only at the end, and only when a network connection is available.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry2_source);

        // The navigationItemtitle extra applied just below replaces this text when the title is
        // set again.
        if (getIntent().getStringExtra("TITLE") != null)
            ((TextView)findViewById(R.id.title_lb)).
                    setText(getIntent().getStringExtra("TITLE"));

        keywords = "";
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        empty_lb = findViewById(R.id.empty_lb);
        traversAreaCodeList = new ArrayList<>();
        areaDatas = new ArrayList<>();

        initOkHttpClient();

        tvDistrict = findViewById(R.id.tv_district);
        tvLjcj = findViewById(R.id.tv_ljcj);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        input_fd = findViewById(R.id.input_fd);
        // Shows a previously stored industry value as a hint only; keywords stays "".
        if (SessionCache.getInstance().getString("hangye")!=null)
            input_fd.setHint(SessionCache.getInstance().getString("hangye"));
        // Handles the IME send action and the hardware Enter key. With a key event, the search
        // runs only on key-up, but both down and up return true. For example, pressing Enter sends
        // DOWN, which is consumed without searching, then UP, which performs the search.
        input_fd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // 这里填写搜索的逻辑
                        if (FormFieldHelper.isTextEmpty(input_fd)) {
                            ToastHelper.showToast(Toast.LENGTH_SHORT, "请输入行业关键字");
                            return true;
                        }

                        // The typed text becomes the keyword directly, so confirming input needs
                        // no list selection.
                        keywords = input_fd.getText().toString();
                        hideKeyboard();
                        AddSearchRecord();

                        Intent intent = new Intent(IndustrySource2Activity.this, IndustrySourceResultListActivity.class);
                        intent.putStringArrayListExtra("traversAreaCodeList", traversAreaCodeList);
                        intent.putExtra("navigationItemtitle", title_lb.getText().toString());
                        intent.putExtra("keywords", keywords);
                        intent.putExtra("province", province);
                        intent.putExtra("city", city);
                        intent.putExtra("district", district);
                        startActivity(intent);

                    }
                    return true;
                }
                return false;
            }
        });
        // Re-filters on every change and clears keywords, so a selection made before the edit no
        // longer counts.
        input_fd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("dbg---", "onTextChanged: 123----");
                keywords = "";

                hangyeArr.clear();
                // Empty input restores the full list and resets every selection flag. Non-empty
                // input keeps the entries whose name contains the text as a substring. Those
                // entries are the same objects as in orignHangyeArr, so a tap on one also marks it
                // in the full copy until the input is cleared.
                if (FormFieldHelper.isTextEmpty(input_fd)) {
                    for (int i = 0; i < orignHangyeArr.size(); i++) {
                        orignHangyeArr.get(i).setIs_select("0");
                    }
                    hangyeArr.addAll(orignHangyeArr);
                } else {
                    for (int i = 0; i < orignHangyeArr.size(); i++) {
                        IndustryEntity industryEntity = orignHangyeArr.get(i);
                        if(industryEntity.getName().contains(input_fd.getText().toString()))
                            hangyeArr.add(industryEntity);
                    }
                }
                // When nothing matches, the typed text itself is offered as a single entry that
                // can be tapped to use as a custom keyword. For example, typing "xyz" with no
                // match shows one row "xyz".
                if (hangyeArr.isEmpty()) {
                    IndustryEntity industryEntity = new IndustryEntity();
                    industryEntity.setName(input_fd.getText().toString());
                    industryEntity.setIs_select("0");
                    hangyeArr.add(industryEntity);
                }

                myAdapter.setPhotos((ArrayList) hangyeArr);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageView imgView = findViewById(R.id.iv_shape_loading);
        final LoadingDrawable drawable = new LoadingDrawable();
        imgView.setImageDrawable(drawable);
        drawable.start();

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        hangyeArr = new ArrayList<>();
        orignHangyeArr = new ArrayList<>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        lvListView = findViewById(R.id.lv_ListView);
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, (ArrayList)hangyeArr);
        }
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 在这里处理ListView项的点击事件
                IndustryEntity industryEntity1 = hangyeArr.get(position);
                // Only one entry can be selected at a time. All flags are cleared before the
                // tapped one is set to "1", and that entry's name becomes keywords.
                for (int i = 0; i < hangyeArr.size(); i++) {
                    hangyeArr.get(i).setIs_select("0");
                }
                industryEntity1.setIs_select("1");
                keywords = industryEntity1.getName();
                myAdapter.setPhotos((ArrayList) hangyeArr);
            }
        });
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                Log.i("dbg", "onScrollStateChanged: ");
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                Log.i("dbg", "onScrollStateChanged: ");
                // Any change in scroll state hides the soft keyboard.
                hideKeyboard();
            }
        });

        // Offline, the screen stays without regions, location or industries; nothing is retried
        // later in this class.
        if (!LogUtils.isNetworkAvailable(IndustrySource2Activity.this)) {
            return;
        }

        // These three start asynchronous work. The region tree, the location result and the
        // industry list arrive in whatever order their callbacks fire.
        GetAreaList();
        initLocation();
        GetIndustryList();
    }

    /**
     * Builds a client from the provider's client with 50 s read and write timeouts, a 40 s connect
     * timeout and a disk cache of 1024 * 1024 * 10 = 10,485,760 bytes. The cache goes in external
     * cache storage, or in internal cache storage when external isn't available.
     */
    @Override
    public void initOkHttpClient() {
        File sdCache = getExternalCacheDir();
        if (sdCache == null) {
            sdCache = getCacheDir();
        }
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.cache(new Cache(sdCache.getAbsoluteFile(), 1024 * 1024 * 10));
        mOkHttpClient = builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the district row clickable again each time the screen returns to the foreground.
        findViewById(R.id.ll_district).setClickable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(IndustrySource2Activity.this, false);
    }

    /**
     * Maps each object in the response's "data" array to an IndustryEntity with Gson. Empty input,
     * invalid JSON or a missing or empty "data" array gives an empty list. An exception partway
     * through stops parsing and returns the entries read so far.
     */
    public List<IndustryEntity> parserResponse(String response) {
        List<IndustryEntity> list = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject objQues = new JSONObject(response);
            JSONArray data_list = objQues.optJSONArray("data");
            if (data_list == null || data_list.length() == 0) {
                return list;
            }
            for (int i = 0; i < data_list.length(); i++) {
                IndustryEntity dataEntity = jsonParser.fromJson(data_list.optJSONObject(i).toString(), IndustryEntity.class);
                list.add(dataEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Same parsing as parserResponse, but each "data" object becomes a province record with nested
     * city and district lists.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String response) {
        List<MapSourceActivity.ProvinceEntity> list = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject objQues = new JSONObject(response);
            JSONArray data_list = objQues.optJSONArray("data");
            if (data_list == null || data_list.length() == 0) {
                return list;
            }
            for (int i = 0; i < data_list.length(); i++) {
                MapSourceActivity.ProvinceEntity dataEntity = jsonParser.fromJson(data_list.optJSONObject(i).toString(), MapSourceActivity.ProvinceEntity.class);
                list.add(dataEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Gson-mapped name/code pair that can be serialized.
     */
    public static class Entity1 implements Serializable {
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
     * One industry row as returned by the server. is_select holds "0" or "1" and decides whether
     * the row's check mark is shown.
     */
    public class IndustryEntity implements Serializable {
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("sort")
        private int sort;
        @com.google.gson.annotations.SerializedName("is_select")
        private String is_select;
        @com.google.gson.annotations.SerializedName("gatherfirm_id")
        private String gatherfirm_id;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getGatherfirm_id() {
            return gatherfirm_id;
        }

        public void setGatherfirm_id(String gatherfirm_id) {
            this.gatherfirm_id = gatherfirm_id;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Adapter over a list of IndustryEntity. It holds a reference to the list it is given rather
     * than a copy, so setPhotos swaps that reference and triggers a redraw.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<IndustryEntity> dataList;

        public MyAdapter(Context context, ArrayList<IndustryEntity> dataList) {
            this.mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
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
            // Rows are reused through the ViewHolder stored in the tag, so views are looked up
            // only when a row is first inflated.
            ViewHolder viewHolder;
            if (convertView == null) {
                // 如果convertView为空，则通过LayoutInflater加载item_industry_category作为convertView
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_industry_category, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                // 如果convertView不为空，则通过getTag()方法获取ViewHolder
                viewHolder = (ViewHolder) convertView.getTag();
            }

            IndustryEntity industryEntity = dataList.get(position);

            // Any value other than "0" shows the check mark. A null value would throw here, which
            // is why loaded and synthetic entries are given "0".
            if (industryEntity.getIs_select().equals("0"))
                viewHolder.mark_icon.setVisibility(View.GONE);
            else {
                viewHolder.mark_icon.setVisibility(View.VISIBLE);
            }
            viewHolder.title_lb.setText(industryEntity.getName());

            return convertView;
        }

        /**
         * Always called on the UI thread in this class. notifyDataSetChanged makes the ListView
         * call getCount and getView again.
         */
        public void setPhotos(ArrayList<IndustryEntity> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        /**
         * Holds the looked-up child views for one row.
         */
        public class ViewHolder {
            ImageView mark_icon;
            ImageView dy_icon;
            ImageView ks_icon;
            ImageView xhs_icon;
            TextView title_lb;

            public ViewHolder(View view) {
                mark_icon = (ImageView) view.findViewById(R.id.mark_icon);
                title_lb = (TextView) view.findViewById(R.id.title_lb);
            }
        }
    }
}
