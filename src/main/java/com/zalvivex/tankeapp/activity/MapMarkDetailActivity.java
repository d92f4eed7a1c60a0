/*
 * Shows the details of one map mark, requested from a server by the id passed in the "mapmark_id"
 * extra. onCreate binds the views, sets the licence and store image widths, starts the loading
 * animation and calls GetDetails. GetDetails posts the session and id, then handles the reply on
 * the UI thread. A reply with resultCode "01" fills the labels, loads the images and feeds the
 * data.applyInfos records, parsed by parserResponse, into MyAdapter for the list; "06" opens a
 * dialog leading to login, and other codes show the server message. onClick reads the
 * business_licence and storeImages fields that this reply sets, and uses them to open full-screen
 * image previews.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

import helper.JsonTextBinder;

import cc.shinichi.library.ImagePreview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.custom.CustomListView;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import json.JsonParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.TipDialog;

import loading.LoadingDrawable;

public class MapMarkDetailActivity extends BaseActivity implements View.OnClickListener{

    ImageView licenseImageView,storeImageView1,storeImageView2,storeImageView3;
    TextView name_lb,industy_lb,address_lb,phone_lb,tel_lb,business_hour_lb;
    ScrollView bg_scroll;
    RelativeLayout llLoadingView;
    LinearLayout ll_shareholder;
    CustomListView listView;
    /**
     * Both are set only from a "01" reply: business_licence holds one image address and
     * storeImages a comma-separated list of addresses, and onClick builds its preview lists from
     * them.
     */
    String business_licence,storeImages;

    /**
     * Collects the applyInfos records; it is the same list object handed to MyAdapter, so entries
     * added here appear once the adapter is notified.
     */
    ArrayList<ApplyInfoData> shareList;
    /**
     * Created on the first "01" reply and reused afterwards.
     */
    private MapMarkDetailActivity.MyAdapter myAdapter;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each image case hands a list of addresses and a start index to the ImagePreview
        // instance, with the indicator shown and downloads off, then starts it.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.licenceImageView:
                List<String> qualificationsUrls = new ArrayList<String>();
                // The licence preview always holds exactly one entry, the current business_licence
                // value.
                qualificationsUrls.add(business_licence);
                ImagePreview preview = ImagePreview.getInstance();
                preview.setContext(this);
                preview.setImageList(qualificationsUrls);
                preview.setIndex(0);
                preview.setShowIndicator(true);
                preview.setEnableDownload(false);
                preview.start();
                break;
            case R.id.storeImageView1:
                // storeImages stays null until a "01" reply assigns it, so a tap before then does
                // nothing.
                if (storeImages == null) break;
                List<String> storeImageList = Arrays.asList(storeImages.split(","));
                ImagePreview preview1 = ImagePreview.getInstance();
                preview1.setContext(this);
                preview1.setImageList(storeImageList);
                // The store cases differ only in the index given to setIndex: 0, 1 and 2 for
                // storeImageView1, 2 and 3. These are the same list positions onResponse loads
                // into those views.
                preview1.setIndex(0);
                preview1.setShowIndicator(true);
                preview1.setEnableDownload(false);
                preview1.start();
                break;
            case R.id.storeImageView2:
                // With storeImages "a,b" the split gives two entries, so a tap here opens the
                // preview at index 1 while a tap on the third view does nothing.
                if (storeImages == null || storeImages.split(",").length < 2) break;
                List<String> storeImageList2 = Arrays.asList(storeImages.split(","));
                ImagePreview preview2 = ImagePreview.getInstance();
                preview2.setContext(this);
                preview2.setImageList(storeImageList2);
                preview2.setIndex(1);
                preview2.setShowIndicator(true);
                preview2.setEnableDownload(false);
                preview2.start();
                break;
            case R.id.storeImageView3:
                // Index 2 is the third entry, so at least three are needed.
                if (storeImages == null || storeImages.split(",").length < 3) break;
                List<String> storeImageList3 = Arrays.asList(storeImages.split(","));
                ImagePreview preview3 = ImagePreview.getInstance();
                preview3.setContext(this);
                preview3.setImageList(storeImageList3);
                preview3.setIndex(2);
                preview3.setShowIndicator(true);
                preview3.setEnableDownload(false);
                preview3.start();
                break;
        }

    }


    @SuppressLint({"MissingInflatedId", "WrongViewCast", "CutPasteId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapmark_detail);
        // All five clickable views share this activity as listener and are told apart by id in
        // onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.licenceImageView).setOnClickListener(this);
        findViewById(R.id.storeImageView1).setOnClickListener(this);
        findViewById(R.id.storeImageView2).setOnClickListener(this);
        findViewById(R.id.storeImageView3).setOnClickListener(this);
        name_lb = findViewById(R.id.name);
        industy_lb = findViewById(R.id.industry);
        address_lb = findViewById(R.id.address);
        phone_lb = findViewById(R.id.phone);
        tel_lb = findViewById(R.id.tel);
        business_hour_lb = findViewById(R.id.business_hours);
        licenseImageView = findViewById(R.id.licenceImageView);
        storeImageView1 = findViewById(R.id.storeImageView1);
        storeImageView2 = findViewById(R.id.storeImageView2);
        storeImageView3 = findViewById(R.id.storeImageView3);

        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Each image view gets half of the screen width less 80 pixels; on a 1080-pixel-wide
        // screen width is 1080 - 40 - 40 = 1000 and each view becomes 500 pixels wide.
        int width = mDisplayMetrics.widthPixels - 40 - 40;
        ViewGroup.LayoutParams params = licenseImageView.getLayoutParams();
        params.width = width/2;
        licenseImageView.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = storeImageView1.getLayoutParams();
        params1.width = width/2;
        storeImageView1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = storeImageView2.getLayoutParams();
        params2.width = width/2;
        storeImageView2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = storeImageView3.getLayoutParams();
        params3.width = width/2;
        storeImageView3.setLayoutParams(params3);


        bg_scroll = findViewById(R.id.bg_scroll);
        // The content stays hidden until a reply parses as JSON, while the animated loading
        // drawable shows in its place.
        bg_scroll.setVisibility(View.GONE);

        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView loadedImage = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable1 = new LoadingDrawable();
        loadedImage.setImageDrawable(loadingDrawable1);
        loadingDrawable1.start();

        ll_shareholder = findViewById(R.id.ll_shareholder);
        listView = findViewById(R.id.lv_listView);
        // Created here, before GetDetails, so the reply callback always has a list to add to.
        shareList = new ArrayList<>();

        // getStringExtra gives null when the extra is missing; the value is passed on unchanged.
        String markID = getIntent().getStringExtra("mapmark_id");
        GetDetails(markID);
    }


    /**
     * Shows the loading overlay, posts the session id and mark id as a form, and enqueues the
     * call; each callback hides the overlay on the UI thread once it runs.
     */
    private void GetDetails(String markID){
        // The loading overlay is passed with VISIBLE here and set to GONE in each callback's
        // UI-thread block.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView,View.VISIBLE);

        FormBody.Builder formBuilder = new FormBody.Builder();
        Request.Builder face_rec_url = RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "mapmark_id", markID,
                "https://app.example/app/mapmark/applyInfo");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, face_rec_url,"POST");


        Call call = mOkHttpClient.newCall(request);
        // Logs the cached session id under the "RequestParams" tag.
        LogUtils.log("RequestParams",SessionCache.getInstance().getSessionId());

        // When the request is a POST with a form body, its fields are joined into one text block
        // in stringBuilder before the call is enqueued.
        if ("POST".equals(request.method())) {
            StringBuilder stringBuilder = new StringBuilder();
            RequestBody payload = request.body();
            if (payload instanceof FormBody) {
                FormBody formBody = (FormBody)payload;
                // 拼接表单参数，每行一个 name = value
                StringBuilder line;
                // The loop's update step is the helper call, which receives the current line, the
                // newline separator, the output builder and the index.
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", stringBuilder, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }
                // 删掉最后一个换行
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            }
        }

        // OkHttp runs these callbacks on a background thread, so every view change below goes
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is logged, the loading overlay is hidden and a message is shown.
                Log.i("zhangsan", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, for any HTTP status; string() consumes
                // the body, so the text is kept in str for the posted block.
                final String str = response.body().string();
                LogUtils.log("GetDetails", LogUtils.format(str));
                runOnUiThread(new Runnable() {
                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // The content is shown for every reply that parses, whatever its
                            // resultCode; if parsing throws, the JSONException is printed and the
                            // content stays hidden with the overlay gone.
                            bg_scroll.setVisibility(View.VISIBLE);
                            // Code "06" reports that the account was used on another device; the
                            // dialog shows only its confirm button, which opens LoginActivity with
                            // a fade transition without finishing this screen.
                            if(jsonObject.optString("resultCode").equals("06")){
                                TipDialog tipDialog = new TipDialog(MapMarkDetailActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(MapMarkDetailActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in,R.anim.bottom_silent);
                                        }
                                    }
                                });
                                tipDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                tipDialog.setSureText("确定");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                                tipDialog.showSureOnly();
                            }else{
                                String resultcode = jsonObject.optString("resultCode");
                                // Only "01" counts as success and fills the screen from the data
                                // object.
                                if(resultcode.equals("01")){
                                    name_lb.setText(jsonObject.optJSONObject("data").optString("name"));
                                    industy_lb.setText(jsonObject.optJSONObject("data").optString("industry"));
                                    address_lb.setText(jsonObject.optJSONObject("data").optString("address"));
                                    phone_lb.setText(jsonObject.optJSONObject("data").optString("phone"));
                                    business_licence = jsonObject.optJSONObject("data").optString("business_licence");
                                    storeImages= jsonObject.optJSONObject("data").optString("images");
                                    //将字符串加载到ImageView
                                    CommonUtils.glideWithActivity(MapMarkDetailActivity.this)
                                            .load(business_licence)
                                            .into(licenseImageView);
                                    // The store images are drawn only when the list has exactly
                                    // three entries; with any other count the three views get no
                                    // loaded image, though onClick still opens previews for as
                                    // many entries as exist.
                                    List<String> storeImageList = Arrays.asList(storeImages.split(","));
                                    if(storeImageList.size() == 3){
                                        String storeImage1 = storeImageList.get(0);
                                        String storeImage2 = storeImageList.get(1);
                                        String storeImage3 = storeImageList.get(2);
                                        CommonUtils.glideWithActivity(MapMarkDetailActivity.this)
                                                .load(storeImage1)
                                                .into(storeImageView1);
                                        CommonUtils.glideWithActivity(MapMarkDetailActivity.this)
                                                .load(storeImage2)
                                                .into(storeImageView2);
                                        CommonUtils.glideWithActivity(MapMarkDetailActivity.this)
                                                .load(storeImage3)
                                                .into(storeImageView3);
                                    }

                                    // An empty tel, including a missing key since optString then
                                    // returns an empty string, shows as "-"; business_hours below
                                    // follows the same rule.
                                    if(!jsonObject.optJSONObject("data").optString("tel").isEmpty()){
                                        tel_lb.setText(jsonObject.optJSONObject("data").optString("tel"));
                                    }else{
                                        tel_lb.setText("-");
                                    }


                                    if(!jsonObject.optJSONObject("data").optString("business_hours").isEmpty()){
                                        business_hour_lb.setText(jsonObject.optJSONObject("data").optString("business_hours"));
                                    }else{
                                        business_hour_lb.setText("-");
                                    }


                                    // parserResponse parses str again to pull data.applyInfos;
                                    // records are appended to shareList, not swapped in.
                                    shareList.addAll(parserResponse(str));
                                    if (myAdapter == null) {
                                        myAdapter = new MapMarkDetailActivity.MyAdapter(MapMarkDetailActivity.this, shareList);
                                    }
                                    // setAdapter attaches the adapter and setPhotos passes it the
                                    // same shareList, refreshing the rows.
                                    listView.setAdapter(myAdapter);
                                    myAdapter.setPhotos(shareList);
                                }else{
                                    // Any code other than "01" and "06" shows the server's message
                                    // as a toast and fills nothing.
                                    showToast2(jsonObject.optString("message"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * One record from data.applyInfos as built by JsonParser; getView reads map_type and status as
     * code strings and update_time and remark as display text.
     */
    public static class ApplyInfoData implements Serializable {
        private String map_type;
        private String remark;
        private String status;
        private String update_time;

        public String getMap_type() {
            return map_type;
        }

        public void setMap_type(String map_type) {
            this.map_type = map_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Returns the records in array order, or an empty list when the response is empty, has no or
     * an empty applyInfos array, or throws while parsing, such as when data is missing. For
     * example, an applyInfos array with two objects gives a two-item list.
     */
    public List<ApplyInfoData> parserResponse(String response) {
        ArrayList<ApplyInfoData> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        if(StringUtils.isEmpty(response)) {
            return list;
        } else {
            try {
                JSONArray applyInfos = (new JSONObject(response)).optJSONObject("data").optJSONArray("applyInfos");
                if(applyInfos != null && applyInfos.length() != 0) {
                    for(int i = 0; i < applyInfos.length(); ++i) {
                        // Each array entry is turned back into text and parsed into an
                        // ApplyInfoData.
                        ApplyInfoData info = parser.parse(ApplyInfoData.class, applyInfos.optJSONObject(i).toString());
                        list.add(info);
                    }
                }

                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
        }
    }

    /**
     * Binds each ApplyInfoData to a row of map_mark_applyinfor_item, reusing rows through
     * ViewHolder tags.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<com.zalvivex.tankeapp.activity.MapMarkDetailActivity.ApplyInfoData> dataList;

        public MyAdapter(Context context, List<com.zalvivex.tankeapp.activity.MapMarkDetailActivity.ApplyInfoData> list) {
            mContext = context;
            dataList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so rows are read only through dataList in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            com.zalvivex.tankeapp.activity.MapMarkDetailActivity.MyAdapter.ViewHolder holder;
            // A new row is inflated and its holder stored as the tag; a reused row gets its holder
            // back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.map_mark_applyinfor_item, null);
                holder = new com.zalvivex.tankeapp.activity.MapMarkDetailActivity.MyAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (com.zalvivex.tankeapp.activity.MapMarkDetailActivity.MyAdapter.ViewHolder) convertView.getTag();
            }

            com.zalvivex.tankeapp.activity.MapMarkDetailActivity.ApplyInfoData item = dataList.get(position);

            //设置地图logo
            String mapType = item.getMap_type();

            // Codes "1", "2" and "3" choose the map provider's logo and name; any other code
            // leaves the logo and title as inflated or as last set on a reused row.
            if(mapType.equals("1")){ //高德地图
                holder.logo_view.setImageDrawable(getResources().getDrawable(R.drawable.gaode_icon_m));
                holder.title_lb.setText("高德地图");
            }else if(mapType.equals("2")){
                holder.logo_view.setImageDrawable(getResources().getDrawable(R.drawable.tencent_icon_m));
                holder.title_lb.setText("腾讯地图");
            }else if(mapType.equals("3")){
                holder.logo_view.setImageDrawable(getResources().getDrawable(R.drawable.baidu_icon_m));
                holder.title_lb.setText("百度地图");
            }

            //地图状态
            String map_status= item.getStatus();
            // Status "0" to "3" set the status text and its color; other values leave the label as
            // it was, as with the map code above.
            if(map_status.equals("0")){
                //待处理
                holder.status_lb.setText("待处理");
                holder.status_lb.setTextColor(Color.parseColor("#FF9800"));
            }else if(map_status.equals("1")){
                //已提交
                holder.status_lb.setText("已提交");
                holder.status_lb.setTextColor(Color.parseColor("#688fff"));
            }else if(map_status.equals("2")){
                //已完成
                holder.status_lb.setText("已完成");
                holder.status_lb.setTextColor(Color.parseColor("#FF4CAF50"));
            }else if(map_status.equals("3")){
                //被拒绝
                holder.status_lb.setText("被拒绝");
                holder.status_lb.setTextColor(Color.parseColor("#FFFF0000"));
            }

            //处理时间
            String update_time = item.getUpdate_time();
            //备注信息
            String remark = item.getRemark();

            // The time row shows only for a non-null, non-empty update_time; testing null first
            // keeps isEmpty from running on null. The remark row below works the same way.
            if(item.getUpdate_time() == null || update_time.isEmpty()){
                //处理时间为空
                holder.time_lb.setVisibility(View.GONE);
            }else {
                holder.time_lb.setText("处理时间：" + item.getUpdate_time());
                holder.time_lb.setVisibility(View.VISIBLE);
            }


            //备注信息
            if(item.getRemark() == null || remark.isEmpty()){
                holder.remark_lb.setVisibility(View.GONE);
            }else {
                holder.remark_lb.setText("备注信息：" + item.getRemark());
                holder.remark_lb.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Replaces the list reference and redraws; in this activity the list passed is the
         * shareList the adapter already holds.
         */
        public void setPhotos(List<com.zalvivex.tankeapp.activity.MapMarkDetailActivity.ApplyInfoData> list) {
            dataList = list;
            // 刷新数据
            notifyDataSetChanged();
        }

        /**
         * Caches the row's views so findViewById runs only when a row is inflated.
         */
        public class ViewHolder {
            ImageView logo_view;
            TextView title_lb, status_lb,remark_lb,time_lb;

            public ViewHolder(View view) {
                logo_view = view.findViewById(R.id.logo_view);
                title_lb = view.findViewById(R.id.title_lb);
                status_lb = view.findViewById(R.id.status_lb);
                remark_lb = view.findViewById(R.id.remark_lb);
                time_lb = view.findViewById(R.id.time_lb);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the status bar mode is set again whenever the screen becomes
        // visible.
        StatusBarUtils.setStatusBarMode(this, false);
    }


}
