/*
 * Shows a paged list of entries for the firm whose id arrives in the launching intent, fetched
 * from a backend endpoint with pull-to-refresh and load-more. onCreate binds the views and the
 * adapter, issues the first GetPopTypeList, and then routes refresh and load-more back into it.
 * Paging state lives in currentPage and mDataList1, which the network callback changes only on the
 * UI thread. On a "01" reply, page 1 replaces the list, later pages append, and currentPage moves
 * on only when the page had items. MyAdapter1 draws each Entity1 row with a logo, text fields, up
 * to three previewable images and a copy-phone button.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cc.shinichi.library.ImagePreview;

import text.StringUtils;

import app.home.HomeSettings;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketTypeActivity extends BaseActivity {
    TextView tvTitle;
    ListView lv_listView;
    LinearLayout llEnpty5;
    SmartRefreshLayout refreshlayout2;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by refresh. It rises by one
     * after each "01" reply that carries at least one item. Example: pages 1 and 2 return items
     * and page 3 returns none, so it stays at 3 and the next load-more asks for page 3 again.
     */
    int currentPage = 1;
    /**
     * The adapter is built over this same list object and later receives it again through
     * setPhotos, so clearing or appending here changes what the adapter shows.
     */
    ArrayList<Entity1> mDataList1;
    MyAdapter1 myAdapter1;

    /**
     * Posts the session, the fixed type "1", currentPage and the firm id, then applies the reply
     * on the UI thread. A network failure is logged and ends the refresh or load-more as failed. Codes other than "06", "03" and "01"
     * leave the list untouched.
     */
    private void GetPopTypeList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("type", "1");
        formBuilder.add("currentPage", currentPage + "");
        // The firm id is read from the intent on every call, so refresh and load-more always query
        // the same firm.
        formBuilder.add("firm_id", getIntent().getStringExtra("firm_id"));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://app.backend.example/app/popularize/getTypeList");
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder, "POST");
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once and OkHttp runs both callbacks on a background thread. Every
        // view change below is therefore wrapped in runOnUiThread.
        call.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog",e.toString());
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // One request method serves both refresh and load-more, and the callback
                        // cannot tell which one started it, so both indicators are ended.
                        refreshlayout2.finishRefresh(false);
                        refreshlayout2.finishLoadMore(false);
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread. The resulting string is then
                // captured for the UI runnable, which parses it twice.
                final String str = response.body().string();
                LogUtils.log("GetPopTypeList",LogUtils.format(str));
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // Both indicators are ended as succeeded before the result code is read.
                        // Any parsed reply, including a login code or malformed JSON, therefore
                        // stops the spinners without a failure state.
                        refreshlayout2.finishRefresh(true);
                        refreshlayout2.finishLoadMore(true);
                        try {
                            JSONObject json = new JSONObject(str);

                            // Result code "06" or "03" opens LoginActivity and returns before the
                            // list is touched. This activity stays on the back stack.
                            if ((json.optString("resultCode").equals("06")) || (json.optString("resultCode").equals("03"))) {
                                Intent intent = new Intent(MarketTypeActivity.this, LoginActivity.class);
                                startActivity(intent);
                                return;
                            }
                            if (json.optString("resultCode").equals("01")) {
                                // Clearing only for page 1 is what makes a refresh replace the
                                // list while load-more appends to it.
                                if(currentPage == 1){
                                    mDataList1.clear();
                                }
                                // The same string is parsed again below just to test whether this
                                // page was empty. Example: a page of 4 items adds 4 rows, and the
                                // non-empty result advances currentPage from 2 to 3.
                                mDataList1.addAll(parserResponse1(str));
                                myAdapter1.setPhotos(mDataList1);
                                if(!(parserResponse1(str).isEmpty())){
                                    currentPage++;
                                }
                                // The empty view depends on the whole accumulated list, not on
                                // this page. An empty page 3 after two full pages therefore keeps
                                // the list visible.
                                if(mDataList1.isEmpty()){
                                    llEnpty5.setVisibility(View.VISIBLE);
                                }else{
                                    llEnpty5.setVisibility(View.GONE);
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



    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_type); //布局xml
        llEnpty5 = findViewById(R.id.ll_enpty5);
        refreshlayout2 = findViewById(R.id.refreshlayout2);
        lv_listView = findViewById(R.id.lv_listView);
        mDataList1 = new ArrayList<>();
        // The adapter shares mDataList1, which is still empty at this point, so the list starts
        // with zero rows.
        myAdapter1 = new MyAdapter1(this,mDataList1);
        tvTitle = findViewById(R.id.tv_title);
        // The title is the "Name" extra with a fixed suffix. By Java string concatenation, a
        // missing extra shows the text "null" before the suffix.
        tvTitle.setText(getIntent().getStringExtra("Name") + "商机");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_listView.setAdapter(myAdapter1);
        // The first load runs with currentPage still 1, so its reply fills the list from scratch.
        GetPopTypeList();
        refreshlayout2.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current currentPage unchanged, which already points past the
                // last page that returned items.
                GetPopTypeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the fetch makes the reply clear the list and start the
                // pages over.
                currentPage = 1;
                GetPopTypeList();
            }
        });
    }

    /**
     * Builds Entity1 objects from the "data" array of the reply. Empty input, a missing array or
     * an empty array each return an empty list. Any exception, such as an element that is not an
     * object making item null, is caught and ends the loop. The items parsed before the failure
     * are still returned.
     */
    public List<Entity1> parserResponse1(String response) {
        List<Entity1> results = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();

        if (StringUtils.isEmpty(response)) return results;
        try {
            JSONObject body = new JSONObject(response);
            JSONArray array = body.optJSONArray("data");
            if (array == null || array.length() == 0) return results;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                Entity1 entity = jsonParser.parse(Entity1.class, item.toString());
                results.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }


    public class Entity1 implements Serializable {
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("content")
        private String content;
        @SerializedName("image")
        private String image;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("firm_id")
        private String firm_id;
        @SerializedName("status")
        private String status;
        @SerializedName("is_city")
        private int is_city;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("popularize_id")
        private String popularize_id;
        @SerializedName("firm_name")
        private String firm_name;
        @SerializedName("logo_img")
        private String logo_img;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {

            return create_time;
        }

        public String getFirm_id() {
            return firm_id;
        }

        public String getFirm_name() {
            return firm_name;
        }

        public String getImage() {
            return image;
        }

        public int getIs_city() {
            return is_city;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPopularize_id() {
            return popularize_id;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFirm_id(String firm_id) {
            this.firm_id = firm_id;
        }

        public void setFirm_name(String firm_name) {
            this.firm_name = firm_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_city(int is_city) {
            this.is_city = is_city;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPopularize_id(String popularize_id) {
            this.popularize_id = popularize_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * Binds Entity1 rows to the item_pop1 layout. The list it reads is swapped through setPhotos,
     * and getCount returns 0 while that list is null.
     */
    public class MyAdapter1 extends BaseAdapter {
        private Context mContext;
        private List<Entity1> mDataList_;

        public MyAdapter1(Context mContext, List<Entity1> mDataList_){
            this.mContext = mContext;
            this.mDataList_ = mDataList_;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Rows are inflated once and their ViewHolder is kept in the view tag. A recycled row
            // keeps its old images and listeners, so every field and visibility is set again on
            // each call.
            ViewHolder holder = null;
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_pop1,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            Entity1 item = mDataList_.get(position);
            // image holds comma-separated URLs. Example: "a,b" shows imageView1 and imageView2 and
            // hides imageView3.
            String image = mDataList_.get(position).getImage();
            CommonUtils.glideWithContext(mContext)
                    .load(item.getLogo_img())
                    .into(holder.ivLogoImg);
            holder.tvName.setText(item.getName());
            holder.tvPhone.setText(item.getPhone());
            holder.tvContent.setText(item.getContent());
            holder.tvTime.setText(item.getCreate_time());
            holder.firmName.setText(item.getFirm_name());

            holder.copyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone is copied only when HomeSettings.isLoggedIn returns true.
                    // Otherwise the tap does nothing here.
                    if (HomeSettings.isLoggedIn(MarketTypeActivity.this,true)){
                        ClipboardManager clipboardManager = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // position is final and captured, so the copied phone is the one of the
                        // row this view was last bound to.
                        ClipData clipData = ClipData.newPlainText("mail and password", mDataList_.get(position).getPhone());
                        clipboardManager.setPrimaryClip(clipData);
                        showToast2("已复制至剪贴板");
                    }

                }
            });

            // A null or empty image string hides the whole image_bg block. The image listeners
            // from an earlier bind remain but sit inside the hidden block.
            if(image != null && !image.isEmpty()){
                String[] images = image.split(",");
                // A non-empty string can still split to zero elements. For example, "," yields an
                // empty array, which hides imageView1.
                if(images.length > 0){
                    CommonUtils.glideWithContext(mContext)
                            .load(images[0])
                            .into(holder.imageView1);
                    holder.imageView1.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView1.setVisibility(View.GONE);
                }
                if(images.length > 1){
                    CommonUtils.glideWithContext(mContext)
                            .load(images[1])
                            .into(holder.imageView2);
                    holder.imageView2.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView2.setVisibility(View.GONE);
                }
                if(images.length > 2){
                    CommonUtils.glideWithContext(mContext)
                            .load(images[2])
                            .into(holder.imageView3);
                    holder.imageView3.setVisibility(View.VISIBLE);
                }else{
                    holder.imageView3.setVisibility(View.GONE);
                }
                // Every URL, including those past the third, goes to the preview, so swiping in
                // the viewer reaches images the row does not show.
                List<String> mDataList1 = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    mDataList1.add(images[i]);
                }
                holder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ImagePreview.Holder.INSTANCE is one shared object. Each tap sets its
                        // context, list and index again, and the index 0, 1 or 2 matches the
                        // tapped thumbnail.
                        ImagePreview preview = ImagePreview.Holder.INSTANCE;
                        preview.setContext(mContext);
                        preview.setImageList(mDataList1);
                        preview.index = 0;
                        preview.showIndicator = false;
                        preview.start();
                    }
                });
                holder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePreview preview = ImagePreview.Holder.INSTANCE;
                        preview.setContext(mContext);
                        preview.setImageList(mDataList1);
                        preview.index = 1;
                        preview.showIndicator = false;
                        preview.start();
                    }
                });
                holder.imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePreview preview = ImagePreview.Holder.INSTANCE;
                        preview.setContext(mContext);
                        preview.setImageList(mDataList1);
                        preview.index = 2;
                        preview.showIndicator = false;
                        preview.start();
                    }
                });
                holder.image_bg.setVisibility(View.VISIBLE);
            }else{
                holder.image_bg.setVisibility(View.GONE);
            }


            return convertView;
        }

        /**
         * Replaces the adapter's list reference and asks the ListView to redraw. Here it always
         * receives mDataList1 itself.
         */
        public void setPhotos(List<Entity1> mDataList_){
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }
        public class ViewHolder {
            RoundedImageView ivLogoImg;
            TextView tvPhone;
            TextView tvName;
            TextView tvContent;
            TextView tvTime;
            ImageView imageView1;
            ImageView imageView2;
            ImageView imageView3;
            TextView firmName;
            ImageView copyImageView;
            View image_bg;

            /**
             * Looks up each row view by id once, when the row is inflated. The bind code then
             * reuses these references for recycled rows.
             */
            public ViewHolder(View convertView) {
                image_bg = convertView.findViewById(R.id.image_bg);
                copyImageView = convertView.findViewById(R.id.iv_copy);
                ivLogoImg = convertView.findViewById(R.id.iv_logo_img);
                tvName = convertView.findViewById(R.id.tv_name);
                tvPhone = convertView.findViewById(R.id.tv_phone);
                tvContent = convertView.findViewById(R.id.tv_content);
                tvTime = convertView.findViewById(R.id.tv_time);
                imageView1 = convertView.findViewById(R.id.imageView1);
                imageView2 = convertView.findViewById(R.id.imageView2);
                imageView3 = convertView.findViewById(R.id.imageView3);
                firmName = convertView.findViewById(R.id.firm_name);



            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

}
