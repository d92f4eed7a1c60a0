/*
 * Lets the user search for a place by keyword and returns the chosen place's name, coordinates and
 * region fields to the calling screen as an activity result. A search runs through one of two back
 * ends, picked by app_map_type: the AMap POI search SDK (result in onPoiSearched) or the app
 * server's tips endpoint (GetTipsAddress). app_map_type is refreshed from the server's system
 * parameters on every onResume. Both paths turn their results into Entity rows, replace the
 * contents of mDataList, and have MyAdapter redraw from that same list. A tapped row becomes the
 * result Intent.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;

import loading.LoadingDrawable;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import app.network.HttpClientProvider;
import com.google.gson.Gson;
import text.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the AMap POI, input-tip and geocode listener interfaces. Only the POI callback does
 * any work.
 */
public class PoiSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Rebuilt on every SDK search, so it always holds the last keyword searched.
     */
    PoiSearch.Query query;
    PoiSearch poiSearch = null;
    EditText etSearch;
    LinearLayout llEnpty;
    RelativeLayout llLoadingView;
    Inputtips inputTips;
    InputtipsQuery inputquery;
    ListView listview;
    /**
     * The one list shared by the activity and MyAdapter. Both search paths change it only by
     * clearing and refilling it, then calling setPhotos, and row clicks read it by position.
     */
    List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * Chooses the search back end: "1" uses the SDK, and any other value uses the server tips
     * endpoint. GetSystemParam can overwrite it.
     */
    private String app_map_type = "1";//1是高德

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        // With no network the layout is shown, but nothing is wired up: no listeners, adapter or
        // loading animation.
        if (!LogUtils.isNetworkAvailable(PoiSearchActivity.this)) {
            return;
        }
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        llEnpty = findViewById(R.id.ll_enpty);
        listview = findViewById(R.id.listview);
        //1. 输入关键字
        inputquery = new InputtipsQuery("", null);
        //2. 输入范围
        inputquery.setCityLimit(true);
        //3. 设置输入提示监听
        inputTips = new Inputtips(PoiSearchActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button checks for empty input. The keyboard action below searches even
                // when the field is empty.
                if (FormFieldHelper.isTextEmpty(etSearch)) {
                    ToastHelper.showToast(0, "请输入地址");
                    return;
                }
                // The loading overlay stays visible until a result or failure callback hides it.
                llLoadingView.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PoiSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                // Reads the current back-end choice at tap time, so a value fetched in onResume
                // takes effect on the next search.
                if (app_map_type.equals("1")) {
                    getGaodeDatasFromSDK();
                } else {
                    GetTipsAddress();
                }
            }
        });
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text watcher is empty. Typing alone never triggers a search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Searches when the keyboard action is submitted, with the same steps as the search
        // button.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches either an actionId equal to the KEYCODE_BACK constant or a hardware or
                // IME Enter key event.
                if (actionId == KeyEvent.KEYCODE_BACK || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An Enter press sends ACTION_DOWN and then ACTION_UP. The DOWN event is
                    // consumed without searching, so one press runs one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    llLoadingView.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PoiSearchActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    if (app_map_type.equals("1")) {
                        getGaodeDatasFromSDK();
                    } else {
                        GetTipsAddress();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        //初始化地理编码监听、异步查询
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        //地理编码查询
        GeocodeQuery query = new GeocodeQuery("示例省示例市示例路1号", "010");
        geocodeSearch.getFromLocationNameAsyn(query);
        // Created empty before the adapter, so the adapter and the activity hold the same list
        // instance from the start.
        mDataList = new ArrayList<>();
        if (myAdapter == null) {
            myAdapter = new MyAdapter(PoiSearchActivity.this, mDataList);
        }
        listview.setAdapter(myAdapter);
        // The row position indexes mDataList directly, because the adapter's getItem returns null.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent i = new Intent();
                i.setClass(PoiSearchActivity.this, NearTheSourceActivity.class);
                i.putExtra("title", mDataList.get(position).getTitle());
                // Coordinates and AdCode are turned into strings by concatenation, so a null value
                // arrives as the text "null". For server-tip rows, Province, City and Ad are empty
                // strings.
                i.putExtra("Latitude", mDataList.get(position).getLatitude() + "");
                i.putExtra("Longitude", mDataList.get(position).getLongitude() + "");
                i.putExtra("AdCode", mDataList.get(position).getAdCode() + "");
                i.putExtra("Province", mDataList.get(position).getProvince());
                i.putExtra("City", mDataList.get(position).getCity());
                i.putExtra("Ad", mDataList.get(position).getAd());
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    /**
     * Reloads the system parameter on every resume, so returning to the screen can switch the
     * search back end.
     */
    @Override
    public void onResume() {
        super.onResume();
        GetSystemParam();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Posts the session id to the system-parameter endpoint. On resultCode "01" it stores
     * data.app_map_type. On "06", any other code, or bad JSON, it leaves the current value
     * unchanged.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();

        // A session id is required: without one this throws NullPointerException("value == null")
        // before any request is sent.
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://server.example/app/systemparam/getSystemParamDetail";
        // The names and values lists are filled in parallel by addPairsToBuilder and then passed
        // to buildBodyRequest.
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {//发送请求
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("xiaoming", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseBody));
                try {
                    JSONObject json = new JSONObject(responseBody);
                    if (json.optString("resultCode").equals("06")) {
                    } else if (json.optString("resultCode").equals("01")) {
                        // The callback runs on an OkHttp thread. The new value is only read later,
                        // when the next search starts.
                        app_map_type = Objects.requireNonNull(json.optJSONObject("data")).optString("app_map_type");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the trimmed keyword, the session token and signed headers to the server tips endpoint.
     * Rows with usable coordinates replace the list. The loading overlay is hidden on every
     * outcome, and any resultCode other than "01" leaves the list unchanged.
     */
    private void GetTipsAddress() {
        String timestamp = System.currentTimeMillis() + "";
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        List<String> names = new ArrayList<>(20);
        // The signature is the MD5 of the salt, the stored appuser_id, the millisecond timestamp,
        // and the salt again, in that order. The same timestamp string is also sent as a header,
        // so both are taken from one clock reading.
        String s = "YOUR_SIGN_SALT" + SessionCache.getInstance().getString("appuser_id") + timestamp + "YOUR_SIGN_SALT";
        String hash = MD5(s);
        // 请求头：签名与时间戳
        names.add("signatrue");
        names.add(hash.trim());
        names.add("timestamp");
        names.add(timestamp.trim());
        // Headers.of takes alternating name and value strings, so the list has to stay in name,
        // value, name, value order: "signatrue", hash, "timestamp", time.
        String[] strings = names.toArray(new String[names.size()]);
        String url = "https://server.example/app/crawler/getTips";
        FormFieldHelper.addSessionToken(bodyBuilder, "session_id");
        bodyBuilder.add("keywords", etSearch.getText().toString().trim());
        Request.Builder http_builder = new Request.Builder();
        http_builder.url(url);
        http_builder.method("POST", bodyBuilder.build());
        http_builder.headers(Headers.of(strings));
        Request request = http_builder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {//发送请求
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("xiaoming", e.toString());
                showToast("网络错误");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(responseBody));
                try {
                    JSONObject json = new JSONObject(responseBody);
                    // Hides the overlay before the resultCode is checked, so it is cleared even
                    // when the code is not "01".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                    if (json.optString("resultCode").equals("06")) {
                    } else if (json.optString("resultCode").equals("01")) {
                        List<WebMapTipsData> mapTipsDataList = new ArrayList<>();
                        mapTipsDataList.addAll(parserResponse(responseBody));
                        final List<Entity> entityList = new ArrayList<>();
                        for (int i = 0; i < mapTipsDataList.size(); i++) {
                            WebMapTipsData webMapTipsData = mapTipsDataList.get(i);
                            String location = webMapTipsData.getLocation();
                            String longitude = "";
                            String latitude = "";
                            // location is "longitude,latitude". For example, "116.40,39.90" gives
                            // longitude 116.40 and latitude 39.90. An entry with a null location
                            // or no comma is skipped and never becomes a row.
                            if (location != null && location.contains(",")) {
                                List<String> stringList = Arrays.asList(location.split(","));
                                longitude = stringList.get(0);
                                latitude = stringList.get(1);
                            } else {
                                continue;
                            }
                            Entity entity = new Entity();
                            entity.setLatitude(Double.parseDouble(latitude));
                            entity.setLongitude(Double.parseDouble(longitude));
                            entity.setTitle(webMapTipsData.getName());
                            entity.setAdCode(webMapTipsData.getAdcode());
                            entity.setProvince("");
                            entity.setCity("");
                            entity.setAd("");
                            // District and address are joined with no separator. A null part
                            // appears as "null" in the row's second line.
                            entity.setAddress(webMapTipsData.getDistrict() + webMapTipsData.getAddress());
                            entityList.add(entity);
                        }
                        // The rows are built on the network thread and swapped into mDataList on
                        // the UI thread, so the list the adapter draws from is only changed on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.clear();
                                mDataList.addAll(entityList);
                                myAdapter.setPhotos(mDataList);
                                if (mDataList.isEmpty()) {
                                    llEnpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the text's default-charset bytes, always 32 characters.
     * Null or empty input returns "", as does a missing MD5 algorithm.
     */
    public static String MD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] secretBytes = MessageDigest.getInstance("MD5").digest(text.getBytes());
            String md5str = "";
            for (byte secretByte : secretBytes) {
                // Masking with 0xFF stops sign extension. Without it, byte -1 would give
                // "ffffffff" instead of "ff".
                String md5Str16 = Integer.toHexString(0xFF & secretByte);
                // Single-digit bytes are zero-padded. For example, 0x0a gives "a", which becomes
                // "0a", so every byte adds exactly two characters.
                if (md5Str16.length() == 1) {
                    md5Str16 = "0" + md5Str16;
                }
                md5str = md5str + md5Str16;
            }
            return md5str;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts an asynchronous AMap POI keyword search built from the raw, untrimmed field text.
     * Results are delivered to onPoiSearched.
     */
    private void getGaodeDatasFromSDK() {
            //keyword表示搜索字符串，
            //第二个参数表示POI搜索类型，二者选填其一，
            //POI搜索类型共分为以下20种：汽车服务|汽车销售|
            //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
            //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
            //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
            //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            query = new PoiSearch.Query(etSearch.getText().toString(), "", "");
            // Only the first page (pages count from 0) is requested, so at most 50 results are shown.
            query.setPageSize(50);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);//设置查询页码

            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            poiSearch.searchPOIAsyn();
            poiSearch.setOnPoiSearchListener(this);
    }

    /**
     * Hides the overlay first on every outcome. A non-success code, a null result or a null POI
     * list shows a toast and keeps the previous rows.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        llLoadingView.setVisibility(View.GONE);
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPois() == null) {
            showToast("网络错误");
            return;
        }
        // The old rows are cleared only after success, so a failed search never empties the list.
        mDataList.clear();
        for (int j = 0; j < result.getPois().size(); j++) {
            Entity entity = new Entity();
            entity.setLatitude(result.getPois().get(j).getLatLonPoint().getLatitude());
            entity.setLongitude(result.getPois().get(j).getLatLonPoint().getLongitude());
            entity.setTitle(result.getPois().get(j).getTitle());
            entity.setAdCode(result.getPois().get(j).getAdCode());
            entity.setProvince(result.getPois().get(j).getProvinceName());
            entity.setCity(result.getPois().get(j).getCityName());
            entity.setAd(result.getPois().get(j).getAdName());
            // The address is province, city, district and snippet joined with no separators, and
            // it is shown as the row's second line.
            entity.setAddress(result.getPois().get(j).getProvinceName() + result.getPois().get(j).getCityName()
                    + result.getPois().get(j).getAdName() + result.getPois().get(j).getSnippet());
            mDataList.add(entity);
        }
        // mDataList is already the adapter's list. This call mainly triggers notifyDataSetChanged
        // so the ListView redraws.
        myAdapter.setPhotos(mDataList);
        if (mDataList.isEmpty()) {
            llEnpty.setVisibility(View.VISIBLE);
        } else {
            llEnpty.setVisibility(View.GONE);
        }
    }

    /**
     * Single-POI lookups are never started here, so this callback has no work.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * Input-tip results are not used: list contents come only from onPoiSearched and
     * GetTipsAddress.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
    }

    /**
     * Reverse-geocode results are not used.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    /**
     * Receives the fixed-address geocode started in onCreate and ignores it.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * Gson target for one element of the tips response's "data" array. The field names are the
     * JSON keys, and location holds "longitude,latitude".
     */
    public static class WebMapTipsData implements Serializable {
        private String name;
        private String district;
        private String adcode;
        private String location;
        private String address;

        public String getAdcode() {
            return adcode;
        }

        public String getAddress() {
            return address;
        }

        public String getDistrict() {
            return district;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One search-result row. It supplies the list text (title and address) and the values placed
     * in the result Intent. The serialized names match the field names.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("latitude")
        private Double latitude;
        @com.google.gson.annotations.SerializedName("longitude")
        private Double longitude;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("province")
        private String province;
        @com.google.gson.annotations.SerializedName("city")
        private String city;
        @com.google.gson.annotations.SerializedName("ad")
        private String ad;
        @com.google.gson.annotations.SerializedName("adCode")
        private String adCode;
        @com.google.gson.annotations.SerializedName("address")
        private String address;

        public String getAd() {
            return ad;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public String getProvince() {
            return province;
        }

        public String getTitle() {
            return title;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Draws each Entity as a title line and an address line from item_search, reusing recycled row
     * views.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> dataList;

        public MyAdapter(Context context, List<Entity> dataList) {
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
            // No item objects or ids are exposed. Click handling reads mDataList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row only when no recycled view is passed in, and caches its two TextViews in
         * the view's tag so reused rows skip findViewById.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(dataList.get(i).getTitle());
            holder.tv_category.setText(dataList.get(i).getAddress());
            return convertView;
        }

        /**
         * Replaces the list reference and redraws. Callers pass mDataList itself, so the adapter
         * keeps sharing the activity's list.
         */
        public void setPhotos(List<Entity> photos) {
            this.dataList = photos;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tv_category, tv_title;

            public ViewHolder(View view) {
                tv_title = view.findViewById(R.id.tv_title);
                tv_category = view.findViewById(R.id.tv_category);
            }
        }

    }

    /**
     * Turns the tips response into WebMapTipsData objects by reading the top-level "data" array
     * and mapping each element with Gson. Throws JSONException if the text is not a JSON object.
     */
    public List<WebMapTipsData> parserResponse(String respond)
            throws JSONException {
        List<WebMapTipsData> dataList = new ArrayList<WebMapTipsData>();
        Gson itemParse = new Gson();
        // Checked after the Gson instance is built but before any parsing. Empty text returns an
        // empty list.
        if (StringUtils.isEmpty(respond)) {
            return dataList;
        }
        JSONArray jsonArray = null;
        JSONObject object = new JSONObject(respond);
        // An empty "data" array returns the empty list.
        jsonArray = object.optJSONArray("data");
        if (jsonArray.length() == 0) {
            return dataList;
        } else {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.optJSONObject(j);
                // Each element is written back to a JSON string so Gson can map it by field name.
                // Keys with no matching field are ignored.
                WebMapTipsData item = itemParse.fromJson(jsonObject.toString(),
                        WebMapTipsData.class);
                dataList.add(item);
            }
        }
        return dataList;
    }
}
