/*
 * Shows one stored file picked by the intent extra "type": "1" loads an image, "2" loads a cover
 * and plays a video, and "3" downloads a PDF into internal storage and renders it. Bottom actions
 * save the file, share a web link to WeChat, rename it, or delete it with form POSTs to the
 * server. The share dialog sets mTargetScene before sharePic reads it. mLastClickTime throttles
 * saving. receiver1 is registered in onCreate and unregistered in onDestroy. Rename and delete
 * both send the "DeletePicturevideo" broadcast on success.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import dialog.ShareDialog;

import app.dialog.TipDialog;
import app.dialog.InputDialog;

import loading.LoadingDrawable;

import target.FileSaveTarget;

/**
 * Every branch reads its data from intent extras: type, file_url, filename, picturevideo_id,
 * video_cover and postfix, plus image_index and image_urls.
 */
public class ImageDetailsActivity extends BaseActivity implements View.OnClickListener {
    ImageView imageView;
    /**
     * Taken from the image_index extra in onCreate, with 0 when the extra is absent.
     */
    private int pagerPosition;
    PDFView pdfVie;

    TextView tvTitle;
    LinearLayout ll_two;

    /**
     * Minimum gap in milliseconds between two accepted save clicks. If a click is accepted at t=0,
     * a click at t=4000 is ignored and one at t=5001 passes.
     */
    public static final long TIME_INTERVAL = 5 * 1000;

    JZVideoPlayer videoplayer;
    RelativeLayout llLoadingView;
    /**
     * Taken from the image_urls extra in onCreate; it may be null when the extra is missing.
     */
    String[] urls;
    ShareDialog bottomDialog_share;

