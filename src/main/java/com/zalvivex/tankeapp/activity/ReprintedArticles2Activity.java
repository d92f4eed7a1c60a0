/*
 * Second step of reprinting an article: the user reviews the fetched cover and source, may swap
 * the cover, and posts the article to the server. A picked image goes from onActivityResult to
 * uploadImage, which decodes it and recompresses it with compressImage, then runs uploadFile on a
 * worker thread. uploadFile replaces the shared cover_img field with the URL the server returns.
 * The tv_hqwz button publishes cover_img together with the title, content and source URL carried
 * in the launching intent, and a success broadcast closes ReprintedArticlesActivity as well.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import loading.LoadingDrawable;
import util.IntentHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ReprintedArticles2Activity extends BaseActivity implements View.OnClickListener {

    ImageView imageView;
    /**
     * Pairs startActivityForResult in choicePhotoWrapper with the check in onActivityResult; a
     * result with another code is ignored.
     */
    int RC_CHOOSE_PHOTO = 1;//requestCode
    /**
     * Cover URL sent on publish; it starts as the intent's value and is overwritten from the
     * worker thread once an upload returns a file_url.
     */
    String cover_img;
    /**
     * JPEG written by compressImage on the UI thread and read by uploadFile on the worker thread
     * started right after.
     */
    File img;
    EditText et_laiyuan;
    RelativeLayout ll_loadingView;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the worker thread started by uploadImage. Looper.prepare gives that thread its own
     * message queue; it is quit before Looper.loop, so the loop only delivers what is queued and
     * the thread ends once the upload returns.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();

            uploadFile();
            Message message = new Message();
            handler.sendMessage(message);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };


    //发布
    private void ArticleReprinted() {
        // The loading overlay made visible here is hidden again in both callbacks below, whatever
        // the outcome.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(ll_loadingView,View.VISIBLE);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        bodyBuilder.add("article_source", et_laiyuan.getText().toString());
        // Title and content are passed through unchanged from the intent that
        // ReprintedArticlesActivity built from its fetch result.
        bodyBuilder.add("title", getIntent().getStringExtra("title"));
        bodyBuilder.add("cover_img", cover_img);
        bodyBuilder.add("content", getIntent().getStringExtra("content"));

        Request.Builder builder = RequestBuilderHelper.addFormField(bodyBuilder, "source_url", getIntent().getStringExtra("source_url"), "https://app.example/app/article/reprinted");

        Request request = RequestBuilderHelper.buildPostRequest(bodyBuilder, builder, "POST");
        // The call runs asynchronously and its callbacks arrive on an OkHttp worker thread, so
        // every view change is posted through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_loadingView.setVisibility(View.GONE);
                                showToast2("网络请求失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // The body is read here, off the UI thread, because reading it may block
                        // and it can be consumed only once.
                        final String body = response.body().string();

                        LogUtils.log("ArticleReprinted", LogUtils.format(body));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_loadingView.setVisibility(View.GONE);

                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // Code "06" opens the login screen and leaves this one open,
                                    // so the user can publish again after logging in.
                                    if (jsonObject.optString("resultCode").equals("06")) {
                                        startActivity(new Intent(ReprintedArticles2Activity.this, LoginActivity.class));
                                    } else if (jsonObject.optString("resultCode").equals("01")) {
                                        showToast2(jsonObject.optString("message"));
                                        // This action matches the filter that
                                        // ReprintedArticlesActivity registers and finishes itself
                                        // on, so a successful publish closes both screens.
                                        sendBroadcast(new Intent("ReprintedArticles2Activity"));
                                        finish();
                                    } else {
                                        showToast2(jsonObject.optString("message"));
                                    }

                                } catch (JSONException e) {
                                    // A body that is not JSON only logs the trace; the overlay is
                                    // already hidden and no message is shown.
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }
        );

    }

    private void choicePhotoWrapper() {
        // The default config is a static shared object, so these values stay set for every later
        // user of it, not only for this picker launch.
        TalroLiaConfig defaultConfig = TalroLiaConfig.DefaultHolder.defaultConfig;
        defaultConfig.maxCount = 1;
        defaultConfig.mediaType = 1;
        startActivityForResult(new Intent(this, TalroLiaActivity.class), RC_CHOOSE_PHOTO);
    }


    private void uploadFile() {
        try {
            // The upload call blocks, which is why this method is only called from the runnable on
            // the worker thread.
            JSONObject jsonObject = new JSONObject(OcrUploadClient.uploadImageFile(img));
            JSONObject data = jsonObject.optJSONObject("data");
            // With no data object, or if parsing fails, cover_img keeps its earlier value, so
            // publishing still sends the previous cover.
            if (data != null) {
                cover_img = data.optString("file_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {

        Uri uri = Uri.fromFile(file);
        Bitmap bitmap = null;
        try {
            // If the file cannot be decoded the method returns before compressing, so nothing is
            // uploaded and cover_img is unchanged.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        img = compressImage(bitmap);
        // A null file means the write failed, and then no upload thread is started.
        if (img != null) {
            new Thread(runnable).start();
        }
    }

    public File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Each pass recompresses 10 points lower until the result is at most 500 KB. Example:
        // 1,200 KB at 100 leads to tries at 90, 80 and so on. Integer division lets up to 513,023
        // bytes pass, since 513,023 / 1024 is 500. After the try at quality 0 the loop stops even
        // if the data is still larger.
        while (baos.toByteArray().length / 1024 > 500 && quality > 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality -= 10, baos);
        }

        // Names are unique only to the second, so two compressions in the same second write the
        // same file and the later one overwrites it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String imgname = sdf.format(date); // 当前时间

        File f = new File(getFilesDir().getPath(), imgname + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // null is returned if writing failed, so the caller never gets a path that is
        // missing or only partly written.
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null) {
            // The picker is limited to one item by choicePhotoWrapper, so only the first entry is
            // used.
            List<MediaEntity> resultList = IntentHelper.getSelectResult(data);
            imageView.setVisibility(View.VISIBLE);
            // The preview appears at once, but cover_img changes only when the background upload
            // returns, so an early publish still sends the old cover.
            CommonUtils.glideWithActivity(this).load(resultList.get(0).path).into(imageView);
            uploadImage(new File(resultList.get(0).path));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprinted2_articles);
        imageView = findViewById(R.id.imageView);
        et_laiyuan = findViewById(R.id.et_laiyuan);
        ll_loadingView = findViewById(R.id.ll_loadingView);
        cover_img = getIntent().getStringExtra("cover_img");

        // The image view is shown only when the previous screen passed a non-empty cover; the
        // Glide load below runs either way.
        if (getIntent().getStringExtra("cover_img").length() > 0) {
            imageView.setVisibility(View.VISIBLE);
        }

        CommonUtils.glideWithActivity(this).load(cover_img).into(imageView);
        // The source field is prefilled from the fetch result and can be edited before it is sent
        // as article_source.
        et_laiyuan.setText(getIntent().getStringExtra("article_source"));

        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_hqwz).setOnClickListener(this);

        ImageView loadingImage = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        loadingImage.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                choicePhotoWrapper();
                break;
            case R.id.tv_hqwz:
                // Publishing requires a cover: the page's, or the picked one once its upload is done.
                // The previous screen passes "" when the article has none.
                if (cover_img == null || cover_img.isEmpty()) {
                    showToast2("请选择封面图片");
                } else {
                    ArticleReprinted();
                }
                break;
        }
    }
}
