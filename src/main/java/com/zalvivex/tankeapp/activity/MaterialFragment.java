/*
 * Shows a grid of posters for one poster type, paged from a backend endpoint with pull-to-refresh
 * and load-more. getInstance puts the type id in the fragment arguments, and onCreateView reads it
 * back, wires the listeners and adapter and starts the first GetMaterialList. Each fetch posts the
 * session, the type id and currentPage. A "01" reply is applied on the UI thread: page 1 replaces
 * mDataList, later pages append, and currentPage advances only after a non-empty page. Failure
 * paths go through finishLoading, which ends both indicators as failed. Tapping a cell opens a
 * full-screen preview of that poster's image.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cc.shinichi.library.ImagePreview;

import cc.shinichi.library.bean.ImageInfo;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialFragment extends BaseFragment{
    private View view;
    private GridView lvListView;
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * Next page to request. It is reset to 1 by refresh and increased after each non-empty "01"
     * page, so an empty page leaves it unchanged for the next load-more.
     */
    int currentPage = 1;
    SmartRefreshLayout refreshlayout2;
    /**
     * Set directly by getInstance and then overwritten from the arguments in onCreateView. After
     * recreation only the arguments still hold the value.
     */
    private String materialtype_id;
    /**
     * projectId is not stored. materialtype_id is kept in the arguments so it survives recreation.
     */
    public static MaterialFragment getInstance(int projectId,String materialtype_id) {
        MaterialFragment instance = new MaterialFragment();
        instance.materialtype_id = materialtype_id;
        Bundle args = new Bundle();
        args.putString("materialtype_id", materialtype_id);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material,container,false);
        if (getArguments() != null) {
            materialtype_id = getArguments().getString("materialtype_id");
        }
        lvListView = view.findViewById(R.id.lv_listView);
        // A fresh list is created each time the view is built, while an existing adapter is kept.
        // That adapter still points at the old list until the first "01" reply passes the new one
        // through setPhotos.
        mDataList = new ArrayList<>();
        refreshlayout2 = view.findViewById(R.id.refreshlayout);
        // pull-to-refresh listener
        refreshlayout2.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the page makes the reply clear mDataList instead of appending to it.
                currentPage = 1;
                GetMaterialList(materialtype_id);
            }
        };
        refreshlayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends currentPage as it stands, already past the last page that
                // returned items.
                GetMaterialList(materialtype_id);
            }
        });
        if(myAdapter == null){
            myAdapter = new MyAdapter(getActivity(),mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // The first fetch runs with currentPage at its current value, which is 1 for a new
        // instance.
        GetMaterialList(materialtype_id);
        return view;
    }

    private void GetMaterialList(String materialtype_id) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        // A null type id is sent as an empty string rather than being left out.
        formBuilder.add("postertype_id", materialtype_id == null ? "":materialtype_id);
        formBuilder.add("currentPage", currentPage + "");

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://app.backend.example/app/poster/getPosterList"), "POST");
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns immediately, and OkHttp calls these callbacks on a worker thread.
        // finishLoading and the "01" branch switch to the UI thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog",e.toString());
                finishLoading();
                showToast("网络错误");
            }

            // Runs on OkHttp's worker thread. Only a "01" reply touches views, and only while the
            // fragment still has an activity that is not finishing. "06" and "00" only stop the
            // loading indicators. JSON that fails to parse stops them and shows a toast.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtils.log("GetMateriaoloikolList",LogUtils.format(str));
                try {
                    JSONObject json = new JSONObject(str);
                    if ((json.optString("resultCode") != null & (json.optString("resultCode").equals("06")))) {
                        finishLoading();
                        return;
                    }
                    if ((json.optString("resultCode") != null) & (json.optString("resultCode").equals("01"))) {
                        // The UI update is skipped when the fragment is detached or its activity
                        // is finishing. In that case the page data is dropped and currentPage does
                        // not change.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both indicators are ended as succeeded, since the same
                                    // request serves refresh and load-more.
                                    refreshlayout2.finishLoadMore(true);
                                    refreshlayout2.finishRefresh(true);
                                    if (currentPage == 1) {
                                        mDataList.clear();
                                    }
                                    // The reply is parsed twice, once to append and once to test
                                    // for emptiness. Example: a page of 6 posters adds 6 cells and
                                    // moves currentPage from 1 to 2.
                                    mDataList.addAll(parserResponse(str));
                                    myAdapter.setPhotos(mDataList);
                                    if (parserResponse(str).size() > 0) {
                                        currentPage++;
                                    }
                                }
                            });
                        }
                    }else if((json.optString("resultCode") != null) & (json.optString("resultCode").equals("00"))) {
                        // Result codes other than "01", "06" and "00" reach neither branch, so the
                        // indicators keep running.
                        finishLoading();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishLoading();
                    showToast("网络错误");
                }
            }
        });
    }

    /**
     * Ends both indicators as failed on the UI thread. It can be called from the worker thread,
     * and it does nothing once the fragment has no activity or the activity is finishing.
     */
    private void finishLoading() {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshlayout2.finishRefresh(false);
                    refreshlayout2.finishLoadMore(false);
                }
            });
        }
    }

    /**
     * Builds Entity objects from the "posterList" array. Empty input, a missing array or an empty
     * array each return an empty list. Any exception stops the loop and keeps the items parsed
     * before it.
     */
    public List<MaterialFragment.Entity> parserResponse(String response) {
        List<MaterialFragment.Entity> results = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();

        if (StringUtils.isEmpty(response)) return results;
        try {
            JSONObject body = new JSONObject(response);
            JSONArray array = body.optJSONArray("posterList");
            if (array == null || array.length() == 0) return results;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                MaterialFragment.Entity entity = jsonParser.parse(MaterialFragment.Entity.class, item.toString());
                results.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Binds posters to item_material cells. The list is swapped through setPhotos, and getCount
     * returns 0 while that list is null.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<MaterialFragment.Entity> mDataList_;
        public MyAdapter(Context mContext,List<MaterialFragment.Entity> mDataList_){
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and their ViewHolder is kept in the tag. The cover image,
            // label and click listener are set again on every bind so recycled cells show the
            // right poster.
            MaterialFragment.MyAdapter.ViewHolder holder = null;
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_material,null);
                holder = new MaterialFragment.MyAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (MaterialFragment.MyAdapter.ViewHolder) convertView.getTag();
            }
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getThumbnail()).into(holder.ivCover);
            // The label is the title followed by the 1-based position. For example, title "Poster"
            // at position 0 shows "Poster1".
            String name = mDataList_.get(position).getTitle()+(position+1);
            holder.xingming.setText(name);
            holder.ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> mDataList1 = new ArrayList<>();
                    mDataList1.add(mDataList_.get(position).getImg());
                    ImagePreview preview = ImagePreview.Holder.INSTANCE;
                    preview.setContext(getActivity());
                    String img = mDataList_.get(position).getImg();
                    // preview a single image, used both as thumbnail and original
                    preview.imageInfoList.clear();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.thumbnailUrl = img;
                    imageInfo.originUrl = img;
                    preview.imageInfoList.add(imageInfo);
                    preview.fromCover = true;
                    preview.start();
                }
            });

            return convertView;
        }
        /**
         * Replaces the adapter's list reference and asks the GridView to redraw.
         */
        public void setPhotos(List<MaterialFragment.Entity> mDataList_){
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }
        public class ViewHolder {
            TextView xingming;
            RoundedImageView ivCover;

            /**
             * Looks up the cover image and the label once, when the cell is inflated, for reuse on
             * every later bind.
             */
            public ViewHolder(View convertView) {
                ivCover = convertView.findViewById(R.id.iv_cover);
                xingming = convertView.findViewById(R.id.xingming);
            }
        }
    }

    public class Entity implements Serializable {
        @SerializedName("title")
        private String title;

        @SerializedName("update_time")
        private String update_time;

        @SerializedName("thumbnail")
        private String thumbnail;

        @SerializedName("img")
        private String img;
        @SerializedName("sort")
        private int sort;

        @SerializedName("poster_id")
        private String poster_id;

        @SerializedName("postertype_id")
        private String postertype_id;

        public String getImg() {
            return img;
        }

        public String getPoster_id() {
            return poster_id;
        }

        public String getPostertype_id() {
            return postertype_id;
        }

        public int getSort() {
            return sort;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPoster_id(String poster_id) {
            this.poster_id = poster_id;
        }

        public void setPostertype_id(String postertype_id) {
            this.postertype_id = postertype_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
