/*
 * Collects points of interest that match a typed keyword, such as name, phone, address and
 * coordinates. It works page by page over each district of a chosen region, using either the AMap
 * POI search SDK or a server crawler endpoint, picked by app_map_type. Fetched rows are queued in
 * gaodeArr, and a CountDownTimer ticking every 150 ms moves them one at a time into AllDatas,
 * which is the list the adapter shows. The search ends in one of three ways: the traversal marks
 * is_gaodeSearchFinished "1" and the queue drains, a request fails, or the user confirms a stop.
 * updateData then saves the batch through the DAO helpers, broadcasts a refresh and opens the
 * record detail screen. The region picker data comes from an area-list request made in onCreate,
 * and a one-shot location fix seeds the default district.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseApplication;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.ToastHelper;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network.HttpClientProvider;

import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;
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

public class Meituan2Activity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {
    /**
     * The query most recently issued by gaodeSearchFun; onPoiSearched drops any result whose query
     * does not equal this one, so late pages from an earlier query are ignored.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private MyAdapter myAdapter;
    ListView lvListView;
    /**
     * "0" while districts remain to be searched, "1" once the last district has returned an empty
     * page; it stays null until searchFun first runs, and the paging callbacks and timer ticks
     * call equals on it.
     */
    private String is_gaodeSearchFinished;

    /**
     * Parallel picker data: options1Items.get(i) is a province, options2Items.get(i).get(j) its
     * city names, and options3Items.get(i).get(j) that city's district names, with "全部" at index
     * 0.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Parsed area tree from GetAreaList, kept so names chosen in the picker can be mapped back to
     * district codes.
     */
    private List<MapSourceActivity.ProvinceEntity> areaDatas;
    public OkHttpClient mOkHttpClient;
    /**
     * Rows already shown in the list; the timer appends one per tick, the adapter reads it and
     * updateData saves it.
     */
    private ArrayList<MapInfoEntity> AllDatas;
    /**
     * Every row fetched for the current search; AllDatas.size() is the read cursor into it, so
     * both lists must be cleared together.
     */
    private ArrayList<MapInfoEntity> gaodeArr;
    private MapDataDaoUtil mapDataDaoUtil;
    private MapInfoDaoUtil mapInfoDaoUtil;

    //地图是否结束搜索
    boolean stop;
    /**
     * Index into traversAreaList and traversAreaCodeList of the district being searched.
     */
    int out_position_gd = 0;//遍历高德地区下标
    private int currentPage = 0;// 当前页面，从0开始计数

    TextView tvTotalNumber;
    TextView tvDistrict;
    private EditText input_fd;
    TextView tvLjcj;
    TextView title_lb;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 0 or 1 flag so that onPoiSearched calls addGaodeAnnitation only once per search; searchFun
     * and updateData reset it to 0.
     */
    int is_addGaodeAnnotation = 0;

    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * District code passed as the region of each PoiSearch.Query; updated from traversAreaCodeList
     * whenever the district index moves.
     */
    private String adcode_gd = "";

    /**
     * Names of the districts to search, in order, kept index-aligned with traversAreaCodeList;
     * filled by a picker selection or by the location callback.
     */
    private ArrayList<String> traversAreaList;
    private ArrayList<String> traversAreaCodeList;

    /**
     * "1" selects the SDK search in searchFun, and any other value selects the server crawler
     * path; GetSystemParam overwrites it on each resume.
     */
    private String app_map_type = "1";

    /**
     * Posts the current keyword with the session token as a search record; a network failure is
     * ignored, and the only response acted on is resultCode "06", which opens a dialog leading to
     * LoginActivity.
     */
    private void AddSearchRecord() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        formBuilder.add("keywords", input_fd.getText().toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.example/app/searchrecord/addRecord");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp delivers onResponse on a background thread and the body can be read only
                // once, so it is captured here as a string.
                String str = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(str));


                try {
                    JSONObject jsonObject = new JSONObject(str);
                    jsonObject.optString("CustomerGetList");

                    if (jsonObject.optString("resultCode").equals("06")) {
                        // Dialogs must be built on the main thread, hence the hop from the OkHttp
                        // callback thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TipDialog dialog = new TipDialog(com.zalvivex.tankeapp.activity.Meituan2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(com.zalvivex.tankeapp.activity.Meituan2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16);
                                dialog.show();
                                // Called after show so that only the confirm button remains;
                                // confirming opens LoginActivity, and the activity itself stays
                                // open.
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

    /**
     * Fetches the full province/city/district tree and turns it into the picker's three parallel
     * lists. It throws NullPointerException at once if no session id is cached, and because
     * onCreate calls it directly, a session must exist before the activity starts.
     */
    private void GetAreaList() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> keyArr = new ArrayList<String>();
        ArrayList<String> valueArr = new ArrayList<String>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(keyArr, valueArr,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, keyArr, sessionId, false, null, valueArr, "https://api.example/app/area/getAllAreaList"), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(str));


                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // optString returns "" rather than null for a missing key, so the branch below
                    // depends on resultCode alone.
                    String result = jsonObject.optString("CustomerGetList");


                    if (result != null && jsonObject.optString("resultCode").equals("06")) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final TipDialog dialog = new TipDialog(com.zalvivex.tankeapp.activity.Meituan2Activity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(com.zalvivex.tankeapp.activity.Meituan2Activity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16);
                                dialog.show();
                                dialog.showSureOnly();
                            }
                        });
                        // After the session dialog no picker data is built, so the district picker
                        // cannot open because options1Items stays empty.
                        return;
                    }


                    // The option lists are read by showChooseDialog on the main thread, so they
                    // are built there too, not on the callback thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            areaDatas.clear();
                            areaDatas.addAll(parserResponse0(str));

                            for (int i = 0; i < areaDatas.size(); i++) {
                                ProvinceCityData provinceCityData = new ProvinceCityData();
                                provinceCityData.setName(areaDatas.get(i).getProvince());
                                ArrayList<ProvinceCityData.CityEntry> city = new ArrayList<>();
                                for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                    ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();
                                    cityEntry.setName(areaDatas.get(i).getCityList().get(j).getCity());
                                    ArrayList<String> area = new ArrayList<>();
                                    // A "全部" entry comes first in each city's district list;
                                    // showChooseDialog treats picking it as "search every district
                                    // of the city".
                                    area.add("全部");
                                    for (int k = 0; k < areaDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                        area.add(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                        MapSourceActivity.AreaEntity areaEntity = new MapSourceActivity.AreaEntity();
                                        areaEntity.setName(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                        areaEntity.setCode(areaDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                    }
                                    cityEntry.setArea(area);
                                    city.add(cityEntry);
                                }
                                provinceCityData.setCity(city);
                                options1Items.add(provinceCityData);
                            }
                            // Flattens options1Items into the nested lists the picker wants.
                            // Example: a province with city C1 (districts D1, D2) and city C2 (no
                            // districts) gives options2 [C1, C2] and options3 [["全部", D1, D2],
                            // ["全部"]].
                            for (int i = 0; i < options1Items.size(); i++) {
                                ArrayList<String> options2Items1 = new ArrayList<>();
                                ArrayList<ArrayList<String>> options3Items1 = new ArrayList<>();

                                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                                    options2Items1.add(options1Items.get(i).getCity().get(j).getName());
                                    ArrayList<String> cityList = new ArrayList<>();
                                    if (options1Items.get(i).getCity().get(j).getArea() != null && options1Items.get(i).getCity().get(j).getArea().size() != 0) {
                                        cityList.addAll(options1Items.get(i).getCity().get(j).getArea());
                                    } else {
                                        // A single empty entry keeps the third wheel's list
                                        // non-empty for a city without districts.
                                        cityList.add("");
                                    }
                                    options3Items1.add(cityList);
                                }

                                options2Items.add(options2Items1);
                                options3Items.add(options3Items1);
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
     * Reads the search-mode switch from the server; only resultCode "01" changes app_map_type,
     * while "06" and failures leave the previous value, which starts as "1" (SDK search).
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> keyArr = new ArrayList<String>();
        ArrayList<String> valueArr = new ArrayList<String>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(keyArr, valueArr,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, keyArr, sessionId, false, null, valueArr, "https://api.example/app/systemparam/getSystemParamDetail"), "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                BaseApplication.showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(str));


                try {
                    JSONObject jsonObject = new JSONObject(str);
                    jsonObject.optString("resultCode");
                    if (jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (jsonObject.optString("resultCode").equals("01")) {
                        // Runs on the OkHttp thread, so a search started before this response
                        // arrives uses the old app_map_type.
                        app_map_type = jsonObject.optJSONObject("data").optString("app_map_type");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters, or ""
     * for null or empty input. Each byte is masked to 0..255 and padded to two digits, so byte
     * 0x0A gives "a" and then "0a", and byte -1 gives 255 and "ff".
     */
    public static String MD5(String sourceStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sourceStr.getBytes());
            for (int i = 0; i < digest.length; i++) {
                int num = digest[i] & 0xff;
                String hexString = Integer.toHexString(num);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                result += hexString;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Server-side search path: each call requests one page (currentPage) for one district
     * (out_position_gd), and the response callback schedules the next call. This continues until a
     * page comes back empty at the last district, a code other than "01", "02" or "06" arrives, or
     * stop is set.
     */
    public void getGaodeDatasFromWeb() {
        String timestamp = System.currentTimeMillis() + "";

        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();

        List<String> headers = new ArrayList<>(20);
        // The signature is the MD5 of the salt, the user id and the millisecond timestamp,
        // followed by the salt again; the same timestamp string is sent so the server can
        // recompute it.
        String signature = MD5("YOUR_SIGN_SALT" + SessionCache.getInstance().getString("appuser_id") + timestamp + "YOUR_SIGN_SALT");

        headers.add("signatrue");
        headers.add(signature.trim());
        headers.add("timestamp");
        headers.add(timestamp.trim());

        // Headers.of reads the array as alternating name and value, so entries must be added in
        // pairs.
        String[] headerName = headers.toArray(new String[headers.size()]);

        formBuilder.add("keywords", input_fd.getText().toString().trim());
        // Requires a non-empty traversAreaCodeList; searchFun checks this before the first call,
        // and later calls only raise the index while it is below size - 1.
        formBuilder.add("region", traversAreaCodeList.get(out_position_gd));
        formBuilder.add("page_num", String.valueOf(currentPage));
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.example/app/crawler/getGaode");
        requestBuilder.method("POST", formBuilder.build());
        requestBuilder.headers(Headers.of(headerName));
        Request request = requestBuilder.build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                BaseApplication.showToast("网络错误");
                // A network failure ends the search and saves whatever has been shown so far.
                finishWebRunOnUi();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(str));

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    jsonObject.optString("resultCode");
                    String message = jsonObject.optString("message");

                    // Returns without scheduling another page or ending the search.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (jsonObject.optString("resultCode").equals("01")) {
                        final List<MapSourceActivity.WebMapData> tempArr = new ArrayList<MapSourceActivity.WebMapData>();
                        tempArr.addAll(parserwebResponse(str));
                        for (int i = 0; i < tempArr.size(); i++) {
                            MapSourceActivity.WebMapData info = tempArr.get(i);
                            String location = info.getLocation();
                            String latitude = "";
                            String longitude = "";
                            // The location field is "longitude,latitude"; "116.39,39.90" gives
                            // longitude 116.39 and latitude 39.90. Entries without a comma are
                            // skipped and never reach the list.
                            if (location != null && location.contains(",")) {
                                List<String> temp = Arrays.asList(location.split(","));
                                longitude = temp.get(0);
                                latitude = temp.get(1);
                            } else {
                                continue;
                            }
                            String phoneNumber = info.getTel();
                            // Several numbers separated by ";" produce one row per number with the
                            // same name, address and coordinates, so "111;222" yields two rows.
                            if (!phoneNumber.isEmpty() && phoneNumber.contains(";")) {
                                String[] phoneArray = phoneNumber.split(";");
                                for (int j = 0; j < phoneArray.length; j++) {
                                    phoneNumber = phoneArray[j];

                                    // The address is built from the province name, with the two
                                    // listed suffixes removed, followed by the city, district and
                                    // street address.
                                    MapInfoEntity gdInfo = new MapInfoEntity(null,
                                            null,
                                            null,
                                            "",
                                            "",
                                            phoneNumber,
                                            info.getName(),
                                            info.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + info.getCityname() + info.getAdname() + info.getAddress(),//地址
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
                                            Double.parseDouble(latitude),//纬度
                                            Double.parseDouble(longitude),//经度
                                            true,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false

                                    );
                                    // gaodeArr is read by the timer on the main thread, so each
                                    // append is posted there; addGaodeAnnitation does nothing if a
                                    // timer is already running.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            gaodeArr.add(gdInfo);
                                            addGaodeAnnitation();
                                        }
                                    });
                                }
                            } else {
                                MapInfoEntity gdInfo = new MapInfoEntity(null, null, null, "", "", phoneNumber, info.getName(), info.getPname().replace("香港特别行政区", "").replace("壮族自治区", "") + info.getCityname() + info.getAdname() + info.getAddress(), "", "", "", "", "", "", "", "", "", 1, Double.parseDouble(latitude), Double.parseDouble(longitude), true, false, false, false, false, false, false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gaodeArr.add(gdInfo);
                                        addGaodeAnnitation();
                                    }
                                });
                            }
                        }
                        // These posts are queued after the row appends above, so all rows from
                        // this page are in gaodeArr before the next step runs.
                        if (stop == false && is_gaodeSearchFinished.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Created inside the main-thread runnable, so the Handler uses
                                    // the main looper. The 1000 ms delay spaces out page requests.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // tempArr holds every parsed entry, including those
                                            // skipped for a missing location, so a page whose
                                            // entries all lack coordinates still moves on to the
                                            // next page and does not count as the end of the
                                            // district.
                                            if (!tempArr.isEmpty()) {
                                                currentPage++;
                                                getGaodeDatasFromWeb();
                                            } else {
                                                if (out_position_gd < traversAreaList.size() - 1) {
                                                    out_position_gd++;
                                                    currentPage = 0;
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
                    } else if (jsonObject.optString("resultCode").equals("02")) {
                        if (stop == false && is_gaodeSearchFinished.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (out_position_gd < traversAreaList.size() - 1) {
                                        out_position_gd++;
                                        currentPage = 0;
                                        getGaodeDatasFromWeb();
                                    } else {
                                        is_gaodeSearchFinished = "1";
                                    }
                                    addGaodeAnnitation();
                                }
                            });
                        }
                    } else {
                        // Any other code shows the server's message and ends the search, saving
                        // what was collected.
                        BaseApplication.showToast(message);
                        finishWebRunOnUi();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends a search from a background callback. updateData runs only if stop was still false, so
     * two failures arriving close together save the batch once.
     */
    private void finishWebRunOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stop) {
                    stop = true;
                    updateData();
                }
            }
        });
    }

    /**
     * Fire-and-forget post of the keyword after a search has been saved; the response is only
     * logged. getSessionId().trim() throws if no session id is cached.
     */
    private void addSendNoice(String keywords) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        formBuilder.add("keywords", keywords);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://api.example/app/searchrecord/sendNoice");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(str));
            }
        });
    }


    /**
     * Starts the drain timer lazily; while gaodeTimer is non-null, further calls do nothing, and
     * updateData sets it back to null for the next search. Each 150 ms tick moves at most one row,
     * so 40 queued rows take about 6 s to appear. The finished branch runs only after the queue is
     * empty. The 3e18 ms duration never runs out in practice, so the timer ends only through
     * cancel.
     */
    private void addGaodeAnnitation() {
        if (gaodeTimer == null) {
            gaodeTimer = new CountDownTimer(3000000000000000000L, 150L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (AllDatas.size() < gaodeArr.size()) {
                        // AllDatas.size() is the index of the next unshown row in gaodeArr.
                        MapInfoEntity gdInfo = gaodeArr.get(AllDatas.size());
                        new LatLng(gdInfo.getLatitude(), gdInfo.getLongitude());
                        AllDatas.add(gdInfo);
                        // After a stop, rows may still be appended to AllDatas, but the list and
                        // counter are no longer refreshed.
                        if (com.zalvivex.tankeapp.activity.Meituan2Activity.this.stop == false) {
                            tvTotalNumber.setText("本次共查询 " + AllDatas.size() + " 条");
                            myAdapter.setPhotos(AllDatas);
                            lvListView.smoothScrollToPosition(AllDatas.size() - 1);
                        }
                    } else if (is_gaodeSearchFinished.equals("1")) {
                        stop = true;
                        updateData();
                    }
                }

                @Override
                public void onFinish() {
                    Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                }
            };
            gaodeTimer.start();
        }
    }

    /**
     * Null when no drain timer is running.
     */
    CountDownTimer gaodeTimer;

    /**
     * Creates the shared lists before the adapter, which holds the same AllDatas instance, then
     * loads area data and the device location.
     */
    @Override
    @SuppressLint({"MissingInflatedId"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meituan2);
        getWindow().setNavigationBarColor(this.getResources().getColor(R.color.white));
        title_lb = findViewById(R.id.title_lb);
        // The title comes from the launching intent; updateData later stores the displayed title
        // with the saved record.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        AllDatas = new ArrayList<>();
        gaodeArr = new ArrayList<>();
        traversAreaList = new ArrayList<String>();
        traversAreaCodeList = new ArrayList<String>();
        areaDatas = new ArrayList<MapSourceActivity.ProvinceEntity>();
        initOkHttpClient();

        tvTotalNumber = findViewById(R.id.tv_total_number);
        input_fd = findViewById(R.id.input_fd);
        // Uses the cached "group" string as the search hint when present.
        if (SessionCache.getInstance().getString("group") != null) {
            input_fd.setHint(SessionCache.getInstance().getString("group"));
        }

        input_fd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME send action and a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions may arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // Acts only on key-up or when no key event came with the action, so one
                        // Enter press does not start two searches; the key-down is still consumed
                        // by returning true.
                        if (input_fd.getText().toString().isEmpty()) {
                            ToastHelper.showToast(0, "请输入关键字");
                            return true;
                        } else {
                            hideKeyboard();//隐藏软键盘
                            searchFun();
                            return true;
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        tvDistrict = findViewById(R.id.tv_district);
        tvLjcj = findViewById(R.id.tv_ljcj);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.tv_ljcj).setOnClickListener(this);
        findViewById(R.id.input_fd).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);


        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        lvListView = findViewById(R.id.lv_ListView);
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, AllDatas);
        }
        lvListView.setAdapter(myAdapter);

        // Without a network neither the area list nor the location is loaded, so the picker stays
        // empty and searchFun asks for a region.
        if (!LogUtils.isNetworkAvailable(this)) return;

        GetAreaList();
        initLocation();
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * the focused view.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds a client with a 10 * 1024 * 1024 = 10,485,760 byte disk cache. It prefers the
     * external cache directory and falls back to internal storage when that is unavailable.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50L, TimeUnit.SECONDS);
        builder.writeTimeout(50L, TimeUnit.SECONDS);
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        Cache diskCache = new Cache(sdcache.getAbsoluteFile(), cacheSize);
        builder.cache(diskCache);
        mOkHttpClient = builder.build();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts a search, or asks whether to stop a running one; an all-blank keyword is
            // rejected here, though the editor action accepts one because it does not trim.
            case R.id.tv_ljcj:
                if (input_fd.getText().toString().trim().isEmpty()) {
                    BaseApplication.showToast("请输入关键词");
                    return;
                }

                hideKeyboard();//隐藏软键盘
                searchFun();
                break;
            case R.id.iv_fh:
                // The button text is the running flag: searchFun sets it to the "正在查询" text, and
                // updateData replaces it.
                if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showConfirmDialog(
                                    com.zalvivex.tankeapp.activity.Meituan2Activity.this,
                                    "提示",
                                    "查询数据中, 确定离开？", "取消",
                                    "确定", new MessageDialog.OkListener() {
                                        @Override
                                        public void onClickOk() {
                                            // Leaving through this dialog cancels the timer
                                            // without calling updateData, so rows collected so far
                                            // are not saved.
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
                    finish();
                }
                break;
            case R.id.ll_district:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                showChooseDialog();
                break;
            case R.id.input_fd:
                // The cursor is hidden while a search runs; tapping the field shows it again.
                input_fd.setCursorVisible(true);
                break;
            case R.id.ll_spjc:
                startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords", "美团商家客源使用教程"));
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "meituan_source", "美团商家客源");
                break;
        }
    }

    /**
     * Opens the three-wheel region picker, preselecting the current province, city and district by
     * name. Indices that find no match stay 0, and nothing opens until the area list has loaded.
     */
    private void showChooseDialog() {
        int province_index = 0;
        int city_index = 0;
        int district_index = 0;

        for (int i = 0; i < options1Items.size(); i++) {
            if (this.province != null && this.province.equals(options1Items.get(i).getName())) {
                province_index = i;
                for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {
                    if (this.city != null && this.city.equals(options1Items.get(i).getCity().get(j).getName())) {
                        city_index = j;
                        for (int k = 0; k < options1Items.get(i).getCity().get(j).getArea().size(); k++) {
                            if (this.district != null && this.district.equals(options1Items.get(i).getCity().get(j).getArea().get(k))) {
                                district_index = k;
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
                    province = options1Items.get(options1).getName();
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
                    if (district.equals("全部")) {
                        // The listed municipality and SAR names are removed from the province part
                        // of the label, so for those regions only the city, and the district when
                        // one is chosen, is shown.
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city);
                    } else {
                        tvDistrict.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city + district);
                    }

                    // Province, city and district are matched to the area tree by exact name,
                    // which is how the picker's strings are turned back into codes.
                    for (int i = 0; i < areaDatas.size(); i++) {
                        if (areaDatas.get(i).getProvince().equals(province)) {

                            for (int j = 0; j < areaDatas.get(i).getCityList().size(); j++) {
                                if (areaDatas.get(i).getCityList().get(j).getCity().equals(city)) {
                                    if (district.equals("全部")) {
                                        List<MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean> areaList = areaDatas.get(i).getCityList().get(j).getAreaList();
                                        for (int k = 0; k < areaList.size(); k++) {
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
            PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            pickerOptions.context = this;
            pickerOptions.optionsSelectListener = listener;

            pickerOptions.dividerColor = Color.GRAY;
            pickerOptions.textColorCenter = Color.BLACK;
            pickerOptions.lineSpacingMultiplier = 3.0F;
            // isRestoreItem resets the lower wheels to their first entry when a higher wheel
            // changes.
            pickerOptions.isRestoreItem = true;
            pickerOptions.textSizeContent = 13;

            pickerOptions.optionsSelectChangeListener = new OnOptionsSelectChangeListener() {
                @Override
                public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    KeyboardUtils.hideSoftInput(com.zalvivex.tankeapp.activity.Meituan2Activity.this);
                }
            };

            OptionsPickerView pvOptions = new OptionsPickerView(pickerOptions);
            // setPicker must come before setSelectOptions so the preselected indices refer to
            // loaded data.
            pvOptions.setPicker(options1Items, options2Items, options3Items);
            pvOptions.setSelectOptions(province_index, city_index, district_index);

            pvOptions.show();
        }
    }

    /**
     * Starts a one-shot location request; if the client cannot be created, the error is logged and
     * no default district is set.
     */
    private void initLocation() {//定位
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * One-shot, high-accuracy request with address lookup turned on, which is what fills the
     * province, city, district and adcode used below; the 2000 ms interval does not matter for a
     * single fix. setLocationProtocol is static and affects every client in the process.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * On a successful fix, saves province, city, district, adcode and POI name to SessionCache and
     * to the fields, so they become the default search region and the picker's preselection.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation loc) {
            if (null != loc) {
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

                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());

                    province = loc.getProvince();
                    city = loc.getCity();
                    // City, district and adcode are kept non-null because later code compares them
                    // with equals and joins them into strings.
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
                    sb.append("错误信息:");
                    sb.append(loc.getErrorInfo());
                    sb.append("\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }

                Log.v("定位质量报告", LogUtils.format(sb.append("***定位质量报告***").append("\n").append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n").append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n").append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n").append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n").append("****************").append("\n").toString()));
                LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());//获取经纬度
                CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
                CameraUpdateFactory.newCameraPosition(cameraPosition);
                // The label shows the raw province with no municipality stripping, unlike the
                // picker label.
                tvDistrict.setText(loc.getProvince() + loc.getCity() + loc.getDistrict());
                // These appends run for every non-null result, success or not, using whatever
                // district and adcode_gd hold at that moment; a later picker selection clears both
                // lists.
                traversAreaList.add(district);
                traversAreaCodeList.add(adcode_gd);

            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };

    /**
     * While a search runs, asks to stop it and then saves. Otherwise it resets all search state,
     * starts the first district on page 0 in the selected mode, records the keyword, and locks the
     * region and keyword inputs until updateData changes the label.
     */
    private void searchFun() {
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(
                            com.zalvivex.tankeapp.activity.Meituan2Activity.this,
                            "提示",
                            "查询数据中, 确定离开？", "取消",
                            "确定", new MessageDialog.OkListener() {
                                @Override
                                public void onClickOk() {
                                    stop = true;
                                    updateData();
                                }
                            });
                }
            }, 100);
        } else {
            // Every later step indexes traversAreaCodeList, so an empty list ends here.
            if (traversAreaCodeList.isEmpty()) {
                BaseApplication.showToast("请选择地区");
                return;
            }
            stop = false;
            currentPage = 0;
            out_position_gd = 0;
            is_addGaodeAnnotation = 0;
            AllDatas.clear();
            gaodeArr.clear();
            is_gaodeSearchFinished = "0";
            myAdapter.setPhotos(AllDatas);
            // SDK searches read the region from adcode_gd, so it must point at the first district
            // before the first query.
            adcode_gd = traversAreaCodeList.get(out_position_gd);

            if (app_map_type.equals("1")) {
                gaodeSearchFun(input_fd.getText().toString().trim());
            } else {
                getGaodeDatasFromWeb();
            }
            // Runs alongside the search; its result does not affect it.
            AddSearchRecord();

            //不能编辑
            input_fd.setCursorVisible(false);
            tvLjcj.setText("正在查询 . . . (点击暂停)");
            findViewById(R.id.ll_district).setClickable(false);
            input_fd.setEnabled(false);
            input_fd.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Re-enables input only when no search is running, and refreshes the search mode from the
     * server each time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            findViewById(R.id.ll_district).setClickable(true);
            input_fd.setCursorVisible(true);
            input_fd.setEnabled(true);
        }
        GetSystemParam();
    }

    /**
     * Same leave-confirmation flow as the back icon: confirming stops and finishes without saving,
     * and with no search running it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (JsonTextBinder.containsText(tvLjcj, "正在查询")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showConfirmDialog(
                            com.zalvivex.tankeapp.activity.Meituan2Activity.this,
                            "提示",
                            "查询数据中, 确定离开？", "取消",
                            "确定", new MessageDialog.OkListener() {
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
            finish();
        }
    }


    /**
     * Setting stop makes callbacks still in flight stop paging; cancelling the timer halts the
     * per-tick list updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stop = true;
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * 搜索
     *
     * @param searchKey String
     */
    public void gaodeSearchFun(String searchKey) {
        // The query is stored in a field before the search so onPoiSearched can tell its result
        // from older ones.
        query = new PoiSearch.Query(searchKey, "", adcode_gd);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(50);// 设置每页最多返回多少条poi item
        query.setPageNum(currentPage);// 设置查询页码
        // City limit keeps results inside the adcode_gd region and does not allow the SDK to widen
        // the search.
        query.setCityLimit(true);

        try {
            poiSearch = new PoiSearch(com.zalvivex.tankeapp.activity.Meituan2Activity.this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(com.zalvivex.tankeapp.activity.Meituan2Activity.this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Handles one SDK page. An empty page moves to the next district or marks the end. Otherwise
     * rows from the selected city are queued, followed by the next page or the next district. Any
     * non-success code ends the search and saves at once.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据

                    if (poiItems.isEmpty()) {
                        if (out_position_gd < traversAreaList.size() - 1) {
                            if (stop == false) {
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                gaodeSearchFun(input_fd.getText().toString().trim());
                            }
                        } else {
                            is_gaodeSearchFinished = "1";
                        }
                        addGaodeAnnitation();
                        return;
                    }
                    for (int j = 0; j < poiItems.size(); j++) {
                        PoiItem data = poiItems.get(j);

                        // Items whose city name differs from the city field, taken from the
                        // location fix or the picker, are dropped, though they still count toward
                        // the page.
                        if (!data.getCityName().equals(city)) {
                            continue;
                        }

                        LatLng latLng = new LatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude());
                        MapInfoEntity gdInfo;
                        String phoneNumber = data.getTel();
                        if (!phoneNumber.isEmpty() && phoneNumber.contains(";")) {
                            String[] phoneArray = phoneNumber.split(";");
                            for (int k = 0; k < phoneArray.length; k++) {
                                phoneNumber = phoneArray[k];
                                gdInfo = new MapInfoEntity(null, null, null, "", "", phoneNumber, data.getTitle(), data.getProvinceName() + data.getCityName() + data.getAdName() + data.getSnippet(), "", "", "", "", "", "", data.getEmail(), "", "", 1, data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude(), true, false, false, false, false, false, false);
                                gaodeArr.add(gdInfo);
                                // Only the first queued row starts the timer; later rows are
                                // picked up by its ticks.
                                if (is_addGaodeAnnotation == 0) {
                                    is_addGaodeAnnotation = 1;
                                    addGaodeAnnitation();
                                }
                            }
                        } else {
                            gdInfo = new MapInfoEntity(null, null, null, "", "", phoneNumber, data.getTitle(), data.getProvinceName() + data.getCityName() + data.getAdName() + data.getSnippet(), "", "", "", "", "", "", data.getEmail(), "", "", 1, data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude(), true, false, false, false, false, false, false);
                            gaodeArr.add(gdInfo);
                            if (is_addGaodeAnnotation == 0) {
                                is_addGaodeAnnotation = 1;
                                addGaodeAnnitation();
                            }
                        }
                    }
                    if (stop == false) {
                        int pageCount = poiResult.getPageCount();
                        // With 120 matches and 50 per page, pageCount is 3 and pages 0, 1 and 2
                        // are fetched; after page 2, 2 + 1 >= 3, so the search moves to the next
                        // district.
                        if (currentPage + 1 >= pageCount || poiItems.isEmpty()) {
                            if (out_position_gd < traversAreaList.size() - 1) {
                                out_position_gd++;
                                adcode_gd = traversAreaCodeList.get(out_position_gd);
                                currentPage = 0;
                                gaodeSearchFun(input_fd.getText().toString().trim());
                            } else {
                                is_gaodeSearchFinished = "1";
                            }
                            addGaodeAnnitation();
                        } else {
                            currentPage++;
                            // The list is refreshed on this page step too; the timer also
                            // refreshes it on each tick.
                            myAdapter.setPhotos(AllDatas);
                            lvListView.smoothScrollToPosition(AllDatas.size());
                            adcode_gd = traversAreaCodeList.get(out_position_gd);
                            gaodeSearchFun(input_fd.getText().toString().trim());
                        }
                    }
                }
            }
        } else {
            // An SDK error code ends the search and saves what was already shown.
            stop = true;
            updateData();
        }
    }

    /**
     * Ends a search and saves it. It stops the timer, clears the running label, inserts one
     * MapDataEntity for the search, tags every shown row with that record's id, and bulk-inserts
     * the rows. Then it broadcasts "update_db_data", opens MapRecordDetailsActivity for the record
     * and sends the keyword notice.
     */
    private void updateData() {
        if (gaodeTimer != null) {
            gaodeTimer.cancel();
            gaodeTimer = null;
        }
        // Changing the label clears the running state, which onResume, the back handlers and
        // searchFun all check.
        tvLjcj.setText("重新查询");
        is_addGaodeAnnotation = 0;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createtime = simpleDateFormat.format(date);

        // The region is stored as province-city-district, for example "P-C-全部" when a whole city
        // was searched.
        MapDataEntity mapDataEntity = new MapDataEntity(input_fd.getText().toString(), null, SessionCache.getInstance().getString("appuser_id"), createtime, (province + "-" + city + "-" + district), 1, (title_lb.getText().toString()), getIntent().getStringExtra("mark_name"), "0","0","0");
        mapDataDaoUtil.insertMapData(mapDataEntity);


        for (int i = 0; i < AllDatas.size(); i++) {
            // Each row's mId is set to the id of the last entry that queryAllMapDataEntity returns
            // for the current user, which is the record inserted above when the query returns rows
            // in insertion order.
            AllDatas.get(i).setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
        }
        mapInfoDaoUtil.insertMultiMapInfoEntity(AllDatas);
        LogUtils.saveMapData(app_map_type,AllDatas);

        sendBroadcast(new Intent("update_db_data"));

        List<MapDataEntity> mapDataEntities = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
        // After reversing, index 0 is the last entry of the query result, the same record whose id
        // was given to the rows.
        Collections.reverse(mapDataEntities);
        Intent intent = new Intent(this, MapRecordDetailsActivity.class);
        intent.putExtra("id", mapDataEntities.get(0).getId());
        startActivity(intent);

        addSendNoice(input_fd.getText().toString().trim());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Parses the "data" array of the area response into ProvinceEntity objects with Gson. Empty
     * input or a missing or empty array gives an empty list, and any parse error is logged,
     * returning the provinces parsed up to that point.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String responseStr) {
        List<MapSourceActivity.ProvinceEntity> results = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(responseStr)) {
            return results;
        }

        try {
            JSONObject object = new JSONObject(responseStr);
            JSONArray dataArray = object.optJSONArray("data");
            if (dataArray == null || dataArray.length() == 0) {
                return results;
            }
            for (int i = 0; i < dataArray.length(); i++) {
                MapSourceActivity.ProvinceEntity province = jsonParser.fromJson(dataArray.optJSONObject(i).toString(), MapSourceActivity.ProvinceEntity.class);
                results.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Parses data.pois of a crawler response into WebMapData objects. Malformed JSON throws
     * JSONException to the caller, and empty input or an empty pois array gives an empty list.
     */
    public List<MapSourceActivity.WebMapData> parserwebResponse(String responseStr) throws JSONException {
        List<MapSourceActivity.WebMapData> results = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(responseStr)) {
            return results;
        }

        JSONObject object = new JSONObject(responseStr);
        JSONArray dataArray = object.optJSONObject("data").optJSONArray("pois");

        if (dataArray.length() == 0) {
            return results;
        }
        for (int i = 0; i < dataArray.length(); i++) {
            MapSourceActivity.WebMapData mapData = jsonParser.fromJson(dataArray.optJSONObject(i).toString(), MapSourceActivity.WebMapData.class);
            results.add(mapData);
        }

        return results;
    }

    /**
     * Shows name and phone for each row. It holds a reference to the list it is given, not a copy,
     * so setPhotos mainly serves to call notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MapInfoEntity> dataList;

        public MyAdapter(Context context, ArrayList<MapInfoEntity> Datas) {
            mContext = context;
            dataList = Datas;
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dspbf, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(dataList.get(position).getEntName());

            // For non-VIP users, phones longer than 7 characters are masked except in the first
            // two rows: the first 3 characters are kept, then "****", then everything from index
            // 7, so "13812345678" becomes "138****5678". Shorter phones are shown in full.
            if (SessionCache.getInstance().getString("is_vip").equals("0") && dataList.get(position).getPhone().length() > 7) {
                if (position < 2) {
                    holder.tvPhone.setText("" + dataList.get(position).getPhone());
                } else {
                    holder.tvPhone.setText(dataList.get(position).getPhone().substring(0, 3) + "****" + dataList.get(position).getPhone().substring(7));
                }
            } else {
                holder.tvPhone.setText("" + dataList.get(position).getPhone());
            }

            return convertView;
        }

        public void setPhotos(ArrayList<MapInfoEntity> Datas) {
            dataList = Datas;
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views and hides its three icon views when the row is first inflated.
         */
        public class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            ImageView ks_icon;
            ImageView xhs_icon;
            ImageView dy_icon;

            public ViewHolder(View view) {
                tvPhone = view.findViewById(R.id.tv_phone);
                tvName = view.findViewById(R.id.tv_name);
                ks_icon = view.findViewById(R.id.xhs_icon);
                xhs_icon = view.findViewById(R.id.ks_icon);
                dy_icon = view.findViewById(R.id.dy_icon);
                ks_icon.setVisibility(View.GONE);
                xhs_icon.setVisibility(View.GONE);
                dy_icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Code and name pair that Gson maps from the "code" and "name" JSON keys; Serializable, so it
     * can be put into an Intent or Bundle.
     */
    public static class Entity1 implements Serializable {
        @com.google.gson.annotations.SerializedName("code")
        private String code;
        @com.google.gson.annotations.SerializedName("name")
        private String name;

        public String getCode() {
            return this.code;
        }

        public String getName() {
            return this.name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
