/*
 * Second step of writing an article: the user picks a cover image and enters a source, then
 * publishes them together with the title and content passed in the launching intent. A picked
 * image is shown at once, recompressed to a JPEG file in app storage and uploaded on a separate
 * thread, which sets cover_img to the returned file URL. Publishing checks that cover_img and the
 * source are filled. It posts to the update endpoint when the intent carries an article_id,
 * otherwise to the add endpoint. On success it broadcasts "WriteAnArticle2" and finishes; result
 * codes 06 and 03 open the login screen.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import loading.LoadingDrawable;
import util.IntentHelper;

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

import org.json.JSONException;
import org.json.JSONObject;

public class WriteAnArticle2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Minimum gap between accepted publish taps. With the last accepted tap at 10,000 ms, a tap at
     * 11,000 ms is ignored and one at 11,600 ms goes through.
     */
    public static final long TIME_INTERVAL = 1500L;
    ImageView imageView;
    EditText et_laiyuan;
    int RC_CHOOSE_PHOTO = 1;
    /**
     * Cover URL sent on publish. It is filled from the intent when editing and replaced by the
     * upload thread after a new image is picked. An empty value blocks publishing.
     */
    String cover_img = "";
    /**
     * Compressed file handed from uploadImage to the upload thread through this field.
     */
    File img;
    RelativeLayout ll_loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_an_article2);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        imageView = findViewById(R.id.imageView);
        et_laiyuan = findViewById(R.id.et_laiyuan);
        ll_loadingView = findViewById(R.id.ll_loadingView);
        ImageView imageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        // A cover_img extra marks an existing article. Its cover and source are shown, so the user
        // can publish without picking a new image.
        if (getIntent().getStringExtra("cover_img") != null) {
            cover_img = getIntent().getStringExtra("cover_img");
            CommonUtils.glideWithActivity(this).load(cover_img).into(this.imageView);
            et_laiyuan.setText(getIntent().getStringExtra("article_source"));
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at 0, so the first publish tap is always accepted.
     */
    private long mLastClickTime = 0L;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        } else if (id == R.id.ll_add) {
            // The picker reads a shared default config, so it is set to a single item before the
            // picker starts. The result returns under REQUEST_GET_ALBUM.
            TalroLiaConfig defaultConfig = TalroLiaConfig.DefaultHolder.defaultConfig;
            defaultConfig.maxCount = 1;
            defaultConfig.mediaType = 1;
            startActivityForResult(new Intent(this, TalroLiaActivity.class), REQUEST_GET_ALBUM);
        } else if (id == R.id.tv_publish) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = currentTime;
                if (cover_img == null || cover_img.length() == 0) {
                    showToast2("请选择封面图片");
                } else if (et_laiyuan.getText().toString().length() == 0) {
                    showToast2("请输入来源");
                } else {
                    // The same article_id extra also makes ArticleAdd add the id to the form.
                    if (getIntent().getStringExtra("article_id") != null) {
                        ArticleAdd("https://api.service.example/app/article/update");
                    } else {
                        ArticleAdd("https://api.service.example/app/article/add");
                    }

                }
            }

        }

    }


    private static final int REQUEST_GET_ALBUM = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//选择照片返回
        if (requestCode == REQUEST_GET_ALBUM && resultCode == RESULT_OK && data != null) {
            // Only the first selected item is used. The preview loads from the original path,
            // while the upload uses a compressed copy.
            List<MediaEntity> resultList = IntentHelper.getSelectResult(data);
            imageView.setVisibility(View.VISIBLE);
            CommonUtils.glideWithActivity(this).load(resultList.get(0).path).into(imageView);
            uploadImage(new File(resultList.get(0).path));

        }
    }


    /**
     * Form fields are the session token, the typed source, title and content from the intent
     * extras, and the current cover_img; article_id is added only when editing. Result codes 06
     * and 03 open the login screen. 01 shows the message, broadcasts and finishes, and any other
     * code shows the server message. A reply that is not JSON only hides the loading view.
     */
    private void ArticleAdd(String url) {

        // Shows ll_loadingView. Both reply paths hide it again, and the response path does so
        // before parsing.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(ll_loadingView, View.VISIBLE);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBodyBuilder, "session_id");
        formBodyBuilder.add("article_source", et_laiyuan.getText().toString());
        formBodyBuilder.add("title", getIntent().getStringExtra("title"));
        formBodyBuilder.add("cover_img", cover_img);
        formBodyBuilder.add("content", getIntent().getStringExtra("content"));
        if (getIntent().getStringExtra("article_id") != null) {
            formBodyBuilder.add("article_id", getIntent().getStringExtra("article_id"));
        }
        Request request = RequestBuilderHelper.buildPostRequest(formBodyBuilder, new Request.Builder().url(url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged, hides the loading view and tells the user.
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        ll_loadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ll_loadingView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(WriteAnArticle2Activity.this, LoginActivity.class));

                            } else if (jsonObject.optString("resultCode").equals("01")) {
                                showToast2(jsonObject.optString("message"));
                                sendBroadcast(new Intent("WriteAnArticle2"));


                                // finish is posted as a further UI task, so it runs after this
                                // handler returns.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        finish();

                                    }
                                });


                            } else {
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
     * Receives one empty message after each upload. handleMessage only defers to the base class,
     * so the message has no further effect.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The worker thread needs its own Looper before Looper.loop(); it is quit first, so
            // loop() only delivers what is queued and returns.
            Looper.prepare();
            // Runs the upload on this worker thread; cover_img is already updated when the message
            // is sent.
            uploadFile();
            Message msg = new Message();
            handler.sendMessage(msg);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };

    /**
     * Runs on the upload thread and writes cover_img from there. A reply without a "data" object
     * leaves cover_img as it was.
     */
    private void uploadFile() {
        try {
            // A reply that is not JSON is caught below and leaves cover_img unchanged.
            JSONObject jsonObject = new JSONObject(OcrUploadClient.uploadImageFile(img));
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                cover_img = data.optString("file_url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the picked file as a bitmap and recompresses it into app storage. When that file was
     * written, it starts a new thread running runnable to upload it.
     */
    private void uploadImage(File imgFile) {
        Uri imgUri = Uri.fromFile(imgFile);
        Bitmap bitmap = null;
        try {
            // If loading fails, nothing is compressed or uploaded.
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
//调用压缩方法，传入参数为bitmap，压缩之后的图片存存储，并返回压缩之后图片的文件路径
        img = compressImage(bitmap);
        //img即为压缩后的图片文件路径，接下来就可以向服务器发送请求了

        //判空（压缩有可能失败）

        if (img != null) {
            // compressImage returns null when the file could not be written; nothing is uploaded then.
            Thread thread = new Thread(runnable);
            // The thread is not kept. Its result reaches the activity only through cover_img.
            thread.start();
        }
    }


    /**
     * Starts at quality 100 and lowers it by 10 until the JPEG is at most 500 KB by integer KB
     * count or the quality reaches 0, so at most ten re-encodes happen. Example: 700 KB at 100,
     * then 450 KB at 90, stops at 90; a 512,500-byte result counts as 500 KB and is accepted. The
     * bytes go to a file in getFilesDir, and null is returned if opening or writing fails.
     */
    public File compressImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        //判断baos字节数 是否大于 500kb
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            //清空baos
            baos.reset();
            //每次降低10%的质量
            options -= 10;
            //内存中压缩图片
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //创建文件名 通过当前系统的毫秒时间格式化的一个字符串
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names are unique only to the second, so two images compressed within the same second map
        // to the same file.
        String filename = sdf.format(new Date(System.currentTimeMillis()));
        //在手机中创建一个文件
        File file = new File(getFilesDir().getPath(), filename + ".jpg");
        //创建文件输出流
        FileOutputStream fos = null;
        try {
            //实例化文件输出流
            fos = new FileOutputStream(file);
            //使用文件输出流将内存中压缩好的图片写入到文件中，写入格式为字节数组
            fos.write(baos.toByteArray());
            //刷新文件输出流
            fos.flush();
            //关闭文件流
            fos.close();
        } catch (FileNotFoundException e) {
            //将异常捕获到控制台，并打印错误（方便排错）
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
        //返回压缩好的图片文件
        return file;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-applied each time the activity becomes visible, not only on creation.
        StatusBarUtils.setStatusBarMode(this, false);
    }

}
