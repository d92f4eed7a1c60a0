/*
 * Shows one article and the recommendations attached to it, and lets the user share, delete or
 * edit the article and add recommended articles, photos or a video. onCreate binds the views,
 * registers the WeChat API and the "END" receiver, and fires GetArticleDetail, which renders the
 * title, time and HTML body into the WebView. onResume calls GetRecommendArticle on every resume,
 * so the recommendation sections are rebuilt each time the user comes back from a sub-screen. All
 * HTTP calls run on OkHttp callback threads and hand their parsed JSON back through runOnUiThread
 * before touching views. Fields filled by these responses (content, recommend_photos,
 * recommend_video_cover and others) are the values onClick later passes to the screens it opens.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.ImageLoader;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.TipDialog;
import app.glide.GlideRequestManager;
import app.login.funnel.TrackEvents;

import dialog.ActionSheetDialog;
import dialog.ShareDialog;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import loading.LoadingDrawable;

import cc.shinichi.library.ImagePreview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every tappable view registered in onCreate is
 * dispatched through the single switch in onClick.
 */
public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overlay that DeleteArticle and ShareArticle hand to the helper at request start and hide
     * again in their callbacks; onResume and the one-second timer also hide it.
     */
    RelativeLayout llLoadingView;

    /**
     * Raw comma-separated photo URL string from the recommend response; it is passed unchanged to
     * AddRecPhotoActivity and is also split into list_recommend_photos.
     */
    String recommend_photos = "";
    /**
     * Cleared and refilled on each GetRecommendArticle response; the three photo thumbnails open
     * ImagePreview on this list at index 0, 1 and 2.
     */
    ArrayList<String> list_recommend_photos = new ArrayList<>();

    /**
     * HTML body from GetArticleDetail, kept so the edit action can pass it to
     * WriteAnArticleActivity together with article_source and cover_img.
     */
    String content = "";
    String article_source = "";
    String cover_img = "";
    /**
     * Value of data.recommend_article from the recommend response, forwarded as an extra when the
     * add-article entry is tapped.
     */
    String recommend_article = "";
    TextView tv_recommend_photos;
    TextView tv_create_time;
    ImageView cover_img1;
    ImageView cover_img2;
    ImageView cover_img3;
    TextView title1;
    TextView title2;
    TextView title3;
    TextView create_time1;
    TextView create_time2;
    TextView create_time3;

    /**
     * 微信分享
     */
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to a share; both the app icon and the
     * cover image are scaled to 150 by 150.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Scene for the next share request; it defaults to the timeline and is overwritten by the
     * share dialog choice just before ShareArticle runs.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Held in a field so the dialog's own listener can reach it and dismiss it before acting on
     * the chosen item.
     */
    ShareDialog bottomDialog_share;

    TextView tv_zkqw;
    TextView tv_title;
    WebView webView;

    /**
     * Video URL and cover URL from the recommend response; an empty URL hides the video block, and
     * the cover is also passed to AddRecVideoActivity.
     */
    String recommend_video;
    String recommend_video_cover;

    /**
     * Player that stays hidden until iv_play is tapped; onResume, back presses and the "END"
     * broadcast all set it back to GONE.
     */
    JZVideoPlayer videoplayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);

        /**
         * 微信分享
         */
        api = WXAPIFactory.createWXAPI(this, null);
        // The same api instance is used by both sendReq calls in ShareArticle, so this
        // registration has to happen before any share can be triggered.
        api.registerApp("YOUR_WECHAT_APP_ID");

        videoplayer = findViewById(R.id.videoplayer);
        // Only intents whose action is "END" reach receiver1; the registration here is paired with
        // unregisterReceiver in onDestroy, and the two must stay balanced.
        IntentFilter filter = new IntentFilter("END");
        //注册广播，参数一为广播接收者对象，参数二为意图过滤器
        registerReceiver(receiver1, filter);

        webView = findViewById(R.id.webView1);
        tv_zkqw = findViewById(R.id.tv_zkqw);
        tv_title = findViewById(R.id.tv_title);

        tv_zkqw.setOnClickListener(this);



        videoplayer = findViewById(R.id.videoplayer);



        // The overlay starts visible and is hidden by the timer below, by onResume, or by the
        // delete and share callbacks.
        llLoadingView = findViewById(R.id.ll_loadingView);
        llLoadingView.setVisibility(View.VISIBLE);

        // The loading drawable is an animation that has to be started explicitly, otherwise the
        // spinner would stay static.
        ImageView iv_shape_loading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable drawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(drawable);
        drawable.start();


        tv_recommend_photos = findViewById(R.id.tv_recommend_photos);
        tv_create_time = findViewById(R.id.tv_create_time);

        cover_img1 = findViewById(R.id.cover_img1);
        cover_img2 = findViewById(R.id.cover_img2);
        cover_img3 = findViewById(R.id.cover_img3);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        create_time1 = findViewById(R.id.create_time1);
        create_time2 = findViewById(R.id.create_time2);
        create_time3 = findViewById(R.id.create_time3);


        // Cover URL supplied by the caller; it is not updated from the detail response and is
        // reused as the share thumbnail and the edit extra.
        cover_img = getIntent().getStringExtra("cover_img");

        // Entry rows for adding a recommended article, video and photos, the menu, play, share and
        // back buttons; each one is handled by a case in onClick.
        findViewById(R.id.ll_tjwz).setOnClickListener(this);
        findViewById(R.id.ll_tjsp).setOnClickListener(this);
        findViewById(R.id.ll_tjtp).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.tv_ljfx).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The three recommended-photo thumbnails open the full-screen preview at their own
        // position in list_recommend_photos.
        findViewById(R.id.imageView1).setOnClickListener(this);
        findViewById(R.id.imageView2).setOnClickListener(this);
        findViewById(R.id.imageView3).setOnClickListener(this);


        tvLjfx = findViewById(R.id.tv_ljfx);

        // Hides the loading overlay one second after creation, regardless of whether the detail
        // request has finished.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
            }
        }, 1000);

        // Only the article body is requested here; the recommendation sections are loaded from
        // onResume, which runs after onCreate on every visit.
        GetArticleDetail();
    }

    /**
     * Sends the delete request for the article_id extra; on a success message it broadcasts the id
     * and closes the screen, otherwise it only shows the server message as a toast.
     */
    private void DeleteArticle() {
        // The returned client becomes mOkHttpClient and is the one that sends the call below; the
        // loading overlay is passed in together with View.VISIBLE.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formbodyBuilder = new FormBody.Builder();
        formbodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        // Every request in this class uses the same two form fields, the cached session id and the
        // article_id extra from the launching intent.
        formbodyBuilder .add("article_id", getIntent().getStringExtra("article_id"));

        // Builds a form POST to the delete endpoint from the builder above; the other three
        // requests follow the same pattern with different URLs.
        Request request = RequestBuilderHelper.buildPostRequest(formbodyBuilder, new Request.Builder().url("https://api.example/app/article/delete"), "POST");
        //创建Call
        OkHttpClient client = this.mOkHttpClient;
        client.getClass();
        Call mCall = client.newCall(request);

        //开始请求
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;

                //返回的response包含了返回的数据.
                body = response.body().string();
                // Runs on an OkHttp worker thread, so the body is read and logged here and all
                // parsing that touches views is posted to the UI thread below.
                LogUtils.log("DeleteArticle", LogUtils.format(body));

                final String finalStr = body;
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        try {


                            // A body that is not valid JSON throws JSONException, which is only
                            // printed, so the overlay is already hidden but no toast appears.
                            JSONObject jsonObject = new JSONObject(finalStr);
                            showToast(jsonObject.optString("message"));
                            // Success is recognised only by the message text containing the
                            // deletion-success phrase, not by a result code, so a changed server
                            // message would leave the screen open.
                            if (jsonObject.optString("message").contains("删除成功")) {
                                // Sends a "DeleteArticle" broadcast carrying the id so other
                                // screens can react to the removal, then finishes this activity.
                                Intent intent = new Intent("DeleteArticle");
                                intent.putExtra("article_id", getIntent().getStringExtra("article_id"));
                                sendBroadcast(intent);
                                finish();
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
     * Loads the article itself: on a response with a data object it fills the title, a shortened
     * creation time and the WebView body; on a network failure or a missing data object nothing on
     * screen changes.
     */
    private void GetArticleDetail() {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formbodyBuilder = new FormBody.Builder();
        formbodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formbodyBuilder .add("article_id", getIntent().getStringExtra("article_id"));

        // Uses the shared client from HttpClientProvider rather than the helper, so no loading
        // overlay change happens at request time.
        Request request = RequestBuilderHelper.buildPostRequest(formbodyBuilder, new Request.Builder().url("https://api.example/app/article/getDetail"), "POST");
        //创建Call
        OkHttpClient client = this.mOkHttpClient;
        client.getClass();
        Call mCall = client.newCall(request);

        //开始请求
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The posted runnable is empty, so a failed detail request leaves the title and
                // body blank without any message to the user.
                Log.i("network", e.toString());
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;

                //返回的response包含了返回的数据.
                body = response.body().string();
                LogUtils.log("GetArticleDetail", "https://api.example/app/article/getDetail");
                LogUtils.log("GetArticleDetail", getIntent().getStringExtra("article_id"));
                LogUtils.log("GetArticleDetail", LogUtils.format(body));

                final String finalStr = body;
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // All field reads use opt methods, so a missing title or content key
                            // yields an empty string rather than an exception.
                            JSONObject jsonObject = new JSONObject(finalStr);

                            // An error response without a data object leaves every field at its
                            // initial value, including content, which then reaches the edit screen
                            // as an empty string.
                            if (jsonObject.optJSONObject("data") == null) {
                                return;
                            }
                            tv_title.setText(jsonObject.optJSONObject("data").optString("title"));
                            article_source = jsonObject.optJSONObject("data").optString("article_source");
                            // Keeps only the first 16 characters of create_time for the header
                            // text.
                            tv_create_time.setText(jsonObject.optJSONObject("data").optString("create_time").substring(0, 16));

                            content = jsonObject.optJSONObject("data").optString("content");

                            // The second call replaces the first, so the single-column layout is
                            // the one in effect when the HTML is rendered.
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                            // Script execution is enabled because the server-provided HTML is
                            // loaded as is.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setDisplayZoomControls(false);

                            // Pinch zoom stays available while setDisplayZoomControls(false) above
                            // keeps the on-screen zoom buttons hidden.
                            webView.getSettings().setSupportZoom(true);
                            webView.getSettings().setBuiltInZoomControls(true);  // 设置显示缩放按钮
                            // The HTML is loaded with an about:blank base URL, so relative links
                            // inside it have no server origin; every occurrence of "fafafa" in the
                            // content is replaced with "ffffff" before loading.
                            webView.loadDataWithBaseURL("about:blank", jsonObject.optJSONObject("data").
                                    optString("content").replace("fafafa", "ffffff"), "text/html", "utf-8", null);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Rebuilds the three recommendation sections (articles, photos, video) from one response; it
     * runs on every onResume, so state from the previous response is reset or overwritten here.
     */
    private void GetRecommendArticle() {
        mOkHttpClient = HttpClientProvider.getClient();

        final FormBody.Builder formbodyBuilder = new FormBody.Builder();
        formbodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formbodyBuilder .add("article_id", getIntent().getStringExtra("article_id"));

        Request request = RequestBuilderHelper.buildPostRequest(formbodyBuilder, new Request.Builder().url("https://api.example/app/article/getRecommendArticle"), "POST");
        //创建Call
        OkHttpClient client = this.mOkHttpClient;
        client.getClass();
        Call mCall = client.newCall(request);

        //开始请求
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                //返回的response包含了返回的数据.
                body = response.body().string();
                LogUtils.log("GetRecommendArticle", LogUtils.format(body));

                final String finalStr = body;
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            JSONObject jsonObject = new JSONObject(finalStr);

                            // A resultCode of "00" or "06", or a missing data object, returns
                            // before any view is reset, so the sections keep whatever the previous
                            // response showed.
                            if(jsonObject.optString("resultCode").equals("00")||jsonObject.optString("resultCode").equals("06")||jsonObject.optJSONObject("data")==null){
                                return;
                            }

                            // All three article rows are hidden first and re-shown only for the
                            // entries that exist; with a two-item list, rows one and two come back
                            // and row three stays hidden.
                            findViewById(R.id.ll_recommend_article1).setVisibility(View.GONE);
                            findViewById(R.id.ll_recommend_article2).setVisibility(View.GONE);
                            findViewById(R.id.ll_recommend_article3).setVisibility(View.GONE);

                            // Both the raw text check and the array check must pass; when
                            // articleList is absent, the rows stay hidden and the counter label
                            // keeps its previous text.
                            if (jsonObject.toString().contains("articleList")&&jsonObject.optJSONObject("data").optJSONArray("articleList")!=null) {

                                // An empty list shows the empty-state view and sets the counter to
                                // "(0/3)"; any non-empty list hides that view.
                                if(jsonObject.optJSONObject("data").optJSONArray("articleList").length()==0){
                                    findViewById(R.id.tv_recommend_article).setVisibility(View.VISIBLE);
                                    TextView tv_recommend_article_ = findViewById(R.id.tv_recommend_article_);
                                    tv_recommend_article_.setText("(0/3)");
                                }else {
                                    findViewById(R.id.tv_recommend_article).setVisibility(View.GONE);
                                }

                                // The three length checks run in sequence and each one overwrites
                                // the counter, so the last passing check decides it: two articles
                                // end at "(2/3)", three at "(3/3)".
                                if (jsonObject.optJSONObject("data").optJSONArray("articleList").length() > 0) {
                                    findViewById(R.id.ll_recommend_article1).setVisibility(View.VISIBLE);

                                    title1.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(0).optString("title"));
                                    create_time1.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(0).optString("create_time"));
                                    String coverUrl = jsonObject.optJSONObject("data").optJSONArray("articleList").
                                            optJSONObject(0).optString("cover_img");
                                    // Glide is skipped once the activity is destroyed, because
                                    // this runnable can arrive after the user has left the screen.
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(coverUrl).into(cover_img1);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }

                                    TextView tv_recommend_article_ = findViewById(R.id.tv_recommend_article_);
                                    tv_recommend_article_.setText("(1/3)");
                                }
                                if (jsonObject.optJSONObject("data").optJSONArray("articleList").length() > 1) {
                                    findViewById(R.id.ll_recommend_article2).setVisibility(View.VISIBLE);
                                    title2.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(1).optString("title"));
                                    create_time2.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(1).optString("create_time"));
                                    String coverUrl = jsonObject.optJSONObject("data").optJSONArray("articleList").
                                            optJSONObject(1).optString("cover_img");
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(coverUrl).into(cover_img2);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }

                                    TextView tv_recommend_article_ = findViewById(R.id.tv_recommend_article_);
                                    tv_recommend_article_.setText("(2/3)");
                                }
                                if (jsonObject.optJSONObject("data").optJSONArray("articleList").length() > 2) {
                                    findViewById(R.id.ll_recommend_article3).setVisibility(View.VISIBLE);
                                    title3.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(2).optString("title"));
                                    create_time3.setText(jsonObject.optJSONObject("data").optJSONArray("articleList").optJSONObject(2).optString("create_time"));
                                    String coverUrl = jsonObject.optJSONObject("data").optJSONArray("articleList").
                                            optJSONObject(2).optString("cover_img");
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(coverUrl).into(cover_img3);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }

                                    TextView tv_recommend_article_ = findViewById(R.id.tv_recommend_article_);
                                    tv_recommend_article_.setText("(3/3)");
                                }
                            }

                            // Each photo view is passed through ImageLoader with an empty string
                            // and then set INVISIBLE; the parsing below makes visible only as many
                            // views as there are URLs.
                            ImageLoader.loadImage(ArticleDetailsActivity.this, "", findViewById(R.id.imageView1));
                            ImageLoader.loadImage(ArticleDetailsActivity.this, "", findViewById(R.id.imageView2));
                            ImageLoader.loadImage(ArticleDetailsActivity.this, "", findViewById(R.id.imageView3));

                            findViewById(R.id.imageView1).setVisibility(View.INVISIBLE);
                            findViewById(R.id.imageView2).setVisibility(View.INVISIBLE);
                            findViewById(R.id.imageView3).setVisibility(View.INVISIBLE);

                            // Reads data.recommend_photos and data.recommend_article; optString
                            // returns "" when a key is missing, so both fields stay non-null.
                            recommend_photos = jsonObject.optJSONObject("data").optString("recommend_photos");
                            recommend_article = jsonObject.optJSONObject("data").optString("recommend_article");

                            // Clearing first keeps the preview list matched to this response
                            // instead of accumulating entries across resumes.
                            list_recommend_photos.clear();
                            if (recommend_photos.length() > 0) {
                                // Splitting "a,b" gives two entries, so the label reads "(2/3)"
                                // and imageView1 and imageView2 are shown; every split part,
                                // including empty ones, goes into the preview list.
                                String[] aa = recommend_photos.split(",");

                                for (int i=0;i<aa.length;i++){
                                    list_recommend_photos.add(aa[i]);
                                }

                                // Whether the section shows depends only on the first entry: for
                                // ",b" the first part is empty, so the "not added" view is shown,
                                // yet imageView2 is still made visible by the length check below.
                                if(aa.length>0&&aa[0].length()>0) {

                                    tv_recommend_photos.setText("("+aa.length+"/3)");

                                    findViewById(R.id.ll_recommend_photos).setVisibility(View.VISIBLE);
                                    findViewById(R.id.tv_unaddpic).setVisibility(View.GONE);
                                    ImageView imageView1 = findViewById(R.id.imageView1);
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(aa[0]).into(imageView1);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }

                                    findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
                                }else{
                                    findViewById(R.id.tv_unaddpic).setVisibility(View.VISIBLE);
                                    findViewById(R.id.ll_recommend_photos).setVisibility(View.GONE);
                                }

                                // The second and third thumbnails depend only on the split length,
                                // independent of the branch above.
                                if(aa.length>1){
                                    findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
                                    ImageView imageView2 = findViewById(R.id.imageView2);
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(aa[1]).into(imageView2);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }
                                }
                                if(aa.length>2){
                                    findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
                                    ImageView imageView3 = findViewById(R.id.imageView3);
                                    if (!isDestroyed()) {
                                        ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                                .load(aa[2]).into(imageView3);
                                    } else {
                                        Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                    }
                                }


                            } else {
                                tv_recommend_photos.setText("(0/3)");
                                findViewById(R.id.tv_unaddpic).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_recommend_photos).setVisibility(View.GONE);
                            }

                            // optString yields "" for a missing key, so in practice the emptiness
                            // test below, not the null test, is what hides the video block.
                            recommend_video = jsonObject.optJSONObject("data").optString("recommend_video");
                            recommend_video_cover = jsonObject.optJSONObject("data").optString("recommend_video_cover");

                            // An empty URL shows the "no video" placeholder; otherwise the block,
                            // its cover image and the player source are all set from this
                            // response.
                            if (recommend_video == null || recommend_video.length() <= 0) {
                                findViewById(R.id.ll_recommend_video).setVisibility(View.GONE);
                                findViewById(R.id.tv_recommend_video).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_recommend_video).setVisibility(View.VISIBLE);
                                findViewById(R.id.tv_recommend_video).setVisibility(View.GONE);

                                ImageView videoCoverView = findViewById(R.id.recommend_video_cover);
                                if (!isDestroyed()) {
                                    ((GlideRequestManager) Glide.with(ArticleDetailsActivity.this))
                                            .load(recommend_video_cover).into(videoCoverView);
                                } else {
                                    Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                }

                                // The player is only prepared here; playback starts when iv_play
                                // is tapped and calls startVideo.
                                if (videoplayer != null) {
                                    videoplayer.setUp(jsonObject.optJSONObject("data").optString("recommend_video"), cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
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
     * Registers the share with the server first and only opens WeChat when the server accepts it;
     * a rejection hides the overlay and shows the server message.
     */
    private void ShareArticle() {
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formbodyBuilder = new FormBody.Builder();
        formbodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formbodyBuilder .add("article_id", getIntent().getStringExtra("article_id"));

        Request request = RequestBuilderHelper.buildPostRequest(formbodyBuilder, new Request.Builder().url("https://api.example/app/sharearticle/add"), "POST");
        //创建Call
        OkHttpClient client = this.mOkHttpClient;
        client.getClass();
        Call mCall = client.newCall(request);

        //开始请求
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;

                //返回的response包含了返回的数据.
                body = response.body().string();
                LogUtils.log("ShareArticle", LogUtils.format(body));

                final String finalStr = body;
                ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {


                            JSONObject jsonObject = new JSONObject(finalStr);
                            // The test is substring containment, so any resultCode that contains
                            // "01" counts as accepted.
                            if (jsonObject.optString("resultCode").contains("01")) {
                                /**
                                 * 微信分享部分
                                 * */
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                // The shared link combines the cached appuser_id and the
                                // article_id extra as query parameters of the web article page.
                                webpageObject.webpageUrl = "https://api.example/static/app/dist/#/article?appuser_id="+ SessionCache.getInstance().getString("appuser_id")+"&article_id="+getIntent().getStringExtra("article_id");
                                final WXMediaMessage msg = new WXMediaMessage(webpageObject);
                                msg.title = tv_title.getText().toString();
                                msg.description = "点击查看内容";

                                // The first request uses the app icon as its thumbnail, so a share
                                // goes out even if the cover image never loads.
                                Bitmap thumb = BitmapFactory.decodeResource(
                                        ArticleDetailsActivity.this.getResources(),
                                        com.zalvivex.tankeapp.R.drawable.icon);
                                // Scaling to THUMB_SIZE keeps the PNG bytes small; the unscaled
                                // decoded icon is recycled once the scaled copy exists.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE,
                                        true);
                                thumb.recycle();

                                // Passing true recycles thumbBmp after compression, since only its
                                // bytes are needed from here on.
                                msg.thumbData = bmpToByteArray(thumbBmp, true);

                                // The transaction id is built from "webpage" and the current time,
                                // so each request gets its own id; the scene comes from the dialog
                                // choice.
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                req.scene = mTargetScene;
                                api.sendReq(req);

                                // After the icon-thumbnail request, the cover image is loaded and
                                // a second request is sent with the same msg, now carrying the
                                // cover as its thumbnail, so a successful load results in two
                                // sendReq calls.
                                RequestBuilder<Bitmap> requestBuilder = CommonUtils.glideWithActivity(ArticleDetailsActivity.this)
                                        .asBitmap()
                                        .load(cover_img);

                                requestBuilder.into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ArticleDetailsActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // If the cover is already 150 by 150,
                                                    // createScaledBitmap can return the same bitmap,
                                                    // which is why the recycle flag below compares the
                                                    // two references.
                                                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE,
                                                            true);

                                                    // Recycles only a bitmap created by scaling; the
                                                    // Glide-owned resource itself is never recycled
                                                    // here.
                                                    msg.thumbData = bmpToByteArray(bitmap, bitmap != resource);

                                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                    req.transaction = buildTransaction("webpage");
                                                    req.message = msg;
                                                    req.scene = mTargetScene;
                                                    api.sendReq(req);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });


                            } else {
                                // On rejection the overlay is hidden and the server's message is
                                // shown; no WeChat request is sent.
                                llLoadingView.setVisibility(View.GONE);
                                showToast(jsonObject.optString("message"));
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
     * Encodes a bitmap as PNG bytes for WXMediaMessage.thumbData, optionally recycling the bitmap
     * after encoding; the caller decides ownership through needRecycle.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not affect the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has finished, since compress needs the pixel data.
        if (needRecycle)
            bmp.recycle();

        // The byte array is taken before close; closing a ByteArrayOutputStream has no effect on
        // data already written.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current millisecond time to the type, for example "webpage" followed by the
     * clock value; a null type gives the bare time string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Assigned in onCreate from the same view as the share button.
     */
    TextView tvLjfx;

    /**
     * Releasing every player on pause stops playback when the screen goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Each resume hides the player and the overlay and reloads recommendations, so entries added
     * on the AddRec screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        videoplayer.setVisibility(View.GONE);
        llLoadingView.setVisibility(View.GONE);

        // This is also the first recommendations request of a visit, since onResume follows
        // onCreate.
        GetRecommendArticle();
    }

    /**
     * While the player is visible, the first back press only closes and releases it; a second
     * press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(videoplayer.getVisibility() == View.VISIBLE){
            videoplayer.setVisibility(View.GONE);
            cn.jzvd.JZVideoPlayer.releaseAllVideos();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches every tap registered in onCreate; the share dialog and the action sheet add
        // their own callbacks inside their cases.
        switch (v.getId()) {
            // The three photo cases differ only in the starting index (0, 1, 2) into
            // list_recommend_photos; a tap on a view hidden by the parsing step never arrives,
            // since INVISIBLE views receive no clicks.
            case R.id.imageView1:
                ImagePreview builder = ImagePreview.Holder.INSTANCE;
// 1.设置上下文参数
                builder.setContext(this);
// 2.设置图片资源 PS:数据类型为List<String>
                builder.setImageList(list_recommend_photos);
// 3.设置当前索引（显示第几页 从0开始算）
                builder.index = 0;
// 4.设置是否显示索引
                builder.showIndicator = true;
// 5.设置是否显示保存按钮
                builder.enableDownload = false;
// 6.最后一步，调用该方法
                builder.start();
                break;
            case R.id.imageView2:
                ImagePreview builder1 = ImagePreview.Holder.INSTANCE;
// 1.设置上下文参数
                builder1.setContext(this);
// 2.设置图片资源 PS:数据类型为List<String>
                builder1.setImageList(list_recommend_photos);
// 3.设置当前索引（显示第几页 从0开始算）
                builder1.index = 1;
// 4.设置是否显示索引
                builder1.showIndicator = true;
// 5.设置是否显示保存按钮
                builder1.enableDownload = false;
// 6.最后一步，调用该方法
                builder1.start();
                break;
            case R.id.imageView3:
                ImagePreview builder2 = ImagePreview.Holder.INSTANCE;
// 1.设置上下文参数
                builder2.setContext(this);
// 2.设置图片资源 PS:数据类型为List<String>
                builder2.setImageList(list_recommend_photos);
// 3.设置当前索引（显示第几页 从0开始算）
                builder2.index = 2;
// 4.设置是否显示索引
                builder2.showIndicator = true;
// 5.设置是否显示保存按钮
                builder2.enableDownload = false;
// 6.最后一步，调用该方法
                builder2.start();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Makes the player visible and starts the source prepared in GetRecommendArticle; it
            // is hidden again by "END", back, or the next resume.
            case R.id.iv_play:
                if (videoplayer != null) {
                    videoplayer.setVisibility(View.VISIBLE);

                    videoplayer.startVideo();
                }
                break;
            // Forwards the current recommend_article value so the add screen opens with the
            // existing selection.
            case R.id.ll_tjwz:
                Intent intent = new Intent(this, AddShareArticleActivity.class);
                intent.putExtra("recommend_article",recommend_article);
                startActivity(intent);
                break;
            // Video and photo entries share one gate: when valueEquals reports is_vip as "0", a
            // blocked event is reported and the membership screen opens instead.
            case R.id.ll_tjsp:
                if(JsonTextBinder.valueEquals("is_vip", "0")){
                    try {
                        // A RuntimeException from reporting is swallowed so it cannot stop the
                        // user from reaching the membership screen.
                        TrackEvents.reportBlocked(12);
                    }catch (RuntimeException e){}
                    // The same number (12 here, 13 for photos) feeds both the report and the
                    // category string of the membership source tag; return skips the add screen.
                    BuyMemberActivity.start(this, "blocked_".concat(app.login.funnel.BlockReason.category(12)));
                    return;
                }
                startActivity(new Intent(this, AddRecVideoActivity.class).
                        putExtra("recommend_video_cover", recommend_video_cover));
                break;
            case R.id.ll_tjtp:
                if(JsonTextBinder.valueEquals("is_vip", "0")){
                    try {
                        TrackEvents.reportBlocked(13);
                    }catch (RuntimeException e){}
                    BuyMemberActivity.start(this, "blocked_".concat(app.login.funnel.BlockReason.category(13)));
                    return;
                }
                // Passes the raw comma-separated string, not the split list, to the photo screen.
                Intent photoIntent = new Intent(this, AddRecPhotoActivity.class);
                photoIntent.putExtra("recommend_photos",recommend_photos);
            startActivity(photoIntent);
                break;
            // The dialog sets mTargetScene before calling ShareArticle, so the server call and
            // both WeChat requests use the chosen scene.
            case R.id.tv_ljfx:
                bottomDialog_share = new ShareDialog(this, new ShareDialog.ShareListener() {
                    @Override
                    public void onClick(final int id) {
                        bottomDialog_share.dismiss();
                        switch (id) {

                            case R.id.ll_haoyou:
                                // A chat share goes to a WeChat conversation (WXSceneSession).
                                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                                ShareArticle();
                                break;
                            case R.id.ll_pengyouquan:
                                // A timeline share goes to WeChat Moments, which is also the
                                // field's default.
                                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                                ShareArticle();
                                break;
                        }
                    }
                });

                bottomDialog_share.show();
                break;
            // The sheet always has "删除" at position 0; "编辑" at position 1 is added only when the
            // intent extra type is 1.
            case R.id.tv_right:
                ActionSheetDialog actionSheet = new ActionSheetDialog(this,
                        (item, position) -> {
                            // Delete goes through a confirm dialog; only the sure button calls
                            // DeleteArticle, and cancel does nothing.
                            if (position == 0) {
                                TipDialog dialog_ = new TipDialog(ArticleDetailsActivity.this, view -> {
                                    if (view.getId() == R.id.dialog_btn_sure) {
                                        // 点击的是确定
                                        DeleteArticle();
                                    }
                                });
                                dialog_.setMessage("    \n删除文章后，将不可恢复\n是否删除该文章？\n");
                                dialog_.setSureText("确定");
                                dialog_.setCancelText("取消");
                                dialog_.show();
                            } else if (position == 1) {
                                // Editing forwards the id, the current title text and the cached
                                // content, cover and source so the edit screen can prefill its
                                // fields.
                                startActivity(new Intent(this, WriteAnArticleActivity.class)
                                        .putExtra("article_id", getIntent().getStringExtra("article_id"))
                                        .putExtra("title", tv_title.getText().toString())
                                        .putExtra("content", content)
                                        .putExtra("cover_img", cover_img)
                                        .putExtra("article_source", article_source));
                            }
                        });
                // Items are set after the sheet is constructed; the listener's positions
                // correspond to the order they are added here.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("删除");
                // The type extra defaults to 0, so a caller that omits it gets a delete-only menu.
                if(getIntent().getIntExtra("type",0)==1) {//0不可编辑,1可编辑
                    arrayList.add("编辑");
                }
                actionSheet.setItems(arrayList);
                actionSheet.show();
                break;

            // Expanding sets the WebView to fill its parent in both directions and hides the
            // expand button, so the full body can be shown only once per visit.
            case R.id.tv_zkqw:
                //设置layout的参数
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //给view设置参数params
                webView.setLayoutParams(linearParams);
                tv_zkqw.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Runs on every start, so the status bar mode is reapplied after returning from another
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * 自定义的广播接收器
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        // Hides the player whenever an "END" broadcast arrives while this activity is registered.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switching on a String uses equals, so only the exact action "END" matches.
            switch (action) {
                case "END":
                    videoplayer.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 退出时，调用此方法 取消注册广播接收器
     */
    @Override
    public void onDestroy() {
        // Unregistering here balances the registerReceiver call in onCreate; without it the
        // activity would keep the receiver registered after it is destroyed.
        super.onDestroy();
        unregisterReceiver(receiver1);
    }
}
