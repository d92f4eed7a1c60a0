/*
 * Searches a remote company listing by keyword and region, pages through the results in a list,
 * and can save the loaded results to a local database before opening a detail screen for that
 * saved record. onCreate wires the views and click handlers, then requests the region tree;
 * GetAreaList flattens that tree into three parallel picker lists that showChooseDialog reads, and
 * the picker's choice sets selectProvince, selectCityData and selectAreaData. GetIndustryData
 * turns those selections and the search box text into a form-encoded POST on a worker thread, then
 * on the UI thread either replaces (page 1) or extends mDataList, the same list the adapter draws.
 * pageNum and totalPage decide whether "load more" fetches another page, and the export button
 * copies mDataList into database rows linked to a newly inserted search record.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.ToastHelper;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.dialog.TipDialog;
import app.home.ActivityGuard;
import loading.LoadingDrawable;
import display.ScreenUtils;
import support.CustomerServiceLauncher;
import prefs.PreferenceStore;
import text.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onCreate registers this activity on the region selector, export,
 * back, customer service, load-more and search views, and onClick dispatches on the view id.
 */
public class FindBossActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both DAO helpers are built in onCreate with this activity as context and are used only by
     * the export path, from a worker thread.
     */
    MapDataDaoUtil mapDataDaoUtil;
    MapInfoDaoUtil mapInfoDaoUtil;
    //正在加载指示图
    RelativeLayout llLoadingView;
    /**
     * Built in onCreate with 60-second timeouts and a disk cache, but GetAreaList and addSendNoice
     * assign the shared provider client to this field before making their calls.
     */
    public OkHttpClient mOkHttpClient;
    ListView lv_listView;
    LinearLayout llEnpty5;
    MyAdapter myAdapter;
    /**
     * This is the list instance handed to the adapter, so clearing or adding to it changes what
     * the list view shows once setPhotos triggers a redraw.
     */
    private List<Entity> mDataList;
    EditText input_fd;
    TextView title_lb, tv_ssq, export_btn;
    /**
     * One-based page number sent by the next GetIndustryData call; a new search or a picker choice
     * resets it to 1, and load more increments it.
     */
    int pageNum = 1;
    /**
     * Read only from a page-1 response; later pages keep the stored value, and it stays 0 until
     * the first successful search.
     */
    int totalPage;
    ArrayList<MapInfoEntity> exportData;
    /**
     * Region names last chosen in the picker, used to preselect the picker when it is opened
     * again; they start empty, so the first opening selects index 0 in every column.
     */
    String province = "";
    String city = "";
    String district = "";
    /**
     * Recomputed at the start of every GetIndustryData call; an empty value means that filter is
     * left out of the request body.
     */
    String cityCode = "";
    String districtCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_boss);

        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }

        // Starts from the shared client's builder so its existing settings carry over; the cache
        // limit is 10 * 1024 * 1024 = 10,485,760 bytes.
        OkHttpClient.Builder httpClientBuilder = HttpClientProvider.getClient().newBuilder();
        httpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        httpClientBuilder.cache(new okhttp3.Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));

        mOkHttpClient = httpClientBuilder.build();


        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);

        mDataList = new ArrayList<Entity>();
        exportData = new ArrayList<>();
        //正在加载圆圈
        llLoadingView = findViewById(R.id.ll_loadingView);
        //导出数据
        export_btn = findViewById(R.id.export_btn);

        // The spinning drawable is started once here; showing and hiding the loading overlay later
        // is done only by changing llLoadingView's visibility.
        ImageView image = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        image.setImageDrawable(loadingDrawable);
        // 开始动画
        loadingDrawable.start();

        findViewById(R.id.ll_ssq).setOnClickListener(this);
        findViewById(R.id.export_btn).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        //标题
        title_lb = findViewById(R.id.tv_title);

        //所属区
        tv_ssq = findViewById(R.id.tv_ssq);

        //搜索框
        input_fd = findViewById(R.id.input_fd);
        // A default hint is set first and replaced by the cached industry value when the session
        // cache holds one.
        input_fd.setHint("请输入关键字，非必填");
        if (SessionCache.getInstance().getString("industry") != null) {
            input_fd.setHint(SessionCache.getInstance().getString("industry"));
        }

        //加载更多
        findViewById(R.id.tv_load_more).setOnClickListener(this);

        //搜索按钮
        findViewById(R.id.tv_search).setOnClickListener(this);
        lv_listView = findViewById(R.id.lv_listView);

        // Replaces the list created a few lines above, so the adapter and all later code share
        // this second instance.
        mDataList = new ArrayList<Entity>();
        // The adapter is created only once and holds a reference to mDataList, not a copy.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lv_listView.setAdapter(myAdapter);


        //所属区域全部时传值
        selectProvince = new MapSourceActivity.ProvinceEntity();
        // Default nationwide selection: the empty province_base makes GetIndustryData leave out
        // the provinceBase parameter.
        selectProvince.setProvince("全国");
        selectProvince.setProvince_base("");

        // These lists start empty and are filled by the GetAreaList callback; options2Items and
        // options3Items are indexed in parallel with options1Items.
        ProvinceDatas = new ArrayList<MapSourceActivity.ProvinceEntity>();
        mDataList1 = new ArrayList<MapSourceActivity.ProvinceEntity.CityListBean>();
        options1Items = new ArrayList<ProvinceCityData>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();


        // The screen title comes from the launching intent when that extra is present; otherwise
        // the layout's text stays.
        if (getIntent().getStringExtra("navigationItemtitle") != null) {
            title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        }


        //listview item的点击事件
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Entity data = mDataList.get(position);

                String key_word = input_fd.getText().toString();

                // The detail screen receives the company id as a string, the keyword currently
                // typed (which may differ from the one that was searched), and the insured count
                // of the tapped row.
                String insured_num = mDataList.get(position).getInsured_num();
                //跳转详情页的时候传过去
                Intent intent = new Intent(FindBossActivity.this, EnterpriseDetailActivity.class)
                        .putExtra("ID", "" + mDataList.get(position).getId())
                        .putExtra("keywords", key_word)
                        .putExtra("insured_num", mDataList.get(position).getInsured_num());
                startActivity(intent);

            }
        });


        //联网获取地区列表
        GetAreaList();


        //搜索键盘的点击事件
        input_fd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Accepts either the IME send action or an Enter key event; for key events only
                // ACTION_UP runs the search, so one press does not search twice, while returning
                // true consumes both down and up.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {

                        hideKeyboard();
                        pageNum = 1;
                        //在这里填写点击搜索后的动作
                        GetIndustryData();

                    }
                    return true;
                }
                return false;
            }

        });


        // The empty-state view is shown until a search returns at least one row.
        llEnpty5.setVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any exception from the status bar helpers is printed and swallowed, so onStart
            // continues on devices that lack these window features.
            StatusBarUtils.setTransparent(FindBossActivity.this);
            StatusBarUtils.setStatusBarMode(FindBossActivity.this, true);
            setStatusBarDarkMode(true, FindBossActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //设置状态栏黑色字体图标，
    private void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        // Looks up a vendor-specific layout-params class and its dark-mode flag by reflection,
        // then calls the window's setExtraFlags(value, mask): the value is the flag when darkmode
        // is true or 0 when false, and the mask is the flag, so only that bit changes. When the
        // class, field or method does not exist, the exception is printed and nothing is changed.
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One company row from the search response; Gson fills each field by its SerializedName key.
     * id is a boxed Long, so it is null when the key is missing, while regCapitalMoney is a
     * primitive and stays 0.0.
     */
    public static class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("companyId")
        private String companyId;
        @com.google.gson.annotations.SerializedName("companyImage")
        private String companyImage;
        @com.google.gson.annotations.SerializedName("districtCode")
        private String districtCode;
        @com.google.gson.annotations.SerializedName("entName")
        private String entName;
        @com.google.gson.annotations.SerializedName("entType")
        private String entType;
        @com.google.gson.annotations.SerializedName("id")
        private Long id;
        @com.google.gson.annotations.SerializedName("industry")
        private String industry;
        @com.google.gson.annotations.SerializedName("insured_num")
        private String insured_num;
        @com.google.gson.annotations.SerializedName("legalPerson")
        private String legalPerson;
        @com.google.gson.annotations.SerializedName("openStatus")
        private String openStatus;
        @com.google.gson.annotations.SerializedName("phone")
        private String phone;
        @com.google.gson.annotations.SerializedName("regAddr")
        private String regAddr;
        @com.google.gson.annotations.SerializedName("regCapital")
        private String regCapital;
        @com.google.gson.annotations.SerializedName("regCapitalMoney")
        private double regCapitalMoney;
        @com.google.gson.annotations.SerializedName("regCapitalUnit")
        private String regCapitalUnit;
        @com.google.gson.annotations.SerializedName("scope")
        private String scope;
        @com.google.gson.annotations.SerializedName("startDate")
        private String startDate;
        @com.google.gson.annotations.SerializedName("telephone")
        private String telephone;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyImage() {
            return companyImage;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getEntName() {
            return entName;
        }

        public String getEntType() {
            return entType;
        }

        public Long getId() {
            return id;
        }

        public String getIndustry() {
            return industry;
        }

        public String getInsured_num() {
            return insured_num;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getOpenStatus() {
            return openStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegAddr() {
            return regAddr;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public double getRegCapitalMoney() {
            return regCapitalMoney;
        }

        public String getRegCapitalUnit() {
            return regCapitalUnit;
        }

        public String getScope() {
            return scope;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyImage(String companyImage) {
            this.companyImage = companyImage;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }

        public void setEntType(String entType) {
            this.entType = entType;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setInsured_num(String insured_num) {
            this.insured_num = insured_num;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setOpenStatus(String openStatus) {
            this.openStatus = openStatus;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegAddr(String regAddr) {
            this.regAddr = regAddr;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public void setRegCapitalMoney(double regCapitalMoney) {
            this.regCapitalMoney = regCapitalMoney;
        }

        public void setRegCapitalUnit(String regCapitalUnit) {
            this.regCapitalUnit = regCapitalUnit;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }


    /**
     * Reads the array at data.list and converts each element to an Entity with Gson. It returns an
     * empty list for an empty response, a missing list or an empty array, and throws JSONException
     * when the text is not a JSON object. GetIndustryData calls it once to append rows and again
     * on later pages to count them.
     */
    public List<Entity> parserResponse(String response) throws JSONException {
        List<Entity> data = new ArrayList<>();

        com.google.gson.Gson jsonParser = new com.google.gson.Gson();

        if (StringUtils.isEmpty(response)) {
            return data;
        }
        JSONObject jsonObject = new JSONObject(response);

        // The response must contain a data object; only a missing list inside that object is
        // treated as an empty result.
        if (jsonObject.optJSONObject("data").optJSONArray("list") == null) {
            return data;
        }
        JSONArray array = jsonObject.optJSONObject("data").optJSONArray("list");

        array.length();

        if (array.length() == 0) {
            return data;
        }

        for (int i = 0; i < array.length(); i++) {

            // Each element is turned back into text and re-parsed by Gson, so keys without a
            // matching SerializedName are ignored.
            Entity item = jsonParser.fromJson(array.optJSONObject(i).toString(), Entity.class);
            data.add(item);
        }

        return data;
    }

    /**
     * nextInt(256) yields 0 to 255 for each channel and Color.rgb sets full opacity; for example
     * red 255, green 0, blue 0 gives 0xFFFF0000.
     */
    public static int generateRandomColor() {
        // 生成随机数生成器
        Random random = new Random();

        // 生成随机颜色值
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        int blue = random.nextInt(256);

        // 将颜色值转换为整数表示并返回
        return Color.rgb(red, green, blue);
    }



    //listview的适配器
    public class MyAdapter extends BaseAdapter {
        /**
         * Holds the list passed in by reference; setPhotos swaps it for another reference and asks
         * the view to redraw.
         */
        private List<Entity> mDataList_;

        private Context mContext;


        public MyAdapter(Context context, List<Entity> photos) {
            this.mContext = context;
            this.mDataList_ = photos;
        }


        @Override
        public int getCount() {
            // A null list is reported as zero rows rather than failing.
            if (mDataList_ == null) {
                return 0;
            }
            return mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            // Row clicks are resolved by the activity directly against mDataList by position, not
            // through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row layout is inflated only when no recycled view is offered; the holder is stored
            // in the view's tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.findboss_list_item, null);

                //使用holder进行优化
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
                //避免重复创建对象
            } else {
                //如果不为空，就复用
                holder = (ViewHolder) convertView.getTag();
            }
            Entity data = mDataList_.get(position);


            //电话号码
            if (data.getPhone() == null || data.getPhone().isEmpty()) {
                holder.phone_lb.setText("号码未公示");
            } else {
                holder.phone_lb.setText(data.getPhone());
            }

            // A new random background is picked every time a row is bound, so a row's avatar color
            // changes when it scrolls away and back.
            holder.tv_head.setBackgroundColor(generateRandomColor());



            // The avatar shows the first character of the legal person's name, for example "X"
            // from "XY", or "-" when the name is null or empty.
            if(data.getLegalPerson() == null || data.getLegalPerson().isEmpty()){
                holder.tv_head.setText("-");
            }else{
                if (!data.getLegalPerson().isEmpty()) {
                    String legalPerson = data.getLegalPerson();
                    String firstCharacter = legalPerson.substring(0, 1);
                    holder.tv_head.setText(firstCharacter);
                }
            }


            holder.name_lb.setText(data.getEntName());

            return convertView;
        }

        /**
         * The activity passes the same mDataList it already shares, so in practice this call
         * mainly triggers notifyDataSetChanged to redraw the rows.
         */
        public void setPhotos(List<Entity> photos) {
            this.mDataList_ = photos;
            notifyDataSetChanged();
        }


        public class ViewHolder {

            /**
             * Caches the three text views of one row layout so binding a recycled row only sets
             * text and color.
             */
            TextView name_lb, tv_head, phone_lb;

            public ViewHolder(View itemView) {

                phone_lb = itemView.findViewById(R.id.phone_lb);
                tv_head = itemView.findViewById(R.id.tv_head);
                name_lb = itemView.findViewById(R.id.name_lb);
            }
        }
    }


    /**
     * Region tree parsed from the area list response: provinces, each with a city list, each with
     * an area list.
     */
    private List<MapSourceActivity.ProvinceEntity> ProvinceDatas;

    /**
     * Starts as the nationwide entry from onCreate and is replaced by the matching province object
     * when the picker confirms a choice.
     */
    private MapSourceActivity.ProvinceEntity selectProvince;
    /**
     * Flat list that receives each province, city and area as a name and code pair, in that
     * nesting order, while the region response is processed.
     */
    private List<MapSourceActivity.ProvinceEntity.CityListBean> mDataList1;

    /**
     * Picker data for the first column; the matching entry of options2Items holds the city names
     * and of options3Items the area names per city.
     */
    private ArrayList<ProvinceCityData> options1Items;

    private ArrayList<ArrayList<String>> options2Items;

    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * A null city or area selection means "all" at that level; GetIndustryData derives cityCode
     * and districtCode from these two fields.
     */
    private MapSourceActivity.ProvinceEntity.CityListBean selectCityData;

    private MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean selectAreaData;

    /**
     * Posts the session id to the area list endpoint with the shared client; on success the parsed
     * tree is flattened into the picker lists on the UI thread, and failures only show a toast.
     */
    private void GetAreaList() {
        //获取地区列表
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Stops before any request is built when there is no session id.
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        // The helper is given the session_id key and value together with the key and value lists
        // and the endpoint, and returns the POST request used below.
        okhttp3.Request request = RequestBodyHelper.buildBodyRequest(
                keys,
                values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, keys, sessionId, false, null, values,
                        "https://service.example/app/area/getAllAreaList"), "POST");
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // This runs on an OkHttp callback thread; showToast2 moves the toast to the UI
                // thread.
                showToast2("地区列表加载失败，请检查网络");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read and its result code checked on the callback thread, while every
                // change to the shared region lists happens inside runOnUiThread.
                String responseText = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(responseText));
                try {
                    JSONObject jsonObject = new JSONObject(responseText);

                    jsonObject.optString("CustomerGetList");

                    // Result code "06" is handled as the account being signed in on another
                    // device: a dialog showing only its confirm button is displayed, and
                    // confirming opens LoginActivity.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog dialog = new TipDialog(FindBossActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(FindBossActivity.this, LoginActivity.class));
                                        }
                                    }
                                });
                                dialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                dialog.setSureText("确定");
                                dialog.setCancelText("取消");
                                dialog.setMessageSize(16.0F);
                                dialog.show();
                                dialog.showSureOnly();
                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ProvinceDatas is emptied and refilled from the response before
                                // the picker data is built from it.
                                ProvinceDatas.clear();
                                List<MapSourceActivity.ProvinceEntity> entities0 = parserResponse0(responseText);

                                ProvinceDatas.addAll(entities0);


                                // For each province this builds one picker entry whose cities
                                // start with a "全部" entry followed by the real cities, and each
                                // real city's areas start with "全部" followed by its areas.
                                // Example: a province P with city C1 (areas A, B) and city C2 (no
                                // areas) gives cities [全部, C1, C2], C1 areas [全部, A, B] and C2
                                // areas [全部].
                                for (int i = 0; i < ProvinceDatas.size(); i++) {
                                    //遍历省份

                                    ProvinceCityData provinceCityData = new ProvinceCityData();
                                    provinceCityData.setName(ProvinceDatas.get(i).getProvince());

                                    ArrayList<ProvinceCityData.CityEntry> cityAndAreaEntries = new ArrayList<>();


                                    //添加省份的数据
                                    MapSourceActivity.ProvinceEntity.CityListBean cityListBean0 = new MapSourceActivity.ProvinceEntity.CityListBean();
                                    // The province itself is also appended to the flat list with
                                    // its code, ahead of its cities and their areas.
                                    cityListBean0.setCity(ProvinceDatas.get(i).getProvince());
                                    cityListBean0.setCode(ProvinceDatas.get(i).getCode());
                                    mDataList1.add(cityListBean0);



                                    //添加全部
                                    ProvinceCityData.CityEntry quanbuEntry = new ProvinceCityData.CityEntry();
                                    //添加城市名称
                                    quanbuEntry.setName("全部");

                                    cityAndAreaEntries.add(quanbuEntry);

                                    //遍历城市
                                    for (int j = 0; j < ProvinceDatas.get(i).getCityList().size(); j++) {
                                        ProvinceCityData.CityEntry cityEntry = new ProvinceCityData.CityEntry();

                                        //添加城市名称
                                        cityEntry.setName(ProvinceDatas.get(i).getCityList().get(j).getCity());


                                        ArrayList<String> areaAllList2 = new ArrayList<>();
                                        areaAllList2.add("全部");
                                        MapSourceActivity.ProvinceEntity.CityListBean cityListBean1 = new MapSourceActivity.ProvinceEntity.CityListBean();
                                        cityListBean1.setCity(ProvinceDatas.get(i).getCityList().get(j).getCity());
                                        cityListBean1.setCode(ProvinceDatas.get(i).getCityList().get(j).getCode());
                                        mDataList1.add(cityListBean1);

                                        //遍历区
                                        for (int k = 0; k < ProvinceDatas.get(i).getCityList().get(j).getAreaList().size(); k++) {

                                            areaAllList2.add(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            MapSourceActivity.ProvinceEntity.CityListBean cityListBean = new MapSourceActivity.ProvinceEntity.CityListBean();
                                            cityListBean.setCity(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                                            cityListBean.setCode(ProvinceDatas.get(i).getCityList().get(j).getAreaList().get(k).getCode());
                                            mDataList1.add(cityListBean);

                                        }


                                        // Every real city gets an area list that already contains
                                        // "全部", so its third picker column is never empty.
                                        cityEntry.setArea(areaAllList2);


                                        cityAndAreaEntries.add(cityEntry);

                                    }


                                    provinceCityData.setCity(cityAndAreaEntries);

                                    options1Items.add(provinceCityData);


                                }

                                // Second pass that converts the entries into the picker's parallel
                                // lists: options2Items gets the city names of province i, and
                                // options3Items gets, per city, its area names, or a single empty
                                // string when the city entry has a null or empty area list. For
                                // the example above, options2Items gets [全部, C1, C2] and the C1
                                // and C2 area lists become [全部, A, B] and [全部].
                                for (int i = 0; i < options1Items.size(); i++) {

                                    //第二级
                                    ArrayList<String> options2Items01 = new ArrayList<>();

                                    //第三级
                                    ArrayList<ArrayList<String>> options3Items01 = new ArrayList<>();

                                    for (int j = 0; j < options1Items.get(i).getCity().size(); j++) {

                                        options2Items01.add(options1Items.get(i).getCity().get(j).getName());

                                        ArrayList<String> options3Items011 = new ArrayList<>();

                                        if (options1Items.get(i).getCity().get(j).getArea() != null && !options1Items.get(i).getCity().get(j).getArea().isEmpty()) {
                                            options3Items011.addAll(options1Items.get(i).getCity().get(j).getArea());
                                        } else {
                                            options3Items011.add("");
                                        }

                                        options3Items01.add(options3Items011);
                                    }

                                    options2Items.add(options2Items01);
                                    options3Items.add(options3Items01);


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


    //发起查询
    private void GetIndustryData() {


        // cityCode is the selected city's code, or empty when the city is "all".
        if (selectCityData != null) {
            cityCode = selectCityData.getCode();
        } else {
            cityCode = "";
        }

        // districtCode picks the most specific code available: nothing selected gives empty; a
        // city with no area gives the city code, or the province code when the city has none; a
        // city with an area gives the area code, or the city code when the area has none. Example:
        // city code X with district "全部" gives cityCode X and districtCode X.
        if (selectCityData == null && selectAreaData == null) {
            districtCode = "";
        } else if (selectCityData != null && selectAreaData == null) {

            if (selectCityData.getCode() != null) {
                districtCode = selectCityData.getCode();

            } else {
                districtCode = selectProvince.getCode();

            }

        } else if (selectCityData != null) {
            if (selectAreaData.getCode() != null) {
                districtCode = selectAreaData.getCode();
            } else {
                districtCode = selectCityData.getCode();
            }

        }

        // The overlay is shown on the UI thread before the worker starts; the result handler or
        // showSearchError hides it again.
        llLoadingView.setVisibility(View.VISIBLE);

        // The search uses a plain HttpURLConnection on a new thread rather than the OkHttp client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在这里执行长时间操作

                HttpURLConnection urlConn = null;
                try {
                    String timeStamp = System.currentTimeMillis() + "";

                    // The endpoint is passed through HttpClientProvider.redirect before the
                    // connection is opened.
                    URL url = new URL(HttpClientProvider.redirect("https://service.example/app/crawler/searchQgqy"));

                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);
                    urlConn.setDoInput(true);

                    // Response caching is turned off, and both timeouts are 50,000 ms, that is 50
                    // seconds.
                    urlConn.setUseCaches(false);

                    urlConn.setConnectTimeout(50000);
                    urlConn.setReadTimeout(50000);
                    urlConn.connect();

                    // The signature hashes the fixed prefix and suffix around the user id and the
                    // same timestamp string that is sent as the timestamp parameter, so both
                    // values come from one clock reading.
                    String mobileSign = ScreenUtils.hash("YOUR_SIGN_SALT" + SessionCache.getInstance().getString("appuser_id") + timeStamp + "YOUR_SIGN_SALT");

                    // The form body is built by concatenation in a fixed order: session_id,
                    // timestamp, sign, pageNum, an optional keyword, the fixed filters, then
                    // optional provinceBase, cityCode and districtCode. Only the keyword is
                    // URL-encoded. Example: page 2 with no keyword and no region gives
                    // session_id=…&timestamp=…&sign=…&pageNum=2 followed only by the fixed filter
                    // parameters.
                    String s1 = "session_id=" + SessionCache.getInstance().getSessionId();
                    String s2 = s1 + "&timestamp=" + timeStamp;
                    String s3 = s2 + "&sign=" + mobileSign;

                    String s4 = s3 + "&pageNum=" + pageNum;

                    //查找关键字
                    String s5 = "";
                    // The search box text is read here on the worker thread, at the moment the
                    // request is built.
                    if (input_fd.getText().length() > 0) {
                        s5 = s4 + "&keyword=" + URLEncoder.encode(input_fd.getText().toString(), "UTF-8");
                    } else {
                        s5 = s4;
                    }

                    //搜索规则
                    String s6 = s5 + "&openStatus=在业/存续";
                    //注册资本
                    String s7 = s6 + "&regCapital=1;2;3";

                    String s91 = s7 + "&scopeFlag=0";
                    String s10 = s91 + "&app_version=4.11.6";

                    //选择省份
                    String s11 = s10;
                    // The provinceBase parameter is added only for a non-empty value, so the
                    // nationwide default leaves it out.
                    if (!selectProvince.getProvince_base().isEmpty()) {
                        s11 = s10 + "&provinceBase=" + selectProvince.getProvince_base().toString();
                    }

                    //选择城市
                    String s12 = s11;
                    if (!cityCode.isEmpty()) {
                        s12 = s11 + "&cityCode=" + cityCode;
                    }

                    //选择区域
                    String s13 = s12;
                    if (!districtCode.isEmpty()) {
                        s13 = s12 + "&districtCode=" + districtCode;
                    }

                    String postContent = s13;

                    // Closing the BufferedWriter also closes the wrapped writer and stream, which
                    // flushes the body before getResponseCode sends the request and waits for the
                    // reply.
                    OutputStreamWriter out = new OutputStreamWriter(
                            urlConn.getOutputStream(), "UTF-8");
                    try (BufferedWriter bw = new BufferedWriter(out)) {
                        bw.write(postContent);
                    }
                    // Any status other than 200 hides the overlay and shows the generic network
                    // error.
                    int code = urlConn.getResponseCode();

                    if (code == 200) {
                        // The whole response is read into a string on the worker thread; parsing
                        // and every list change happen later on the UI thread.
                        String result = LinksExtractorActivity.inputStream2String(urlConn.getInputStream());
                        LogUtils.log("CreateytdytrVideoToWords", LogUtils.format(result));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoadingView.setVisibility(View.GONE);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);

                                    String msg = jsonObject.optString("message");
                                    // "06" opens LoginActivity directly, "01" is success, and any
                                    // other code shows the server's message as a toast.
                                    if (jsonObject.optString("resultCode").equals("06")) {
                                        startActivity(new Intent(FindBossActivity.this, LoginActivity.class));
                                    } else if (jsonObject.optString("resultCode").equals("01")) {


                                        // Only page 1 clears the list and stores totalPage; optInt
                                        // returns 0 when the key is missing or not a number.
                                        if (pageNum == 1) {
                                            mDataList.clear();
                                            if (jsonObject.optJSONObject("data").optString("totalPage") != null) {
                                                Objects.requireNonNull(jsonObject.optJSONObject("data")).optString("totalPage");
                                                totalPage = Objects.requireNonNull(jsonObject.optJSONObject("data")).optInt("totalPage", 0);
                                            } else {
                                                totalPage = 0;

                                            }
                                        }
                                        //解析列表的数据
                                        mDataList.addAll(parserResponse(result));

                                        if (mDataList.isEmpty()) {
                                            llEnpty5.setVisibility(View.VISIBLE);
                                        } else {
                                            llEnpty5.setVisibility(View.GONE);
                                        }
                                        llLoadingView.setVisibility(View.GONE);
                                        myAdapter.setPhotos(mDataList);

                                        // On pages after the first, a batch larger than 30 rows
                                        // scrolls the list 20 rows past the first visible one; for
                                        // example, first visible position 40 scrolls to 60.
                                        if (pageNum != 1) {

                                            List<Entity> temp = parserResponse(result);
                                            if (temp.size() > 30) {
                                                lv_listView.smoothScrollToPosition(lv_listView.getFirstVisiblePosition() + 20);
                                            }
                                        }


                                        // The export label shows the total number of rows loaded
                                        // so far, for example 导出数据(45) after 45 rows.
                                        export_btn.setText("导出数据(" + mDataList.size() + ")");


                                    } else {
                                        ToastHelper.showToast(1, msg);
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }


                            }
                        });

                    } else {
                        showSearchError();
                    }

                } catch (Exception e) {
                    // Any failure while connecting, writing or reading is printed, then the
                    // overlay is hidden and the generic network toast is shown.
                    e.printStackTrace();
                    showSearchError();
                } finally {
                    // The connection is released whether the request succeeded or failed.
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }


            }
        }).start(); // 启动线程

    }


    //记录查询数据
    private void addSendNoice(String key_word) {
        //发送备注
        mOkHttpClient = HttpClientProvider.getClient();
        // Sends the trimmed session id and the typed keyword; the reply is only logged and a
        // failed call is ignored, so this does not affect export.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId().trim());
        builder.add("keywords", key_word);

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://service.example/app/searchrecord/sendNoice");
        okhttp3.Request request = RequestBuilderHelper.buildPostRequest(
                builder,
                requestBuilder, "POST");

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String responseText = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(responseText));

            }
        });

    }

    /**
     * @Description: 显示地址选择框
     */

    private void showChooseDialog() {
        //判空


        if (options1Items.isEmpty()) {
            // Returns without showing anything while the region list has not loaded yet.
            return;
        }


        // Preselected indices default to 0 and are overwritten only by name matches: the province
        // is matched first, then the city within it, then the district within that city. Example:
        // province found at 3, city at 1 and district at 2 opens the picker at (3, 1, 2); an
        // unmatched district stays at 0.
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;

        //查找默认值
        for (int i = 0; i < options1Items.size(); i++) {
            if (province != null) {
                //匹配省
                if (province.equals(options1Items.get(i).getName())) {
                    //遍历城市链表
                    for (int j = 0; j < options2Items.get(i).size(); j++) {
                        if (city.equals(options2Items.get(i).get(j))) {
                            //遍历区的链表
                            for (int k = 0; k < options3Items.get(i).get(j).size(); k++) {
                                if (district.equals(options3Items.get(i).get(j).get(k))) {
                                    option3 = k;
                                }
                            }
                            option2 = j;
                        }
                    }
                    option1 = i;
                }
            }
        }


        //弹出对话框让用户选择
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                city = options2Items.get(options1).get(option2);


                district = options3Items.get(options1).get(option2).get(options3);


                for (int i = 0; i < ProvinceDatas.size(); i++) {
                    MapSourceActivity.ProvinceEntity itemEntity = ProvinceDatas.get(i);


                    //省名字匹配的上，把省份选中
                    if (itemEntity.getProvince().equals(province)) {
                        selectProvince = itemEntity;

                        for (int k = 0; k < itemEntity.getCityList().size(); k++) {
                            MapSourceActivity.ProvinceEntity.CityListBean itemBean = itemEntity.getCityList().get(k);

                            //选中城市
                            if (itemBean.getCity().equals(city)) {
                                selectCityData = itemBean;

                                for (int k1 = 0; k1 < itemBean.getAreaList().size(); k1++) {
                                    MapSourceActivity.ProvinceEntity.CityListBean.AreaListBean areaListBean = itemBean.getAreaList().get(k1);
                                    //选中区域
                                    if (areaListBean.getArea().equals(district)) {
                                        selectAreaData = areaListBean;

                                    }

                                }

                            }
                        }
                    }

                }


                //匹配全部
                if (city.equals("全部")) {
                    selectCityData = null;
                    selectAreaData = null;
                }

                if (district.equals("全部")) {
                    selectAreaData = null;
                }


                // The label joins the three names and removes "全部"; for example P + 全部 + the empty
                // district gives "P", and P + C1 + 全部 gives "PC1".
                String tx = (province + city + district).replace("全部", "");
                tv_ssq.setText(tx);


                // Choosing a region only resets the page; the new filter applies when the user
                // next searches.
                pageNum = 1;


            }

        };


        //配置
        PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        // The first column wraps around, the selected row is black and the others gray, and rows
        // use 3.0 line spacing with text size 13.
        pickerOptions.context = this;
        pickerOptions.optionsSelectListener = listener;
        pickerOptions.textColorOut = Color.GRAY;
        pickerOptions.textColorCenter = Color.BLACK;
        pickerOptions.lineSpacingMultiplier = 3.0F;
        pickerOptions.cyclic1 = true;
        pickerOptions.textSizeContent = 13;


        OptionsPickerView pickerView = new OptionsPickerView<>(pickerOptions);
        // The three parallel lists must line up index by index with each other; the preselected
        // indices are applied before the picker is shown.
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.setSelectOptions(option1, option2, option3);
        pickerView.show();


    }


    /**
     * Posts the toast to the UI thread, so it can be called from the worker thread and from OkHttp
     * callbacks.
     */
    private void showToast2(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                app.dialog.ToastUtil.show(FindBossActivity.this, message);

            }
        });

    }

    /**
     * Hides the overlay and shows the generic network message; both steps run on the UI thread.
     */
    private void showSearchError() {
        runOnUiThread(() -> llLoadingView.setVisibility(View.GONE));
        showToast2("网络异常，请稍后重试");
    }

    /**
     * The keyboard is hidden only when the input service exists, the window's soft input mode is
     * not the hidden state, and some view currently has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //咨询按钮
            case R.id.export_btn:

                // Export needs at least one loaded row; otherwise a toast is shown and nothing is
                // saved.
                if (mDataList.isEmpty()) {
                    showToast2("未查询到结果");
                    return;
                }

                // A non-empty keyword is reported to the server before the local save begins.
                if (input_fd.getText().length() > 0) {
                    addSendNoice(input_fd.getText().toString());
                }

                llLoadingView.setVisibility(View.VISIBLE);

                String key_word = "";

                if (input_fd.getText().length() > 0) {
                    key_word = input_fd.getText().toString();
                }


                Date date = new Date();
                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

                //判断推送消息、企业资料
                int type = 2;
                //保存搜索词到数据库
                MapDataEntity mapDataEntity = new MapDataEntity(key_word, null, SessionCache.getInstance().getString("appuser_id"), df.format(date), tv_ssq.getText().toString(), type, title_lb.getText().toString(),
                        getIntent().getStringExtra("mark_name"), "0", "0", "0");

                // A snapshot copy is taken so that a new search clearing mDataList cannot change
                // the rows the worker thread is saving.
                List<Entity> exportList = new ArrayList<>(mDataList);
                new Thread(() -> {

                    // The search record is inserted first so that its id exists before the company
                    // rows are linked to it.
                    mapDataDaoUtil.insertMapData(mapDataEntity);

                    ArrayList<MapInfoEntity> mapInfoEntities = new ArrayList<>();


                    // Each Entity is copied field by field into a MapInfoEntity; the company id
                    // goes into cid and email is fixed to "-".
                    for (int i = 0; i < exportList.size(); i++) {
                        Entity item = exportList.get(i);
                        MapInfoEntity mapInfo = new MapInfoEntity();
                        mapInfo.setCid(item.getId());
                        mapInfo.setCompanyImage(item.getCompanyImage());
                        mapInfo.setDistrictCode(item.getDistrictCode());
                        mapInfo.setEntName(item.getEntName());
                        mapInfo.setEntType(item.getEntType());
                        mapInfo.setIndustry(item.getIndustry());
                        mapInfo.setLegalPerson(item.getLegalPerson());
                        mapInfo.setOpenStatus(item.getOpenStatus());
                        mapInfo.setPhone(item.getPhone());
                        mapInfo.setEmail("-");
                        mapInfo.setRegAddr(item.getRegAddr());
                        mapInfo.setRegCapital(item.getRegCapital());
                        mapInfo.setScope(item.getScope());
                        mapInfo.setStartDate(item.getStartDate());
                        mapInfo.setTelephone(item.getTelephone());
                        mapInfoEntities.add(mapInfo);
                    }


                    // The user's records are queried again and the id of the last one returned is
                    // taken as the id of the record just inserted; Math.toIntExact throws
                    // ArithmeticException if that id does not fit in an int.
                    List<MapDataEntity> savedRecords = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
                    int lastId = Math.toIntExact(savedRecords.get(savedRecords.size() - 1).getId());


                    // Every company row gets that record id as its mId before the rows are
                    // inserted together.
                    for (int i = 0; i < mapInfoEntities.size(); i++) {
                        mapInfoEntities.get(i).setmId((long) lastId);
                    }


                    mapInfoDaoUtil.insertMultiMapInfoEntity(mapInfoEntities);

                    // The broadcast goes out only after both the record and its rows have been
                    // written.
                    sendBroadcast(new Intent("update_db_data"));

                    List<MapDataEntity> temp = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
                    // After reversing, index 0 holds the last record returned by the query, and
                    // its id is what the details screen receives.
                    Collections.reverse(temp);

                    // The exported rows are also stored through PreferenceStore under the key
                    // "GetQgqy".
                    PreferenceStore.put(exportList, "GetQgqy");

                    Intent intent = new Intent(FindBossActivity.this, InduRecordDetailsActivity.class);
                    // The mere presence of a TYPE extra on this screen's intent decides the TYPE
                    // label passed on.
                    if (getIntent().getStringExtra("TYPE") != null) {
                        intent.putExtra("TYPE", "短信群发");
                    }

                    intent.putExtra("id", temp.get(0).getId());
                    // Navigation and hiding the overlay must run on the UI thread, so they are
                    // posted from the worker.
                    runOnUiThread(() -> {
                        startActivity(intent);
                        llLoadingView.setVisibility(View.GONE);
                    });


                }).start();

                break;


            case R.id.ll_ssq:
                //所属区域的点击事件


                hideKeyboard();
                // The keyboard is hidden first so the picker dialog is not covered by it.
                showChooseDialog();

                break;


            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "find_boss", "全网客源");
                break;

            case R.id.tv_load_more:
                //加载更多
                if (ActivityGuard.isBlocked(5, this)) {
                    return;
                }

                // No further request is made once pageNum has reached totalPage. Example: with
                // totalPage 3, page 3 shows "no more data" and page 2 becomes 3 and fetches;
                // before any search totalPage is 0, so load more only shows the toast.
                if (pageNum >= totalPage) {
                    showToast2("没有更多数据");
                    return;
                } else {
                    pageNum += 1;

                    //在这里填写点击搜索后的动作
                    GetIndustryData();
                }

                break;
            case R.id.tv_search:
                hideKeyboard();

                // A new search starts from page 1, so the result handler clears the old rows.
                pageNum = 1;

                //在这里填写点击搜索后的动作
                GetIndustryData();
                break;

        }
    }


    /**
     * Reads the top-level data array of provinces, each with nested city and area lists, and
     * converts each element with Gson. Every exception is caught and printed, and whatever was
     * parsed before it is returned; for example, if element 3 fails, elements 0 to 2 are returned.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String response) {
        List<MapSourceActivity.ProvinceEntity> data = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response)) {
            return data;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.optJSONArray("data");

            if (array == null) {
                return data;
            }

            if (array.length() == 0) {
                return data;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                MapSourceActivity.ProvinceEntity item = jsonParser.fromJson(itemJson.toString(), MapSourceActivity.ProvinceEntity.class);
                data.add(item);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

}
