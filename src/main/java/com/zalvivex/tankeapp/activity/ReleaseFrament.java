/*
 * Shows a paged, pull-to-refresh list of entries posted by the current session, filtered by the
 * position value sent as "status", and lets the user delete an entry after a confirmation dialog.
 * PopularizeGetList posts session_id, status and currentPage. Its callback moves to the UI thread,
 * turns the JSON "data" array into Entity objects through parserResponse, and either replaces or
 * extends mDataList. MyAdapter holds that same list by reference. currentPage is shared state: a
 * refresh and a finished delete set it back to 1, and each non-empty page moves it forward. A
 * resultCode of "06" in either reply opens LoginActivity instead of touching the list.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.dialog.TipDialog2;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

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

public class ReleaseFrament extends BaseFragment {

    /**
     * Sent to the server as the "status" form field. It is set by getInstance and is also
     * saved in the fragment's arguments.
     */
    int position;
    /**
     * Next page to request, counted from 1. It rises only when a reply holds at least one item, so
     * after an empty page the next load-more asks for the same page number again.
     */
    int currentPage = 1;

    View view;
    ListView listView1;
    SmartRefreshLayout refreshlayout1;
    LinearLayout llEnpty1;

    /**
     * The same instance is handed to MyAdapter and later to setPhotos, so clearing or adding here
     * changes the adapter's rows directly.
     */
    List<Entity> mDataList;
    MyAdapter myAdapter;
    RelativeLayout llLoadingView;
    /**
     * The value goes both into the field and into the arguments Bundle, because Android rebuilds
     * fragments with the no-argument constructor and only the arguments survive that.
     */
    public static ReleaseFrament getInstance(int position) {
        ReleaseFrament sf = new ReleaseFrament();
        sf.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads position back from the arguments; the field's current value is the default
            // when the key is absent.
            position = getArguments().getInt("position", position);
        }
        view = inflater.inflate(R.layout.fragment_release, null);
        listView1 = (ListView) view.findViewById(R.id.list_view1);
        refreshlayout1 = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout1);
        llEnpty1 = (LinearLayout) view.findViewById(R.id.ll_enpty1);
        llLoadingView = (RelativeLayout) view.findViewById(R.id.ll_loadingView);
        mDataList = new ArrayList<>();
        myAdapter = new MyAdapter(getActivity(),mDataList);
        listView1.setAdapter(myAdapter);


        // One listener serves both gestures. Load-more sends currentPage as it stands, which was
        // already advanced after the last non-empty page. Refresh resets it to 1 so that the reply
        // clears the list before adding.
        refreshlayout1.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                PopularizeGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                currentPage=1;
                PopularizeGetList();
            }
        });


        // First load when the view is built, for whatever page currentPage holds (1 on a fresh
        // instance).
        PopularizeGetList();
        return view;
    }

    //推广列表接口
    private void PopularizeGetList() {
        mOkHttpClient = HttpClientProvider.getClient();
        final FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("session_id", SessionCache.getInstance().getString("session_id"));
        // The fragment's position is sent as the decimal text of the int, e.g. 2 becomes "2".
        paramsBuilder.add("status", position+"");
        paramsBuilder.add("currentPage", currentPage+"");
        final Request request = new Request.Builder().url("https://app.example/app/popularize/getList").method("POST", paramsBuilder.build()).build();
        Call call = mOkHttpClient.newCall(request);
        // 打印表单请求参数
        if ("POST".equals(request.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // 不在日志中输出 session_id
                    String value = "session_id".equals(formBody.name(i)) ? "***" : formBody.encodedValue(i);
                    params.append(formBody.encodedName(i) + " = " + value + "\n");
                }
                // Drops the trailing newline; three fields are always added above, so the builder
                // is never empty here.
                params.delete(params.length() - 1, params.length());
                try {
                    Log.v("打印请求参数", "|\nRequestParams:{\n" + URLDecoder.decode(params.toString(), "UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // OkHttp calls these methods on a background thread. The UI is only touched inside
        // runOnUiThread. The getActivity() check skips the update when the fragment is no longer
        // attached.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Both indicators are ended as failed because it is not recorded which
                        // gesture started this request.
                        refreshlayout1.finishRefresh(false);
                        refreshlayout1.finishLoadMore(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here, off the UI thread, before the attachment check; the
                // string is then captured by the Runnable.
                final String str = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.v("PopularizeGetList", LogUtils.format(str));

                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Result code "06" opens the login screen, and this branch leaves the
                            // list and the refresh indicators as they are.
                            if (jsonObject.optString("resultCode").equals("06")) {
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                            }else {

                                // Page 1 replaces the list and later pages append. Example: a
                                // refresh sets currentPage to 1, the list is cleared, 10 items are
                                // added and currentPage becomes 2, so the next load-more asks for
                                // page 2.
                                if(currentPage==1){
                                    mDataList.clear();
                                }
                                mDataList.addAll(parserResponse(str));

                                // The reply is parsed a second time to count its items; only a
                                // non-empty page advances the counter.
                                if (parserResponse(str).size()>0){
                                    currentPage++;
                                }

                                myAdapter.setPhotos(mDataList);
                                // The empty-state view depends on the merged list, not on this
                                // page alone, so an empty later page keeps the existing rows
                                // visible.
                                if (mDataList.size() == 0) {
                                    llEnpty1.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty1.setVisibility(View.GONE);
                                }

                                // Both indicators are ended as successful for the same reason as
                                // in onFailure: one request serves refresh and load-more.
                                refreshlayout1.finishRefresh(true);
                                refreshlayout1.finishLoadMore(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            refreshlayout1.finishRefresh(false);
                            refreshlayout1.finishLoadMore(false);
                        }
                    }
                });
            }
        });
    }

    //取消推广
    private void DeletePopularize(String popularize_id) {
        // The loading overlay covers the screen until the reply or the failure callback hides it
        // again.
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        final FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("session_id", SessionCache.getInstance().getString("session_id"));
        paramsBuilder.add("popularize_id", popularize_id);
        final Request request = new Request.Builder().url("https://app.example/app/popularize/deletePopularize").method("POST", paramsBuilder.build()).build();
        Call call = mOkHttpClient.newCall(request);
        // Same threading pattern as in PopularizeGetList: network callback, attachment check, then
        // UI work on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.v("DeletePopularize", LogUtils.format(str));
                        // The overlay is hidden before parsing, so it also disappears when the
                        // reply is not valid JSON.
                        llLoadingView.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject(str);

                            if (jsonObject.optString("resultCode").equals("06")) {
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                            }else {

                                // Any code other than "06" shows the server's "message" text and
                                // reloads from page 1. This clears the list and rebuilds it from
                                // the server's current data.
                                showToast(jsonObject.optString("message"));
                                currentPage=1;
                                PopularizeGetList();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    //   解析数据
    public List<Entity> parserResponse(String strResult) {

        List<Entity> personList = new ArrayList<Entity>();

        Gson jsonparse = new Gson();

        if (StringUtils.isEmpty(strResult)) {
            return personList;
        }


        try {
            JSONObject jobTemp = new JSONObject(strResult);
            JSONArray jsonArray = jobTemp.optJSONArray("data");

            if (jsonArray == null || jsonArray.length() == 0) {
                return personList;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not an object; the exception
                // that follows is caught below, ending the loop early.
                JSONObject item = jsonArray.optJSONObject(i);
                Entity m = jsonparse.fromJson(item.toString(), Entity.class);
                personList.add(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personList;
    }

    /**
     * Binds Entity rows to item_release views. getItem returns null and getItemId returns 0;
     * getView reads each row straight from mDataList by index.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> mDataList;


        public MyAdapter(Context mContext, List<Entity> mDataList) {
            this.mContext = mContext;
            this.mDataList = mDataList;

        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows rather than failing.
            return mDataList == null ? 0 : mDataList.size();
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
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered; otherwise the ViewHolder
            // stored in the tag is reused, so every field below must be set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_release, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

                // The second and third images are hidden first because a recycled row may still
                // show images from its earlier item.
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);

                String image = mDataList.get(position).getImage();
                if (image == null) {
                    image = "";

                }

                // The image field holds comma-separated URLs. Example: "a.jpg,b.jpg" gives two
                // entries, so imageView1 and imageView2 are loaded and imageView3 stays hidden. A
                // null field becomes "", which splits into one empty entry for imageView1.
                String[] images =image .split(",");
                CommonUtils.glideWithContext(mContext).load(images[0]).into(holder.imageView1);

                if (images.length>1){
                    CommonUtils.glideWithContext(mContext).load(images[1]).into(holder.imageView2);
                    holder.imageView2.setVisibility(View.VISIBLE);

                }
                if (images.length>2){
                    CommonUtils.glideWithContext(mContext).load(images[2]).into(holder.imageView3);
                    holder.imageView3.setVisibility(View.VISIBLE);
                }


                // All URLs go into the preview list, including any beyond the third, so the
                // preview can page through more images than the row shows.
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i <images.length; i++) {
                    String image_url = images[i];
                    imageList.add(image_url);
                }

                holder.tvContent.setText(mDataList.get(position).getContent());
                holder.tvName.setText(mDataList.get(position).getName());
                holder.tvPhone.setText(mDataList.get(position).getPhone());
                holder.tvFirmName.setText(mDataList.get(position).getFirm_name());
                holder.tvReason.setText(""+mDataList.get(position).getReason());

                CommonUtils.glideWithContext(mContext).load(mDataList.get(position).getLogo_img()).into(holder.logoImg);

                // The reason line is hidden by default and shown, with a label prefix, only when
                // the entity has a non-null reason; this overwrites the text set a few lines
                // above.
                holder.tvReason.setVisibility(View.GONE);
                if (mDataList.get(position).getReason()!=null){
                    holder.tvReason.setVisibility(View.VISIBLE);
                    holder.tvReason.setText("拒绝原因："+mDataList.get(position).getReason());
                }
                // type 1 and 2 get tag labels; any other value, including 0 when the field is
                // absent in the JSON, shows no tag.
                if (mDataList.get(position).getType() == 1) {
                    holder.tvType.setText("#供应市场");
                } else if (mDataList.get(position).getType() == 2) {
                    holder.tvType.setText("#需求市场");
                } else {
                    holder.tvType.setText("");
                }
            // Listeners are set again on every bind so they capture this call's position; a
            // recycled view would otherwise keep acting on its earlier row.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipDialog2 dialog = new TipDialog2(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirm button's id starts the delete, using the id of the
                            // row that was tapped; other clicks routed to this listener do
                            // nothing.
                            if (view.getId() == R.id.dialog_btn_sure) {
                                //  确定删除
                                DeletePopularize(mDataList.get(position).getPopularize_id());

                            }
                        }
                    });
                    dialog.setMessage("确定删除该条数据?");
                    dialog.setSureText("确定");
                    dialog.setCancelText("取消");
                    dialog.show();

                }
            });


            // Each thumbnail opens the preview at its own index (0, 1 or 2 for the three image
            // views), with an indicator and without download. Any exception thrown while starting
            // the preview is printed and ignored.
            holder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ImagePreview.getInstance()
                                .setContext(mContext)

                                .setImageList(imageList)

                                // 设置从第几张开始看；
                                .setIndex(0)

                                .setShowIndicator(true)

                                .setEnableDownload(false)
                                // 打开预览
                                .start();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ImagePreview.getInstance()
                                .setContext(mContext)

                                .setImageList(imageList)

                                // 设置从第几张开始看；
                                .setIndex(1)

                                .setShowIndicator(true)

                                .setEnableDownload(false)
                                // 打开预览
                                .start();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            holder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ImagePreview.getInstance()
                                .setContext(mContext)

                                .setImageList(imageList)

                                // 设置从第几张开始看；
                                .setIndex(2)

                                .setShowIndicator(true)

                                .setEnableDownload(false)
                                // 打开预览
                                .start();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so findViewById runs only once per inflated row.
         */
        public class ViewHolder {
            ImageView imageView1,imageView2,imageView3;
            TextView tvContent,tvName,tvPhone,tvFirmName,tvType,tvDelete,tvReason;
            RoundedImageView logoImg;

            public ViewHolder(View view) {
                imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                imageView3 = (ImageView) view.findViewById(R.id.imageView3);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                logoImg = (RoundedImageView) view.findViewById(R.id.logo_img);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvPhone = (TextView) view.findViewById(R.id.tv_phone);
                tvFirmName = (TextView) view.findViewById(R.id.tv_firm_name);
                tvType = (TextView) view.findViewById(R.id.tv_type);
                tvDelete= (TextView) view.findViewById(R.id.tv_delete);
                tvReason= (TextView) view.findViewById(R.id.tv_reason);
            }
        }
        /**
         * Replaces the adapter's list reference and redraws. The fragment passes the same list it
         * already shares, so in practice this only triggers the refresh.
         */
        public void setPhotos(List<Entity> photos) {
            mDataList = photos;
            this.notifyDataSetChanged();
        }

    }


    /**
     * One element of the reply's "data" array, filled by Gson through the SerializedName keys.
     * type is an int, so a missing key leaves it at 0, while missing text fields stay null.
     */
    public class Entity implements Serializable {

        @SerializedName("content")
        private String content;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("firm_id")
        private String firm_id;
        @SerializedName("firm_name")
        private String firm_name;
        @SerializedName("image")
        private String image;
        @SerializedName("logo_img")
        private String logo_img;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("popularize_id")
        private String popularize_id;
        @SerializedName("status")
        private String status;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("type")
        private int type;
        @SerializedName("reason")
        private String reason;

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

        public void setReason(String reason) {
            this.reason = reason;
        }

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

        public String getReason() {
            return reason;
        }
    }
}
