/*
 * Shows one column of circle posts as a pull-to-refresh, paged list, and lets the user copy a
 * post's text, share it, preview its images and like it. getInstance stores the column id and a
 * load flag, both as fields and in the arguments bundle. CircleGetList posts the session, column
 * id and currentPage, then on the UI thread fills mDataList, which MyAdapter renders. Loading
 * starts in onCreateView when the flag is "0"; otherwise setUserVisibleHint calls lazyLoad, which
 * needs both isViewCreated and isUIVisible. A like is applied to mDataList first and sent by
 * CircleLike; if the request fails, it is undone.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import smartrefresh.RefreshLayout;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.WeChatLauncher;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import dialog.ShareDialog;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cc.shinichi.library.ImagePreview;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import target.FileSaveTarget;

import kotlin.jvm.internal.Intrinsics;

import loading.LoadingDrawable;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.PopupWindowList;
import app.dialog.TipDialog;

/**
 * Pages start at 1, and currentPage advances only when a page returns at least one entry.
 * Pull-to-refresh resets the page to 1 and clears the list when the reply arrives, while load-more
 * asks for whatever page currentPage holds at that moment.
 */
public class CircleFragment extends BaseFragment{
    String string1;//栏目id
    String string2;//为"0"时创建视图后立即加载
    /**
     * The overlay with the animated LoadingDrawable; either network callback of CircleGetList
     * hides it.
     */
    RelativeLayout llLoadingView;
    /**
     * Set from setUserVisibleHint and cleared again by lazyLoad once it has loaded, so one
     * visibility event leads to at most one lazy load.
     */
    private boolean isUIVisible;
    /**
     * Set in onViewCreated, after onCreateView has built the list, and cleared by lazyLoad after
     * its request is queued.
     */
    private boolean isViewCreated;
    /**
     * Created once and reused; each showPopWindows call replaces its anchor, items and click
     * listener.
     */
    private PopupWindowList mPopupWindowList;
    List<String> dataList;
    ListView listview;
    SmartRefreshLayout refreshLayout;
    /**
     * Built over the same list object as mDataList, so changing mDataList changes what the adapter
     * shows.
     */
    MyAdapter adapter;
    /**
     * Replaced on every share click; the dialog's listener reads this field, so it dismisses the
     * dialog most recently shown.
     */
    ShareDialog bottomDialog_share;

    /**
     * The values go into both the fields and the arguments bundle. The fields can be read at once,
     * and the bundle lets restoreArgs get them back when the fragment is rebuilt without this
     * factory.
     */
    public static CircleFragment getInstance(String string1,String string2) {
        CircleFragment circleFragment = new CircleFragment();
        circleFragment.string1 = string1;
        circleFragment.string2 = string2;
        Bundle args = new Bundle();
        args.putString("string1", string1);
        args.putString("string2", string2);
        circleFragment.setArguments(args);
        return circleFragment;
    }

    /**
     * Takes string1 and string2 from the arguments only when string2 is still null, so values set
     * by getInstance are kept. Called from onCreateView and setUserVisibleHint, both of which read
     * these fields.
     */
    private void restoreArgs() {
        Bundle args = getArguments();
        if (string2 == null && args != null) {
            string1 = args.getString("string1");
            string2 = args.getString("string2");
        }
    }

