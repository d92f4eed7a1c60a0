/*
 * Collects a phone number, company name, industry and script text plus a licence image, then posts
 * them as a signed form to a remote endpoint. The image comes from the gallery or the camera,
 * chosen in takepic once the matching runtime permission is granted. onActivityResult decodes the
 * picture, compressImage turns it into a JPEG file, and a worker thread running runnable2 uploads
 * it through uploadFile2, which stores the returned URL in licenceUrl and shows it. The submit
 * branch of onClick sends nothing until every field is filled, the script passes the character
 * check and licenceUrl is non-empty. The steps share state through fields: tempFile holds the
 * camera output, img_img the compressed file and licenceUrl the uploaded image address.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;
import dialog.ActionSheetDialog;
import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;
import loading.LoadingDrawable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cc.shinichi.library.ImagePreview;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRobotActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * tell a camera result from an album result.
     */
    private static final int CAMERA_REQUEST_CODE = 1002;
    private static final int ALBUM_REQUEST_CODE = 1001;
    /**
     * A negated character class, so it matches any single character outside the listed ranges and
     * line breaks.
     */
    private static final String EMOJI_PATTERN = "[^\\u0020-\\u007E\\u00A0-\\u00BE\\u2E80-\\uA4CF\\uF900-\\uFAFF\\uFE30-\\uFE4F\\uFF00-\\uFFEF\\u0080-\\u009F\\u2000-\\u201f\\r\\n]";
    /**
     * Compiled once and shared by every stringContainsEmoji call.
     */
    private static final Pattern pattern = Pattern.compile(EMOJI_PATTERN);
    ScrollView bg_scroll;
    TextView title_lb;
    EditText phone_fd,company_fd,industry_fd,words_view;
    /**
     * Starts as "" in onCreate and is set only when uploadFile2 gets a "data" object back;
     * submission is refused while it is empty.
     */
    String licenceUrl;
    RelativeLayout llLoadingView;
    LoadingDrawable douYinLoadingDrawable;
    RelativeLayout licence_layout;
    ImageView licenseImageView,take_pic_1;
    /**
     * Target file the camera app writes into; kept across recreation through onSaveInstanceState
     * so onActivityResult can still find the picture.
     */
    private File tempFile;
    /**
     * Hand-off from uploadImage to the worker thread: set on the main thread just before runnable2
     * starts, then read by uploadFile2.
     */
    File img_img;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; handleMessage only delegates to super.
     */
    Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Body of the upload thread started by uploadImage; the upload itself runs synchronously
     * inside uploadFile2 on this thread.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Gives this worker thread its own Looper before the upload runs.
            Looper.prepare();
            uploadFile2();

            // Posts an empty message to handler2 once uploadFile2 has returned.
            Message msg = new Message();
            handler2.sendMessage(msg);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };
    /**
     * Hashes the string with MD5 and returns it as lowercase hex, two characters per byte, so a
     * normal result is 32 characters; null or empty input returns "" without hashing.
     */
    public static String MD5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Stays "" if the MD5 algorithm is unavailable, since the catch only logs.
        String result="";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes());
            for (byte aByte : bytes) {
                // Masking with 0xFF turns the signed byte into 0 to 255; for example byte 10 gives
                // "a", which the next check pads to "0a" so each byte always takes two characters.
                String temp = Integer.toHexString(aByte & 0xFF);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved in onSaveInstanceState, so a camera result that
        // arrives after recreation still points at the right file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        setContentView(R.layout.activity_apply_robot);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.licenceImageView).setOnClickListener(this);
        findViewById(R.id.take_pic_1).setOnClickListener(this);
        findViewById(R.id.tv_ckjg).setOnClickListener(this);
        title_lb = (TextView) findViewById(R.id.title_lb);
        phone_fd = (EditText) findViewById(R.id.phone_fd);
        company_fd = (EditText) findViewById(R.id.company_fd);
        industry_fd = (EditText) findViewById(R.id.industry_fd);
        words_view = (EditText) findViewById(R.id.words_view);
        // Initialised to "" rather than null so the isEmpty check in onClick is safe before any
        // upload.
        licenceUrl = "";
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView pb_loading = findViewById(R.id.iv_shape_loading);
        pb_loading.setImageDrawable(douYinLoadingDrawable = new LoadingDrawable());
        douYinLoadingDrawable.start();
        licence_layout = (RelativeLayout) findViewById(R.id.licence_layout);
        licenseImageView = (ImageView) findViewById(R.id.licenceImageView);
        take_pic_1 = (ImageView) findViewById(R.id.take_pic_1);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half of the screen width after subtracting 80 pixels; on a 1080-pixel-wide screen this
        // gives (1080 - 80) / 2 = 500 pixels, applied below to both licence_layout and take_pic_1.
        int aa = (dm.widthPixels-80)/2;
        ViewGroup.LayoutParams params = licence_layout.getLayoutParams(); //取控件当前的布局参数
        params.width = aa;
        licence_layout.setLayoutParams(params);
        ViewGroup.LayoutParams paramsJia = take_pic_1.getLayoutParams();
        paramsJia.width = aa;
        take_pic_1.setLayoutParams(paramsJia);
        bg_scroll = findViewById(R.id.bg_scroll);

    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a camera capture has been started; onCreate reads it back under the same
        // "tempFile" key.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getPath());
        }
    }
    /**
     * Hides the soft keyboard for every click before branching on the view id.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ckjg:
                // Checks run in order and only the first failing one shows its toast; the request
                // is built only when all of them pass.
                if (phone_fd.getText().length() == 0) {
                    ToastHelper.showToast(0,"请输入手机号");
                } else if(company_fd.getText().length() == 0){
                    ToastHelper.showToast(0,"请输入公司名称");
                }else if(industry_fd.getText().length() == 0){
                    ToastHelper.showToast(0,"请输入行业名称");
                }else if(words_view.getText().length() == 0){
                    ToastHelper.showToast(0,"请输入话术内容");
                }else if(stringContainsEmoji(words_view.getText().toString())){
                    ToastHelper.showToast(0,"话术中不得包含任何表情符号");
                }else if(licenceUrl.isEmpty()){
                    ToastHelper.showToast(0,"请上传营业执照");
                } else {
                    Log.i("dev---", "onClick: 好了---");
                    // Shows the loading overlay and takes the client used for this request; every
                    // callback path below hides the overlay again.
                    mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
                    FormBody.Builder builder = new FormBody.Builder();

                    // The same millisecond timestamp goes into both the signature input and the
                    // "timestamp" header, so the two stay consistent.
                    String timeDate = System.currentTimeMillis()+"";
                    String shortsCijie = "";
                    // Signature input is a fixed prefix, the stored appuser_id, the timestamp and
                    // the same fixed suffix, hashed with MD5.
                    String aa = "YOUR_SIGN_SALT"+ SessionCache.getInstance().getString("appuser_id")+timeDate+"YOUR_SIGN_SALT";
                    shortsCijie = MD5(aa);

                    // Holds alternating header names and values: "signatrue" then the hash,
                    // "timestamp" then the time.
                    ArrayList<String> newList = new ArrayList<String>(20);
                    // 校验请求头的名称和值
                    newList.add("signatrue");newList.add(shortsCijie.trim());
                    newList.add("timestamp");newList.add(timeDate.trim());
                    // Headers.of takes name/value pairs as a flat array, so the list must keep an
                    // even length in name-then-value order.
                    String[] stockArr = new String[newList.size()];
                    stockArr = newList.toArray(stockArr);

                    FormFieldHelper.addSessionToken(builder,"session_id");
                    JsonTextBinder.bind(phone_fd,builder,"phone");
                    JsonTextBinder.bind(company_fd,builder,"company_name");
                    JsonTextBinder.bind(industry_fd,builder,"industry");
                    JsonTextBinder.bind(words_view,builder,"words");
                    // The licence URL goes in as the "image" field, alongside the session and text
                    // fields added above.
                    Request.Builder request_builder = RequestBuilderHelper.addFormField(builder,
                            "image",licenceUrl,"https://service.example/app/aicallcase/join");
                    request_builder.method("POST", builder.build());
                    request_builder.headers(Headers.of(stockArr));

                    Request request = request_builder.build();

                    // 异步请求
                    Call call = mOkHttpClient.newCall(request);

                    // 回调在子线程
                    call.enqueue(new Callback() {
                        // Runs on an OkHttp background thread, so the overlay is hidden through
                        // runOnUiThread.
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.i("netlog", e.toString());
                            showToast2("网络错误");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                }
                            });
                        }

                        // Also runs off the main thread; the whole body is read as a string and
                        // parsed as JSON.
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String result = response.body().string();
                            LogUtils.log("GetMessageList", LogUtils.format(result));
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llLoadingView.setVisibility(View.GONE);
                                    }
                                });
                                // "06" opens the login screen and "01" shows success and closes
                                // this screen; any other code only hides the overlay, so the form
                                // stays open.
                                if(jsonObject.optString("resultCode").equals("06")){
                                    Intent login = new Intent(ApplyRobotActivity.this, LoginActivity.class);
                                    startActivity(login);
                                }else if(jsonObject.optString("resultCode").equals("01")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastHelper.showToast(0,"提交成功");
                                            finish();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                // A body that is not valid JSON is reported like a network
                                // failure, and the overlay is hidden.
                                e.printStackTrace();
                                showToast2("网络错误");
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


                break;
            case R.id.take_pic_1:
                takepic();
                break;

        }
    }
    /**
     * Opens a sheet with three choices; the callback treats flag 0 as showing a fixed sample
     * licence image, 1 as picking from the album and 2 as using the camera.
     */
    public void takepic(){
        ActionSheetDialog aa = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSelectItem(String item, int flag) {
                // The sample image is shown with the preview library, with download turned off.
                if(flag == 0){
                    List aa2 = new ArrayList();
                    aa2.add("https://images.example/dev_pic/licence_image%403x.png");
                    ImagePreview.getInstance()
                            .setContext(ApplyRobotActivity.this)
                            .setImageList(aa2)
                            .setIndex(0)
                            .setShowIndicator(true)
                            .setEnableDownload(false)
                            .start();
                }
                else if (flag ==1){
                    // On API 33 (TIRAMISU) and later, gallery access is checked with
                    // READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // When the permission is missing and a denial was stored earlier by
                        // onDenied, only the permission dialog is shown and no new request is
                        // made.
                        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED &&
                                (boolean)PreferenceStore.get(false,Manifest.permission.READ_MEDIA_IMAGES)) {
                            PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相册");
                            return;
                        } else if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED) {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                        }
                        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                        // A denial stores true under the permission name, which sends later taps
                        // to the dialog branch above; a grant opens the picker.
                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                PreferenceStore.put(true,Manifest.permission.READ_MEDIA_IMAGES);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相册");

                            }
                            @Override
                            public void onGranted() {
                                getPicFromAlbm();
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            }
                        };
                        permissionUtils.request();


                    } else {
                        // Same flow as the branch above, keyed on WRITE_EXTERNAL_STORAGE and using
                        // the same banner and preference key pattern.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED &&
                                (boolean)PreferenceStore.get(false,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相册");
                            return;
                        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                        }
                        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                PreferenceStore.put(true,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相册");

                            }
                            @Override
                            public void onGranted() {
                                getPicFromAlbm();
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            }
                        };
                        permissionUtils.request();
                    }
                }
                else if (flag ==2){

                    // Camera flow follows the gallery pattern: a stored denial shows the dialog,
                    // otherwise the camera banner is shown while the request is pending.
                    if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED &&
                            (boolean)PreferenceStore.get(false,Manifest.permission.CAMERA)){
                        PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相机");
                        return;
                    }else if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
                        findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
                    }
                    // Requests CAMERA; the name appears twice in the array.
                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.CAMERA,Manifest.permission.CAMERA});
                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onDenied() {
                            PreferenceStore.put(true,Manifest.permission.CAMERA);
                            findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                            PermissionUtils2.showPermissionDialog(ApplyRobotActivity.this,"相机");

                        }
                        @Override
                        public void onGranted() {
                            getPicFromCamera();
                            findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                        }
                    };
                    permissionUtils.request();
                }
            }
        });
        // Item order in this list is sample, album, camera.
        ArrayList<String> list = new ArrayList<>();
        list.add("查看示例");
        list.add("相册");
        list.add("拍照");
        aa.setItems(list);
        aa.show();
    }
    // 从相册获取图片
    private void getPicFromAlbm() {
        // ACTION_PICK with an image MIME type; the chosen item comes back as a URI in
        // onActivityResult under ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); //获取图片数据
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    // 拍照获取图片
    private void getPicFromCamera() {
        //拍照获取图片
        tempFile = new File(getFilesDir().getPath(), System.currentTimeMillis() + ".png");

        // tempFile is created in the app's internal files directory and named by the current
        // milliseconds; it must be set before the capture starts, because onActivityResult reads
        // it back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //这个允许让相机掉同时写入文件
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);
        // The FileProvider URI (authority is the package name plus ".fileprovider") lets the
        // camera app write into the private file; the write grant flag set above permits that.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//这里放一个uri的路径可以保存到手机
        Log.e("getPicFromCamera", uri.toString());
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }
    /**
     * Returns true as soon as any character in the text falls outside the allowed class in
     * EMOJI_PATTERN; an empty string returns false.
     */
    public static boolean stringContainsEmoji(String source) {
        return pattern.matcher(source).find();
    }
    /**
     * Both branches show the overlay before decoding; a cancelled pick or capture leaves the
     * screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results carry the picked image URI in data, so a null intent is ignored.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            llLoadingView.setVisibility(View.VISIBLE);
            uploadImage(data.getData());
        }

        // The camera result does not rely on data; the image is read from tempFile, where the
        // camera was told to write.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            llLoadingView.setVisibility(View.VISIBLE);
           uploadImage(Uri.fromFile(tempFile));
        }
    }

    /**
     * Runs on the runnable2 worker thread; UI updates are posted with runOnUiThread.
     */
    private void uploadFile2(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
            }
        });
        // uploadImageFile is called with the compressed file and its reply is parsed as a JSON
        // object.
        try {
            JSONObject jsonObj = new JSONObject(OcrUploadClient.uploadImageFile(img_img));
            JSONObject aa = jsonObj.optJSONObject("data");
            // Without a "data" object, licenceUrl and the preview keep their earlier values.
            if (aa == null) {
                return;
            }
            // optString gives "" when "file_url" is absent, which leaves submission blocked by the
            // empty check in onClick.
            licenceUrl =aa.optString("file_url");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.glideWithActivity(ApplyRobotActivity.this).load(licenceUrl).into(licenseImageView);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //本地上传到服务器
    private void uploadImage(Uri uri) {
        // Decodes the whole image on the calling thread; if decoding throws, bitmap stays null.
        Bitmap bitmap = null;

        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null bitmap makes compressImage return null, which hides the overlay; otherwise the
        // file is put in img_img for the worker thread to read.
        img_img = compressImage(bitmap);
        if (img_img != null) {
            // 调用上传方法
            new Thread(runnable2).start();

        } else {
            // 处理图片读取失败的情况
            llLoadingView.setVisibility(View.GONE);
        }




    }




    //图片质量压缩法
    public File compressImage(Bitmap image) {

        // Null input returns null so uploadImage can treat it as a read failure.
        if (image == null) {
            return null;
        }

        // Encodes at JPEG quality 100 first, then lowers the quality while the result is over 500
        // KB.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//这里可以选择图片的品质，JPEG的话 100表示不压缩
        int quality = 100;
        // Size is compared in whole kilobytes by integer division; for example 900 KB at 100, then
        // 620 KB at 90, then 480 KB at 80 stops the loop at quality 80.
        while (baos.toByteArray().length / 1024 > 500) {
            //每次都减少10
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        //存储 Bitmap 对象文件到本地
        //命名文件 以时间戳的形式命名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Files are named by the current second, so two compressions within the same second write
        // to the same path.
        Date date = new Date(System.currentTimeMillis());
        String fileName = format.format(date);

        // Written to the app's internal files directory as a .jpg, regardless of the source
        // format.
        File file = new File(getFilesDir().getAbsolutePath(), fileName + ".jpg");
        FileOutputStream fos = null;
        // Any failure to open or write the file returns null, so uploadImage takes its failure
        // branch and no upload thread starts.
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Returns the file holding the compressed JPEG bytes.
        return file;
    }

}
