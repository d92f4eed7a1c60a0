/*
 * Lets the user edit a business card's fields, choose a card style on a second screen and set a
 * company logo from the album or the camera, then posts everything as a form to the card service.
 * onCreate fills the edit fields and the style label from Intent extras, and onClick sends each
 * tap to style picking, validation and save, logo source selection with runtime permission checks,
 * a tutorial page or customer service. Picked or captured images come back through
 * onActivityResult, are decoded and JPEG-compressed into internal storage, then uploaded on a
 * worker thread, and the returned file_url becomes company_logo. card_style, image and
 * company_logo are shared state read by both the style screen and the save request.
 */
package com.zalvivex.tankeapp.activity;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import dialog.ActionSheetDialog;
import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;
import loading.LoadingDrawable;
import ui.prompt.PromptConfig;
import me.leefeng.promptlibrary.PromptDialog;

public class CardInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the album picker. It is distinct from 1, which onActivityResult uses for
     * the style screen, and from CAMERA_REQUEST_CODE.
     */
    private static final int ALBUM_REQUEST_CODE = 1001;
    private static final int CAMERA_REQUEST_CODE = 1002;

    TextView title_lb;
    TextView tvStyle;

    /**
     * Numeric style code kept as a string; the codes "1" to "8" map to labels. It stays empty
     * until an Intent extra or the style screen sets it, and this code then leaves tvStyle unset.
     */
    String card_style="";

    /**
     * Compressed JPEG written by uploadImage and read by uploadFile2 on the worker thread; this
     * field is the only hand-off between the two.
     */
    File img;

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity. It
     * receives an empty message after each logo upload, and since it only calls super, the message
     * carries no data.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }

    };

    RoundedImageView ivLogoImg;
    /**
     * Logo URL, filled from the Intent or from the upload response, and sent with the save request
     * only when non-empty.
     */
    String company_logo ="";
    /**
     * Style preview URL, passed unchanged to the style screen and to the save request.
     */
    String image ="";

    EditText etName;
    EditText etPhone;
    EditText etCompany;
    EditText etDepart;
    EditText etPosition;
    EditText etWechatNo;
    EditText etMail;
    EditText etCompanyAddress;
    RelativeLayout llLoadingView;
    /**
     * Target file for a camera capture. It is saved in onSaveInstanceState because the activity
     * can be recreated while the camera app is in front, before CAMERA_REQUEST_CODE returns.
     */
    private File tempFile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When no capture is pending the key is not written, so onCreate leaves tempFile null.
        if (tempFile != null) {
            outState.putString("temp_file_path", tempFile.getAbsolutePath());
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file before any result arrives, so onActivityResult can
        // still build a Uri from it after recreation.
        if (savedInstanceState != null && savedInstanceState.getString("temp_file_path") != null) {
            tempFile = new File(savedInstanceState.getString("temp_file_path"));
        }
        setContentView(R.layout.activity_card_info);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_zxys).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);
        findViewById(R.id.ll_logo).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        tvStyle=(TextView)findViewById(R.id.tv_style);
        llLoadingView=(RelativeLayout)findViewById(R.id.ll_loadingView);
        ivLogoImg=(RoundedImageView)findViewById(R.id.iv_logo_img);
        title_lb = (TextView)findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        promptDialog = new PromptDialog(CardInfoActivity.this);
        PromptConfig promptConfig = PromptConfig.getDefault();
        promptConfig.autoDismiss = true;
        promptConfig.cancelable = true;


        // Starts the animated drawable inside the loading overlay up front; the overlay
        // llLoadingView itself is only shown while the save request runs.
        ImageView shapeLoadingImageView = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        shapeLoadingImageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCompany = (EditText) findViewById(R.id.et_company);
        etDepart = (EditText) findViewById(R.id.et_depart);
        etPosition = (EditText) findViewById(R.id.et_position);
        etWechatNo = (EditText) findViewById(R.id.et_wechat_no);
        etMail = (EditText) findViewById(R.id.et_mail);
        etCompanyAddress = (EditText) findViewById(R.id.et_company_address);

        // A missing extra keeps the empty-string defaults from the field declarations, so the
        // later equals and isEmpty calls never see null.
        if (getIntent().getStringExtra("card_style") != null) {
            card_style = getIntent().getStringExtra("card_style");
        }
        if (getIntent().getStringExtra("image") != null) {
            image = getIntent().getStringExtra("image");
        }

        // Maps codes "1" through "8" to their style labels, and any other code leaves tvStyle
        // untouched. The same chain is repeated in onActivityResult, so a new style has to be
        // added in both places.
        if (card_style.equals("1")) {
            tvStyle.setText("极简版");

        } else if (card_style.equals("2")) {
            tvStyle.setText("商务版");
        } else if (card_style.equals("3")) {
            tvStyle.setText("大气版");
        } else if (card_style.equals("4")) {
            tvStyle.setText("简约版");
        }else if (card_style.equals("5")) {
            tvStyle.setText("黑金版");
        }else if (card_style.equals("6")) {
            tvStyle.setText("清新版");
        }else if (card_style.equals("7")) {
            tvStyle.setText("古典版");
        }else if (card_style.equals("8")) {
            tvStyle.setText("可爱版");
        }
        // Each text extra is applied only when it is present and non-empty, so fields without a
        // value keep what the layout gives them.
        if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("name").length() > 0) {
            etName.setText(getIntent().getStringExtra("name"));
        }
        if (getIntent().getStringExtra("phone") != null && getIntent().getStringExtra("phone").length() > 0) {
            etPhone.setText(getIntent().getStringExtra("phone"));
        }
        if (getIntent().getStringExtra("company") != null && getIntent().getStringExtra("company").length() > 0) {
            etCompany.setText(getIntent().getStringExtra("company"));
        }
        if (getIntent().getStringExtra("company_logo") != null && getIntent().getStringExtra("company_logo").length() > 0) {
            company_logo = getIntent().getStringExtra("company_logo");
            // Glide loads the existing logo URL asynchronously into the rounded image view.
            Glide.with(CardInfoActivity.this).load(company_logo).into(ivLogoImg);

        }
        if (getIntent().getStringExtra("depart") != null && getIntent().getStringExtra("depart").length() > 0) {
            etDepart.setText(getIntent().getStringExtra("depart"));
        }
        if (getIntent().getStringExtra("position") != null && getIntent().getStringExtra("position").length() > 0) {
            etPosition.setText(getIntent().getStringExtra("position"));
        }
        if (getIntent().getStringExtra("wechat_no") != null && getIntent().getStringExtra("wechat_no").length() > 0) {
            etWechatNo.setText(getIntent().getStringExtra("wechat_no"));
        }
        if (getIntent().getStringExtra("mail") != null && getIntent().getStringExtra("mail").length() > 0) {
            etMail.setText(getIntent().getStringExtra("mail"));
        }
        if (getIntent().getStringExtra("company_address") != null && getIntent().getStringExtra("company_address").length() > 0) {
            etCompanyAddress.setText(getIntent().getStringExtra("company_address"));
        }


    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zxys:
                // Opens the style screen with request code 1 and passes the current, unsaved field
                // values along. Its reply is handled in case 1 of onActivityResult.
                startActivityForResult(new Intent(this, CardPlateActivity.class)  .putExtra("image", image)
                        .putExtra("card_style", card_style)
                        .putExtra("name", etName.getText().toString())
                        .putExtra("phone",etPhone.getText().toString())
                        .putExtra("company",etCompany.getText().toString())
                        .putExtra("company_logo", company_logo)
                        .putExtra("depart", etDepart.getText().toString())
                        .putExtra("position",etPosition.getText().toString())
                        .putExtra("wechat_no",etWechatNo.getText().toString())
                        .putExtra("mail",etMail.getText().toString())
                        .putExtra("company_address",etCompanyAddress.getText().toString()),1);
                break;
            case R.id.tv_queding:
                // Checks run in order and stop at the first failure with a single toast.
                // Department, position, mail and company are optional. The style check depends on
                // tvStyle having been set by one of the code mappings.
                if (tvStyle.getText().toString().isEmpty()){
                    showToast2("请选择名片样式");
                    return;
                }else if (FormFieldHelper.isTextEmpty(etName)){
                    showToast2("请输入姓名");
                    return;
                }else if (FormFieldHelper.isTextEmpty(etPhone)){
                    showToast2("请输入手机号");
                    return;
                }else if (FormFieldHelper.isTextEmpty(etWechatNo)){
                    showToast2("请输入微信号");
                    return;
                }else if (FormFieldHelper.isTextEmpty(etCompanyAddress)){
                    showToast2("请输入地址");
                    return;
                }
                // Shows the blocking overlay. EditCardInfo hides it on a network failure, on
                // resultCode 00 or on a parse error, and finishes the activity on success.
                llLoadingView.setVisibility(View.VISIBLE);

                EditCardInfo();
                break;
            case R.id.ll_logo:
                // Action sheet in which index 0 is the album and index 1 the camera, matching the
                // order the items are added to timeList below.
                final ActionSheetDialog dialog = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSelectItem(String str, int p) {
                        if (p ==0){
                            // From Android 13 on, album access is checked through
                            // READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // Android 13 版本处理权限
                                if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                                        && (boolean) PreferenceStore.get(false,Manifest.permission.READ_MEDIA_IMAGES)) {
                                    PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相册");
                                } else {
                                    if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                        // Shows an explanatory banner while the system prompt is
                                        // up; both callbacks hide it again.
                                        findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                                    }
                                    // 使用 PermissionUtils 请求存储权限
                                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});

                                    // 设置权限请求回调
                                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            getPicFromAlbm();
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onDenied() {
                                            // Records the denial, so the next tap takes the
                                            // explanation-dialog branch above instead of asking
                                            // again.
                                            PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                            PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相册");
                                        }
                                    };
                                    // 请求权限
                                    permissionUtils.request();
                                }
                            } else {
                                // Android 13 以下版本处理权限
                                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                        && (boolean) PreferenceStore.get(false,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相册");
                                } else {
                                          if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                              findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                                          }
                                          // 使用 PermissionUtils 请求存储权限
                                          PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                                          // 设置权限请求回调
                                          permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                              @Override
                                              public void onGranted() {
                                                  getPicFromAlbm();
                                                  findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                              }

                                              @Override
                                              public void onDenied() {
                                                  PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                  findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                                  PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相册");
                                              }
                                          };
                                          // 请求权限
                                          permissionUtils.request();

                                }
                            }
                        }else if (p ==1){
                            // Same pattern as the album: a remembered denial goes straight to the
                            // explanation dialog; otherwise the camera banner is shown and the
                            // permission is requested.
                            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                    && (boolean) PreferenceStore.get(false,Manifest.permission.CAMERA)) {
                                PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相机");
                            } else {
                                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
                                }
                                // 使用 PermissionUtils 请求相机权限
                                PermissionUtils permissionUtils = new PermissionUtils(new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.CAMERA
                                });

                                // 设置权限请求回调
                                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        getPicFromCamera();
                                        findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onDenied() {
                                        PreferenceStore.put(true, Manifest.permission.CAMERA);

                                        findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                                        // 权限被拒绝，显示权限请求说明
                                        PermissionUtils2.showPermissionDialog(CardInfoActivity.this, "相机");
                                    }
                                };
                                // 请求权限
                                permissionUtils.request();
                            }

                        }
                    }
                });

                // The order of these items decides the index p passed to onSelectItem.
                ArrayList<String> timeList = new ArrayList<>();
                timeList.add("相册");
                timeList.add("拍照");
                dialog.setItems(timeList);
                dialog.show();

                break;
            case R.id.ll_spjc:
                // Opens the web page screen with a keyword that names the card tutorial.
                startActivity(new Intent(this, X5WebViewActivity.class)
                        .putExtra("keywords", "我的名片使用教程"));
                break;

            case R.id.ll_lxkf:
                // Opens customer service with a source key and a title for this screen.
                CustomerServiceLauncher.launch(this,"business_card_detail", "名片详情");
                break;

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 ignores resultCode and acts only when the "mes" extra is present; the two
        // image codes require RESULT_OK.
        switch (requestCode) {
            case 1://选择名片样式后返回
                if (data != null && data.getStringExtra("mes") != null) {

                    card_style =data.getStringExtra("mes");

                    // Replaces image with the preview URL sent back by the style screen, so the
                    // next save and the next style-screen launch use it.
                    image =data.getStringExtra("file_url");

                    if (card_style.equals("1")) {
                        tvStyle.setText("极简版");

                    } else if (card_style.equals("2")) {
                        tvStyle.setText("商务版");
                    } else if (card_style.equals("3")) {
                        tvStyle.setText("大气版");
                    } else if (card_style.equals("4")) {
                        tvStyle.setText("简约版");
                    }else if (card_style.equals("5")) {
                        tvStyle.setText("黑金版");
                    }else if (card_style.equals("6")) {
                        tvStyle.setText("清新版");
                    }else if (card_style.equals("7")) {
                        tvStyle.setText("古典版");
                    }else if (card_style.equals("8")) {
                        tvStyle.setText("可爱版");
                    }
                }
                break;

            case ALBUM_REQUEST_CODE:
                // 相册选择
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns a content Uri in data, which uploadImage decodes
                    // directly.
                    uploadImage(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                // 相机拍照
                if (resultCode == Activity.RESULT_OK) {
                    // The camera writes into tempFile through the FileProvider Uri and returns no
                    // image data, so the Uri is rebuilt from the saved file.
                    uploadImage(Uri.fromFile(tempFile));
                }
                break;
        }
    }
    /**
     * 从相册选取图片
     */
    private void getPicFromAlbm() {
        // ACTION_PICK with an image MIME type lets a gallery app return a single image Uri.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
    }

    /**
     * 从相机拍照
     */
    private void getPicFromCamera() {
        // Names the file by the current millisecond time inside internal storage; the camera app
        // can reach it only through the FileProvider Uri granted below.
        tempFile = new File(getFilesDir().getPath(), System.currentTimeMillis() + ".png");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Gives the camera app write access to the content Uri placed in EXTRA_OUTPUT.
        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 通过FileProvider创建一个content类型的Uri
        Uri data = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, data);
        Log.e("getPicFromCamera",data.toString());
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Runs on the thread started by uploadImage. It uploads img, then posts a message to handler2.
     * Looper.prepare gives the worker thread a looper, and calling quitSafely before loop makes
     * loop return at once, so the thread ends.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // 最耗时的操作

            Looper.prepare();
            uploadFile2();
            Message message = new Message();
            handler2.sendMessage(message);

            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };



    /**
     * Sends img through OcrUploadClient and parses the reply as JSON; if there is no data object,
     * company_logo is left unchanged. The URL is set on the worker thread, while the logo view is
     * updated on the UI thread because views may only be touched there.
     */
    private void uploadFile2() {
        try {
            JSONObject o = new JSONObject(OcrUploadClient.uploadImageFile(img));
            JSONObject data = o.optJSONObject("data");
            if (data == null) {
                return;
            }
            // optString returns an empty string when file_url is absent, which clears
            // company_logo, so the save request then omits it.
            company_logo=data.optString("file_url");


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.glideWithActivity(CardInfoActivity.this).load(company_logo).into(ivLogoImg);

                }
            });

        } catch (JSONException e) {
            // A malformed reply is only logged, and the previous logo stays.
            e.printStackTrace();
        }

    }

    private PromptDialog promptDialog;


    /**
     * 上传图片
     *
     */
    private void uploadImage(Uri uri) {
        // Decodes the full-size bitmap from the Uri. An IOException or a null bitmap ends the
        // upload with no message to the user.
        Bitmap m;
        try {
            m = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            m = null;
            e.printStackTrace();
        }
        if (m == null) {
            return;
        }
        // Each successful compression starts a new thread running runnable2, which reads only img.
        img = compressImage(m);

        if (img != null) {
            final Thread thread = new Thread(runnable2);
            thread.start(); //开启多线程
        }

    }
    /**
     * 压缩图片
     * @param ima 压缩的图片文件
     * @return 压缩后的图片文件
     */
    public File compressImage(final Bitmap ima) {


        // Starts at quality 100 and lowers it by 10 while the output is above 500 KB, so there are
        // at most ten retries down to quality 0. Because of integer division, the loop only
        // continues from 513,024 bytes up (501 × 1024). For example, a 900 KB result at 100 is
        // redone at 90, 80 and so on until it fits.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        ima.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {     //循环判断如果压缩后图片是不是大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            ima.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩option%，把压缩后的数据存放到baos中
        }
        // Names the JPEG with a yyyyMMddHHmmss timestamp in internal storage.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        File file = new File(this.getFilesDir().getAbsolutePath(), date + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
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
        // null is returned when writing failed, so the caller uploads nothing.
        return file;
    }


    /**
     * Builds a form POST with the session token, style, image URL and every text field, adds
     * company_logo only when non-empty, and sends it asynchronously. OkHttp calls back on its own
     * thread, so each UI change is moved to the main thread with runOnUiThread.
     */
    private void EditCardInfo() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(builder, "session_id");
        builder.add("card_style",card_style);
        JsonTextBinder.bind(etName, builder, "name");
        JsonTextBinder.bind(etPhone, builder, "phone");
        JsonTextBinder.bind(etCompanyAddress, builder, "company_address");
        JsonTextBinder.bind(etWechatNo, builder, "wechat_no");
        builder.add("image",image);
        JsonTextBinder.bind(etMail, builder, "mail");
        JsonTextBinder.bind(etDepart, builder, "depart");
        JsonTextBinder.bind(etPosition, builder, "position");
        JsonTextBinder.bind(etCompany, builder, "company");
        if (!company_logo.isEmpty()) {
            builder.add("company_logo", company_logo);
        }
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://api.cardservice.example/app/cardinfo/editCardInfo"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                CardInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, since an OkHttp body can be consumed
                // only once and the read may block; only the resulting string goes to the UI
                // thread.
                final String body = response.body().string();
                LogUtils.log("EditCardInfo", LogUtils.format(body));
                CardInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // resultCode 06 is handled with no action. 01 toasts, broadcasts
                            // "refresh" so listeners can reload, and closes the screen. 00 hides
                            // the overlay and shows the server message.
                            if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {

                            } else if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {
                                showToast2(jsonObject.optString("message"));

                                sendBroadcast(new Intent("refresh"));

                                finish();
                            } else if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("00")) {
                                llLoadingView.setVisibility(View.GONE);

                                showToast2(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparseable body hides the overlay and shows a generic
                            // save-failed toast.
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("保存失败，请稍后重试");
                        }
                    }
                });
            }

        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the status bar mode each time the screen becomes visible.
        StatusBarUtils.setStatusBarMode(this,false);
    }

}