    /**
     * 弹出复制菜单
     */
    private void showPopWindows (View view, final String s) {
        // A new one-item list is built on each call; position 0 is the only entry, the copy
        // action.
        dataList = new ArrayList<String>();
        //设置数据源
        dataList.clear();
        dataList.add("复制");
        //创建ListPopupWindow
        if (mPopupWindowList == null) {
            // The popup is tied to the context of the first anchor it gets and kept for later
            // calls.
            mPopupWindowList = new PopupWindowList(view.getContext());
        }
        mPopupWindowList.anchorView = view;
        //设置数据源
        mPopupWindowList.items = dataList;
        //设置是否获取焦点
        mPopupWindowList.modal = true;
        //显示ListPopupWindow
        mPopupWindowList.show();
        //添加ListPopupWindow中Item的点击事件
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //ListPopupWindow点击了某一项后 隐藏ListPopupWindow
                mPopupWindowList.dismiss();
                // Only position 0 exists, and it copies the text s that was passed for this popup.
                if (position == 0) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", s);
                    cm.setPrimaryClip(mClipData);//设置剪贴板内容
                    showToast("已复制至粘贴板");
                }
            }
        };
        // show() has already run, so the listener is stored on the popup and is also attached
        // straight to its listView when that list already exists.
        mPopupWindowList.onItemClickListener = listener;
        AdapterView<?> listView = mPopupWindowList.listView;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the load check below, which reads string2, and before the listeners,
        // which send string1.
        restoreArgs();
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        //控件实例化
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        // This list instance is shared with the adapter and is later cleared and filled in place
        // by CircleGetList.
        mDataList = new ArrayList<>();
        adapter = new MyAdapter(getActivity(),mDataList);
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setAdapter(adapter);
        llLoadingView = (RelativeLayout) view.findViewById(R.id.ll_loadingView);
        // The loading view stays visible until the first response or failure arrives, which hides
        // it.
        llLoadingView.setVisibility(View.VISIBLE);
        ImageView image = (ImageView) view.findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        image.setImageDrawable(loadingDrawable);
        // The drawable animates until the loading view is hidden by the first network callback.
        loadingDrawable.start();
        //下拉分页处理
        refreshLayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1; the response handler clears mDataList for
                // page 1 before adding the new entries.
                currentPage = 1;
                CircleGetList(string1);
            }
        };
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves currentPage alone; a page that returned entries has already
                // moved it forward, and an empty page leaves it where it was, so the same page is
                // asked for again.
                CircleGetList(string1);
            }
        });
        //string2为"0"时直接加载第一页
        if (string2 != null) {
            // Any other non-null value leaves the first load to lazyLoad through
            // setUserVisibleHint.
            if (string2.equals("0")) {
                CircleGetList(string1);
            }
        }
        return view;
    }

    /**
     * 获取列表信息
     */
    private void CircleGetList(String Str1) {
        //创建OKHttpClient对象
        mOkHttpClient = HttpClientProvider.getClient();
        // The form sends three fields. The page number is sent as text, so currentPage 3 is sent
        // as "3".
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        formEncodingBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formEncodingBuilder.add("circletype_id", Str1);
        formEncodingBuilder.add("currentPage", "" + currentPage);
        //创建一个Request
        final Request request = RequestBuilderHelper.buildPostRequest(formEncodingBuilder, new Request.Builder().url("https://app.example/app/circle/getList"), "POST");
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            // The user must be able to pull again, so refresh and load-more both end with a
            // failure result. Nothing is changed in mDataList.
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment can be detached before the call ends; getActivity is then null and
                // nothing is posted.
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity is checked again inside the Runnable because the
                            // fragment may be detached between posting and running it.
                            if(getActivity() != null && llLoadingView != null){
                                llLoadingView.setVisibility(View.GONE);//隐藏加载框
                            }
                            if(getActivity() != null && refreshLayout != null){
                                refreshLayout.finishRefresh(false);
                                refreshLayout.finishLoadMore(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException{
                // The body is read here on the OkHttp worker thread, because reading it on the
                // main thread would block UI work. The body can be read only once, so the text is
                // kept in res for the UI thread.
                final String res = response.body().string();
                LogUtils.log("CircleGetList", LogUtils.format(res));
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null && llLoadingView != null){
                                llLoadingView.setVisibility(View.GONE);//隐藏加载框
                            }
                            if(getActivity() != null && refreshLayout != null){
                                // Refresh and load-more end as successful whatever resultCode is,
                                // even when the JSON below fails to parse.
                                refreshLayout.finishRefresh(true);
                                refreshLayout.finishLoadMore(true);
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                // "06" and "03" both open LoginActivity; "01" is the only code
                                // that changes the list. Any other code, or a missing one, changes
                                // nothing.
                                if (jsonObject.optString("resultCode").equals("06")) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                } else if (jsonObject.optString("resultCode").equals("03")) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                } else if (jsonObject.optString("resultCode").equals("01")) {
                                    // A reply to page 1 replaces the list, so a page-1 reply with
                                    // no entries leaves the list empty.
                                    if (currentPage == 1) {
                                        mDataList.clear();
                                    }
                                    // parserResponse runs twice on the same text, once for the
                                    // size check and once for the entries added. With 10 entries
                                    // on page 2, currentPage becomes 3 and the list grows by 10.
                                    if (parserResponse(res).size()>0) {
                                        currentPage++;
                                        mDataList.addAll(parserResponse(res));
                                    }
                                    //设置adapter
                                    if(getActivity() != null){
                                        // Passes the same mDataList object again, which makes the
                                        // adapter call notifyDataSetChanged.
                                        adapter.setPhotos(mDataList);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 点赞
     */
    private void CircleLike(String circle_id) {
        //创建OKHttpClient对象
        mOkHttpClient = HttpClientProvider.getClient();
        // The form is filled by RequestBuilderHelper.addSessionAndField along with the like URL
        // and circle_id. The local like state was already toggled by the item's click handler
        // before this call.
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        //填充参数并创建一个Request
        final Request request = RequestBuilderHelper.buildPostRequest(formEncodingBuilder,
                RequestBuilderHelper.addSessionAndField(formEncodingBuilder, "session_id", "circle_id", circle_id,
                "https://app.example/app/circle/like"), "POST");
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list may be gone if the fragment was torn down while the request
                            // was in flight.
                            if (getActivity() == null || mDataList == null) {
                                return;
                            }
                            // Finds the post by circle_id, not by position, because the list may
                            // have been refreshed or extended since the click.
                            for (Entity entity : mDataList) {
                                if (entity.getCircle_id() != null && entity.getCircle_id().equals(circle_id)) {
                                    // Toggling a second time undoes the optimistic change. With
                                    // is_like 1 and num "13" after a like, a failure gives is_like
                                    // 0 and num "12".
                                    int count = Integer.parseInt(entity.getNum());
                                    if (entity.getIs_like() == 1) {
                                        entity.setIs_like(0);
                                        entity.setNum((count - 1)+"");
                                    } else {
                                        entity.setIs_like(1);
                                        entity.setNum((count + 1)+"");
                                    }
                                    adapter.setPhotos(mDataList);
                                    // Only the first entry with a matching circle_id is reverted.
                                    break;
                                }
                            }
                        }
                    });
                }
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException{
                // The like reply is only logged; is_like and num keep the values set on click.
                final String res = response.body().string();
                LogUtils.log("CircleLike", LogUtils.format(res));
            }
        });
    }

    /**
     * 解析列表数据
     */
    public List<Entity> parserResponse(String response) {
        // Each element of the "data" array is turned back into JSON text and passed to
        // JsonParser.parse with Entity.class.
        List<Entity> list = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        // An empty response string gives an empty list, not an error.
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.optJSONArray("data");
            // A missing or empty "data" array also gives an empty list, so CircleGetList does not
            // advance the page.
            if (array == null || array.length() == 0) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                Entity entity = jsonParser.parse(Entity.class, array.optJSONObject(i).toString());
                list.add(entity);
            }
        } catch (Exception e) {
            // An exception part way through ends the loop, and the list then holds only the
            // entries parsed before it. With five elements and a failure on the third, two entries
            // come back.
            e.printStackTrace();
        }
        return list;
    }
    /**
     * The single list of posts for this fragment. Responses, like clicks and failed likes all
     * change it, and the adapter holds the same object.
     */
    List<Entity> mDataList;

    public class Entity implements Serializable {
        @SerializedName("circle_id")
        private String circle_id;
        @SerializedName("content")
        private String content;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("images")
        private List<String> images;
        /**
         * 1 means the user has liked the post; the adapter shows the red icon only for 1, and like
         * clicks switch between 1 and 0.
         */
        @SerializedName("is_like")
        private int is_like;
        /**
         * The like count as a decimal string; the like handlers read it with Integer.parseInt and
         * write it back as text.
         */
        @SerializedName("num")
        private String num;

        public String getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    //适配器
    public class MyAdapter extends BaseAdapter {
        /**
         * Each row inflates item_circle and is drawn from items. Its click handlers call back into
         * the fragment for copying, sharing and liking.
         */
        private Context mContext;
        /**
         * After onCreateView and each setPhotos call this is the same list object as mDataList, so
         * positions here match positions in mDataList.
         */
        private List<Entity> items;

        public MyAdapter(Context context, List<Entity> items) {
            super();
            this.mContext = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are recycled, so every view that can change is reset to GONE and then shown again
         * for this post. Click handlers are set again on each bind so they capture the current
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A new row is inflated only when there is no view to reuse, and its ViewHolder is
            // kept in the tag for later binds.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_circle, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.tvContent.setText(items.get(position).getContent());
            // The three grid rows and all ten image views start hidden, so a reused row never
            // keeps images from an earlier post.
            mHolder.linearLayout1.setVisibility(View.GONE);
            mHolder.linearLayout2.setVisibility(View.GONE);
            mHolder.linearLayout3.setVisibility(View.GONE);
            mHolder.llShare.setVisibility(View.VISIBLE);
            mHolder.imageView0.setVisibility(View.GONE);
            mHolder.imageView1.setVisibility(View.GONE);
            mHolder.imageView2.setVisibility(View.GONE);
            mHolder.imageView3.setVisibility(View.GONE);
            mHolder.imageView4.setVisibility(View.GONE);
            mHolder.imageView5.setVisibility(View.GONE);
            mHolder.imageView6.setVisibility(View.GONE);
            mHolder.imageView7.setVisibility(View.GONE);
            mHolder.imageView8.setVisibility(View.GONE);
            mHolder.imageView9.setVisibility(View.GONE);
            // num is shown as sent; only is_like chooses between the red and gray icon.
            mHolder.tvLikecount.setText(items.get(position).getNum());
            if (items.get(position).getIs_like() == 1) {
                mHolder.ivLike.setImageResource(R.drawable.dianzan_red);
            } else {
                mHolder.ivLike.setImageResource(R.drawable.dianzan_gray);
            }
            // Exactly one image goes into the separate single-image view imageView0. Other counts
            // use the grid, and zero images shows nothing.
            if (items.get(position).getImages().size() == 1) {//单张图片
                if (mContext != null) {
                    CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(0)).into(mHolder.imageView0);
                } else {
                    Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                }
                mHolder.imageView0.setVisibility(View.VISIBLE);
            } else {
                // Grid slots imageView1 to imageView9 show images 0 to 8, so images after the
                // ninth are not shown. Rows become visible at 2, 4 and 7 images; with 5 images,
                // rows one and two show slots 1 to 5 and row three stays hidden.
                if (items.get(position).getImages().size() > 0) {
                    mHolder.linearLayout1.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(0)).into(mHolder.imageView1);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.imageView1.setVisibility(View.VISIBLE);
                }
                if (items.get(position).getImages().size() > 1) {
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(1)).into(mHolder.imageView2);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.imageView2.setVisibility(View.VISIBLE);
                }
                if (items.get(position).getImages().size() > 2) {
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(2)).into(mHolder.imageView3);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.imageView3.setVisibility(View.VISIBLE);
                }
                // From four images on, the second grid row is shown, holding slots 4 to 6.
                if (items.get(position).getImages().size() > 3) {
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(3)).into(mHolder.imageView4);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.linearLayout2.setVisibility(View.VISIBLE);
                    mHolder.imageView4.setVisibility(View.VISIBLE);
                }
                if (items.get(position).getImages().size() > 4) {
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(4)).into(mHolder.imageView5);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.imageView5.setVisibility(View.VISIBLE);
                }
                if (items.get(position).getImages().size() > 5) {
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(5)).into(mHolder.imageView6);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                    mHolder.imageView6.setVisibility(View.VISIBLE);
                }
                // From seven images on, the third grid row is shown, holding slots 7 to 9.
                if (items.get(position).getImages().size() > 6) {
                    mHolder.linearLayout3.setVisibility(View.VISIBLE);
                    mHolder.imageView7.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(6)).into(mHolder.imageView7);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                }
                if (items.get(position).getImages().size() > 7) {
                    mHolder.imageView8.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(7)).into(mHolder.imageView8);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                }
                if (items.get(position).getImages().size() > 8) {
                    mHolder.imageView9.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        CommonUtils.glideWithContext(mContext).load(items.get(position).getImages().get(8)).into(mHolder.imageView9);
                    } else {
                        Log.i("ImageLoader", "Picture loading failed,android.app.Fragment is null");
                    }
                }
            }
            // ImagePreview.Holder.INSTANCE is shared, so context, images, index and options are set
            // again on every click. imageView0 (single-image layout) and imageView1 both open at
            // index 0. Each other grid slot opens at its number minus one.
            mHolder.imageView0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    // The preview gets this post's full image list; the index set next picks the
                    // image shown first.
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 0;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 0;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 1;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 2;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 3;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 4;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 5;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 6;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 7;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });
            mHolder.imageView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreview viewer = ImagePreview.Holder.INSTANCE;
                    viewer.setContext(mContext);
                    viewer.setImageList(items.get(position).getImages());
                    viewer.index = 8;
                    viewer.showIndicator = false;
                    viewer.start();
                }
            });

            // A final copy of the holder for the anonymous listener to capture.
            ViewHolder finalMHolder = mHolder;
            mHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the copy popup under the text view, carrying this post's text.
                    showPopWindows(finalMHolder.tvContent, items.get(position).getContent());
                }
            });
            //分享
            mHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is stored in the field before show() is called, because the
                    // listener dismisses it through that field.
                    bottomDialog_share = new ShareDialog(mContext, new ShareDialog.ShareListener() {
                        @SuppressLint("NonConstantResourceId")
                        @Override
                        public void onClick(int id) {
                            bottomDialog_share.dismiss();
                            // Both share targets run the same steps: copy the text, download every
                            // image, then ask whether to open the other app.
                            if (id == R.id.ll_haoyou || id == R.id.ll_pengyouquan) {
                                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", items.get(position).getContent());
                                cm.setPrimaryClip(mClipData);//设置剪贴板内容
                                // Each image URL is fetched through Glide into a FileSaveTarget.
                                // The context must be non-null, or checkNotNull stops the loop.
                                for (int i = 0; i < items.get(position).getImages().size(); i++) {
                                    // The activity is looked up again for each image, at click
                                    // time, and is not kept from bind time.
                                    FragmentActivity context=getActivity();
                                    String url= items.get(position).getImages().get(i);
                                    Intrinsics.checkNotNull(context, "context");
                                    com.bumptech.glide.RequestBuilder<File> requestBuilder = Glide.with(context).downloadOnly().load(url);
                                    // Each download runs on its own; the tip dialog below opens
                                    // without waiting for any of them to finish.
                                    requestBuilder.into((com.bumptech.glide.request.target.Target) new FileSaveTarget(context, 0));
                                }
                                // Only the confirm button acts. WeChatLauncher.launch returns
                                // false when it cannot open the app, and the user is then asked to
                                // open it by hand.
                                TipDialog tipDialog = new TipDialog(mContext, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            boolean b=WeChatLauncher.launch(requireContext());
                                            if(!b){
                                                showToast("无法自动打开微信，请手动打开微信");
                                            }
                                        }
                                    }
                                });
                                tipDialog.setTitleSizeDefault();
                                tipDialog.setMessage("\n文本已复制，资源已保存至相册\n");
                                tipDialog.setMessageSize(16f);
                                tipDialog.setSureText("前往转发");
                                tipDialog.setCancelText("取消");
                                tipDialog.show();
                            }
                        }
                    });
                    bottomDialog_share.show();
                }
            });
            //点赞
            mHolder.llGivelike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like state and count change locally before the request is sent. The
                    // response body is never applied; a failed request restores the previous
                    // values. num must be an
                    // integer string. For example, "12" becomes "13" on like and "11" on unlike.
                    if (mDataList.get(position).getIs_like() == 1) {
                        // The post is changed through mDataList before the request is sent, so the
                        // row shows the new state at once.
                        mDataList.get(position).setIs_like(0);
                        int count = Integer.parseInt(mDataList.get(position).getNum());
                        mDataList.get(position).setNum((count - 1)+"");
                    }else{
                        mDataList.get(position).setIs_like(1);
                        int count = Integer.parseInt(mDataList.get(position).getNum());
                        mDataList.get(position).setNum((count + 1)+"");
                    }
                    // The request carries the post's id, not its position, which lets a failed
                    // reply find the same post later.
                    CircleLike(mDataList.get(position).getCircle_id());
                    // Redraws the list so the new icon and count show.
                    adapter.setPhotos(mDataList);
                }
            });
            return convertView;
        }

        /**
         * Replaces the list the adapter reads and redraws every row. Passing the list it already
         * holds is how callers ask for a redraw.
         */
        public void setPhotos(List<Entity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Holds the views of one inflated row so recycled rows skip findViewById.
         */
        public class ViewHolder {
            ImageView iv_touxiang;
            LinearLayout llGivelike;
            ImageView ivLike;
            LinearLayout llShare;
            TextView tvLikecount;
            TextView tvContent;
            LinearLayout linearLayout1;
            LinearLayout linearLayout2;
            LinearLayout linearLayout3;
            ImageView imageView0;
            ImageView imageView1;
            ImageView imageView2;
            ImageView imageView3;
            ImageView imageView4;
            ImageView imageView5;
            ImageView imageView6;
            ImageView imageView7;
            ImageView imageView8;
            ImageView imageView9;

            //初始化ItemView布局
            public ViewHolder(View view) {
                // Every view is looked up once, when the row is first inflated.
                iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
                llGivelike = (LinearLayout) view.findViewById(R.id.ll_givelike);
                ivLike = (ImageView) view.findViewById(R.id.iv_like);
                llShare = (LinearLayout) view.findViewById(R.id.ll_share);
                tvLikecount = (TextView) view.findViewById(R.id.tv_likecount);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                imageView0 = (ImageView) view.findViewById(R.id.imageView0);
                imageView1 = (ImageView) view.findViewById(R.id.imageView1);
                imageView2 = (ImageView) view.findViewById(R.id.imageView2);
                imageView3 = (ImageView) view.findViewById(R.id.imageView3);
                imageView4 = (ImageView) view.findViewById(R.id.imageView4);
                imageView5 = (ImageView) view.findViewById(R.id.imageView5);
                imageView6 = (ImageView) view.findViewById(R.id.imageView6);
                imageView7 = (ImageView) view.findViewById(R.id.imageView7);
                imageView8 = (ImageView) view.findViewById(R.id.imageView8);
                imageView9 = (ImageView) view.findViewById(R.id.imageView9);
                linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
                linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
                linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
            }
        }
    }


    /**
     * 判断是否安装了指定应用
     *
     * @param packageName 包名
     * @return true 为已安装
     */
    private boolean isAppInstalled(String packageName) {
        // getApplicationInfo throws NameNotFoundException when no package has that name, and that
        // case is the one that returns false.
        try {
            requireContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * The page the next list request will ask for; starts at 1, is reset to 1 on refresh, and goes
     * up by one after each non-empty page.
     */
    int currentPage = 1;

    /**
     * 标记视图已创建，配合可见状态进行lazyLoad()
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lazyLoad needs this flag, so a lazy load can only run once this point has been reached.
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments are restored first, because this callback can run before onCreateView has read
        // them.
        if (isVisibleToUser) {
            isUIVisible = true;
            restoreArgs();
            // When string2 is "0", onCreateView has already started the load, so the visibility
            // path skips it.
            if(!string2.equals("0")){
                lazyLoad();
            }
        } else {
            isUIVisible = false;
        }
    }
    /**
     * 懒加载：视图已创建且可见时加载一次数据
     */
    private void lazyLoad() {
        // Both checks must pass. If the fragment became visible before its view existed, this call
        // loads nothing.
        if (!isViewCreated) {
            return;
        }
        if (!isUIVisible) {//如果控件已经初始化了，并且控件已经显示，才去加载数据
            return;
        }
        //加载数据操作
        CircleGetList(string1);
        // Clearing both flags stops a later visibility change from loading again until
        // onViewCreated runs once more.
        isViewCreated = false;//保证每个Fragment的数据只加载一次
        isUIVisible = false;
    }
}
