/*
 * Hosts the main screen: a pager of five fragments that does not scroll by swipe, switched by a
 * tab bar, plus the background work started from this screen. onCreate checks the network, sets up
 * the layout, SDKs, receivers and tab listeners, then fetches search hint words. onResume retries
 * a stored push-ID bind, reports device IDs again when they changed, checks for a newer app
 * version and fetches hint words again. Location goes from a permission request to a single AMap
 * fix, whose area fields go into SessionCache and whose coordinates are posted to the server.
 * Network replies arrive on background threads, and only the update dialog is moved to the UI
 * thread.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.huawei.hms.ml.scan.HmsScan;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.zalvivex.tankeapp.MyApplication;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.custom.NoScrollViewPager;
import com.zalvivex.tankeapp.utils.DeviceIdUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import app.adapter.FragmentListPagerAdapter;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog2;

import push.jpush.JPushComplianceHelper;
import push.jpush.JPushIdManager;

import helper.JsonTextBinder;
import text.StringUtils;
import update.UpdateDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only tab one uses this window. A second tap on tab one inside it scrolls the page to the top
     * instead of switching again.
     */
    public static final long TIME_INTERVAL = 300L; // 设置最小点击间隔时间为300毫秒
    /**
     * Pages in pager order, built once in onCreate and handed to the adapter. Their order is the
     * index mapping that switchTab and onClick rely on.
     */
    private ArrayList<Fragment> mFragmentList = null;

    /**
     * Adapter over mFragmentList. switchTab calls notifyDataSetChanged on it after every page
     * change.
     */
    private FragmentListPagerAdapter mMainPagerAdapter;

    /**
     * The pager is created in onCreate only when the network check passes. switchTab and the tab
     * listeners assume it is set.
     */
    NoScrollViewPager vpMain;
    //首页
    LinearLayout llTabOne;
    /**
     * Each tab has an icon, a label and a container, and all three share one click handler. The
     * icon shows the selected state and the label colour is set in onClick.
     */
    ImageView ivTabOne;
    TextView tvTabOne;
    /**
     * The "Tow" spelling is used consistently in the field names and the resource ids, so renaming
     * one of them means renaming the others.
     */
    LinearLayout llTabTow;
    ImageView ivTabTow;
    TextView tvTabTow;
    /**
     * Tab three opens the last pager page (index 4), not page 2.
     */
    LinearLayout llTabthree;
    ImageView ivTabthree;
    TextView tvTabthree;
    LinearLayout llTabFour;
    ImageView ivTabFour;
    TextView tvTabFour;
    //商机
    LinearLayout llTabFive;
    /**
     * Tab five opens pager page 3. Its outer container is hidden in onCreate.
     */
    ImageView ivTabFive;
    TextView tvTabFive;
    //商机模块 容器
    LinearLayout ll_tab_five_container;

    //位置权限遮罩
    RelativeLayout ll_permission_location;
    /**
     * Set only when the user taps "允许" in the rationale dialog. Tapping "不允许" leaves it false, so
     * the next call shows the rationale again. It is not saved, so a new activity starts from
     * false again.
     */
    private boolean hasRequestedLocationPermission = false;

    //定位
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Called by the AMap client. The option from getDefaultOption asks for a single fix, so
        // this normally runs once for each initLocation. On success it writes the area fields to
        // SessionCache and posts the coordinates. In both cases it logs a report built in sb.
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null) {
                StringBuffer sb = new StringBuffer();
                // errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    //成功定位
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");
                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    // 获取当前提供定位服务卫星个数
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    // These keys are the only place in this class where area data is stored. Other
                    // screens read them back from SessionCache. A later fix overwrites all five.
                    SessionCache.getInstance().putString("province", loc.getProvince());
                    SessionCache.getInstance().putString("city", loc.getCity());
                    SessionCache.getInstance().putString("district", loc.getDistrict());
                    SessionCache.getInstance().putString("adcode", loc.getAdCode());
                    SessionCache.getInstance().putString("PoiName", loc.getPoiName());

                    // The coordinates are turned into text by string concatenation. For example, a
                    // longitude of 116.397 is sent as "116.397".
                    saveLoginAreaInforWithLongitude("" + loc.getLongitude(), "" + loc.getLatitude(), loc.getProvince(), loc.getCity());
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                }


                // The quality report is appended after the success or failure text, so one log
                // entry holds both.
                Log.v("定位质量报告", LogUtils.format(sb.append("***定位质量报告***").append
                        ("\n").append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" :
                        "关闭").append("\n").append("* GPS星数：").append(loc.getLocationQualityReport()
                        .getGPSSatellites()).append("\n").append("* 网络类型：" + loc.getLocationQualityReport()
                        .getNetworkType()).append("\n").append("* 网络耗时：" + loc.getLocationQualityReport()
                        .getNetUseTime()).append("\n").append("****************").append("\n").toString()));

                // Zoom level 15 with no tilt or bearing. The update it builds is not applied to
                // any map held by this class.
                CameraPosition position = new CameraPosition(new LatLng(loc.getLatitude(),
                        loc.getLongitude()), 15.0f, 0.0f, 0.0f);
                //变换
                CameraUpdateFactory.newCameraPosition(position);

            } else {
                Log.v("定位质量报告", "定位失败，loc is null");
            }
        }
    };

    //版本信息 更新数据
    private void GetNewVersion() {
        // Sends the version check and, on a newer server version, opens the update dialog. The
        // reply comes on an OkHttp thread, so parsing happens there and only the dialog step is
        // posted to the UI thread.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();

        //创建一个Request
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "system_type", "3",
                        "https://server.example/app/version/getNewVersion"), "POST");

        //请求加入调度
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("zhangsan", e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    // Every early return below still reaches the finally block, so the response is
                    // closed on each path.
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e("MainActivity", "GetNewVersion body null");
                        return;
                    }
                    String result;
                    try {
                        result = body.string();
                    } catch (Exception e) {
                        Log.e("MainActivity", "GetNewVersion read fail", e);
                        return;
                    }
                    if (TextUtils.isEmpty(result)) {
                        Log.e("MainActivity", "GetNewVersion empty");
                        return;
                    }
                    LogUtils.log("GetVersion_PHONE", LogUtils.format(result));

                    /**
                     * 更新数据
                     */
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("resultCode");

                        // Only resultCode "01" goes on. Any other code ends the callback quietly.
                        if ("01".equals(resultCode)) {
                            // This string is the version the app treats as its own. It must stay
                            // in step with app_version in getDefaultIndustryDatas. For example, a
                            // server version_no of "4.12.0" compared with "4.11.6" gives 1, so the
                            // dialog opens.
                            String APP_VERSION = "4.11.6";
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String version_no = data.optString("version_no");
                                // If version_no is missing, optString gives "", which splits to a
                                // single empty part. Against "4" the length difference is -1, so
                                // no update is offered.
                                int ret = compareAppVersion(version_no, APP_VERSION);
                                if (ret > 0) {    //版本高了
                                    int isMustUpdate = data.optInt("is_must_update");   //1：是强制更新
                                    //apk下载地址
                                    final String downloadUrl = data.optString("download_url");
                                    final String ourVersion = data.optString("version_name");
                                    String version_describe = data.optString("version_describe");  //版本描述
                                    // Update notes are split on ';'. For example, "Fix A;Fix B"
                                    // gives two lines. Empty notes give an empty array, not an
                                    // array holding one empty string.
                                    final String[] arrayContent;
                                    if (TextUtils.isEmpty(version_describe)) {
                                        arrayContent = new String[0];
                                    } else {
                                        arrayContent = version_describe.split(";");  //版本更新内容，以分号分割
                                    }

                                    // Only is_must_update == 1 forces the update. A missing key
                                    // reads as 0 through optInt, which means optional.
                                    final boolean isMust = isMustUpdate == 1 ? true : false;
                                    // The field must be assigned before updateByApkUrl runs,
                                    // because that method reads arrayContent rather than taking it
                                    // as an argument. Both steps run together on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainActivity.this.arrayContent = arrayContent;
                                            updateByApkUrl(downloadUrl, ourVersion, isMust);


                                        }
                                    });
                                }

                            }
                        } else {
                            return;
                        }
                    } catch (JSONException e) {
                        Log.e("MainActivity", "GetNewVersion json error", e);
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "GetNewVersion onResponse error", e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Update-note lines for the next update dialog. Written only on the UI thread in GetNewVersion
     * and read by updateByApkUrl.
     */
    private String[] arrayContent;

    /**
     * Returns the lowercase hex digest, always 32 characters for non-empty input, and "" for null
     * or empty input. Bytes come from the platform default charset, so the same text hashes the
     * same only under the same charset.
     */
    private String MD5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String MD5 = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(string.getBytes());
            for (byte b : bytes) {
                // Masking with 0xFF keeps negative bytes from widening to eight hex digits. For
                // example, byte -1 becomes "ff" and byte 10 becomes "a", padded to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                MD5 += hex;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return MD5;
    }

    /**
     * 商机模块
     * 获取默认行业数据并缓存到本地
     */
    private void getDefaultIndustryDatas() {
        // Runs the blocking HttpURLConnection call on its own thread, because network I/O is not
        // allowed on the main thread. Every failure is caught inside run, so nothing reaches the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String timestamp = System.currentTimeMillis() + "";
                    URL url = new URL(HttpClientProvider.redirect("https://server.example/app/crawler/searchFindBoss"));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    // Both connect and read wait up to 50 seconds each before giving up.
                    urlConnection.setConnectTimeout(50000);//设置连接超时时间
                    urlConnection.setReadTimeout(50000);//设置读取超时时间
                    urlConnection.connect();
                    // The sign is the MD5 of the fixed string, appuser_id, the same timestamp sent
                    // in the body, and the fixed string again. The server can check it only if the
                    // timestamp in the body and the one in the hash match, so both use the single
                    // value taken above.
                    String param = "session_id=" + SessionCache.getInstance().getSessionId() + "&timestamp=" + timestamp + "&sign=" + MD5("SIGN_SALT_PLACEHOLDER" + SessionCache.getInstance().getString("appuser_id") + timestamp + "SIGN_SALT_PLACEHOLDER")+"&pageNum=1";
                    param += "&phoneStatus=1";
                    param += "&app_version=4.11.6";
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    bw.write(param);
                    bw.close();
                    // Only HTTP 200 is read. Any other status leaves the cached data unchanged
                    // without logging.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {//连接成功
                        String result = inputStream2String(urlConnection.getInputStream());
                        LogUtils.log("CreateytdytrVideoToWords", LogUtils.format(result));
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            String resultCode = jsonObject.optString("resultCode");
                            // The whole raw reply, not just its data, is cached under
                            // "newdefaultIndustryDatas", so readers must parse the full envelope.
                            if (resultCode.equals("01")) {
                                //更新商机数据
                                SessionCache.getInstance().putString("newdefaultIndustryDatas", result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 返回AMapLocationClientOption对象
     *
     * @return AMapLocationClientOption
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a new option object on every call, so initLocation never shares option state with
        // a client it destroyed.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(50000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // Single-shot mode. The client stops after one result, so the listener fires once per
        // startLocation call.
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // setLocationProtocol is static, so this sets the protocol for every AMap client in the
        // process, not just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        try {
            //初始化client
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            // The previous client is destroyed first, so each permission grant leaves at most one
            // client running. The application context is used so the client holds no reference to
            // this activity.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);

            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "定位初始化失败: " + e.getMessage());
        }
    }

    /**
     * Reads with readLine and appends without separators, so line breaks are lost. For example,
     * "{\n\"a\":1}" comes back as "{\"a\":1}". Bytes are decoded with the platform default
     * charset. The stream is not closed here.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuffer stringbuffer = new StringBuffer();
        String temp = null;
        while ((temp = br.readLine()) != null) {
            stringbuffer.append(temp);
        }

        return stringbuffer.toString();
    }

    /**
     * 解析占位词响应
     *
     * @return 占位词列表
     */
    public List<PlaceholderData> parserResponse(String response) {
        // Always returns a non-null list. It is empty for an empty response, a missing or empty
        // "data" array, or JSON that fails at the top level.
        List<PlaceholderData> datas = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if(StringUtils.isEmpty(response)) {
            return datas;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArrays = jsonObject.optJSONArray("data");
            if (dataArrays == null || dataArrays.length() == 0) {
                return datas;
            }
            for (int i = 0; i < dataArrays.length(); i++) {
                // An element that is not an object gives null, and calling toString on it throws.
                // The catch below then returns the items parsed so far.
                JSONObject dataArray = dataArrays.optJSONObject(i);
                // Each object is converted back to text and mapped by Gson onto the keyword and
                // type fields by name.
                PlaceholderData questionData = jsonParser.fromJson(dataArray.toString(), PlaceholderData.class);
                datas.add(questionData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Fetches search hint words and stores each one in SessionCache under a key chosen by its
     * type. Called from both onCreate and onResume, so hints are refreshed on every resume.
     */
    private void getPlaceholderWords() {
        mOkHttpClient = HttpClientProvider.getClient();

        //构造请求参数。
        ArrayList<String> staticParamNames = new ArrayList<>();
        ArrayList<String> staticParamValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Throws before any request is built when there is no session id. The caller gets the
        // exception, not the callback.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        //创建一个Request
        Request request = RequestBodyHelper.buildBodyRequest(staticParamNames, staticParamValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false,
                        null, staticParamNames, sessionId, false,
                        null, staticParamValues, "https://server.example/app/lenovowords/getInputTip"), "POST");
        //请求加入调度
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("zhangsan", e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e("MainActivity", "getPlaceholderWords body null");
                        return;
                    }
                    final String result;
                    try {
                        result = body.string();
                    } catch (Exception e) {
                        Log.e("MainActivity", "getPlaceholderWords read fail", e);
                        return;
                    }
                    if (TextUtils.isEmpty(result)) {
                        Log.e("MainActivity", "getPlaceholderWords empty response");
                        return;
                    }
                    Log.v("GetSystemParam", LogUtils.format(result));

                    //处理返回
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.optString("resultCode");
                        if ("01".equals(resultCode)) {
                            List<PlaceholderData> datas = new ArrayList<>();
                            List<PlaceholderData> responseDatas = parserResponse(result);

                            if (responseDatas != null && !responseDatas.isEmpty()) {
                                datas.addAll(responseDatas);
                            }

                            //将占位词按类型保存本地
                            for (int i = 0; i < datas.size(); i++) {
                                // When two items share a type, the later one wins, because each
                                // put overwrites the same key.
                                PlaceholderData placeholderData = datas.get(i);
                                String type = placeholderData.getType();
                                // Types "1" to "11" each map to one fixed key. For example, type
                                // "9" goes to "nearby". Unknown types are skipped. A null type
                                // throws, and the catch below ends the loop.
                                if (type.equals("1")) {
                                    SessionCache.getInstance().putString("business", placeholderData.getKeyword());
                                } else if (type.equals("2")) {
                                    SessionCache.getInstance().putString("ai", placeholderData.getKeyword());
                                } else if (type.equals("3")) {
                                    SessionCache.getInstance().putString("new", placeholderData.getKeyword());
                                } else if (type.equals("4")) {
                                    SessionCache.getInstance().putString("group", placeholderData.getKeyword());
                                } else if (type.equals("5")) {
                                    SessionCache.getInstance().putString("industry", placeholderData.getKeyword());
                                } else if (type.equals("6")) {
                                    SessionCache.getInstance().putString("all", placeholderData.getKeyword());
                                } else if (type.equals("7")) {
                                    SessionCache.getInstance().putString("hangye", placeholderData.getKeyword());
                                } else if (type.equals("8")) {
                                    SessionCache.getInstance().putString("short", placeholderData.getKeyword());
                                } else if (type.equals("9")) {
                                    SessionCache.getInstance().putString("nearby", placeholderData.getKeyword());
                                } else if (type.equals("10")) {
                                    SessionCache.getInstance().putString("map", placeholderData.getKeyword());
                                } else if (type.equals("11")) {
                                    SessionCache.getInstance().putString("home", placeholderData.getKeyword());
                                }
                            }


                        } else {
                            String message = jsonObject.optString("message");
                            Log.e("lisi", message);
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "getPlaceholderWords json error", e);
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "getPlaceholderWords onResponse error", e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 占位词数据
     */
    public class PlaceholderData implements Serializable {
        /**
         * Filled by Gson in parserResponse from the "keyword" and "type" fields of each element of
         * "data".
         */
        private String keyword;
        private String type;

        public String getKeyword() {
            return keyword;
        }

        public String getType() {
            return type;
        }


        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Compares dotted versions part by part and returns positive if the first is newer, negative
     * if older, and 0 if equal. Both arguments must be non-null, or a RuntimeException is thrown.
     */
    public static int compareAppVersion(String compareVersion, String vers2) {
        if (compareVersion == null || vers2 == null) {
            throw new RuntimeException("版本号不能为空");
        }
        //注意此处为正则匹配，不能用.；
        String[] versionArr1 = compareVersion.split("\\.");
        String[] versionArr2 = vers2.split("\\.");
        // Only the shared prefix of parts is compared here. Extra trailing parts are handled by
        // the return line.
        int count = Math.min(versionArr1.length, versionArr2.length);  //得到最小应该比较的次数；
        int ret = 0;
        for (int i = 0; i < count; i++) {
            // A longer part counts as larger before any character comparison. For example, "10"
            // beats "9" by length, which plain string order would get wrong. Leading zeros also
            // count, so "010" ranks above "10".
            ret = versionArr1[i].length() - versionArr2[i].length();    //首先判断字符串长度
            if (ret != 0) {
                break;
            } else {
                ret = versionArr1[i].compareTo(versionArr2[i]);     //如果字符串长度相等，那么就直接比较该位置的字符串大小
            }
            if (ret != 0) { //如果出现不相等的情况，就跳出循环
                break;
            }
        }
        return ret == 0 ? versionArr1.length - versionArr2.length : ret;
    }

    /**
     * Set in onCreate only after the network check passes, and cleared in any instance's
     * onDestroy. Callers of getInstance must handle null.
     */
    private static MainActivity sInstance;

    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * 保存登录地址定位
     */
    public void saveLoginAreaInforWithLongitude(String longitude, String latitude, final String province, final String city) {
        // Posts the fix coordinates and the login province and city with the session id. The reply
        // is only logged, and nothing is retried on failure.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("longitude", longitude);
        formBuilder.add("latitude", latitude);
        formBuilder.add("login_province", province);
        formBuilder.add("login_city", city);
        //创建一个Request
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://server.example/app/user/saveLoginAddress"), "POST");
        // Network failures are logged only. Location data already saved in SessionCache is kept.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("hehe", e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e("MainActivity", "saveLoginAreaInforWithLongitude response body null");
                        return;
                    }
                    String result;
                    try {
                        result = body.string();
                    } catch (Exception e) {
                        Log.e("MainActivity", "saveLoginAreaInforWithLongitude parse fail", e);
                        return;
                    }
                    if (TextUtils.isEmpty(result)) {
                        Log.e("MainActivity", "saveLoginAreaInforWithLongitude empty response");
                        return;
                    }
                    LogUtils.log("he局部不能您he", LogUtils.format(result));
                } catch (Exception e) {
                    Log.e("MainActivity", "saveLoginAreaInforWithLongitude onResponse error", e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }


    /**
     * fragment 切换
     *
     * @param showIndex
     */
    public void switchTab(int showIndex) {
        // Pager indices do not follow the tab names. Tab one opens 0, tab two opens 1, tab four
        // opens 2, tab five opens 3 and tab three passes 4. The icon branches below use the same
        // mapping. The pager is filled with five fragments in onCreate.
        vpMain.setCurrentItem(showIndex, false); // `false`表示不平滑滚动
        // Page icons are reset on every switch, then exactly one is set to its selected image.
        mMainPagerAdapter.notifyDataSetChanged();
        ivTabOne.setImageResource(R.drawable.syhui_normal);
        ivTabTow.setImageResource(R.drawable.gj_h_normal);
        ivTabthree.setImageResource(R.drawable.wodehui_normal);
        ivTabFour.setImageResource(R.drawable.keyuanjilu_h);
        ivTabFive.setImageResource(R.drawable.shangji_);
        // An index outside 0 to 4 leaves every icon in its unselected state.
        if (showIndex == 0) {
            ivTabOne.setImageResource(R.drawable.sy_normal);
        } else if (showIndex == 1) {
            ivTabTow.setImageResource(R.drawable.gj_normal);
        } else if (showIndex == 2) {
            ivTabFour.setImageResource(R.drawable.keyuanjilu);
        } else if (showIndex == 3) {
            ivTabFive.setImageResource(R.drawable.shangji);
        } else if (showIndex == 4) {
            ivTabthree.setImageResource(R.drawable.wode_normal);
        }
    }

    /**
     * On the "black" action, sets the status bar mode with true. Registered in onCreate and
     * unregistered through receiver1Registered in onDestroy.
     */
    private final BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("black")) {
                StatusBarUtils.setStatusBarMode(MainActivity.this, true);
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each tab's icon, label and container share one case, so a tap anywhere on a tab does the
        // same thing. Every case sets the selected label to #217BFB and the rest to #95989E.
        switch (v.getId()) {
            case R.id.ll_tab_one:
            case R.id.iv_tab_one:
            case R.id.tv_tab_one:
                // 获取当前时间
                long currentTime = System.currentTimeMillis();
                // 检查是否在最小点击间隔时间内
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    // 更新最后一次点击时间
                    mLastClickTime = currentTime;
                    // Example with taps at 1000, 1200 and 1400 ms: the first switches, the second
                    // falls inside 300 ms and sends "TOP", and the third switches again.
                    // mLastClickTime moves only on accepted taps, so 1400 − 1000 = 400 is over the
                    // limit. The first tap is always accepted because mLastClickTime starts at 0.
                    switchTab(0);
                    tvTabOne.setTextColor(Color.parseColor("#217BFB"));
                    tvTabTow.setTextColor(Color.parseColor("#95989E"));
                    tvTabthree.setTextColor(Color.parseColor("#95989E"));
                    tvTabFour.setTextColor(Color.parseColor("#95989E"));
                    tvTabFive.setTextColor(Color.parseColor("#95989E"));
                    StatusBarUtils.setStatusBarMode(this, false);
                } else {
                    // 间隔内再次点击首页，发送回到顶部广播
                    sendBroadcast(new Intent("TOP"));
                }
                break;
            case R.id.iv_tab_tow:
            case R.id.ll_tab_tow:
            case R.id.tv_tab_tow:
                // Tab two also sends a "VISIBLE" broadcast after switching, which the other tabs
                // do not.
                switchTab(1);
                tvTabOne.setTextColor(Color.parseColor("#95989E"));
                tvTabTow.setTextColor(Color.parseColor("#217BFB"));
                tvTabthree.setTextColor(Color.parseColor("#95989E"));
                tvTabFour.setTextColor(Color.parseColor("#95989E"));
                tvTabFive.setTextColor(Color.parseColor("#95989E"));
                StatusBarUtils.setStatusBarMode(this, false);
                sendBroadcast(new Intent("VISIBLE"));
                break;
            case R.id.iv_tab_three:
            case R.id.ll_tab_three:
            case R.id.tv_tab_three:
                // Tabs three, four and five pass true to setStatusBarMode. Tabs one and two pass
                // false.
                switchTab(4);
                tvTabOne.setTextColor(Color.parseColor("#95989E"));
                tvTabTow.setTextColor(Color.parseColor("#95989E"));
                tvTabFour.setTextColor(Color.parseColor("#95989E"));
                tvTabthree.setTextColor(Color.parseColor("#217BFB"));
                tvTabFive.setTextColor(Color.parseColor("#95989E"));
                StatusBarUtils.setStatusBarMode(this, true);
                break;
            case R.id.iv_tab_four:
            case R.id.ll_tab_four:
            case R.id.tv_tab_four:
                switchTab(2);
                tvTabOne.setTextColor(Color.parseColor("#95989E"));
                tvTabTow.setTextColor(Color.parseColor("#95989E"));
                tvTabFour.setTextColor(Color.parseColor("#217BFB"));
                tvTabthree.setTextColor(Color.parseColor("#95989E"));
                tvTabFive.setTextColor(Color.parseColor("#95989E"));
                StatusBarUtils.setStatusBarMode(this, true);
                break;
            case R.id.iv_tab_five:
            case R.id.ll_tab_five:
            case R.id.tv_tab_five:
                switchTab(3);
                tvTabOne.setTextColor(Color.parseColor("#95989E"));
                tvTabTow.setTextColor(Color.parseColor("#95989E"));
                tvTabFour.setTextColor(Color.parseColor("#95989E"));
                tvTabthree.setTextColor(Color.parseColor("#95989E"));
                tvTabFive.setTextColor(Color.parseColor("#217BFB"));
                StatusBarUtils.setStatusBarMode(this, true);
                break;

        }
    }


    /**
     * On the "requestLocationPermission" action, it first posts updateTime and then runs the
     * location permission flow.
     */
    private final BroadcastReceiver receiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("requestLocationPermission")) {
                updateTime();
                requestlocationpermission();
            }
        }
    };

    @SuppressLint("WrongConstant")
    private void requestlocationpermission() {
        //位置权限
        String locationPermission = "android.permission.ACCESS_FINE_LOCATION";
        // Shows the settings dialog when the user has been denied before. Otherwise it shows the
        // mask over the screen and requests the permission; on a grant it hides the mask and
        // starts location.
        int locationPermissionStatus = ContextCompat.checkSelfPermission(this, locationPermission);
        // 未授权且曾被拒绝时，弹出提示后返回
        if (locationPermissionStatus != PackageManager.PERMISSION_GRANTED) {
            // Hawk holds this flag across launches. It is set only in the onDenied callbacks, so
            // after one denial both permission paths go straight to the settings dialog.
            boolean LOCATION_PERMISSION_DENIED = Hawk.get("android.permission-group.LOCATION", Boolean.FALSE);
            if (LOCATION_PERMISSION_DENIED) {
                PermissionUtils2.showPermissionDialog(MainActivity.this, "位置");
                return;
            }
        }
        // 如果未有权限，显示权限遮罩
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The mask is shown only while the permission is still missing, and both request
            // callbacks hide it again.
            ll_permission_location.setVisibility(View.VISIBLE);
        }

        // 然后再请求权限
        String permissions[] = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // The request is made even if the permission is already granted, so a grant still reaches
        // initLocation through onGranted.
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ll_permission_location.setVisibility(View.GONE);
                //定位
                initLocation();
            }

            @Override
            public void onDenied() {
                // The flag is saved before the dialog, so any later call, including after a
                // restart, skips the system prompt.
                Hawk.put("android.permission-group.LOCATION", Boolean.TRUE);
                ll_permission_location.setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(MainActivity.this, "位置");
            }
        };
        permissionUtils.request();
    }

    /**
     * 定位记录
     */
    private AMapLocationClient locationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Time of the last accepted tab-one tap. It starts at 0, so the first tap always passes.
     */
    private long mLastClickTime = 0;

    @SuppressLint({"WrongConstant", "MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs in this order: the network check, the static instance, the layout, the SDK setup,
        // the receivers, the pager and tabs, then the delayed tasks and the hint-word fetch.
        super.onCreate(savedInstanceState);
        // On a failed launch check everything below is skipped, including sInstance, the layout
        // and receiver registration, and the screen closes with a message rather than stay blank.
        // The registration flags stay false, so onDestroy unregisters nothing.
        if (!LogUtils.isNetworkAvailable(this)) {
            showToast("网络错误");
            finish();
            return;
        }

        // Set only after the network check, so getInstance returns null for an activity that
        // closed at once.
        sInstance = this;
        setContentView(R.layout.activity_main);
        //位置权限遮罩重新摆放
        ll_permission_location = findViewById(R.id.ll_permission_location);
        // Moving the mask to the end of its parent's child list makes it draw above its siblings,
        // so it covers the screen while a permission request is showing.
        ViewGroup parent = (ViewGroup) ll_permission_location.getParent();
        parent.bringChildToFront(ll_permission_location);

        {
            // 创建TBS配置
            HashMap<String, Object> tbsSettingMap = new HashMap<>();
            // 启用快速类加载器
            tbsSettingMap.put("use_speedy_classloader", true);
            // 启用Dex加载服务
            tbsSettingMap.put("use_dexloader_service", true);
            // The settings map must be passed before initX5Environment, because the environment is
            // set up with whatever settings are current.
            QbSdk.initTbsSettings(tbsSettingMap);
            // 初始化X5环境
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isSuccess) {
                }
            });

            // 允许非wifi网络下载X5内核
            QbSdk.setDownloadWithoutWifi(true);
        }
        // 初始化本地存储组件
        // Hawk is built again here, before any permission method in this class calls it.
        HawkBuilder manager = Hawk.init(this);
        manager.build();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Compliance setup runs only when no JPush registration ID exists yet. A device that
        // already has one skips it.
        if (JPushInterface.getRegistrationID(getApplicationContext()).isEmpty()) {
            JPushComplianceHelper.init(getApplicationContext());
        }
        SessionCache.getInstance().putInt(1, "check_android");
        IntentFilter blackFilter = new IntentFilter("black");
        // Each registration sets its flag right away, so onDestroy unregisters only what was
        // actually registered.
        registerReceiver(receiver1, blackFilter);
        receiver1Registered = true;    //注册广播
        //监听新版本消息
        IntentFilter updateVersionFilter = new IntentFilter("updateVersionBroadcast");
        registerReceiver(updateBroadcastReceiver, updateVersionFilter);
        updateReceiverRegistered = true;

        // The add order sets the pager index of each page: Home 0, Tow 1, Four 2, Five 3, Three 4.
        // switchTab and onClick depend on this order.
        mFragmentList = new ArrayList<Fragment>();
        vpMain = (NoScrollViewPager) findViewById(R.id.vp_main);
        mFragmentList.add(new MainHomeFragment());
        mFragmentList.add(new MainTowFragment());
        mFragmentList.add(new MainFourFragment());
        mFragmentList.add(new MainFiveFragment());
        mFragmentList.add(new MainThreeFragment());
        // The limit equals the page count (5), so every page stays created and switching tabs does
        // not rebuild fragments.
        vpMain.setOffscreenPageLimit(mFragmentList.size());
        // The adapter takes the list by assignment, so pages added to mFragmentList later would be
        // seen after the next notifyDataSetChanged.
        mMainPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        mMainPagerAdapter.fragments = mFragmentList;
        vpMain.setAdapter(mMainPagerAdapter);

        ivTabOne = findViewById(R.id.iv_tab_one);
        ivTabTow = findViewById(R.id.iv_tab_tow);
        ivTabthree = findViewById(R.id.iv_tab_three);
        ivTabFour = findViewById(R.id.iv_tab_four);
        ivTabFive = findViewById(R.id.iv_tab_five);


        tvTabOne = findViewById(R.id.tv_tab_one);
        tvTabTow = findViewById(R.id.tv_tab_tow);
        tvTabthree = findViewById(R.id.tv_tab_three);
        tvTabFour = findViewById(R.id.tv_tab_four);
        tvTabFive = findViewById(R.id.tv_tab_five);

        llTabOne = findViewById(R.id.ll_tab_one);
        llTabTow = findViewById(R.id.ll_tab_tow);
        llTabthree = findViewById(R.id.ll_tab_three);
        llTabFour = findViewById(R.id.ll_tab_four);
        llTabFive = findViewById(R.id.ll_tab_five);
        ll_tab_five_container = findViewById(R.id.ll_tab_five_container);
        // Tab five's container starts hidden. Its icon, label and container still get click
        // listeners below.
        ll_tab_five_container.setVisibility(View.GONE);

        ivTabOne.setOnClickListener(this);
        ivTabTow.setOnClickListener(this);
        ivTabthree.setOnClickListener(this);
        ivTabFour.setOnClickListener(this);
        ivTabFive.setOnClickListener(this);
        tvTabOne.setOnClickListener(this);
        tvTabTow.setOnClickListener(this);
        tvTabthree.setOnClickListener(this);
        tvTabFour.setOnClickListener(this);
        tvTabFive.setOnClickListener(this);
        llTabOne.setOnClickListener(this);
        llTabTow.setOnClickListener(this);
        llTabthree.setOnClickListener(this);
        llTabFour.setOnClickListener(this);
        llTabFive.setOnClickListener(this);

        // Shows the home page at start. Icons and label colours keep their layout defaults until
        // the first switchTab.
        vpMain.setCurrentItem(0);

        // 延迟更新，确保fragment已经初始化
        Timer timer = new Timer();
        // The broadcast is sent one second later from the Timer's own thread, giving the fragments
        // time to register their receivers.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(new Intent("update_db_data"));
            }
        }, 1000); // 延迟1秒后执行

        String sessionId = SessionCache.getInstance().getSessionId();
        // Records activity time only for a logged-in session, meaning a non-null and non-empty id.
        if (SessionCache.getInstance().getSessionId() != null && !sessionId.isEmpty()) {
            updateTime();
        }
        //清除极光角标数
        JPushInterface.setBadgeNumber(this, 0);
        //延迟检查是否开启通知
        Handler handler = new Handler();
        // After 5 seconds, and only if JsonTextBinder.check returns true for these arguments,
        // checks whether notifications are enabled.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isGuanBi = JsonTextBinder.check("is_showNotification", "showed");
                if (isGuanBi) {
                    CheckNotification();
                }

            }
        };
        //5秒后执行 Runnable
        handler.postDelayed(runnable, 5 * 1000);

        // This runs even with no session. In that case getPlaceholderWords throws its
        // NullPointerException here.
        getPlaceholderWords();
    }

    /**
     * Start false and are set true right after each registerReceiver call. An early return in
     * onCreate leaves them false.
     */
    private boolean receiver1Registered = false;
    private boolean updateReceiverRegistered = false;


    /**
     * Does nothing when the flag is false. Otherwise it unregisters and swallows the
     * IllegalArgumentException Android throws for a receiver that is not registered.
     */
    private void unregisterReceiverSafely(BroadcastReceiver receiver, boolean isRegistered) {
        // 未注册时跳过
        if (!isRegistered) {
            return;
        }
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static instance first, so callers of getInstance stop getting this activity
        // once destruction begins.
        sInstance = null;
        // Releases the AMap client so no location callbacks reach a destroyed activity.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }

        // 增加检查，防止重复注销接收器
        unregisterReceiverSafely(receiver1, receiver1Registered);
        // Each flag is reset after unregistering, so a second onDestroy call unregisters nothing.
        receiver1Registered = false;
        unregisterReceiverSafely(updateBroadcastReceiver, updateReceiverRegistered);
        updateReceiverRegistered = false;
    }

    /**
     * Registered in onCreate for "updateVersionBroadcast". The version check itself runs from
     * onResume.
     */
    private final BroadcastReceiver updateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateVersionBroadcast")) {
                Log.i("lisi", "onReceive: 123");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // JPushIdManager is used only once its context is set. Until then the refresh and retry
        // are skipped with a warning.
        JPushIdManager jiguangMgr = JPushIdManager.getInstance();
        if (jiguangMgr.context == null) {
            Log.w("JPushIdManager", "管理类未初始化");
        } else {
            // 刷新极光ID
            String jiguangId = JPushInterface.getRegistrationID(jiguangMgr.context);
            Log.i("JPushIdManager", "刷新极光ID: " + jiguangId);
            jiguangMgr.onJiguangIdChanged(jiguangId);

            // 检查是否有待重试的绑定任务
            if (jiguangMgr.paused) {
                Log.w("JPushIdManager", "重试任务正在执行，跳过");
            } else {
                // The retry task is a JSON object with jiguangId, userId, sessionId and timestamp.
                // A missing key makes getString throw, and the catch then clears the task.
                String retryJson = jiguangMgr.prefs.getString("jiguang_id_bind_retry_task", null);
                if (!TextUtils.isEmpty(retryJson)) {
                    try {
                        JSONObject retryTask = new JSONObject(retryJson);
                        String retryJiguangId = retryTask.getString("jiguangId");
                        String retryUserId = retryTask.getString("userId");
                        String retrySessionId = retryTask.getString("sessionId");
                        long timestamp = retryTask.getLong("timestamp");

                        // 检查是否过期（24小时）
                        long now = System.currentTimeMillis();
                        // Tasks older than 86,400,000 ms (24 hours) are dropped. For example, a
                        // task saved 25 hours ago is cleared and not retried.
                        if (now - timestamp > 24 * 60 * 60 * 1000) {
                            Log.w("JPushIdManager", "重试任务已过期，清除");
                            jiguangMgr.clearBindRetryTask();
                        } else {
                            // 检查用户是否匹配
                            String currentUserId = SessionCache.getInstance().getString("appuser_id");
                            // A task saved for another user is dropped. If no user id is cached,
                            // the task is still retried with its own user id.
                            if (!TextUtils.isEmpty(currentUserId) && !retryUserId.equals(currentUserId)) {
                                Log.w("JPushIdManager", "重试任务的用户不匹配，清除");
                                jiguangMgr.clearBindRetryTask();
                            } else {
                                // 执行重试
                                Log.i("JPushIdManager", "执行重试任务: jiguangId=" + retryJiguangId);
                                // paused is set before requestBind so a second resume skips the
                                // retry block. The finally below resets it when this block exits,
                                // on every path.
                                jiguangMgr.paused = true;
                                jiguangMgr.requestBind(retryJiguangId, retryUserId, retrySessionId, false);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("JPushIdManager", "解析重试任务失败: " + e.getMessage());
                        jiguangMgr.clearBindRetryTask();
                    } finally {
                        jiguangMgr.paused = false;
                    }
                }
            }
        }

        // 兜底检查 OAID 和 JPushID 是否已上报
        JPushIdManager jmIdMgr = JPushIdManager.getInstance();
        // A separate check: reports device IDs again whenever the stored OAID or JPush ID differs
        // from the last uploaded pair.
        if (jmIdMgr.context != null) {
            String oaid = SessionCache.getInstance().getString("oaid");
            String jpushId = jmIdMgr.getJiguangId();

            // Both IDs must be non-empty. If either is missing, nothing is reported.
            if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(jpushId)) {
                String lastUploadedOaid = jmIdMgr.prefs.getString("last_uploaded_oaid", "");
                String lastUploadedJpushId = jmIdMgr.prefs.getString("last_uploaded_jpush", "");

                boolean needReport = false;

                // 检查 OAID 是否变化
                if (!oaid.equals(lastUploadedOaid)) {
                    // Either difference is enough. For example, with the same OAID but a new JPush
                    // ID, reportDevice is still called with both.
                    needReport = true;
                }

                // 检查 JPushID 是否变化
                if (!jpushId.equals(lastUploadedJpushId)) {
                    needReport = true;
                }

                // 如果有任何一项变化，执行上报
                if (needReport) {
                    Log.i("JPushIdManager", "兜底检查：发现未上报的数据，立即上报");
                    jmIdMgr.reportDevice(oaid, jpushId, false);
                }
            }
        }
        // Resets the status bar mode to false on every resume, whichever tab is showing.
        StatusBarUtils.setStatusBarMode(this, false);
        JPushComplianceHelper.applyAuth(this, true);
        JPushInterface.resumePush(this);
        //版本信息 更新数据
        String sessionId = SessionCache.getInstance().getSessionId();
        // The version check runs only for a logged-in session. The update dialog it may open
        // appears on a later UI-thread post.
        if (SessionCache.getInstance().getSessionId() != null && !sessionId.isEmpty()) {
            GetNewVersion();
        }

        // Hint words are fetched on every resume. Without a session id this call throws, like the
        // one in onCreate.
        getPlaceholderWords();
    }

    /**
     * Posts the session id, app type "2" and the cached OAID as equipment_id. The reply is only
     * logged.
     */
    private void updateTime() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("app_type", "2");
        // DeviceIdUtils.init is called before the OAID is read from SessionCache.
        DeviceIdUtils.init(getApplicationContext());
        formBuilder.add("equipment_id", SessionCache.getInstance().getString("oaid"));

        //创建一个Request
        Request.Builder builder = new Request.Builder();
        builder.url("https://server.example/app/user/updateTime");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, builder, "POST");
        //请求加入调度
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("hehe", e.toString());
            }

            @Override
            public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e("MainActivity", "updateTime body null");
                        return;
                    }
                    String result;
                    try {
                        result = body.string();
                    } catch (Exception e) {
                        Log.e("MainActivity", "updateTime read fail", e);
                        return;
                    }
                    if (TextUtils.isEmpty(result)) {
                        Log.e("MainActivity", "updateTime empty");
                        return;
                    }
                    LogUtils.log("he局部不能您he", LogUtils.format(result));
                } catch (Exception e) {
                    Log.e("MainActivity", "updateTime onResponse error", e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Builds an update dialog from the arguments plus the arrayContent field, so arrayContent must
     * already hold this update's notes.
     */
    private void updateByApkUrl(String apkUrl, String versionName, boolean forceUpdate) {
        UpdateDialog.Builder builder = new UpdateDialog.Builder(this);
        builder.apkUrl = apkUrl;
        builder.versionName = versionName;
        builder.forceUpdate = forceUpdate;
        builder.contents = arrayContent;
        // The dialog object is not kept by this class.
        new UpdateDialog(builder);
    }

    //通知未开启时弹窗，点击去配置跳转到通知设置
    public void CheckNotification() {
        // Shows a prompt that opens the app's notification settings when notifications are off. A
        // null NotificationManager counts as off.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isOpened = manager != null && manager.areNotificationsEnabled();
        if (isOpened) {
            Log.i("通知log", "CheckNotification: 权限已获得");
        } else {
            Log.e("通知log", "CheckNotification: 未获得权限");
            // This runs 5 seconds after onCreate, so the check stops a dialog from opening on an
            // activity that is closing or gone.
            if (!isFinishing() && !isDestroyed()) {
                TipDialog2 di = new TipDialog2(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button opens the settings. Other clicks do nothing in
                        // this listener.
                        if (v.getId() == R.id.dialog_btn_sure) {
                            // 跳转到通知栏设置界面
                            JPushInterface.goToAppNotificationSettings(MainActivity.this);
                        }
                    }
                });
                //显示标题
                di.showTitle("\"" + getString(R.string.app_name) + "\"想给您发送通知");
                //显示内容
                di.setMessage("平台会给您推送业务相关的系统消息、优惠信息等内容");
                //按钮名称
                di.setSureText("去配置");
                di.setCancelText("取消");
                di.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with data are handled. Request code 1 is the code handled here,
        // the scanner result.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {    //扫一扫
                HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
                if (scan != null) {
                    //展示解码结果
                    String result = scan.getOriginalValue();
                    // Scans whose original value contains the scan-login URL open
                    // ScanLoginActivity with the whole HmsScan passed along. Other scan contents
                    // are ignored.
                    if (result.contains("https://scan.example/static/app/dist/#/scanLogin")) {
                        Intent intent = new Intent(MainActivity.this, ScanLoginActivity.class);
                        intent.putExtra("SCAN_RESULT", scan);
                        startActivity(intent);
                    }
                }

            }

        }

    }

    //权限
    public void requestLocationPermissionWithRationale(Runnable onGranted) {
        // If the permission is already granted, it runs the callback at once. After a stored
        // denial it shows the settings dialog and never runs the callback. Otherwise the first
        // request shows a rationale and later ones request directly.
        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Checked against the application context, so the result does not depend on this
        // activity's state.
        boolean granted = ContextCompat.checkSelfPermission(MyApplication.context, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        // This is the same Hawk key that requestlocationpermission and
        // performLocationPermissionRequest use, so a denial in either path blocks both.
        Boolean LOCATION_PERMISSION_DENIED = Hawk.get("android.permission-group.LOCATION", Boolean.FALSE);
        if (LOCATION_PERMISSION_DENIED) {
            PermissionUtils2.showPermissionDialog(this, "位置");
            return;
        }
        // The rationale is shown until the user taps "允许" once in this activity.
        if (!hasRequestedLocationPermission) {
            // 首次请求，先显示说明弹窗
            showLocationPermissionRationale(onGranted);
        } else {
            // 已展示过说明，直接请求权限
            performLocationPermissionRequest(onGranted);
        }

    }

    /**
     * Only the allow button is handled. Dismissing or tapping "不允许" runs no request and leaves the
     * callback unrun.
     */
    private void showLocationPermissionRationale(Runnable onGrantedCallback) {
        DialogHelper.showConfirmDialog(this,
                "提示",
                "Hi,为了帮您找到附近的客源,需要知道您的位置哦~",
                "不允许", "允许",
                new MessageDialog.OkListener() {
                    @Override
                    public void onClickOk() {
                        // 用户选择"允许"，标记已请求过，并请求权限
                        hasRequestedLocationPermission = true;
                        // The flag is set before the request, so even if the prompt is denied, the
                        // next call skips the rationale.
                        performLocationPermissionRequest(onGrantedCallback);
                    }
                });
    }

    /**
     * Shows the mask right away, whatever the current permission state, then requests fine
     * location. Both results hide the mask again.
     */
    private void performLocationPermissionRequest(final Runnable onGrantedCallback) {
        // 显示遮罩
        ll_permission_location.setVisibility(View.VISIBLE);
        // 直接请求权限，不显示弹窗
        String[] locationPermissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        PermissionUtils permissionUtils = new PermissionUtils(locationPermissions);
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ll_permission_location.setVisibility(View.GONE);
                // Location starts before the caller's callback runs. The callback may run before
                // the first fix arrives, because the fix comes back asynchronously.
                initLocation();
                // 权限通过，执行回调
                if (onGrantedCallback != null) {
                    onGrantedCallback.run();
                }
            }

            @Override
            public void onDenied() {
                // Saving the denial makes future calls from both entry points go straight to the
                // settings dialog instead of the system prompt.
                Hawk.put("android.permission-group.LOCATION", Boolean.TRUE);
                ll_permission_location.setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(MainActivity.this, "位置");

            }
        };
        permissionUtils.request();
    }


}
