/*
 * Lets the user review and edit up to three recommendation photo URLs, received as a
 * comma-separated intent extra, and post the edited list back to the server. New photos come from
 * the document picker or the camera. onActivityResult previews the image in the next free slot,
 * then after 300 ms uploadImage decodes it and compressImage writes a JPEG of about 500 KB or
 * less. A worker thread then uploads it, appending the returned file_url to list_photos. Delete
 * buttons shrink list_photos and redraw the slots, and confirm joins the list and sends it with
 * EditRecommend. list_photos is the state that the slots, counter, uploads and submit all depend
 * on.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;
import loading.LoadingDrawable;
import ui.prompt.ConfirmConfig;
import ui.prompt.ConfirmListener;
import ui.prompt.PromptConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRecPhotoActivity extends BaseActivity implements View.OnClickListener {

    TextView tvAccount;
    ImageView ivImageView1;
    ImageView ivImageView2;
    ImageView ivImageView3;

    ImageView ivXQ;
    ImageView ivGY;

    // 请求码
    private final int ALBUM_REQUEST_CODE = 1; //相册
    private final int CAMERA_REQUEST_CODE = 2;//相机
    /**
     * Set by getPicFromCamera before the camera opens. It is read back in onActivityResult and by
     * UploadTempFileRunnable, so it must still point at the shot when the result arrives.
     */
    File tempFile;//拍照后，原図

    // 压缩后待上传的图片
    File img_img;

    RelativeLayout llLoadingView;

    /**
     * Remote photo URLs in slot order: index 0, 1 and 2 map to ivImageView1..3 and the
     * ll_Linear1..3 rows. Its size drives the n/3 counter and picks the slot for the next preview.
     */
    List<String> list_photos;

    private me.leefeng.promptlibrary.PromptDialog promptDialog; //提示弁窗

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rec_photo);

        // 返回
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_fbsj_pz).setOnClickListener(this);

        list_photos = new ArrayList<>();

        llLoadingView = findViewById(R.id.ll_loadingView);

        tvAccount = findViewById(R.id.tv_account);
        ivImageView1 = findViewById(R.id.iv_imageView1);
        ivImageView2 = findViewById(R.id.iv_imageView2);
        ivImageView3 = findViewById(R.id.iv_imageView3);

        // Loading
        ImageView ivShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        findViewById(R.id.iv_delete1).setOnClickListener(this);
        findViewById(R.id.iv_delete2).setOnClickListener(this);
        findViewById(R.id.iv_delete3).setOnClickListener(this);

        // ボタン
        findViewById(R.id.tv_cancel).setOnClickListener(this);//キャンセル
        findViewById(R.id.tv_confirm).setOnClickListener(this);//確認

        promptDialog = new me.leefeng.promptlibrary.PromptDialog(this);
        PromptConfig promptConfig = PromptConfig.getDefault();
        promptConfig.autoDismiss = true;
        promptConfig.cancelable = true;

        // 得到curr
        Intent intent = getIntent();
        String sendDataCurr = intent.getStringExtra("recommend_photos");

        // An empty extra splits into a single empty string, which the length check below removes
        // so the list starts empty.
        String[] arrPhotos = sendDataCurr.split(",");

        for (int i = 0; i < arrPhotos.length; i++){
            list_photos.add(arrPhotos[i]);
        }
        if (list_photos.size() > 0) {
            // 显示第一张图片
            if (list_photos.get(0).length()>0){
                CommonUtils.glideWithActivity(this).load(list_photos.get(0)).into(ivImageView1);
                findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
                // 图片张数
                tvAccount.setText("1/3");
            } else {
                // 移除
                list_photos.remove(0);
            }
        }

        // Later slots are filled only when the list has that many entries. At three entries the
        // add button is hidden.
        if (list_photos.size() > 1) {
            CommonUtils.glideWithActivity(this).load(list_photos.get(1)).into(ivImageView2);
            findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
            // 图片张数
            tvAccount.setText("2/3");
        }

        if (list_photos.size() > 2) {
            CommonUtils.glideWithActivity(this).load(list_photos.get(2)).into(ivImageView3);
            findViewById(R.id.ll_Linear3).setVisibility(View.VISIBLE);
            // 图片张数
            tvAccount.setText("3/3");
            // 图片已满三张，不能再传。隐藏
            findViewById(R.id.iv_fbsj_pz).setVisibility(View.GONE);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each delete button removes its own index, hides all three rows and redraws only the
        // first two slots from the shortened list. Example: [a,b,c] with delete2 becomes [a,c], so
        // slot 1 shows a, slot 2 shows c, the counter reads 2/3 and the add button comes back.
        if (v.getId() == R.id.iv_delete1) {
            // 移除
            if (list_photos.size() > 0) {
                list_photos.remove(0);
            }
            findViewById(R.id.ll_Linear1).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear2).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear3).setVisibility(View.GONE);

            if (list_photos.size() >0){
                CommonUtils.glideWithActivity(this).load(list_photos.get(0)).into(ivImageView1);
                findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
            }

            if (list_photos.size() >1){
                CommonUtils.glideWithActivity(this).load(list_photos.get(1)).into(ivImageView2);
                findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.iv_fbsj_pz).setVisibility(View.VISIBLE);
            tvAccount.setText(list_photos.size() + "/3");

        }else if (v.getId() == R.id.iv_delete2) {
            // 移除
            if (list_photos.size() > 1) {
                list_photos.remove(1);
            }
            findViewById(R.id.ll_Linear1).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear2).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear3).setVisibility(View.GONE);

            if (list_photos.size() >0){
                CommonUtils.glideWithActivity(this).load(list_photos.get(0)).into(ivImageView1);
                findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
            }

            if (list_photos.size() >1){
                CommonUtils.glideWithActivity(this).load(list_photos.get(1)).into(ivImageView2);
                findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.iv_fbsj_pz).setVisibility(View.VISIBLE);
            tvAccount.setText(list_photos.size() + "/3");

        }else if (v.getId() == R.id.iv_delete3) {
            // 移除
            if (list_photos.size() > 2) {
                list_photos.remove(2);
            }
            findViewById(R.id.ll_Linear1).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear2).setVisibility(View.GONE);
            findViewById(R.id.ll_Linear3).setVisibility(View.GONE);

            if (list_photos.size() >0){
                CommonUtils.glideWithActivity(this).load(list_photos.get(0)).into(ivImageView1);
                findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
            }

            if (list_photos.size() >1){
                CommonUtils.glideWithActivity(this).load(list_photos.get(1)).into(ivImageView2);
                findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.iv_fbsj_pz).setVisibility(View.VISIBLE);
            tvAccount.setText(list_photos.size() + "/3");

        }else if (v.getId() == R.id.iv_fbsj_pz) {
            // 「图片」弁窗
            ConfirmConfig positiveConfig = new ConfirmConfig("取消", null);
            positiveConfig.labelColor = Color.parseColor("#0076ff");
            positiveConfig.labelSize = 15.0F;
            // Opens the system document picker; the result returns to onActivityResult with
            // ALBUM_REQUEST_CODE.
            ConfirmConfig negativeConfig = new ConfirmConfig("相册", new ConfirmListener() {
                @Override
                public void onClick(ConfirmConfig config) {
                    // 转跳图片选择
                    getPicFromAlbm();
                }
            });
            negativeConfig.labelSize = 15.0F;
            ConfirmConfig neutralConfig = new ConfirmConfig("拍照", new ConfirmListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(ConfirmConfig config) {
                    // If access is not granted and an earlier denial was stored in PreferenceStore
                    // by onDenied below, no new request is made. Only the settings prompt is
                    // shown, and the method returns.
                    int hasCameraPermission = ContextCompat.checkSelfPermission(AddRecPhotoActivity.this, Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED){
                        // 用户 *禁止* 权限
                        boolean is_camera = PreferenceStore.get(Boolean.FALSE, Manifest.permission_group.CAMERA);
                        if (is_camera){
                            // 已经了「拒绝」，将不再对用户提示
                            // 提示用户开启相机权限
                            PermissionUtils2.showPermissionDialog(AddRecPhotoActivity.this,"相机");
                            return;
                        }
                    }

                    // 判断权限是否已经申请
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The explanation row stays visible while the system request is pending
                        // and is hidden again in both callbacks.
                        findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
                    }
                    // 申请相机权限
                    String[] permissionsTest = new String[]{Manifest.permission.CAMERA};
                    PermissionUtils p = new PermissionUtils(permissionsTest);
                    p.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // 去拍照
                            getPicFromCamera();

                            findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                        }

                        @Override
                        public void onDenied() {
                            PreferenceStore.put(Boolean.TRUE, Manifest.permission_group.CAMERA);

                            findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);

                            // 提示用户开启权限
                            PermissionUtils2.showPermissionDialog(AddRecPhotoActivity.this,"相机");
                        }
                    };
                    p.request();

                }
            });
            neutralConfig.labelSize = 15.0F;
            // The sheet has an empty title, a cancel entry with no listener and the camera and
            // album choices.
            promptDialog.showAlertSheet("", positiveConfig, neutralConfig, negativeConfig);

        }else if (v.getId() == R.id.tv_confirm) {
            // 拼接图片地址，以逗号分隔
            String editImage = "";
            // Each entry is prefixed with a comma and the first comma is cut off afterwards.
            // Example: [a,b] builds ",a,b", which becomes "a,b". An empty list sends an empty
            // string.
            for (int i=0;i<list_photos.size();i++){
                editImage = new StringBuilder().append(editImage).append(",").append(list_photos.get(i)).toString();
            }
            if (editImage.isEmpty()){
                EditRecommend("");
            } else {
                editImage = editImage.substring(1);
                EditRecommend(editImage);
            }
        }else if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * Posts the joined string as the recommend_photos field. The OkHttp callbacks run off the main
     * thread, so every view change is wrapped in runOnUiThread.
     */
    private void EditRecommend(String recommend_photos) {
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder builder = new FormBody.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(builder,
                RequestBuilderHelper.addSessionAndField(builder, "session_id", "recommend_photos", recommend_photos,
                        "https://api.example/app/user/editRecommend"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络请求失败，请重试");
                    }
                });
            }

            // request 的返回值
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 读取返回的 JSON 字符串
                final String str = response.body().string();

                // 数据
                Log.v("EditRecommend", str);
                try {
                    // Parsing only checks the body is JSON; a parse failure only hides the
                    // loading view.
                    new JSONObject(str);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            llLoadingView.setVisibility(View.GONE);

                            // Success is detected by the success text appearing anywhere in the
                            // raw body, which closes the screen. Any other JSON reply only hides
                            // the loading view and leaves the screen open for another try.
                            if (str.contains("修改成功")) {
                                showToast2("修改成功");
                                finish();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    // 打开相册
    private void getPicFromAlbm() {
        // 调用系统相册
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Only openable image documents are offered, and the returned URI comes with read
        // permission so uploadImage can decode it.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    // 拍照
    private void getPicFromCamera(){
        // 新建临时文件
        tempFile = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");

        // 调用系统相机
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes into tempFile through a FileProvider content URI. This needs a
        // provider declared under the package name plus ".fileprovider", and the write grant lets
        // the camera fill the file.
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //通过FileProvider创建一个content类型的Uri，进行封装
        String authority = getPackageName() + ".fileprovider";
        Uri uri = FileProvider.getUriForFile(this, authority, tempFile);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        //将拍照结果保存至tempFile的Uri中
        Log.e("getPicFromCamera", uri.toString());
        startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }

    // 在子线程中上传图片
    Runnable runnable1 = new Runnable(){
        // Runs on the Thread started by uploadImage, so the blocking upload stays off the main
        // thread.
        @Override
        public void run() {
            //要执行的操作
            Looper.prepare();//首先实例化Looper对象

            uploadFile1();//执行网络操作或其他操作,多线程开发.

            // The empty message goes to handler1, which does nothing beyond the default handling.
            // Because the looper is quit before loop() is called, loop() returns at once and the
            // thread ends.
            Message message = new Message();
            handler1.sendMessage(message);
            Looper.myLooper().quit();
            Looper.loop();
        }
    };

    Handler handler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Uploads img_img and parses the reply. The photo joins list_photos only when the reply has a
     * data object, and a missing file_url adds an empty string. On success or on a parse error,
     * the loading view is hidden on the main thread.
     */
    private void uploadFile1() {
        try {
            JSONObject apiResult = new JSONObject(OcrUploadClient.uploadImageFile(img_img));
            JSONObject data = apiResult.optJSONObject("data");
            if (data != null) {
                list_photos.add(data.optString("file_url"));
            }

            Log.v("uploadFile1", apiResult.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llLoadingView.setVisibility(View.GONE);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llLoadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    // 接收返回的图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK with no temp file on disk is reported to the user as a failed shot.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // 拍照
            if (resultCode == RESULT_OK) {
                if (tempFile != null && tempFile.exists()) {
                    //通过FileProvider创建一个content类型的Uri，进行封装
                    String authority = getPackageName() + ".fileprovider";
                    Uri uri = FileProvider.getUriForFile(AddRecPhotoActivity.this, authority, tempFile);

                    // The slot is chosen from the list size before the upload, because list_photos
                    // grows only in uploadFile1. The size does not change between the three
                    // checks, so at most one of them matches.
                    if (list_photos.size() == 0){
                        CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView1);

                        findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
                        // 图片张数
                        tvAccount.setText("1/3");
                    }

                    if (list_photos.size() == 1) {
                        CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView2);
                        findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
                        // 图片张数
                        tvAccount.setText("2/3");
                    }

                    if (list_photos.size() == 2) {
                        CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView3);

                        findViewById(R.id.ll_Linear3).setVisibility(View.VISIBLE);
                        // 图片张数
                        tvAccount.setText("3/3");
                        // 图片已满三张，不能再传。隐藏
                        findViewById(R.id.iv_fbsj_pz).setVisibility(View.GONE);
                    }
                    // The delayed task runs on the main thread's queue and reads the shot through
                    // a file URI instead of the FileProvider URI used for the preview.
                    new Handler().postDelayed(new UploadTempFileRunnable(AddRecPhotoActivity.this), 300);
                } else {
                    showToast("拍照失败，请重试");
                }
            }
        }
        if (requestCode == ALBUM_REQUEST_CODE) {
            // 相册
            if (resultCode == RESULT_OK) {
                // An OK result without a URI leaves the screen unchanged and starts no upload.
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    return;
                }

                if (list_photos.size() == 0){
                    CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView1);
                    findViewById(R.id.ll_Linear1).setVisibility(View.VISIBLE);
                    // 图片张数
                    tvAccount.setText("1/3");
                }

                if (list_photos.size() == 1) {
                    CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView2);
                    findViewById(R.id.ll_Linear2).setVisibility(View.VISIBLE);
                    // 图片张数
                    tvAccount.setText("2/3");
                }

                if (list_photos.size() == 2) {
                    CommonUtils.glideWithActivity(AddRecPhotoActivity.this).load(uri).into(ivImageView3);
                    findViewById(R.id.ll_Linear3).setVisibility(View.VISIBLE);
                    // 图片张数
                    tvAccount.setText("3/3");
                    // 图片已满三张，不能再传。隐藏
                    findViewById(R.id.iv_fbsj_pz).setVisibility(View.GONE);
                }

                // uri is effectively final here, which lets the anonymous Runnable capture it for
                // the delayed upload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(uri);
                    }
                }, 300);

            }
        }

    }

    /**
     * Runs on the main thread: decoding and compression happen here, and only the network call
     * goes to runnable1's thread. If the bitmap cannot be read because of an I/O error or a
     * missing permission, the loading view is hidden and the user is asked to pick again.
     */
    final void uploadImage(Uri fileUri) {
        llLoadingView.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            llLoadingView.setVisibility(View.GONE);
            showToast("图片读取失败，请重新选择");
            return;
        }

        img_img = compressImage(bitmap);
        if (img_img != null) {
            new Thread(runnable1).start();
        }
    }

    /**
     * Starts at JPEG quality 100 and lowers it by 10 while the size in whole KB is above 500,
     * stopping at quality 0 at the latest. Example: 1,400 KB at 100, then 620 KB at 90, then 480
     * KB at 80 ends the loop. Integer division lets up to 513,023 bytes count as 500 KB.
     */
    public File compressImage(Bitmap image) {
        // 压缩后的文件
        File imgFileZip = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个内存输出流对象
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//压缩bitmap到输出流中

        int options = 100;
        while (baos.toByteArray().length / 1024 > 500 && options > 0) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }

        // The name has one-second resolution, so two compressions in the same second write to the
        // same file in internal storage.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        // 文件名字
        String fileName = sdf.format(date) + ".png";

        String savePath = getFilesDir().getAbsolutePath();

        imgFileZip = new File(savePath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFileZip);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when writing or flushing threw before the close in the try block
            // was reached.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imgFileZip;
    }

}
