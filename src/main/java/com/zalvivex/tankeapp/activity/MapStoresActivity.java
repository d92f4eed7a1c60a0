/*
 * Shows a store-category grid and a searchable industry list, and opens store search screens from
 * them. onCreate builds the views and starts two POST requests, each carrying the session id: one
 * for categories and one for industries. The OkHttp callbacks post their list changes to the main
 * thread, and the adapters are then refreshed through setPhotos. Typing filters hangyeArr from the
 * full copy in orignHangyeArr. Tapping an industry fills the search field and sets is_click, so
 * the next text change skips filtering. Searching, or tapping a category, starts another activity
 * with the keywords, the forwarded mark_name and the screen title.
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;
import com.zalvivex.tankeapp.widget.GridViewNoScroll;

import text.StringUtils;

import support.CustomerServiceLauncher;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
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

public class MapStoresActivity extends AppCompatActivity implements View.OnClickListener{
    TextView right_btn,title_lb;
    private EditText input_fd;
    private GridViewNoScroll gridView;
    private MyAdapter myAdapter;
    IndustrialFragment4 fragment4 ;

    ListView lvListView;
    /**
     * Industries currently shown; onCreate hands this same list object to MyAdapter, and every
     * later setPhotos call passes it back in.
     */
    private List<IndustryEntity> hangyeArr;
    /**
     * Full industry list from the server, used as the source when the search text is filtered or
     * cleared.
     */
    private List<IndustryEntity> orignHangyeArr;

    ArrayList<CategoryData> categoryDatas;
    CategoryAdapter categoryAdapter;
    public OkHttpClient mOkHttpClient;

    /**
     * Set to "1" when a list row is tapped, and reset by the very next onTextChanged, so the text
     * set from the tap does not rebuild the list.
     */
    private String is_click = "0";

    /**
     * Throws before any request if there is no session id. Only a resultCode of "01" changes the
     * lists; a failure, "06", any other code or a JSON error leaves them as they were.
     */
    private void GetIndustryList(){
        //获取行业列表
        this.mOkHttpClient = HttpClientProvider.getClient();

        java.util.ArrayList<String> parames_array = new ArrayList();
        java.util.ArrayList<String> paramValues = new ArrayList();

        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            // Nothing here catches this, so it propagates out to onCreate.
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(parames_array, paramValues, RequestBodyHelper.addPairsToBuilder("session_id", false, null, parames_array, sessionId, false, null, paramValues, "https://api.example/app/gatherfirm/getAll"), "POST");
        this.mOkHttpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                Log.i("GetIndustryList", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responStr = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(responStr));
                try {
                    JSONObject json = new JSONObject(responStr);
                    String resCode = json.optString("resultCode");
                    if (!resCode.equals("06")) {
                        if (json.optString("resultCode").equals("01")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    hangyeArr.clear();
                                    orignHangyeArr.clear();

                                    // Parsing twice gives two separate sets of entity objects, so
                                    // selection flags set on hangyeArr items do not touch the
                                    // originals until a cleared search copies the originals into
                                    // hangyeArr.
                                    hangyeArr.addAll(parserResponse(responStr));
                                    orignHangyeArr.addAll(parserResponse(responStr));

                                    // An empty result notifies the adapter of the cleared list
                                    // and returns.
                                    if(hangyeArr.isEmpty()){
                                        myAdapter.setPhotos((ArrayList<IndustryEntity>)  hangyeArr);
                                        return;
                                    }

                                    // Flags are forced to "0" because MyAdapter.getView calls
                                    // equals on is_select, and Gson leaves it null when the JSON
                                    // has no such field.
                                    for(int i=0;i<hangyeArr.size();i++){
                                        IndustryEntity item = hangyeArr.get(i);
                                        item.setIs_select("0");
                                    }

                                    for(int i=0;i<orignHangyeArr.size();i++){
                                        IndustryEntity item = orignHangyeArr.get(i);
                                        item.setIs_select("0");
                                    }

                                    myAdapter.setPhotos((ArrayList<IndustryEntity>)  hangyeArr);
                                }
                            });
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the text's default-charset bytes, 32 characters long, or ""
     * for null or empty input. Each byte is masked with 255 to get 0..255, so byte -1 becomes 255
     * and then "ff", and byte 10 becomes "a", which is padded to "0a".
     */
    public static String MD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            String hex = "";
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                hex = hex + hexString;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" if there is none. For
     * example ("", "Food", "Shop") returns "Food". JSONObject.optString gives "" for missing keys,
     * so absent fields are skipped.
     */
    private String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Whatever happens, the category grid ends up with data: a network failure, a code other than
     * "01", malformed JSON or an empty parsed list all fall back to the eight defaults.
     */
    private void getCategoryDatasFromServer() {
        final List<CategoryData> defaultDatas = getDefaultCategories();
        ArrayList<String> parames_array = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(parames_array, paramValues, RequestBodyHelper.addPairsToBuilder("session_id", false, null, parames_array, sessionId, false, null, paramValues, "https://api.example/app/store/categories"), "POST");
        (HttpClientProvider.getClient()).newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        categoryDatas.clear();
                        categoryDatas.addAll(defaultDatas);
                        // The adapter gets a copy, so its list is a separate object from
                        // categoryDatas. The grid click handler still indexes categoryDatas by
                        // position, which works because both are filled with the same contents
                        // each time.
                        categoryAdapter.setPhotos(new ArrayList<>(categoryDatas));
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                final String responStr = response.body().string();
                LogUtils.log("GetStoreCategoryList", LogUtils.format(responStr));
                try {
                    JSONObject json = new JSONObject(responStr);
                    if (json.optString("resultCode").equals("01")) {
                        // Parsing happens on the OkHttp callback thread; only the list swap is
                        // posted to the main thread.
                        final List<CategoryData> parsedList = parserCategoryResponse(responStr);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                categoryDatas.clear();
                                if (parsedList.isEmpty()) {
                                    categoryDatas.addAll(defaultDatas);
                                } else {
                                    categoryDatas.addAll(parsedList);
                                }
                                categoryAdapter.setPhotos(new ArrayList<>(categoryDatas));
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            categoryDatas.clear();
                            categoryDatas.addAll(defaultDatas);
                            categoryAdapter.setPhotos(new ArrayList<>(categoryDatas));
                        }
                    });
                } catch (JSONException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            categoryDatas.clear();
                            categoryDatas.addAll(defaultDatas);
                            categoryAdapter.setPhotos(new ArrayList<>(categoryDatas));
                        }
                    });
                }
            }
        });

        // This runs on the main thread during onCreate, and the callback updates are posted to
        // that same thread, so these defaults are in place before any server result replaces them.
        categoryDatas.clear();
        categoryDatas.addAll(defaultDatas);
    }

    /**
     * Builds eight categories with only a name and an icon URL. Their id, keywords and typeCodes
     * stay null, so a grid tap on one sends a null category_id and empty lists.
     */
    private List<CategoryData> getDefaultCategories() {
        ArrayList<CategoryData> categories = new ArrayList<>();
        CategoryData food = new CategoryData();
        food.setFirm_name("餐饮");
        food.setIcon("https://pic.example/dev_pic/food_icon.png");
        CategoryData beauty = new CategoryData();
        beauty.setFirm_name("美容");
        beauty.setIcon("https://pic.example/dev_pic/beauty_icon.png");
        CategoryData groceries = new CategoryData();
        groceries.setFirm_name("超市日杂");
        groceries.setIcon("https://pic.example/dev_pic/stores_icon.png");
        CategoryData clothing = new CategoryData();
        clothing.setFirm_name("服饰");
        clothing.setIcon("https://pic.example/dev_pic/cloth_icon.png");
        CategoryData liquor = new CategoryData();
        liquor.setFirm_name("烟酒");
        liquor.setIcon("https://pic.example/dev_pic/wine_icon.png");
        CategoryData hardware = new CategoryData();
        hardware.setFirm_name("建材五金");
        hardware.setIcon("https://pic.example/dev_pic/wujin_icon.png");
        CategoryData decoration = new CategoryData();
        decoration.setFirm_name("装饰装修");
        decoration.setIcon("https://pic.example/dev_pic/home_fix_icon.png");
        CategoryData carRepair = new CategoryData();
        carRepair.setFirm_name("汽修汽配");
        carRepair.setIcon("https://pic.example/dev_pic/repair_icon.png");
        categories.add(food);
        categories.add(beauty);
        categories.add(groceries);
        categories.add(clothing);
        categories.add(liquor);
        categories.add(hardware);
        categories.add(decoration);
        categories.add(carRepair);
        return categories;
    }

    /**
     * Skips array elements that are not objects. Returns an empty list for empty input, a missing
     * or empty "data" array, or a JSON error, and the caller treats that empty list as a cue to
     * use the defaults.
     */
    final List<CategoryData> parserCategoryResponse(String jsonString) {
        ArrayList<CategoryData> dataList = new ArrayList<>();
        if (StringUtils.isEmpty(jsonString)) {
            return dataList;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray != null && dataArray.length() != 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.optJSONObject(i);
                    if (item != null) {
                        CategoryData categoryData = new CategoryData();
                        categoryData.setId(item.optString("id"));
                        // The name comes from the first non-empty key in this order: displayName,
                        // name, mark_name, app_function_display_name, firm_name.
                        categoryData.setFirm_name(firstNonEmpty(item.optString("displayName"), item.optString("name"), item.optString("mark_name"), item.optString("app_function_display_name"), item.optString("firm_name")));
                        categoryData.setIcon(firstNonEmpty(item.optString("hot_icon"), item.optString("icon")));
                        categoryData.setKeywords(toStringList(item.optJSONArray("keywords")));
                        List<String> typeCodes = toStringList(item.optJSONArray("typeCodes"));
                        // "type_codes" is read only when "typeCodes" is missing or yields no
                        // non-empty strings.
                        if (typeCodes.isEmpty()) {
                            typeCodes = toStringList(item.optJSONArray("type_codes"));
                        }
                        categoryData.setTypeCodes(typeCodes);
                        dataList.add(categoryData);
                    }
                }
                return dataList;
            }
            return dataList;
        } catch (JSONException e) {
            e.printStackTrace();
            return dataList;
        }
    }

    /**
     * A null array gives an empty list. Empty strings are dropped, so ["a", "", "b"] becomes [a,
     * b].
     */
    private List<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> values = new ArrayList<>();
        if (jsonArray == null) {
            return values;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            String value = jsonArray.optString(i);
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        return values;
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // A focused view is required because its window token is what the keyboard is hidden from.
        if (inputMethodManager != null && getWindow().getAttributes().softInputMode != 2 && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
    }

    /**
     * Uses the external cache directory, or the internal one when external storage gives null, as
     * an HTTP cache of 10*1024*1024 = 10,485,760 bytes. The builder starts from the provider's
     * client, and the timeouts set here apply to the resulting client.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        long cacheSize = 10*1024*1024;
        //设置超时时间
        OkHttpClient.Builder mHttpClientBuilder = HttpClientProvider.getClient().newBuilder();
        mHttpClientBuilder.readTimeout(50, TimeUnit.SECONDS);
        mHttpClientBuilder.writeTimeout(50, TimeUnit.SECONDS);
        mHttpClientBuilder.connectTimeout(40, TimeUnit.SECONDS);
        mHttpClientBuilder.cache(new Cache(sdcache.getAbsoluteFile(),cacheSize));
        mOkHttpClient = mHttpClientBuilder.build();
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_search:
                // Only the raw length is checked, so text made only of spaces still starts a
                // search.
                if(input_fd.getText().length() == 0){
                    ToastHelper.showToast(0, "请输入关键词");
                } else {
                    hideKeyboard();
                    Intent intent = new Intent(this, MapStoreCustomControllerActivity.class);
                    intent.putExtra("keywords",input_fd.getText().toString());
                    // mark_name is passed through unchanged from the intent that started this
                    // screen.
                    intent.putExtra("mark_name",getIntent().getStringExtra("mark_name"));
                    intent.putExtra("source",title_lb.getText().toString());

                    this.startActivity(intent);
                }
                break;
            case R.id.ll_lxkf:
                hideKeyboard();
                CustomerServiceLauncher.launch(this, "map_stores", "地图门店");
                break;
            default:
                break;
        }
    }

    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_stores);
        if (!LogUtils.isNetworkAvailable(this)) {
            return;
        }
        Window window = getWindow();
        //底部导航栏
        window.setNavigationBarColor(getResources().getColor(R.color.white));

        title_lb = findViewById(R.id.title_lb);
        right_btn = findViewById(R.id.tv_right);
        input_fd = findViewById(R.id.input_fd);
        if(SessionCache.getInstance().getString("hangye") != null){
            input_fd.setHint(SessionCache.getInstance().getString("hangye"));
        }

        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        fragment4 = new IndustrialFragment4();
        // The lists must exist before the two requests start, since getCategoryDatasFromServer
        // fills categoryDatas straight away. The adapters are created below the requests, but the
        // callbacks only use them inside runnables posted to the main thread, which run after
        // onCreate returns.
        this.categoryDatas = new ArrayList<>();
        this.hangyeArr = new ArrayList<>();
        this.orignHangyeArr = new ArrayList<>();
        initOkHttpClient();

        getCategoryDatasFromServer();
        GetIndustryList();

        gridView = (GridViewNoScroll) findViewById(R.id.gridView);
        if(this.categoryAdapter == null){
            this.categoryAdapter = new CategoryAdapter(this, this.categoryDatas);
        }
        gridView.setAdapter(this.categoryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position maps onto categoryDatas, which holds the same items in the same
                // order as the adapter's copy.
                CategoryData item = categoryDatas.get(i);
                Intent intent = new Intent(MapStoresActivity.this, MapStoresCategoryctivity.class);
                intent.putExtra("navigationItemtitle", item.getFirm_name());
                intent.putExtra("mark_name", getIntent().getStringExtra("mark_name"));
                intent.putExtra("source", title_lb.getText().toString());
                intent.putExtra("category_id", item.getId());
                // The lists are copied into a new ArrayList because putStringArrayListExtra needs
                // that type; a null list becomes an empty one.
                intent.putStringArrayListExtra(
                        "category_keywords",
                        item.getKeywords() == null ? new ArrayList<String>() : new ArrayList<>(item.getKeywords())
                );
                intent.putStringArrayListExtra(
                        "category_type_codes",
                        item.getTypeCodes() == null ? new ArrayList<String>() : new ArrayList<>(item.getTypeCodes())
                );
                startActivity(intent);
            }
        });

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        lvListView = findViewById(R.id.lv_ListView);

        if(this.myAdapter == null){
            this.myAdapter = new MyAdapter(this, (ArrayList<IndustryEntity>) this.hangyeArr);
        }
        lvListView.setAdapter(this.myAdapter);

        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only one row stays selected. is_click is set before setText so the text watcher
                // keeps the list as it is; otherwise the watcher would rebuild hangyeArr and drop
                // the selection mark.
                IndustryEntity entity = hangyeArr.get(position);
                for (int i = 0; i<hangyeArr.size();i++){//取消所有选择
                    IndustryEntity item = hangyeArr.get(i);
                    item.setIs_select("0");
                }
                entity.setIs_select("1");//选中当前
                is_click = "1";
                input_fd.setText(entity.getName());
                myAdapter.setPhotos((ArrayList<IndustryEntity>)  hangyeArr);
            }
        });

        //监听滑动事件
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("dev", "onScrollStateChanged: ");
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                Log.i("dev", "onScrollStateChanged: ");
                // Any change of scroll state hides the keyboard.
                hideKeyboard();
            }
        });

        // Reacts to the IME send action or to the Enter key. For a key event, only ACTION_UP
        // starts the search, so one key press does not fire twice. Both cases return true to
        // consume the event, even when the field is empty and only a toast is shown.
        input_fd.setOnEditorActionListener(new TextView.OnEditorActionListener() {//设置回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event!= null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        if(input_fd.getText().toString().isEmpty()){
                            ToastHelper.showToast(0,"请输入关键字");
                            return true;
                        }
                        hideKeyboard();
                        Intent intent = new Intent(MapStoresActivity.this, MapStoreCustomControllerActivity.class);
                        intent.putExtra("keywords",input_fd.getText().toString());
                        intent.putExtra("mark_name",getIntent().getStringExtra("mark_name"));
                        intent.putExtra("source",title_lb.getText().toString());
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        //监听输入框内容变化
        input_fd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("dev---", "onTextChanged: 123----");

                // Consumes the flag set by a row tap and leaves the list unchanged for that one
                // change.
                if(is_click.equals("1")){//点击了那个以行业选项
                    is_click = "0";
                } else {

                    // Rebuilds the shown list. Empty text restores every original with its
                    // selection cleared. Otherwise it keeps originals whose name contains the
                    // text, a case-sensitive match: with names "Food" and "Fuel", the text "Foo"
                    // keeps only "Food", and "foo" keeps none.
                    hangyeArr.clear();
                    if(input_fd.getText().toString().isEmpty() == true){
                        for(int i=0;i<orignHangyeArr.size();i++){
                            IndustryEntity item = orignHangyeArr.get(i);
                            item.setIs_select("0");
                        }
                        hangyeArr.addAll(orignHangyeArr);
                    } else {
                        for(int i=0;i<orignHangyeArr.size();i++){
                            IndustryEntity item = orignHangyeArr.get(i);
                            if(item.getName().contains(input_fd.getText().toString())){
                                hangyeArr.add(item);
                            }
                        }
                    }

                    // When nothing matches, a single unselected entry named after the typed text
                    // is shown instead. If the server list is empty and the field is cleared, that
                    // entry has an empty name.
                    if(hangyeArr.isEmpty()){
                        IndustryEntity item = new IndustryEntity();
                        item.setName(input_fd.getText().toString());
                        item.setIs_select("0");
                        hangyeArr.add(item);
                    }

                    myAdapter.setPhotos((ArrayList<IndustryEntity>)  hangyeArr);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Converts each element of the "data" array with Gson. Any exception is caught and returns the
     * items parsed so far; for example, a non-object element gives a null from optJSONObject, so
     * parsing stops at that element.
     */
    public List<MapStoresActivity.IndustryEntity> parserResponse(String json) {
        ArrayList entities = new ArrayList();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(json)) {
            return entities;
        }
        try {
            JSONArray dataArray = new JSONObject(json).optJSONArray("data");
            if (dataArray != null && dataArray.length() != 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    entities.add(jsonParser.fromJson(dataArray.optJSONObject(i).toString(), MapStoresActivity.IndustryEntity.class));
                }
                return entities;
            }
            return entities;
        } catch (Exception e) {
            e.printStackTrace();
            return entities;
        }
    }

    /**
     * is_select holds "0" or "1" as a string, set by the activity and read by MyAdapter to show
     * the check mark.
     */
    public class IndustryEntity implements Serializable{
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("gatherfirm_id")
        private String gatherfirm_id;
        @SerializedName("is_select")
        private String is_select;
        @SerializedName("name")
        private String name;
        @SerializedName("sort")
        private int sort;

        public IndustryEntity() {

        }

        public String getCreate_time() {
            return this.create_time;
        }

        public String getGatherfirm_id() {
            return this.gatherfirm_id;
        }

        public String getIs_select() {
            return this.is_select;
        }

        public String getName() {
            return this.name;
        }

        public int getSort() {
            return this.sort;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGatherfirm_id(String gatherfirm_id) {
            this.gatherfirm_id = gatherfirm_id;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * keywords and typeCodes are null for the built-in defaults and come from toStringList for
     * server items.
     */
    public class CategoryData implements Serializable {
        private String firm_name;
        private String icon;
        private String id;
        private List<String> keywords;
        private List<String> typeCodes;

        public String getFirm_name() { return firm_name; }
        public String getIcon() { return icon; }
        public String getId() { return id; }
        public List<String> getKeywords() { return keywords; }
        public List<String> getTypeCodes() { return typeCodes; }

        public void setFirm_name(String v) { firm_name = v; }
        public void setIcon(String v) { icon = v; }
        public void setId(String v) { id = v; }
        public void setKeywords(List<String> v) { keywords = v; }
        public void setTypeCodes(List<String> v) { typeCodes = v; }
    }

    /**
     * getItem returns null and getItemId returns 0, so click handlers read hangyeArr directly by
     * position.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MapStoresActivity.IndustryEntity> dataList;

        public MyAdapter(Context context,ArrayList<MapStoresActivity.IndustryEntity> photosList) {
            mContext = context;
            dataList = photosList;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyAdapter.ViewHolder holder;
            // Rows are recycled: a new row is inflated only when there is no view to reuse, and
            // its holder is stored in the view's tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_industry_category, null);
                holder = new MyAdapter.ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyAdapter.ViewHolder) view.getTag();
            }

            IndustryEntity data = dataList.get(i);

            // The mark is hidden only for "0"; "1" or any other value shows it, and a null value
            // throws.
            if(data.getIs_select().equals("0")){
                holder.mark_icon.setVisibility(View.GONE);
            } else {
                holder.mark_icon.setVisibility(View.VISIBLE);
            }
            holder.title_lb.setText(data.getName());
            return view;
        }

        /**
         * Swaps the list reference and redraws; the activity always passes hangyeArr itself.
         */
        public void setPhotos(ArrayList<MapStoresActivity.IndustryEntity> photosList) {
            dataList = photosList;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            /**
             * Only mark_icon and title_lb are looked up; the other three image fields stay null.
             */
            ImageView mark_icon, ks_icon, dy_icon, xhs_icon;
            TextView title_lb;

            public ViewHolder(View view) {
                mark_icon = view.findViewById(R.id.mark_icon);
                title_lb = view.findViewById(R.id.title_lb);
            }
        }
    }

    /**
     * Binds each category to the item_home layout as an icon and a title; the position in the list
     * is the grid position.
     */
    public class CategoryAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<CategoryData> dataList;
        public CategoryAdapter(Context context, ArrayList<CategoryData> dataList) {
            this.mContext = context;
            this.dataList = dataList;
        }

        public int getCount() { return dataList == null ? 0 : dataList.size(); }
        public Object getItem(int position) { return null; }
        public long getItemId(int position) { return 0L; }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CategoryData data = dataList.get(position);
            // The count label is always hidden in this grid.
            holder.count_lb.setVisibility(View.GONE);
            holder.tv_title.setText(data.getFirm_name());
            // The icon loads through the Glide helper on every bind, so a recycled cell is given
            // the new item's image.
            CommonUtils.glideWithContext(mContext).load(data.getIcon()).into(holder.iv_res);
            return convertView;
        }

        /**
         * The activity passes a fresh copy of categoryDatas each time, so this list is never
         * shared with the activity.
         */
        public void setPhotos(ArrayList<CategoryData> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            ImageView iv_res;
            TextView tv_title, count_lb;

            public ViewHolder(View view) {
                iv_res = view.findViewById(R.id.iv_res);
                tv_title = view.findViewById(R.id.tv_title);
                count_lb = view.findViewById(R.id.tv_count_lb);
            }
        }
    }

}
