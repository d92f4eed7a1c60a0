/*
 * Shows a paged, pull-to-refresh list of articles for one classification and lets the user share a
 * row to WeChat. onCreateView wires the list, refresh layout, WeChat API and three broadcast
 * receivers, then calls GetArticleList, which posts a form over OkHttp and parses the reply with
 * Gson into Entity rows held in mDataList and shown by MyAdapter. currentPage is the shared paging
 * state: refreshes and two receivers reset it to 1, and each non-empty page advances it. The share
 * button opens a ShareDialog that sets mTargetScene and then calls ShareArticle, which records the
 * share on the server before sending the WeChat request. Receivers registered in onCreateView are
 * unregistered in onDestroy, so the two must stay paired.
 */
package com.zalvivex.tankeapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import dialog.ShareDialog;

import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one article tab; all network callbacks hop back to the UI thread before touching
 * views, mDataList or the adapter.
 */
public class ArticleFragment extends BaseFragment{

    View view;
    ListView list_view1;
    LinearLayout llEnpty;
    SmartRefreshLayout refreshlayout1;
    /**
     * Classification sent with every list request; filled from tab_id by getInstance.
     */
    String articleclassification_id = "";
    /**
     * Next page to request; 1 means the next response replaces the list instead of appending to
     * it.
     */
    int currentPage = 1;
    /**
     * Backing list for the rows; the adapter is pointed at this same list by setPhotos, and item
     * clicks and deletions index into it.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    private IWXAPI api;
    /**
     * Default scene is the WeChat timeline; the share dialog overwrites it just before
     * ShareArticle copies it.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    int position;
    public Bitmap bitmap;
    /**
     * Latest share dialog, kept in a field so the dialog's own listener can dismiss it.
     */
    ShareDialog bottomDialog;
    /**
     * Sets the fields directly on the new instance; concatenating tab_id with "" turns a null
     * tab_id into the text "null" rather than throwing.
     */
    public static ArticleFragment getInstance(String tab_id, int position){
        ArticleFragment fragment = new ArticleFragment();
        fragment.articleclassification_id = tab_id+"";
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_article, container, false);
        mDataList = new ArrayList<>();
        // The app must be registered with the WeChat API before ShareArticle calls sendReq on it.
        api = WXAPIFactory.createWXAPI(getActivity(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The first two receivers reload from page 1 and the third removes one article by id; all
        // three are unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("WriteAnArticle2");
        getActivity().registerReceiver(receiver1, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("ReprintedArticles2Activity");
        getActivity().registerReceiver(receiver2, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter("DeleteArticle");
        getActivity().registerReceiver(receiver3, intentFilter3);
        list_view1 = view.findViewById(R.id.listview);
        llEnpty = view.findViewById(R.id.ll_enpty);
        refreshlayout1 = view.findViewById(R.id.refresh_layout);
        if (myAdapter == null){
            myAdapter = new MyAdapter(getActivity(), mDataList);
        }
        list_view1.setAdapter(myAdapter);
        list_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDataList, which the adapter renders in the same order, so the
                // row clicked is the one whose id, cover, title and type are passed on.
                startActivity(new Intent(getActivity(), ArticleDetailsActivity.class)
                          .putExtra("article_id", mDataList.get(position).getArticle_id())
                          .putExtra("cover_img", mDataList.get(position).getCover_img())
                        .putExtra("title", mDataList.get(position).getTitle())
                        .putExtra("type", mDataList.get(position).getType()));
            }
        });
        // Drag rate and auto load-more are set through the layout's fields rather than setters.
        refreshlayout1.mDragRate = 0.7f;
        refreshlayout1.setEnableLoadMore(true);
        refreshlayout1.mEnableAutoLoadMore = true;
        // A refresh resets to page 1 so the response callback clears the list before adding rows.
        refreshlayout1.mRefreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshlayout) {
                currentPage = 1;
                GetArticleList();
            }
        };
        refreshlayout1.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(smartrefresh.RefreshLayout refreshlayout) {
                // Load-more keeps currentPage, which the previous non-empty response already
                // advanced to the next page.
                GetArticleList();
            }
        });
        // Initial load of page 1 when the view is created.
        GetArticleList();
        return view;
    }

    /**
     * Posts the classification and page number asynchronously; both callbacks return early when
     * the fragment has no activity, otherwise they run their work on the UI thread because it
     * touches views and mDataList.
     */
    private void GetArticleList() {
        mOkHttpClient = HttpClientProvider.getClient();
        Request.Builder requestBuilder0 = new Request.Builder();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The classification value is whatever FormFieldHelper.addSessionToken returns with
        // articleclassification_id appended to it.
        formBuilder.add("articleclassification_id",FormFieldHelper.addSessionToken(formBuilder, "session_id").append(articleclassification_id).append("").toString());
        formBuilder.add("currentPage",currentPage+"");
        // RequestBuilderHelper.buildPostRequest combines the form body with the URL builder into a
        // POST request.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, requestBuilder0.url("https://app.example/app/article/getList"), "POST");
        //3.创建call任务对象
        Call call = mOkHttpClient.newCall(request);
        //4.加入请求队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog",e.toString());
                // A detached fragment has no activity to post back to, so the result is dropped.
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are finished with false so whichever one started this
                        // request stops in its failed state.
                        refreshlayout1.finishRefresh(false);
                        refreshlayout1.finishLoadMore(false);
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //有返回则对返回结果进行解析
                final String str = response.body().string();
                Log.v("dvsdvsdegvswdev",LogUtils.format(str));
                android.app.Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout1.finishRefresh(true);
                        refreshlayout1.finishLoadMore(true);
                        // Page 1 means a refresh or reload: for example after three pages, a
                        // refresh sets currentPage to 1, clears the list, adds the new rows and
                        // advances currentPage to 2.
                        if (currentPage==1){
                            mDataList.clear();
                        }
                        mDataList.addAll(parserResponse(str));
                        // The page only advances when it returned rows, so after an empty page the
                        // next load-more asks for the same page again.
                        if (parserResponse(str).size()>0){
                            currentPage = currentPage+1;
                        }
                        myAdapter.setPhotos(mDataList);
                        // The empty-state view is shown only when no rows remain after this
                        // response.
                        if (mDataList.size()==0){
                            llEnpty.setVisibility(View.VISIBLE);
                        }else {
                            llEnpty.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }
    /**
     * Expects a JSON object with a "data" array; an empty string, a missing array or an empty
     * array yields an empty list, and any exception stops parsing and returns the rows parsed so
     * far, e.g. a failure on element 3 returns elements 0 to 2.
     */
    public List<Entity> parserResponse(String response) {
        List<Entity> articleList = new ArrayList<>();
        com.google.gson.Gson jsonParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response))
        { // 为空即没有数据
            return articleList;
        }
        try {
            JSONArray articleArray = new JSONObject(response).optJSONArray("data");
            if (articleArray == null || articleArray.length() == 0) {
                return articleList;
            }
            for (int i = 0; i < articleArray.length(); i++) {
                JSONObject articleObject = articleArray.optJSONObject(i);
                // Gson fills Entity from each array element by the JSON names in its
                // SerializedName annotations.
                Entity Info = jsonParser.fromJson(articleObject.toString(), Entity.class);
                articleList.add(Info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleList;
    }
    /**
     * Renders Entity rows into item_article views and opens the share dialog for a row; it holds a
     * reference to the list, replaced by setPhotos.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Entity> mDataList_;
        private Context mContext;

        public MyAdapter(Context context, List<Entity> mDataList) {
            this.mContext = context;
            this.mDataList_ = mDataList;
        }

        public class ViewHolder {
            ImageView iv_ImageView;
            TextView tv_content;
            TextView tv_share;
            TextView tv_share2;
            TextView tv_browse;


            public ViewHolder(View view) {
                iv_ImageView = view.findViewById(R.id.iv_ImageView);
                tv_content = view.findViewById(R.id.tv_content);
                tv_share = view.findViewById(R.id.tv_share);
                tv_share2 = view.findViewById(R.id.tv_share2);
                tv_browse = view.findViewById(R.id.tv_browse);
            }
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows.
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
            MyAdapter.ViewHolder holder;
            // New views get a ViewHolder stored in their tag; recycled views reuse it, so
            // findViewById runs only once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article,
                        null);
                holder = new MyAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyAdapter.ViewHolder) convertView.getTag();
            }
            // Glide loads the cover into the recycled image view on every bind, so a reused view
            // shows the current row's image.
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getCover_img()).into(holder.iv_ImageView);
            holder.tv_content.setText(mDataList_.get(position).getTitle());
            // The labels prefix the share and browse counts; a null count from the JSON is shown
            // as the text "null".
            holder.tv_share.setText("分享  "+mDataList_.get(position).getShare_num());
            holder.tv_browse.setText("浏览  "+mDataList_.get(position).getBrowse_num());
            // The listener is rebound on every bind so the captured position matches the row the
            // view now shows.
            holder.tv_share2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog = new ShareDialog(mContext, new ShareDialog.ShareListener() {
                        @Override
                        public void onClick(int id) {
                            // ll_haoyou sends to a WeChat chat (WXSceneSession), ll_pengyouquan to
                            // the timeline; other ids do nothing and leave the dialog open.
                            if (id == R.id.ll_haoyou) {
                                bottomDialog.dismiss();
                                // ShareArticle reads mTargetScene when it is called, so a later
                                // share does not redirect this one.
                                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                                ShareArticle(mDataList_.get(position).getArticle_id(), mDataList_.get(position).getTitle(), mDataList_.get(position).getCover_img());
                            } else if (id == R.id.ll_pengyouquan) {
                                bottomDialog.dismiss();
                                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                                ShareArticle(mDataList_.get(position).getArticle_id(), mDataList_.get(position).getTitle(), mDataList_.get(position).getCover_img());
                            }

                        }
                    });
                    bottomDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Replaces the list reference and asks the ListView to redraw; callers in this fragment
         * pass mDataList itself.
         */
        public void setPhotos(List<Entity> mDataList_) {
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }
    }


    /**
     * One article row as returned by the list endpoint; every field is nullable because Gson
     * leaves absent keys null.
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("article_id")
        private String article_id;
        @com.google.gson.annotations.SerializedName("articleclassification_id")
        private String articleclassification_id;
        @com.google.gson.annotations.SerializedName("appuser_id")
        private String appuser_id;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("content")
        private String content;
        @com.google.gson.annotations.SerializedName("type")
        private Integer type;
        @com.google.gson.annotations.SerializedName("cover_img")
        private String cover_img;
        @com.google.gson.annotations.SerializedName("customer_num")
        private Integer customer_num;
        @com.google.gson.annotations.SerializedName("reprinted_source")
        private Integer reprinted_source;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("share_num")
        private Integer share_num;
        @com.google.gson.annotations.SerializedName("browse_num")
        private Integer browse_num;
        @com.google.gson.annotations.SerializedName("status")
        private Integer status;
        @com.google.gson.annotations.SerializedName("classification")
        private String classification;
        @com.google.gson.annotations.SerializedName("recommend_my")
        private Integer recommend_my;
        @com.google.gson.annotations.SerializedName("source_url")
        private String source_url;
        @com.google.gson.annotations.SerializedName("article_source")
        private String article_source;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticleclassification_id() {
            return articleclassification_id;
        }

        public void setArticleclassification_id(String articleclassification_id) {
            this.articleclassification_id = articleclassification_id;
        }

        public String getAppuser_id() {
            return appuser_id;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getArticle_source() {
            return article_source;
        }

        public void setArticle_source(String article_source) {
            this.article_source = article_source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public Integer getCustomer_num() {
            return customer_num;
        }

        public void setCustomer_num(Integer customer_num) {
            this.customer_num = customer_num;
        }

        public Integer getReprinted_source() {
            return reprinted_source;
        }

        public void setReprinted_source(Integer reprinted_source) {
            this.reprinted_source = reprinted_source;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public Integer getShare_num() {
            return share_num;
        }

        public void setShare_num(Integer share_num) {
            this.share_num = share_num;
        }

        public Integer getBrowse_num() {
            return browse_num;
        }

        public void setBrowse_num(Integer browse_num) {
            this.browse_num = browse_num;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public Integer getRecommend_my() {
            return recommend_my;
        }

        public void setRecommend_my(Integer recommend_my) {
            this.recommend_my = recommend_my;
        }

    }

    /**
     * Copies mTargetScene at call time, posts the session and article_id to the share endpoint,
     * and on a success code builds a WeChat webpage message; otherwise the server's message is
     * shown as a toast.
     */
    private void ShareArticle(String article_id, String title,String cover_img){
        final int scene = mTargetScene;
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // RequestBuilderHelper.addSessionAndField adds the session and article_id to the form and
        // supplies the URL for the POST.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "article_id", article_id,
                "https://app.example/app/sharearticle/add"), "POST");
        //3.创建call任务对象
        Call call = mOkHttpClient.newCall(request);
        //4.加入请求队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //有返回则对返回结果进行解析
                final String str = response.body().string();
                LogUtils.log("ShareArticle",LogUtils.format(str));
                // The response is parsed on the UI thread because it builds views, resources and
                // toasts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // The match is by substring, so any result code containing "01", such
                            // as "01" or "1001", counts as success.
                            if (jsonObject.optString("resultCode").contains("01")) {
                                WXWebpageObject webpow = new WXWebpageObject();
                                // The shared page URL carries the cached appuser_id and this
                                // article's id as query parameters.
                                webpow.webpageUrl = "https://app.example/static/app/dist/#/article?appuser_id=" + SessionCache.getInstance().getString("appuser_id") + "&article_id=" +
                                        article_id;
                                final WXMediaMessage msg = new WXMediaMessage(webpow);
                                msg.title = title;
                                msg.description = "点击查看内容";
                                // The app icon is scaled to 150x150 for the first thumbnail; the
                                // full-size icon is recycled once the scaled copy exists.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                                bitmap.recycle();
                                msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, true);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = scene;
                                // The first request goes out immediately with the icon thumbnail.
                                api.sendReq(req);

                                // Glide then loads the cover image; when it arrives, a second
                                // request reuses the same message with the cover as thumbnail and
                                // the same captured scene.
                                com.bumptech.glide.RequestBuilder j = CommonUtils.glideWithActivity(getActivity()).asBitmap().load(cover_img);
                                j.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> l) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bmp = resource;
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                                                // createScaledBitmap returns the source itself when
                                                // it is already 150x150, so the flag is false for
                                                // such a cover and true when a new scaled copy was
                                                // made.
                                                msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, thumbBmp != bmp);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.transaction = buildTransaction("webpage");
                                                req.message = msg;
                                                req.scene = scene;
                                                api.sendReq(req);
                                            }
                                        });
                                    }
                                });
                            } else {
                                showToast(jsonObject.optString("message"));
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Returns the type followed by the current millisecond clock, or the clock digits alone when
     * type is null, giving each WeChat request its own transaction id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Reloads from page 1 when the WriteAnArticle2 broadcast arrives.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("WriteAnArticle2")){
                currentPage = 1;
                GetArticleList();
            }
        }
    };
    /**
     * Reloads from page 1 when the ReprintedArticles2Activity broadcast arrives.
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ReprintedArticles2Activity")){
                currentPage = 1;
                GetArticleList();
            }
        }
    };
    /**
     * Removes the article whose id matches the broadcast's article_id extra and redraws the list,
     * without a network request.
     */
    private BroadcastReceiver receiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeleteArticle")){
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getArticle_id().equals(intent.getStringExtra("article_id"))){
                        mDataList.remove(i);
                        myAdapter.setPhotos(mDataList);
                    }
                }
            }
        }
    };
    /**
     * Downloads the whole resource at the redirected URL into memory and decodes it; an I/O error
     * returns null, and data that is not an image makes the decoder return null. It does network
     * I/O, so it must run off the main thread.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(HttpClientProvider.redirect(url)).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    /**
     * Draws the top-left square of the source, with side equal to its shorter edge, scaled into an
     * 80x80 RGB_565 bitmap and returns it as JPEG bytes at quality 100; for a 300x200 source the
     * 200x200 square at the origin is used. paramBoolean recycles the source after drawing.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap, boolean paramBoolean) {
        Bitmap localBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);
        int i;
        int j;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            i = bitmap.getWidth();
            j = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }
        // The loop returns on its first pass, since closing a ByteArrayOutputStream has no effect
        // and does not throw.
        while (true) {
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, 80, 80), null);
            if (paramBoolean)
                bitmap.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                i = bitmap.getHeight();
                j = bitmap.getHeight();
            }
        }
    }

    /**
     * Unregisters the three receivers registered in onCreateView; it uses getActivity, so it
     * relies on the fragment still being attached here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver1);
        getActivity().unregisterReceiver(receiver2);
        getActivity().unregisterReceiver(receiver3);
    }
}