    /**
     * Kept as a field because the sure-button listener reads its input text after the dialog has
     * been created.
     */
    InputDialog quitTipDialog;
    /** Accept-Language and User-Agent of the preview download, built once per process. */
    private static String sAcceptLanguage;
    private static String sUserAgent;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_four:
                // Deletion runs only from the dialog's sure button; any other button in the dialog
                // does nothing here.
                TipDialog tipDialog = new TipDialog(ImageDetailsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_btn_sure:
                                DeletePictureVideo();
                                break;
                        }
                    }
                });
                tipDialog.setMessage("    \n确定删除该文件？\n    ");
                tipDialog.setSureText("确定");
                tipDialog.setCancelText("取消");
                tipDialog.show();
                break;
            case R.id.ll_one:
                // Runs only when more than TIME_INTERVAL has passed since the last accepted click.
                // The timestamp is updated before the work starts, so a repeat tap during a slow
                // save is dropped.
                if (System.currentTimeMillis() - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = System.currentTimeMillis();
                    if (getIntent().getStringExtra("type").equals("1")) {
                        String file_url = getIntent().getStringExtra("file_url");
                        // An image is fetched through Glide's download-only path, and the
                        // resulting File is delivered to FileSaveTarget.
                        RequestBuilder<File> fileRequestBuilder = Glide.with(this).downloadOnly().load(file_url);
                        fileRequestBuilder.into((com.bumptech.glide.request.target.Target) new FileSaveTarget(this, 0));
                    } else if (getIntent().getStringExtra("type").equals("2")) {
                        downMp4();
                    } else if (getIntent().getStringExtra("type").equals("3")) {
                        // A PDF is not saved locally here; its URL goes to whatever app handles
                        // ACTION_VIEW for it.
                        Uri uri = Uri.parse(getIntent().getStringExtra("file_url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_three:
                // The rename dialog opens with the current title. An empty entry shows a toast and
                // leaves the dialog open. Otherwise the dialog closes and the new name is sent to
                // the server.
                quitTipDialog = new InputDialog(ImageDetailsActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.dialog_btn_sure:
                                if (quitTipDialog.getInputText().length() == 0) {
                                    showToast("请输入文件名称");
                                } else {
                                    quitTipDialog.dismiss();
                                    UpdateFileName(quitTipDialog.getInputText());
                                }
                                break;
                        }
                    }
                });
                quitTipDialog.setTitle("重命名文件");
                quitTipDialog.inputView.setHint("请输入文件名称");
                quitTipDialog.inputView.setText(tvTitle.getText().toString());
                quitTipDialog.showInput();
                quitTipDialog.show();
                break;
            case R.id.ll_two:
                // The two share targets differ only in the WeChat scene: ll_pengyouquan uses the
                // timeline and ll_haoyou uses a chat session.
                bottomDialog_share = new ShareDialog(ImageDetailsActivity.this, new ShareDialog.ShareListener() {
                    @Override
                    public void onClick(int id) {
                        switch (id) {
                            case R.id.ll_pengyouquan:
                                // The scene must be set before sharePic, because sharePic takes
                                // mTargetScene when it starts.
                                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                                bottomDialog_share.dismiss();
                                sharePic();
                                break;
                            case R.id.ll_haoyou:
                                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                                bottomDialog_share.dismiss();
                                sharePic();
                                break;
                        }
                    }
                });
                bottomDialog_share.show();
                break;
            case R.id.iv_play:
                // The player is shown and started again each time the play icon is tapped.
                if (videoplayer != null) {
                    videoplayer.setVisibility(View.VISIBLE);
                    videoplayer.startVideo();
                }
                break;
        }
    }


    private void DeletePictureVideo() {
        // The client comes from the helper call that also receives the loading view and VISIBLE.
        // The loading view is hidden again on both the failure path and the response path.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        // The server identifies the record by the session id plus the picturevideo_id extra.
        formBuilder.add("picturevideo_id", getIntent().getStringExtra("picturevideo_id"));
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://app.example/app/picturevideo/delete"), "POST");
        okhttp3.Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure only logs the exception; the UI work is sent to the main
                // thread, because OkHttp calls back on its own thread.
                Log.i("NetLog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("删除失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread before anything else. Hiding the loading
                // view is posted to the UI thread, while the success check runs right away.
                String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                    }
                });
                // Success is judged by the body text containing the success message, not by the
                // HTTP status. Any other body is shown to the user as it stands. On success, the
                // broadcast goes out and the screen closes.
                if (string.contains("删除成功")) {
                    showToast("删除成功");
                    sendBroadcast(new Intent("DeletePicturevideo"));
                    finish();
                } else {
                    showToast(string);
                }
            }
        });
    }

    private void UpdateFileName(final String filename) {
        // Unlike deletion, renaming shows no loading view, so the screen stays usable while the
        // call runs.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("picturevideo_id", getIntent().getStringExtra("picturevideo_id"));

        // The filename field is passed to addFormField together with the same form builder and the
        // update URL. The helper's result serves as the Request.Builder for buildPostRequest.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addFormField(formBuilder, "filename", filename,
                        "https://app.example/app/picturevideo/updateName"), "POST");
        okhttp3.Call call = mOkHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.i("NetLog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("修改失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String string = response.body().string();
                // Only a body containing the success text has any effect: a toast, the same
                // "DeletePicturevideo" broadcast used by deletion, and the title updated on the UI
                // thread. Any other body is ignored without feedback.
                if (string.contains("修改成功")) {
                    showToast("修改成功");
                    sendBroadcast(new Intent("DeletePicturevideo"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.tv_title)).setText(filename);
                        }
                    });
                }
            }
        });


    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The WeChat API is registered first. Then the views are looked up, the title is set from
        // the filename extra, the spinner is started, and the "END" receiver is registered.
        // Finally, the content is chosen by type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        //------微信------
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        // api is created and registered here, before any share can run, because sharePic sends
        // through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        videoplayer = findViewById(R.id.videoplayer);
        llLoadingView = findViewById(R.id.ll_loadingView);
        pdfVie = findViewById(R.id.pdfView);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("filename"));
        ImageView loadingView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable rollingDrawable = new LoadingDrawable(
        );
        loadingView.setImageDrawable(rollingDrawable);
        // The loading drawable animates from the start. It is visible only while llLoadingView is
        // shown.
        rollingDrawable.start();
        IntentFilter filter1 = new IntentFilter("END");
        // This registration is paired with unregisterReceiver in onDestroy. Removing either side
        // would leak the receiver or throw when unregistering.
        registerReceiver(receiver1, filter1);
        pagerPosition = getIntent().getIntExtra("image_index", 0);
        urls = getIntent().getStringArrayExtra("image_urls");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
        findViewById(R.id.ll_four).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.imageView);
        ll_two = findViewById(R.id.ll_two);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("filename"));
        // Type "1": the image comes straight from file_url, and the play icon is hidden.
        if (getIntent().getStringExtra("type").equals("1")) {
            CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("file_url")).into(imageView);
            findViewById(R.id.iv_play).setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("type").equals("2")) {
            // Type "2": the cover image fills the ImageView, and the player is set up with
            // file_url and starts at once. The play icon stays visible so the video can be started
            // again after back hides the player.
            CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("video_cover")).into(imageView);
            findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
            if (videoplayer != null) {
                videoplayer.setUp(getIntent().getStringExtra("file_url"), cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                videoplayer.setVisibility(View.VISIBLE);
                videoplayer.startVideo();
            }
        } else if (getIntent().getStringExtra("type").equals("3")) {
            // Type "3": the loading view stays up until DownloadFileCallBack either renders the
            // file or reports an error. The target is always <filesDir>/temp/preview.pdf, so each
            // preview overwrites the previous one.
            llLoadingView.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_play).setVisibility(View.GONE);
            pdfVie.setVisibility(View.VISIBLE);
            String download_url = getIntent().getStringExtra("file_url");
            // The activity itself is used as the request tag.
            Object tag = this;
            DownloadFileCallBack callback = new DownloadFileCallBack(getFilesDir().getPath() + "/temp", "preview.pdf");

            // The request goes to the network every time: no response cache is kept for the preview.
            Request.Builder requestBuilder = new Request.Builder();
            // Accept-Language
            String acceptLanguage;
            // Accept-Language is built once and stored in sAcceptLanguage. Locale zh_CN gives
            // "zh-CN,zh;q=0.8". A locale with no country gives just the language, for example
            // "en".
            if (TextUtils.isEmpty(sAcceptLanguage)) {
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                String country = locale.getCountry();
                StringBuilder builder = new StringBuilder(language);
                if (!TextUtils.isEmpty(country)) {
                    builder.append('-');
                    builder.append(country);
                    builder.append(',');
                    builder.append(language);
                    builder.append(";q=0.8");
                }
                acceptLanguage = builder.toString();
                sAcceptLanguage = acceptLanguage;
            } else {
                acceptLanguage = sAcceptLanguage;
            }
            if (!TextUtils.isEmpty(acceptLanguage)) {
                if (acceptLanguage != null) {
                    requestBuilder.header("Accept-Language", acceptLanguage);
                }
            }
            // User-Agent
            String userAgent;
            // The computed User-Agent is stored in sUserAgent and reused, so it is built once per
            // process. When the system string can't be read, the default format is used.
            if (TextUtils.isEmpty(sUserAgent)) {
                String webUserAgent = null;
                try {
                    // The template is read by reflection from the internal string resource
                    // web_user_agent. Any failure in the lookup leaves webUserAgent null, and the
                    // fallback below is used.
                    Integer userAgentId = (Integer) Class.forName("com.android.internal.R$string")
                            .getDeclaredField("web_user_agent").get(null);
                    Context appContext = getApplicationContext();
                    webUserAgent = appContext.getString(userAgentId.intValue());
                } catch (Exception e) {
                    // 取不到系统 UA 时使用下面的默认格式
                }
                if (TextUtils.isEmpty(webUserAgent)) {
                    // The template has two %s slots. The device part built below fills the first,
                    // and "Mobile " fills the second.
                    webUserAgent = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1";
                }
                Locale locale = Locale.getDefault();
                StringBuffer buffer = new StringBuffer();
                // The device part is the release version, or "1.0" if it is empty, then "; " and
                // the lowercased language-country. Release 10, locale en_US, model M and build id
                // B1 give "10; en-us; M Build/B1". With the fallback template this becomes
                // "Mozilla/5.0 (Linux; U; Android 10; en-us; M Build/B1) AppleWebKit/533.1 (KHTML,
                // like Gecko) Version/5.0 Mobile Safari/533.1".
                String release = Build.VERSION.RELEASE;
                if (release.length() > 0) {
                    buffer.append(release);
                } else {
                    buffer.append("1.0");
                }
                buffer.append("; ");
                String language = locale.getLanguage();
                if (language != null) {
                    buffer.append(language.toLowerCase(locale));
                    String country = locale.getCountry();
                    if (!TextUtils.isEmpty(country)) {
                        buffer.append("-");
                        buffer.append(country.toLowerCase(locale));
                    }
                } else {
                    buffer.append("en");
                }
                // The model is added only when CODENAME is "REL", that is on release builds;
                // preview builds leave it out.
                if ("REL".equals(Build.VERSION.CODENAME)) {
                    String model = Build.MODEL;
                    if (model.length() > 0) {
                        buffer.append("; ");
                        buffer.append(model);
                    }
                }
                String buildId = Build.ID;
                if (buildId.length() > 0) {
                    buffer.append(" Build/");
                    buffer.append(buildId);
                }
                userAgent = String.format(webUserAgent, buffer, "Mobile ");
                sUserAgent = userAgent;
            } else {
                userAgent = sUserAgent;
            }
            if (!TextUtils.isEmpty(userAgent)) {
                if (userAgent != null) {
                    requestBuilder.header("User-Agent", userAgent);
                }
            }
            // A plain GET with no body, tagged with this activity.
            requestBuilder.url(download_url);
            requestBuilder.method("GET", null);
            requestBuilder.tag(tag);
            Request request = requestBuilder.build();
            // onBefore runs on the calling thread before the call is queued. The download itself
            // runs on OkHttp's thread.
            callback.onBefore(request);
            HttpClientProvider.getClient().newCall(request).enqueue(callback);
        }
    }

    int allCount = 0;
    int succeedCount = 0;
    /**
     * Time in milliseconds of the last accepted save click. Starting at 0 lets the first click
     * through, since the current time is far above TIME_INTERVAL.
     */
    private long mLastClickTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver1);
    }

    /**
     * Saves the downloaded body as destFileDir/destFileName, then hands the file to onResponse on
     * the UI thread; a failed download goes to onError there.
     */
    public class DownloadFileCallBack implements okhttp3.Callback {
        /**
         * Created with mkdirs on first use when it does not exist yet.
         */
        private final String destFileDir;
        private final String destFileName;

        public DownloadFileCallBack(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        /**
         * A hook called just before the call is queued; it does nothing here.
         */
        public void onBefore(Request request) {
        }

        /**
         * Always reached through runOnUiThread, so it can touch views directly. The response
         * argument is null for network failures and holds the failed response for non-2xx or write
         * errors.
         */
        public void onError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
            Log.i("NetLog", String.valueOf(e));
            llLoadingView.setVisibility(View.GONE);
            showToast("文件加载失败");
        }

        /**
         * Called after each chunk on the OkHttp thread with the byte counts, the fraction done and
         * the bytes per second; it does nothing here.
         */
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            // A network failure has no response, so null is passed on.
            runOnUiThread(() -> onError(false, call, null, e));
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) {
            try {
                // A non-2xx status closes the response and is turned into an IOException. The
                // catch below then sends it to onError like any write failure.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                // contentLength is -1 when the server sends no length. In that case the progress
                // below stays 0.
                long totalSize = response.body().contentLength();
                long currentSize = 0;
                long startTime = System.currentTimeMillis();
                // Try-with-resources closes both streams before the file is handed on, even when a
                // read or write throws.
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        currentSize += len;
                        // elapsed is at least 1 ms, so the speed division never divides by zero.
                        // After one 8192-byte chunk of a 16384-byte body, the progress is 0.5; at
                        // 50 ms elapsed the speed is 8192*1000/50 = 163840 bytes per second.
                        long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                        float progress = totalSize > 0 ? currentSize * 1.0f / totalSize : 0;
                        downloadProgress(currentSize, totalSize, progress, currentSize * 1000 / elapsed);
                    }
                }
                // The file is passed on only after the streams are closed, so the PDF view reads a
                // complete file.
                runOnUiThread(() -> onResponse(false, file, call.request(), response));
            } catch (IOException e) {
                runOnUiThread(() -> onError(false, call, response, e));
            }
        }

        /**
         * The UI-thread overload: it hides the loading view and renders the saved file.
         */
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            llLoadingView.setVisibility(View.GONE);
            pdfVie.setVisibility(View.VISIBLE);
            // Swipe on, pages swipe vertically, double tap on, first page, no annotations, no
            // password, no scroll handle, antialiasing on, no spacing.
            pdfVie.fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops and releases every JZ player, including the one on this
        // screen.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // With the player showing, the first back press only hides and releases it. A second press
        // finishes the activity as usual.
        if (videoplayer.getVisibility() == View.VISIBLE) {
            videoplayer.setVisibility(View.GONE);
            cn.jzvd.JZVideoPlayer.releaseAllVideos();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * getCount reports the length of fileList, or 0 when it is null.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

    }

    /**
     * Set by the share dialog just before sharePic runs. onCreate sets it to the timeline scene by
     * default.
     */
    private int mTargetScene;
    private IWXAPI api;

    /**
     * A unique-enough transaction id: the type followed by the current milliseconds. At 12345 ms,
     * "webpage" gives "webpage12345", and a null type gives just "12345".
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * An "END" broadcast hides the video player; any other action is ignored.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("END")) {
                videoplayer.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 生成视频文件写入系统相册所需的字段
     *
     * @param context   未使用
     * @param videoFile 原视频文件
     * @param time      拍摄、修改及添加时间
     * @return 视频的媒体库字段
     */
    public static ContentValues getVideoContentValues(Context context, File videoFile, long time) {
        // All three date columns get the same time. The MIME type is fixed as video/3gp whatever
        // the file's name, and SIZE is the file's length when this method runs.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Video.Media.DATE_ADDED, time);
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

    private void downMp4() {
        // A horizontal dialog shows the byte progress set by getFileFromServer. It cannot be
        // dismissed by touching outside it.
        final ProgressDialog pd = new ProgressDialog(ImageDetailsActivity.this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on a worker thread. A null file means external storage was not mounted,
                    // and it is turned into an IOException so it takes the same failure path as a
                    // download error.
                    File file = getFileFromServer(getIntent().getStringExtra("file_url"), pd);
                    if (file == null) {
                        throw new IOException("external storage not mounted");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        SaveUtils.saveVideoToAlbum(ImageDetailsActivity.this, file + "");
                    } else {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + file)));
                    }
                    // A short 400 ms pause comes before the dialog closes and the success toast
                    // appears.
                    sleep(400);
                    pd.dismiss();
                    showToast2("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    showToast2("保存失败");
                }
            }
        }.start();
    }

    private void sharePic() {
        // The scene is read once here. The asynchronous Glide callbacks below therefore use the
        // scene chosen when sharing started, even if mTargetScene changes in the meantime.
        final int scene = mTargetScene;
        // The shared link points to the web view of this record and carries the appuser_id from
        // the session plus the picturevideo_id extra. The title joins the current displayed name
        // and the postfix extra with a dot.
        String url = "https://app.example/static/app/dist/#/picturevideo?appuser_id=" + SessionCache.getInstance().getString("appuser_id") + "&picturevideo_id=" + getIntent().getStringExtra("picturevideo_id");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = tvTitle.getText().toString() + "." + getIntent().getStringExtra("postfix");
        msg.description = "点击查看内容";
        if (getIntent().getStringExtra("type").equals("1")) {
            // Type "1" uses the image itself as the thumbnail source. The request is sent only
            // once the bitmap arrives, and a load failure shows a toast and sends nothing.
            RequestBuilder<Bitmap> typeRequestBuilder = CommonUtils.glideWithActivity(ImageDetailsActivity.this).asBitmap().load(getIntent().getStringExtra("file_url"));
            typeRequestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is always scaled to 150x150, whatever the source
                            // aspect ratio. The source bitmap belongs to Glide and is not
                            // recycled here.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                            msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, thumbBmp != resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = scene;
                            api.sendReq(req);
                        }
                    });
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    Toast.makeText(ImageDetailsActivity.this, "缩略图加载失败，未发送分享", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (getIntent().getStringExtra("type").equals("2")) {
            // Type "2" uses the video cover as the thumbnail source, with the same success and
            // failure handling as images.
            RequestBuilder<Bitmap> typeRequestBuilder = CommonUtils.glideWithActivity(ImageDetailsActivity.this).asBitmap().load(getIntent().getStringExtra("video_cover"));
            typeRequestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    Toast.makeText(ImageDetailsActivity.this, "缩略图加载失败，未发送分享", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same 150x150 scaling as for images. The second argument is true
                            // only when the scaled bitmap is a different object from Glide's
                            // source.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                            msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, thumbBmp != resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = scene;
                            api.sendReq(req);
                        }
                    });
                }
            });
        } else if (getIntent().getStringExtra("type").equals("3")) {
            // Type "3" uses the app icon. Here the decoded source is recycled right after scaling,
            // and true is passed because the scaled copy belongs to this method. The branch runs
            // synchronously, so mTargetScene is still the scene just chosen.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        }
    }

    /**
     * Returns null when external storage is not mounted, even on Android 10 and above, where the
     * file goes to internal storage. The URL is first passed through HttpClientProvider.redirect,
     * and the connect timeout is 5 s.
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示sd卡存在。获取sd卡路径
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //创建连接
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpClientProvider.redirect(path)).openConnection();
            conn.setConnectTimeout(5 * 1000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            try (InputStream is = conn.getInputStream()) {
                // On Android 10 and above, the app's internal files directory is used; below that,
                // the root of external storage.
                String filePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getFilesDir().getPath() : Environment.getExternalStorageDirectory().getPath();
                File file = new File(filePath);
                //判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }

                // Each download gets a new name from the current milliseconds, VIDEO_<ms>.mp4, so
                // repeated saves do not overwrite each other.
                File videoFile = new File(file, "VIDEO_" + new Date().getTime() + ".mp4");
                try (FileOutputStream fos = new FileOutputStream(videoFile);
                     BufferedInputStream bis = new BufferedInputStream(is)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    // total is an int running sum of bytes written, pushed to the dialog after
                    // every 1024-byte read.
                    int total = 0;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        //获取当前下载量
                        pd.setProgress(total);
                    }
                }
                return videoFile;
            } finally {
                // The connection is closed in finally, whether the copy succeeds or throws.
                conn.disconnect();
            }
        } else {
            return null;
        }
    }
}
