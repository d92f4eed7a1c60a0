/*
 * Lets the user pick a region, a carrier, a leading prefix, a middle code, a count and optional
 * tail digits, then asks the server for a generated list of phone numbers and stores them locally
 * as one titled record with child entries. On creation GetAreaList fetches the region tree and
 * fills the picker lists used by showChooseDialog. Each list-style choice opens a ScopeDialog over
 * the shared temp rows and sets type first, so the single selected() callback knows which label to
 * fill. The middle-code list comes from GetAreaCode, which needs region, carrier and prefix first.
 * GetPhoneList posts every choice and hands the returned phones to saveData, which inserts the
 * record and its entries, broadcasts update_db_data and opens CollectResultActivity on the new
 * record.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import app.scope.ScopeDialog;
import loading.LoadingDrawable;
import com.zalvivex.tankeapp.Config;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.base.BaseActivity;
import app.dialog.TipDialog;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.ProvinceCityData;
import com.zalvivex.tankeapp.utils.LogUtils;
import text.StringUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every tappable view, and one ScopeDialog callback serves four different
 * lists, which are told apart by the type field.
 */
public class SameCityActivity extends BaseActivity implements View.OnClickListener, ScopeDialog.OnScopeSelectedListener {

    /**
     * Each label's text doubles as the record of a choice. Empty text means the step has not been
     * done, which is what onClick checks before the later steps.
     */
    TextView tvXzcs, tvXzyys, tvKshd, tvZjhd, tvXzsl;
    /**
     * Optional tail digits. They are sent as tail_code only when something has been typed.
     */
    EditText etWhbh;
    /**
     * Overlay shown while GetAreaCode or GetPhoneList is in flight. Each of their callback paths
     * hides it again.
     */
    RelativeLayout llLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city);
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        // The lists must exist before GetAreaList runs below, because its callback appends into
        // them. Their field declarations have no initializers.
        mDataList00 = new ArrayList<>();
        mDataList11 = new ArrayList<>();
        mDataList1 = new ArrayList<>();
        mDataList2 = new ArrayList<>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        temp = new ArrayList<>();

        tvXzcs = findViewById(R.id.tv_xzcs);
        tvXzyys = findViewById(R.id.tv_xzyys);
        tvKshd = findViewById(R.id.tv_kshd);
        tvZjhd = findViewById(R.id.tv_zjhd);
        tvXzsl = findViewById(R.id.tv_xzsl);
        etWhbh = findViewById(R.id.et_whbh);
        // tv_ljsc and iv_fh get no field; only their clicks are used.
        findViewById(R.id.tv_xzcs).setOnClickListener(this);
        findViewById(R.id.tv_xzyys).setOnClickListener(this);
        findViewById(R.id.tv_kshd).setOnClickListener(this);
        findViewById(R.id.tv_zjhd).setOnClickListener(this);
        findViewById(R.id.tv_ljsc).setOnClickListener(this);
        findViewById(R.id.tv_xzsl).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv = findViewById(R.id.iv_shape_loading);
        // The animation runs from creation on. Whether it is seen depends only on llLoadingView's
        // visibility.
        LoadingDrawable douYinLoadingDrawable = new LoadingDrawable();
        iv.setImageDrawable(douYinLoadingDrawable);
        douYinLoadingDrawable.start();
        // The request is asynchronous. Until its callback fills options1Items, tapping the region
        // label opens nothing, because showChooseDialog skips an empty list.
        GetAreaList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The status bar mode is reapplied on every start, not just on creation.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onClick(View v) {
        // Every branch that opens a ScopeDialog sets type before show. That way the later
        // selected() call writes to the matching label.
        switch (v.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_xzcs:
                // The soft keyboard from the tail-digit field is hidden before the region picker
                // opens.
                hideKeyboard();
                /*选择城市*/
                showChooseDialog();
                break;
            case R.id.tv_xzyys:
                // A new dialog is built per click, but temp is the same list object each time. It
                // is cleared and refilled before show.
                selectScopeDialog = new ScopeDialog(this);
                selectScopeDialog.setListener(this);
                // The order of these three rows fixes the operator codes. selected() stores
                // position + 1, so 中国联通 at position 1 is sent as operator "2".
                type = 1;
                temp.clear();
                temp.add("中国移动");
                temp.add("中国联通");
                temp.add("中国电信");
                selectScopeDialog.show(temp);
                break;
            case R.id.tv_kshd:
                // The prefix rows depend on the carrier label, so region and carrier must be
                // chosen first. The break leaves the switch without opening any dialog.
                if (tvXzcs.getText().length() == 0) {
                    showToast2("请选择城市");
                    break;
                }
                if (tvXzyys.getText().length() == 0) {
                    showToast2("请选择运营商");
                    break;
                }
                selectScopeDialog = new ScopeDialog(this);
                selectScopeDialog.setListener(this);
                temp.clear();
                type = 2;
                // The carrier label's text picks one of three fixed prefix lists. If it matches
                // none of them, temp stays empty and the dialog is shown with no rows.
                if (tvXzyys.getText().equals("中国移动")) {
                    temp.add("134");
                    temp.add("135");
                    temp.add("136");
                    temp.add("137");
                    temp.add("138");
                    temp.add("139");
                    temp.add("147");
                    temp.add("150");
                    temp.add("151");
                    temp.add("152");
                    temp.add("157");
                    temp.add("158");
                    temp.add("159");
                    temp.add("165");
                    temp.add("172");
                    temp.add("178");
                    temp.add("182");
                    temp.add("183");
                    temp.add("184");
                    temp.add("187");
                    temp.add("188");
                    temp.add("198");
                } else if (tvXzyys.getText().equals("中国联通")) {
                    temp.add("130");
                    temp.add("131");
                    temp.add("132");
                    temp.add("145");
                    temp.add("155");
                    temp.add("156");
                    temp.add("166");
                    temp.add("171");
                    temp.add("175");
                    temp.add("176");
                    temp.add("185");
                    temp.add("186");
                } else if (tvXzyys.getText().equals("中国电信")) {
                    temp.add("133");
                    temp.add("149");
                    temp.add("153");
                    temp.add("173");
                    temp.add("177");
                    temp.add("180");
                    temp.add("181");
                    temp.add("189");
                    temp.add("199");
                }
                selectScopeDialog.show(temp);
                break;
            // Middle codes need region, carrier and prefix. The dialog is not opened here:
            // GetAreaCode opens it from its response with type 4.
            case R.id.tv_zjhd:
                if (tvXzcs.getText().length() == 0) {
                    showToast2("请选择城市");
                    break;
                }
                if (tvXzyys.getText().length() == 0) {
                    showToast2("请选择运营商");
                    break;
                }
                if (tvKshd.getText().length() == 0) {
                    showToast2("请选择开始号段");
                    break;
                }
                GetAreaCode();
                break;
            case R.id.tv_xzsl:
                selectScopeDialog = new ScopeDialog(this);
                selectScopeDialog.setListener(this);
                // For counts, selected() stores the 1-based row index in num, not the shown value.
                // Choosing "100" (position 2) displays 100 but sends num "3".
                type = 3;
                temp.clear();
                temp.add("20");
                temp.add("50");
                temp.add("100");
                temp.add("200");
                temp.add("500");
                temp.add("1000");
                temp.add("2000");
                temp.add("3000");
                temp.add("5000");
                temp.add("9999");
                selectScopeDialog.show(temp);
                break;
            // Generation needs all five labels filled. The tail digits are the only optional
            // input.
            case R.id.tv_ljsc:
                if (tvXzcs.getText().length() == 0) {
                    showToast2("请选择城市");
                    break;
                }
                if (tvXzyys.getText().length() == 0) {
                    showToast2("请选择运营商");
                    break;
                }
                if (tvKshd.getText().length() == 0) {
                    showToast2("请选择开始号段");
                    break;
                }
                if (tvZjhd.getText().length() == 0) {
                    showToast2("请选择中间号段");
                    break;
                }
                if (tvXzsl.getText().length() == 0) {
                    showToast2("请选择生成数量");
                    break;
                }
                GetPhoneList();
                break;
        }
    }

    @Override
    public void selected(String data, int position) {
        // Routes the chosen row by the type set when the dialog was opened: 1 carrier, 2 prefix, 3
        // count, 4 middle code.
        if (type == 1) {
            tvXzyys.setText(data);
            // The 1-based position becomes the operator code sent in later requests.
            operator = (position + 1) + "";
        } else if (type == 2) {
            tvKshd.setText(data);
        } else if (type == 3) {
            num = (position + 1) + "";
            tvXzsl.setText(data);
        } else if (type == 4) {
            // Only the GetAreaCode response sets type 4, so this branch fills the middle code from
            // server data.
            tvZjhd.setText(data);
        }
    }

    /*获取区号*/
    private void GetAreaCode() {
        // Shown before the request. Failure, JSON error and every response branch hide it again.
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        // Every request carries the cached session id. A resultCode of 06 in reply sends the user
        // to login.
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        // province and city are set only by the region picker's select callback, and tvXzcs gets
        // text only there too. So the label check in onClick means these fields are set.
        builder.add("province", province + "");
        builder.add("city", city + "");
        builder.add("operator", operator + "");
        builder.add("num", num + "");
        // front_code is the leading prefix chosen in the type 2 dialog.
        builder.add("front_code", tvKshd.getText().toString());
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(Config.GetAreaCode).post(body).build();
        final Call mcall = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks off the main thread, so all view work is posted back with
        // runOnUiThread.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("wangshu", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once. It is read here on the background thread and the
                // resulting string is captured for the UI runnable.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("GetAreaCode", LogUtils.format(str));
                        try {
                            // A response that is not JSON goes to the catch below, which hides the
                            // overlay and shows the failure toast.
                            JSONObject obj = new JSONObject(str);
                            llLoadingView.setVisibility(View.GONE);
                            // Code 06 opens login and returns after the loading overlay is
                            // hidden.
                            if (obj.optString("resultCode").equals("06")) {
                                startActivity(new Intent(SameCityActivity.this, LoginActivity.class));
                                return;
                            }
                            // parserResponse1 returns an empty list for any missing or unparsable
                            // data. An empty result ends here with the 暂无数据 toast instead of an
                            // empty dialog.
                            mDataList1.clear();
                            mDataList1.addAll(parserResponse1(str));
                            if (mDataList1.size() == 0) {
                                showToast2("暂无数据");
                                return;
                            }
                            selectScopeDialog = new ScopeDialog(SameCityActivity.this);
                            selectScopeDialog.setListener(SameCityActivity.this);
                            temp.clear();
                            // Each entry's area_code becomes one dialog row, in the order of the
                            // server's data array.
                            for (int i = 0; i < mDataList1.size(); i++) {
                                temp.add(mDataList1.get(i).getArea_code());
                            }
                            // Set before show so the choice lands in tvZjhd.
                            type = 4;
                            selectScopeDialog.show(temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("网络请求失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps each object of the response's data array to an Entity1 with Gson. An empty string, a
     * missing array or an empty array returns an empty list. An exception part-way stops the loop
     * and returns the entries already parsed.
     */
    private List<Entity1> parserResponse1(String responseStr) {
        List<Entity1> data = new ArrayList<>();
        Gson gson = new Gson();
        if (StringUtils.isEmpty(responseStr))
            return data;

        try {
            JSONObject responseObj = new JSONObject(responseStr);
            JSONArray jsonArray = responseObj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return data;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object. The toString call
                // then throws, and the broad catch below ends parsing there.
                String json = jsonArray.optJSONObject(i).toString();
                data.add(gson.fromJson(json, Entity1.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Same pattern as parserResponse1, but each data element becomes an Entity2 holding one phone
     * number.
     */
    private List<Entity2> parserResponse2(String responseStr) {
        List<Entity2> data = new ArrayList<>();
        Gson gson = new Gson();
        if (StringUtils.isEmpty(responseStr))
            return data;

        try {
            JSONObject responseObj = new JSONObject(responseStr);
            JSONArray jsonArray = responseObj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return data;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String json = jsonArray.optJSONObject(i).toString();
                data.add(gson.fromJson(json, Entity2.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /*生成号段*/
    private void GetPhoneList() {
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("province", province + "");
        builder.add("city", city + "");
        builder.add("operator", operator + "");
        // area_code is the middle code picked from the GetAreaCode list.
        builder.add("area_code", tvZjhd.getText().toString());
        builder.add("num", num + "");
        builder.add("front_code", tvKshd.getText().toString());
        // When the field is empty the key is left out entirely rather than sent as an empty value.
        if (etWhbh.getText().length() > 0) {
            builder.add("tail_code", etWhbh.getText().toString());
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(Config.GetPhoneList).post(body).build();
        // Logs the form fields before sending. The request is always a POST with a FormBody here,
        // so both checks pass.
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) (request.body());
                for (int g = 0; g < formBody.size(); g++) {
                    // the session id is masked so it never reaches the log
                    String value = "session_id".equals(formBody.encodedName(g)) ? "***" : formBody.encodedValue(g);
                    sb.append(formBody.encodedName(g) + " = " + value + "\n");
                }
                // The form always has at least seven fields, so the builder is never empty. The
                // delete only drops the final newline.
                sb.delete(sb.length() - 1, sb.length());
                try {
                    // encodedValue returns URL-encoded text, so it is decoded for readability.
                    // UTF-8 is a charset every Java platform must support.
                    Log.v("打印请求参数", "|\n" + "RequestParams:{\n" + URLDecoder.decode(sb.toString(), "UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        final Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("wangshu", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once on the background thread, as in GetAreaCode.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("GetPhoneList", LogUtils.format(str));
                        // Here the overlay is hidden before any result code is checked, as in
                        // GetAreaCode.
                        llLoadingView.setVisibility(View.GONE);
                        try {
                            JSONObject obj = new JSONObject(str);
                            // Codes 06 and 00 stop here; other result codes fall through to
                            // parsing and saving below. A missing or empty data array still saves
                            // a titled entity with no numbers and opens the result screen.
                            if (obj.optString("resultCode").equals("06")) {
                                startActivity(new Intent(SameCityActivity.this, LoginActivity.class));
                                return;
                            } else if (obj.optString("resultCode").equals("00")) {
                                showToast2(obj.optString("message"));
                                return;
                            } else if (obj.optString("resultCode").equals("01")) {
                                mDataList2.clear();
                            }
                            mDataList2.clear();
                            // Phones arrive in the order of the server's data array, and one
                            // MapInfoEntity is made per phone.
                            mDataList2.addAll(parserResponse2(str));
                            List<MapInfoEntity> mapInfoEntityList = new ArrayList<>();
                            for (int a = 0; a < mDataList2.size(); a++) {
                                MapInfoEntity mapInfoEntity = new MapInfoEntity();
                                mapInfoEntity.setPhone(mDataList2.get(a).getPhone());
                                // The name is the province without the four municipality names,
                                // plus the city, plus the phone's last four characters. Each phone
                                // therefore needs at least four characters. Example: 广东省, 深圳市 and
                                // 13800001234 give 广东省深圳市1234.
                                mapInfoEntity.setStoreName(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "") + city + mDataList2.get(a).getPhone().substring(mDataList2.get(a).getPhone().length() - 4));
                                // The value is 4, the same type saveData gives the parent record.
                                mapInfoEntity.setMapType(0 + 4);
                                // The response carries only phone numbers, so the coordinates are
                                // stored as zero.
                                mapInfoEntity.setLatitude(0.0);
                                mapInfoEntity.setLongitude(0.0);
                                mapInfoEntityList.add(mapInfoEntity);
                            }
                            saveData(mapInfoEntityList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Inserts one parent record, then links every entry to it and inserts the entries in one
     * batch. Finally it broadcasts a refresh and opens the result screen. The parent's id is not
     * read from the insert; it is taken from the last record the per-user query returns.
     */
    private void saveData(List<MapInfoEntity> mMapInfoList) {
        MapDataEntity mapDataEntity = new MapDataEntity();
        // The title is the carrier label followed by the region in brackets, for example
        // 中国移动[广东省深圳市]. Unlike the on-screen label, only the four municipality names are stripped
        // here.
        mapDataEntity.setTitle(tvXzyys.getText().toString() + "[" + province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "") + city + "]");
        mapDataEntity.setUserId(SessionCache.getInstance().getString("appuser_id"));
        // The creation time is stored as text in the yyyy-MM-dd HH:mm:ss pattern.
        mapDataEntity.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        mapDataEntity.setArea(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "") + city);
        mapDataEntity.setType(0 + 4);
        mapDataDaoUtil.insertMapData(mapDataEntity);
        List<MapInfoEntity> mapInfoEntityList = new ArrayList<>();
        for (int i = 0; i < mMapInfoList.size(); i++) {
            // The user's records are queried twice for each entry. Every entry gets the id of the
            // last record in that query's order.
            mMapInfoList.get(i).setmId(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).get(mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id")).size() - 1).getId());
            mapInfoEntityList.add(mMapInfoList.get(i));
        }
        mapInfoDaoUtil.insertMultiMapInfoEntity(mapInfoEntityList);
        // Other parts of the app can listen for this action to reload stored data.
        sendBroadcast(new Intent("update_db_data"));
        List<MapDataEntity> mapDataEntityList = mapDataDaoUtil.queryAllMapDataEntity(SessionCache.getInstance().getString("appuser_id"));
        // After reversing, index 0 is the last record in query order, the same one the entries
        // were linked to. get(0) relies on the query returning at least the record inserted above.
        Collections.reverse(mapDataEntityList);
        Intent intent = new Intent(this, CollectResultActivity.class);
        intent.putExtra("id", mapDataEntityList.get(0).getId());
        startActivity(intent);
    }

    /*获取地区*/
    private void GetAreaList() {
        // No overlay is shown, and onFailure does nothing. After a network failure the picker
        // lists stay empty and the region label does nothing.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(Config.GetCityList).post(body).build();
        final Call mcall = mOkHttpClient.newCall(request);
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("GetAreaList", LogUtils.format(str));
                try {
                    JSONObject obj = new JSONObject(str);
                    boolean success = obj.optString("CustomerGetList") != null;
                    // resultCode 06 shows a login-elsewhere notice whose sure button opens login.
                    // Any other code builds the region tree.
                    if (obj.optString("resultCode").equals("06") & success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The listener reacts only to the sure button. showSureOnly is
                                // called after show.
                                TipDialog tipDialog = new TipDialog(SameCityActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int id = v.getId();
                                        if (id == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(SameCityActivity.this, LoginActivity.class));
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
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // options1Items and mDataList11 are appended without being
                                // cleared. GetAreaList is called only from onCreate, so they are
                                // filled once per activity instance.
                                mDataList00.clear();
                                mDataList00.addAll(parserResponse0(str));
                                for (int i = 0; i < mDataList00.size(); i++) {
                                    ProvinceCityData item = new ProvinceCityData();
                                    item.setName(mDataList00.get(i).getProvince());
                                    ArrayList<ProvinceCityData.CityEntry> cityBeans = new ArrayList<>();
                                    for (int g = 0; g < mDataList00.get(i).getCityList().size(); g++) {
                                        ProvinceCityData.CityEntry cityBean = new ProvinceCityData.CityEntry();
                                        cityBean.setName(mDataList00.get(i).getCityList().get(g).getCity());
                                        ArrayList<String> strings = new ArrayList<>();
                                        // Every city's district list starts with 全部, so index 0
                                        // stands for the whole city.
                                        strings.add("全部");
                                        for (int h = 0; h < mDataList00.get(i).getCityList().get(g).getAreaList().size(); h++) {
                                            strings.add(mDataList00.get(i).getCityList().get(g).getAreaList().get(h).getArea());
                                            // Collects a flat list of district name and code pairs
                                            // across every province and city.
                                            MapSourceActivity.AreaEntity entity = new MapSourceActivity.AreaEntity();
                                            entity.setName(mDataList00.get(i).getCityList().get(g).getAreaList().get(h).getArea());
                                            entity.setCode(mDataList00.get(i).getCityList().get(g).getAreaList().get(h).getCode());
                                            mDataList11.add(entity);
                                        }
                                        cityBean.setArea(strings);
                                        cityBeans.add(cityBean);
                                    }
                                    item.setCity(cityBeans);
                                    options1Items.add(item);
                                }

                                // Builds options2Items and options3Items in parallel with
                                // options1Items, so a picker index i (and j) points at the same
                                // province (and city) in all three lists.
                                for (int i = 0; i < options1Items.size(); i++) {
                                    ArrayList<String> cityNames = new ArrayList<>();
                                    ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
                                    for (int g = 0; g < options1Items.get(i).getCity().size(); g++) {
                                        cityNames.add(options1Items.get(i).getCity().get(g).getName());
                                        ArrayList<String> areas = new ArrayList<>();
                                        if (options1Items.get(i).getCity().get(g).getArea() == null || options1Items.get(i).getCity().get(g).getArea().size() == 0) {
                                            areas.add("");
                                        } else {
                                            areas.addAll(options1Items.get(i).getCity().get(g).getArea());
                                        }
                                        cityAreas.add(areas);
                                    }
                                    options2Items.add(cityNames);
                                    options3Items.add(cityAreas);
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
     * Same pattern as the other parsers. Each data element becomes a ProvinceEntity holding nested
     * city and district lists.
     */
    public List<MapSourceActivity.ProvinceEntity> parserResponse0(String responseStr) {
        List<MapSourceActivity.ProvinceEntity> data = new ArrayList<>();
        Gson gson = new Gson();
        if (StringUtils.isEmpty(responseStr))
            return data;

        try {
            JSONObject responseObj = new JSONObject(responseStr);
            JSONArray jsonArray = responseObj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return data;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                String json = jsonArray.optJSONObject(i).toString();
                data.add(gson.fromJson(json, MapSourceActivity.ProvinceEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 地区选择器
     */
    private void showChooseDialog() {
        // The loops below search for the previous province, city and district, so the picker
        // reopens on the last choice. Anything not found keeps index 0.
        int defaultSelect1 = 0;
        int defaultSelect2 = 0;
        int defaultSelect3 = 0;
        for (int a = 0; a < options1Items.size(); a++) {
            if (province != null) {
                if (province.equals(options1Items.get(a).getName())) {
                    defaultSelect1 = a;
                    for (int b = 0; b < options1Items.get(a).getCity().size(); b++) {
                        if (city != null) {
                            if (city.equals(options1Items.get(a).getCity().get(b).getName())) {
                                defaultSelect2 = b;
                                for (int c = 0; c < options1Items.get(a).getCity().get(b).getArea().size(); c++) {
                                    if (district != null) {
                                        if (district.equals(options1Items.get(a).getCity().get(b).getArea().get(c))) {
                                            defaultSelect3 = c;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Nothing opens until GetAreaList has filled options1Items.
        if (options1Items.size() != 0) {
            /*弹出地址选择器*/
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    province = options1Items.get(options1).getPickerViewText();
                    city = options2Items.get(options1).get(option2);
                    if (city == null) {
                        city = "";
                    }
                    // The district is looked up in the third-level list at the same province and
                    // city indices.
                    district = options3Items.get(options1).get(option2).get(options3);
                    if (district == null) {
                        district = "";
                    }
                    // The label drops the four municipality names plus 香港 and 澳门, then appends the
                    // city. The province field keeps the full name for requests. Example: province
                    // 北京市 and city 北京市 show as 北京市.
                    tvXzcs.setText(province.replace("北京市", "").replace("上海市", "").replace("天津市", "").replace("重庆市", "").replace("香港", "").replace("澳门", "") + city);
                }
            })

                    .setDividerColor(Color.GRAY)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setLineSpacingMultiplier(3f)
                    .isRestoreItem(true)
                    .setContentTextSize(13)
                    .build();

            // Only two levels are given, so the picker shows province and city, and only those two
            // are restored.
            pvOptions.setPicker(options1Items, options2Items);
            pvOptions.setSelectOptions(defaultSelect1, defaultSelect2);
            pvOptions.show();
        }
    }

    /**
     * options1Items holds the province tree; options2Items[i] holds the city names of province i;
     * options3Items[i][j] holds the districts of city j in province i. All are filled once by
     * GetAreaList.
     */
    private ArrayList<ProvinceCityData> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    /**
     * mDataList00 is the parsed region response. mDataList11 is the flat district name and code
     * list built from it.
     */
    private List<MapSourceActivity.ProvinceEntity> mDataList00;
    private List<MapSourceActivity.AreaEntity> mDataList11;
    /**
     * mDataList1 holds the middle codes from the latest GetAreaCode reply. mDataList2 holds the
     * phones from the latest GetPhoneList reply.
     */
    private List<Entity1> mDataList1;
    private List<Entity2> mDataList2;
    /**
     * Both stay null until the first region selection; requests and titles read them afterwards.
     */
    String province;//省
    String city;//市
    /**
     * operator is "1" to "3" by carrier row. num is the 1-based count row index as text.
     */
    String operator;//运营商
    String num;//数量
    /**
     * Starts empty so the district comparison in showChooseDialog has a non-null value.
     */
    private String district = "";

    /**
     * Replaced each time a list dialog opens, so only the newest dialog's listener reference is
     * kept.
     */
    private ScopeDialog selectScopeDialog;
    /**
     * 0 until the first list opens, then the code of the list most recently opened.
     */
    int type = 0;
    /**
     * The rows of whichever list dialog is open. Every branch clears it before refilling.
     */
    private ArrayList<String> temp;

    /**
     * Gson target for one GetAreaCode data element. This activity reads only area_code from it.
     */
    class Entity1 implements Serializable {
        private String city, province;
        private String phonearea_id;
        private String area_code, front_code;
        private int operator;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getFront_code() {
            return front_code;
        }

        public void setFront_code(String front_code) {
            this.front_code = front_code;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPhonearea_id() {
            return phonearea_id;
        }

        public void setPhonearea_id(String phonearea_id) {
            this.phonearea_id = phonearea_id;
        }

        public String getArea_code() {
            return area_code;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public int getOperator() {
            return operator;
        }

        public void setOperator(int operator) {
            this.operator = operator;
        }
    }

    /**
     * Gson target for one GetPhoneList data element, holding a single phone number.
     */
    class Entity2 implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * Created in onCreate and used only by saveData to insert the parent record, look it up again
     * and insert its entries.
     */
    MapDataDaoUtil mapDataDaoUtil;
    MapInfoDaoUtil mapInfoDaoUtil;
}
