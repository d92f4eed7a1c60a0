/*
 * Shows a paged grid of video materials for one material type and opens a detail screen when a
 * cover is tapped. onCreateView wires the pull-to-refresh and load-more gestures and fires the
 * first request. Every request goes through GetMaterialList, which posts the type id and
 * currentPage. On the UI thread it merges the entities built by parserResponse into mDataList,
 * which MyAdapter renders. currentPage is shared state: a refresh resets it to 1 so the next good
 * response clears the list, and each non-empty page advances it.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频素材 fragment，展示视频，点击封面进入视频详情页面
 */
public class VideoMaterialFragment extends BaseFragment {

    private GridView lvListView;
    private View view;
    /**
     * Rows shown so far across all loaded pages. The list is cleared only when a page-1 response
     * arrives, so a refresh keeps the old rows visible until new data is in.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * Next page to request, starting at 1. A refresh resets it and a response with at least one
     * row advances it. For example, page 1 returning 10 rows makes it 2; a load-more that then
     * returns no rows leaves it at 2, so the next load-more asks for page 2 again.
     */
    int currentPage = 1;
    /**
     * Hosts both the pull-to-refresh and the load-more gestures, so each request path ends both
     * spinners, either directly or through finishLoading.
     */
    SmartRefreshLayout refreshlayout2;
    /**
     * Set only through getInstance, which also keeps it in the arguments so that a fragment the
     * system recreates reads it back in onCreateView. Sent unchanged with every list request.
     */
    private String materialtype_id;

    /**
     * Posts the session, type id and page, then merges the result into the grid on the UI thread.
     * Only resultCode "01" changes the list. "06", any other code and a network failure leave the
     * list untouched but still end the refresh or load-more, as does a body that is not JSON; a
     * network failure also shows a toast.
     */
    private void GetMaterialList(String mediamaterialtype_id) {
        mOkHttpClient = HttpClientProvider.getClient();

        // 1. 创建请求体构建器
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");
        // A null type id is sent as an empty string, so the field is always present in the form.
        formBuilder.add("materialtype_id", mediamaterialtype_id == null ? "" : mediamaterialtype_id);
        // The page number is read when the form is built, so a refresh must reset currentPage
        // before calling this method.
        formBuilder.add("currentPage", currentPage + "");

        // 2. 创建 Request
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://api.example/app/mediamaterial/getList"),
                "POST");

        // 3. 执行请求
        Call call = mOkHttpClient.newCall(request);
        // The callback runs on an OkHttp worker thread, so every view or list change below is
        // posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast("网络错误");
                finishLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into str, and parserResponse later parses the same string.
                String str = response.body().string(); // 获取响应体字符串
                LogUtils.log("GetMaiu不哭不闹空间kolList", LogUtils.format(str));

                try {
                    // optString returns an empty string when resultCode is absent, so such a body
                    // takes the non-"01" path and only ends the loading.
                    JSONObject jsonObject = new JSONObject(str);
                    // 检查 resultCode 并处理
                    if (jsonObject.optString("resultCode").equals("06")) {
                        finishLoading();
                        return;
                    }

                    // Anything other than "01" ends the loading without touching the list.
                    if (!jsonObject.optString("resultCode").equals("01")) {
                        finishLoading();
                        return;
                    }

                    // resultCode 为 "01" 的逻辑处理
                    if (getActivity() == null || getActivity().isFinishing()) {
                        // With no attached activity, or one that is finishing, there is nothing to
                        // post the update to, so the response is dropped.
                        return;
                    }
                    // Both finish calls run before the list changes, which ends whichever gesture
                    // started this request.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新 UI
                            refreshlayout2.finishLoadMore(true);
                            refreshlayout2.finishRefresh(true);
                            // 处理数据
                            if (currentPage == 1) {
                                // Only page 1 replaces the rows; later pages append to them.
                                mDataList.clear();
                            }
                            mDataList.addAll(parserResponse(str));
                            myAdapter.setPhotos(mDataList);
                            // Parses str a second time to count this page's rows, and the page
                            // number only advances when there were some.
                            if (parserResponse(str).size() > 0) {
                                currentPage++;
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // finishLoading does its own posting to the UI thread, so it can be called
                    // from this worker thread.
                    finishLoading();
                }
            }
        });
    }

    /**
     * Ends a pull-to-refresh or load-more that a request without a usable list left open, so the
     * spinner stops and the next pull starts a new request.
     */
    private void finishLoading() {
        // A detached fragment has no activity to post to, so there is nothing to finish.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both are called because the caller does not track which gesture is active; false
                // marks the attempt as failed.
                refreshlayout2.finishRefresh(false);
                refreshlayout2.finishLoadMore(false);
            }
        });
    }

    public static VideoMaterialFragment getInstance(int headlinesnum, String materialtype_id) {
        VideoMaterialFragment sf = new VideoMaterialFragment();
        sf.materialtype_id = materialtype_id;
        Bundle args = new Bundle();
        args.putString("materialtype_id", materialtype_id);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_material, container, false);
        // requireArguments throws if the fragment was built without arguments, so it must be
        // created through getInstance.
        materialtype_id = requireArguments().getString("materialtype_id");
        lvListView = view.findViewById(R.id.lv_listView);
        mDataList = new ArrayList<>();
        refreshlayout2 = view.findViewById(R.id.refreshlayout);
        // The refresh listener is assigned to the field directly. Resetting currentPage before the
        // request makes the response clear the list.
        refreshlayout2.mRefreshListener = new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                GetMaterialList(materialtype_id);
            }
        };

        // Load-more keeps currentPage as it is, so it requests the page after the last non-empty
        // one.
        refreshlayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                GetMaterialList(materialtype_id);

            }
        });

        if (myAdapter == null) {
            myAdapter = new MyAdapter(getActivity(), mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // The first load runs as soon as the view exists, using the current value of currentPage.
        GetMaterialList(materialtype_id);

        return view;
    }


    /**
     * Builds entities from the response's data array. Empty content, a missing data key or an
     * empty array yields an empty list. Any exception inside the loop, including one from a
     * non-object element, stops parsing and returns the rows built so far, so a page can come back
     * partly filled.
     */
    public List<Entity> parserResponse(String content) {
        List<Entity> dataList = new ArrayList<>();
        JsonParser mJsonParser = new JsonParser();
        if (StringUtils.isEmpty(content))
            return dataList;

        try {
            JSONObject object = new JSONObject(content);
            JSONArray jsarr = object.optJSONArray("data");
            if (jsarr == null || jsarr.length() == 0)
                return dataList;

            JSONObject jsob;
            Entity entity;

            for (int i = 0; i < jsarr.length(); i++) {
                jsob = jsarr.optJSONObject(i);
                // Each element is serialized back to text and mapped to Entity by JsonParser,
                // using the SerializedName keys.
                entity = mJsonParser.parse(Entity.class, jsob.toString());
                dataList.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Renders Entity rows into item_material cells, each with a cover image and a title; tapping
     * the cover opens the video detail screen.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<VideoMaterialFragment.Entity> mDataList_;

        public MyAdapter(Context context, List<VideoMaterialFragment.Entity> dataList) {
            this.mContext = context;
            this.mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing instead of failing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated and tagged with its holder only when there is none to
            // recycle; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_material, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CommonUtils.glideWithContext(this.mContext)
                    .load(mDataList_.get(position).getCover())
                    .into(viewHolder.ivCover);

            // 设置视频名称
            viewHolder.xingming.setText(mDataList_.get(position).getTitle());
            // A new listener is set on every bind, so a recycled cell opens the row that is now at
            // this position.
            viewHolder.ivCover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The detail screen receives the material URL under the extra key url.
                    VideoMaterialFragment.this.startActivity(new Intent(getActivity(),VideoDetailsActivity.class)
                            .putExtra("url", mDataList_.get(position).getMaterial_url()));
                }
            });
            return convertView;
        }

        /**
         * Points the adapter at the given list and redraws. The fragment passes mDataList itself.
         */
        public void setPhotos(List<VideoMaterialFragment.Entity> photos) {
            this.mDataList_ = photos;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            RoundedImageView ivCover;
            TextView xingming;

            public ViewHolder(View view) {
                ivCover = (RoundedImageView) view.findViewById(R.id.iv_cover);
                xingming = view.findViewById(R.id.xingming);
            }
        }
    }

    // 定义数据实体类
    public class Entity implements Serializable {
        /**
         * One video material row; each field is filled from the JSON key named in its
         * SerializedName.
         */
        @SerializedName("cover")
        private String cover;
        @SerializedName("hot")
        private int hot;
        @SerializedName("material_url")
        private String material_url;
        @SerializedName("materialtype_id")
        private String materialtype_id;
        @SerializedName("mediamaterialimage_id")
        private String mediamaterialimage_id;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        @SerializedName("update_time")
        private String update_time;


        public String getCover() {
            return cover;
        }

        public int getHot() {
            return hot;
        }

        public String getMaterial_url() {
            return material_url;
        }

        public String getMaterialtype_id() {
            return materialtype_id;
        }

        public String getMediamaterialimage_id() {
            return mediamaterialimage_id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setMaterial_url(String material_url) {
            this.material_url = material_url;
        }

        public void setMaterialtype_id(String materialtype_id) {
            this.materialtype_id = materialtype_id;
        }

        public void setMediamaterialimage_id(String mediamaterialimage_id) {
            this.mediamaterialimage_id = mediamaterialimage_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

    }

}
