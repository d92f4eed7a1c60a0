/*
 * Lets the user pick one of eight business-card layouts and change the card's portrait, then hands
 * the choice back to the calling screen. onCreate fills every layout's views from the launching
 * intent's extras and highlights the layout named by the card_style extra. Tapping a tab calls
 * replaCement to reset all tabs and panels before showing the chosen one. Tapping the portrait
 * opens a two-entry sheet that checks a permission and then starts the gallery picker or the
 * camera. onActivityResult decodes the returned image, compressImage writes it as a JPEG of about
 * 500 KB or less, and runnable2 uploads it on a new thread, storing the returned URL in file_url
 * and reloading all nine portrait views on the UI thread; the save button returns card_style and
 * file_url as the result and closes the screen.
 */
package com.zalvivex.tankeapp.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.content.FileProvider;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dialog.ActionSheetDialog;
import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;
import ui.prompt.PromptConfig;
import display.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one onClick handles every tab, the back arrow, the
 * save button and the portrait; onCreate registers this activity on each of those views.
 */
public class CardPlateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Eight selector tabs; each maps to one card_style code from 1 to 8 in onClick and in
     * onCreate, and the selected one has the bg_blue background with white text while the others
     * are gray with black text.
     */
    TextView tvJjb;
    TextView tvSwb;
    TextView tvDqb;
    TextView tvJyb;
    TextView tvHjb;
    TextView tvQxb;
    TextView tvGdb;
    TextView tvKab;
    /**
     * Eight card panels, of which the tab code paths show one at a time; replaCement hides all of
     * them. The gdb tab (code 7) shows rlZsb, the only panel whose name differs from its tab's.
     */
    RelativeLayout rlQxb;
    RelativeLayout rlSwb;
    RelativeLayout rlJjb;
    RelativeLayout rlKab;
    RelativeLayout rlDqb;
    RelativeLayout rlZsb;
    RelativeLayout rlJyb;
    RelativeLayout rlHjb;
    /**
     * Text views of the eight card panels, numbered by panel; onCreate fills each field group from
     * the same intent value, so every panel previews the same person.
     */
    TextView tvCompany1;
    TextView tvName1;
    TextView tvDepart1;
    TextView tvPosition1;
    TextView tvPhone1;
    TextView tvWechatNo1;
    TextView tvMail1;
    TextView tvCompanyAddress1;
    TextView tvCompany2;
    TextView tvName2;
    TextView tvDepart2;
    TextView tvPosition2;
    TextView tvPhone2;
    TextView tvWechatNo2;
    TextView tvMail2;
    TextView tvCompanyAddress2;
    TextView tvCompany3;
    TextView tvName3;
    TextView tvDepart3;
    TextView tvPosition3;
    TextView tvPhone3;
    TextView tvWechatNo3;
    TextView tvMail3;
    TextView tvCompanyAddress3;
    TextView tvCompany4;
    TextView tvName4;
    TextView tvDepart4;
    TextView tvPosition4;
    TextView tvPhone4;
    TextView tvWechatNo4;
    TextView tvMail4;
    TextView tvCompanyAddress4;
    TextView tvCompany5;
    TextView tvName5;
    TextView tvDepart5;
    TextView tvPosition5;
    TextView tvPhone5;
    TextView tvWechatNo5;
    TextView tvMail5;
    TextView tvCompanyAddress5;
    TextView tvCompany6;
    TextView tvName6;
    TextView tvDepart6;
    TextView tvPosition6;
    TextView tvPhone6;
    TextView tvWechatNo6;
    TextView tvMail6;
    TextView tvCompanyAddress6;
    TextView tvCompany7;
    TextView tvName7;
    TextView tvDepart7;
    TextView tvPosition7;
    TextView tvPhone7;
    TextView tvWechatNo7;
    TextView tvMail7;
    TextView tvCompanyAddress7;
    TextView tvCompany8;
    TextView tvName8;
    TextView tvDepart8;
    TextView tvPosition8;
    TextView tvPhone8;
    TextView tvWechatNo8;
    TextView tvMail8;
    TextView tvCompanyAddress8;
    /**
     * Layout code from 1 to 8 that is sent back under the mes extra; replaced from the card_style
     * intent extra in onCreate and again by each tab click.
     */
    String card_style="";
    /**
     * URL of the portrait: starts as the image intent extra, is replaced by data.file_url from a
     * successful upload response, and is returned under the file_url extra when the card is saved.
     */
    String file_url = "";
    /**
     * ivHeadview is the tappable portrait that opens the picker sheet; the eight numbered ones are
     * the portraits inside the card panels, and all nine are loaded from file_url.
     */
    ImageView ivHeadview;
    ImageView ivHeadview1;
    ImageView ivHeadview2;
    ImageView ivHeadview3;
    ImageView ivHeadview4;
    ImageView ivHeadview5;
    ImageView ivHeadview6;
    ImageView ivHeadview7;
    ImageView ivHeadview8;
    /**
     * Compressed JPEG written by compressImage on the UI thread and read by uploadFile2 on the
     * worker thread that uploadImage starts right after assigning it.
     */
    File img;
    /**
     * Request codes that onActivityResult compares to tell a gallery pick from a camera capture.
     */
    private final int ALBUM_REQUEST_CODE = 1001;
    private final int CAMERA_REQUEST_CODE = 1002;
    /**
     * Company logo views, one per panel, all loaded from the company_logo intent extra.
     */
    RoundedImageView ivLogo1;
    RoundedImageView ivLogo2;
    RoundedImageView ivLogo3;
    RoundedImageView ivLogo4;
    RoundedImageView ivLogo5;
    RoundedImageView ivLogo6;
    RoundedImageView ivLogo7;
    RoundedImageView ivLogo8;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper; the empty message runnable2 sends after each upload ends up here, and
     * handleMessage does nothing beyond the base class, so the portrait refresh comes from
     * runOnUiThread in uploadFile2.
     */
    Handler handler2 = new Handler() {
        // 主线程
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Body of the worker thread that uploadImage starts for each picked image; because each upload
     * gets a fresh thread, Looper.prepare is called only once per thread.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Gives this worker thread its own looper; calling prepare on a thread that already
            // has one throws, which the one-thread-per-upload pattern avoids.
            Looper.prepare();
            try {
                // Blocks this worker thread for the whole upload while the UI thread stays free.
                uploadFile2();
                // Sent whether or not the reply contained the success text, since uploadFile2
                // returns normally in both cases.
                Message message = new Message();
                handler2.sendMessage(message);
                // The looper is told to quit before Looper.loop(), so the loop only delivers what
                // is already queued and then returns, letting the worker thread end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            } catch (JSONException e) {
                // A reply that contains the success text but is not valid JSON surfaces here as an
                // unchecked exception on the worker thread, and the message and looper steps are
                // then skipped.
                throw new RuntimeException(e);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Every branch that selects a layout follows the same order: set card_style, call
        // replaCement to reset all eight tabs and panels, then highlight the chosen tab and show
        // its panel; calling replaCement after the highlight would undo it.
        switch (view.getId()) {
            case R.id.tv_dqb:
                card_style="3";
                replaCement();
                tvDqb.setBackgroundResource(R.drawable.bg_blue);
                tvDqb.setTextColor(Color.parseColor("#ffffff"));
                rlDqb.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_jjb:
                card_style="1";
                replaCement();
                tvJjb.setBackgroundResource(R.drawable.bg_blue);
                tvJjb.setTextColor(Color.parseColor("#ffffff"));
                rlJjb.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_swb:
                card_style="2";
                replaCement();
                tvSwb.setBackgroundResource(R.drawable.bg_blue);
                tvSwb.setTextColor(Color.parseColor("#ffffff"));
                rlSwb.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_jyb:
                card_style="4";
                replaCement();
                tvJyb.setBackgroundResource(R.drawable.bg_blue);
                tvJyb.setTextColor(Color.parseColor("#ffffff"));
                rlJyb.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_hjb:
                card_style="5";
                replaCement();
                tvHjb.setBackgroundResource(R.drawable.bg_blue);
                tvHjb.setTextColor(Color.parseColor("#ffffff"));
                rlHjb.setVisibility(View.VISIBLE);
                break;

                // Code 6, whose panel rlQxb is also the one onCreate shows before it reads
                // card_style.
                case R.id.tv_qxb:
                    card_style="6";
                    replaCement();
                tvQxb.setBackgroundResource(R.drawable.bg_blue);
                tvQxb.setTextColor(Color.parseColor("#ffffff"));
                rlQxb.setVisibility(View.VISIBLE);
                break;

                case R.id.tv_gdb:
                    card_style="7";
                    replaCement();
                tvGdb.setBackgroundResource(R.drawable.bg_blue);
                tvGdb.setTextColor(Color.parseColor("#ffffff"));
                rlZsb.setVisibility(View.VISIBLE);
                break;

            // Code 8; the eight codes run from 1 to 8, but the cases are not listed in that order,
            // so match a tab to its code by the assignment rather than by position.
            case R.id.tv_kab:
                card_style="8";
                replaCement();
                tvKab.setBackgroundResource(R.drawable.bg_blue);
                tvKab.setTextColor(Color.parseColor("#ffffff"));
                rlKab.setVisibility(View.VISIBLE);
                break;

            // Closes without setResult, so the caller gets the cancelled result with no layout
            // code or portrait URL.
            case R.id.iv_back:
                finish();
                break;
            // Returns result code 1 with the current layout code under mes and the portrait URL
            // under file_url; file_url still holds the incoming image extra if no upload
            // succeeded. setClass names CardInfoActivity, but the intent is only handed back as a
            // result, not started.
            case R.id.tv_bcmp:
                Intent intent = new Intent();
                intent.setClass(CardPlateActivity.this,CardInfoActivity.class);
                intent.putExtra("mes",card_style);
                intent.putExtra("file_url",file_url);
                setResult(1,intent);
                finish();
                break;
            // Opens a two-entry sheet; the entries' order in menuObject fixes the indexes checked
            // in onSelectItem, 0 for the gallery path and 1 for the camera path.
            case R.id.iv_headview:
                // The listener gets the tapped entry's name and index, but only the index is
                // checked, so the entry labels can change without affecting which action runs.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSelectItem(String itemName, int index) {
                        // Gallery path: the permission checked depends on the API level,
                        // READ_MEDIA_IMAGES from TIRAMISU upward and WRITE_EXTERNAL_STORAGE below
                        // it; both branches otherwise run the same steps.
                        if (index == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // If the permission is missing and its stored flag is true, which
                                // onDenied sets after a refusal, no new request is made and only
                                // PermissionUtils2's dialog is shown.
                                if (checkSelfPermission(READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                                        (boolean) PreferenceStore.get(false, READ_MEDIA_IMAGES)) {
                                    PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相册");
                                }else {
                                    // The ll_permission_storage view is shown only while the
                                    // permission is missing, and each callback hides it again;
                                    // when the permission is already held, the request is still
                                    // made with that view left hidden.
                                    if (checkSelfPermission(READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                        findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                                    }
                                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{READ_MEDIA_IMAGES});
                                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // The picker opens only from onGranted, so no gallery
                                            // intent is sent until the permission outcome arrives
                                            // as granted.
                                            getPicFromAlbm();
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onDenied() {
                                            // Stores the refusal so the next tap skips the request
                                            // and goes straight to the dialog in the branch above.
                                            PreferenceStore.put(true, READ_MEDIA_IMAGES);
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                            PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相册");
                                        }
                                    };
                                    // Issues the request; the callback it reports to is assigned
                                    // just above, before this call.
                                    permissionUtils.request();
                                }
                            } else {
                                // Below TIRAMISU the same flow runs, checked, flagged and
                                // requested under WRITE_EXTERNAL_STORAGE instead.
                                if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                                        (boolean) PreferenceStore.get(false, WRITE_EXTERNAL_STORAGE)) {
                                    PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相册");
                                } else {
                                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                                    }
                                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{WRITE_EXTERNAL_STORAGE});
                                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            getPicFromAlbm();
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onDenied() {
                                            PreferenceStore.put(true, WRITE_EXTERNAL_STORAGE);
                                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                            PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相册");
                                        }
                                    };
                                    permissionUtils.request();
                                }
                            }
                        }else if (index==1){
                            // Camera path: the same flow with the CAMERA permission, the
                            // ll_permission_camera view and the CAMERA flag.
                            if (checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED &&
                                (boolean) PreferenceStore.get(false, CAMERA)) {
                                PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相机");
                            } else {
                                if (checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
                                }
                                // As in the gallery branches, the callback is set before request
                                // is called.
                                PermissionUtils permissionUtils = new PermissionUtils(new String[]{CAMERA,CAMERA});
                                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        // getPicFromCamera sets tempFile before launching the
                                        // camera, and onActivityResult reads that field when the
                                        // capture returns.
                                        getPicFromCamera();
                                        findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onDenied() {
                                        PreferenceStore.put(true, CAMERA);
                                        findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                                        PermissionUtils2.showPermissionDialog(CardPlateActivity.this, "相机");
                                    }
                                };
                                permissionUtils.request();
                            }
                        }
                    }
                });
                // The index checks in onSelectItem depend on this list's order; swapping the two
                // entries would swap the gallery and camera actions.
                ArrayList<String> menuObject = new ArrayList<>();
                menuObject.add("相册");
                menuObject.add("拍照");
                actionSheetDialog.setItems(menuObject);
                // Shows the sheet; nothing more happens on this tap until an entry is chosen.
                actionSheetDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a system picker limited to image types; the chosen image comes back in
     * onActivityResult under ALBUM_REQUEST_CODE as the intent's data URI.
     */
    private void getPicFromAlbm() {
        Intent ff = new Intent(Intent.ACTION_PICK);
        ff.setType("image/*");//相片类型
        // The request code is what onActivityResult matches; the pick result carries only a URI,
        // not a file.
        startActivityForResult(ff, ALBUM_REQUEST_CODE);
    }

    /**
     * Creates the output path in the app's internal files directory, named by the current time in
     * milliseconds with a .png suffix, and passes a FileProvider content URI for it as
     * EXTRA_OUTPUT; the capture is later read back from tempFile, not from the result intent.
     */
    private void getPicFromCamera() {
        tempFile = new File(getFilesDir().getPath(), System.currentTimeMillis() + ".png");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setFlags replaces any flags already on the intent; the write grant lets the camera app
        // write into the provider URI.
        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority is the package name plus .fileprovider; it must match the provider
        // declared for the app and the file's directory must be covered by that provider's paths,
        // or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Logs the content URI handed to the camera, at error level.
        Log.e("getPicFromCamera",uri.toString());
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Resets the selector to no choice: hides all eight panels and gives every tab the bg_gray_
     * background with black text. Each caller in the tab paths then highlights one tab and shows
     * one panel.
     */
    private void replaCement() {
        rlQxb.setVisibility(View.GONE);
        rlSwb.setVisibility(View.GONE);
        rlJjb.setVisibility(View.GONE);
        rlKab.setVisibility(View.GONE);
        rlDqb.setVisibility(View.GONE);
        rlZsb.setVisibility(View.GONE);
        rlJyb.setVisibility(View.GONE);
        rlHjb.setVisibility(View.GONE);
        tvJjb.setBackgroundResource(R.drawable.bg_gray_);
        tvSwb.setBackgroundResource(R.drawable.bg_gray_);
        tvDqb.setBackgroundResource(R.drawable.bg_gray_);
        tvJyb.setBackgroundResource(R.drawable.bg_gray_);
        tvHjb.setBackgroundResource(R.drawable.bg_gray_);
        tvQxb.setBackgroundResource(R.drawable.bg_gray_);
        tvGdb.setBackgroundResource(R.drawable.bg_gray_);
        tvKab.setBackgroundResource(R.drawable.bg_gray_);
        tvJjb.setTextColor(Color.parseColor("#000000"));
        tvSwb.setTextColor(Color.parseColor("#000000"));
        tvDqb.setTextColor(Color.parseColor("#000000"));
        tvJyb.setTextColor(Color.parseColor("#000000"));
        tvHjb.setTextColor(Color.parseColor("#000000"));
        tvQxb.setTextColor(Color.parseColor("#000000"));
        tvGdb.setTextColor(Color.parseColor("#000000"));
        tvKab.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Runs on the worker thread: uploads img through OcrUploadClient and treats the reply as
     * successful only when its text contains the success phrase, then reads data.file_url from the
     * parsed JSON. Any other reply leaves file_url and the portraits unchanged.
     */
    private void uploadFile2() throws JSONException {
        String result=OcrUploadClient.uploadImageFile(img);
        // A substring check on the raw reply, so the JSON is parsed only after the phrase is
        // found; a reply without it returns without parsing.
        if (result.contains("图片上传成功")){
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Assigned on the worker thread and read on the UI thread by the runnable below and
            // later by the save button.
            file_url = data.optString("file_url");

            // View updates must run on the UI thread, so the nine loads are posted there; each
            // loads the same new URL.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview1);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview2);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview3);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview4);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview5);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview6);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview7);
                    CommonUtils.glideWithActivity(CardPlateActivity.this).load(file_url).into(ivHeadview8);
                }
            });
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(Uri imageUri) {
        // 首先将imageUri转换为Bitmap对象
        Bitmap bitmap = null;
        // Decodes the whole image at full size through the content resolver; for camera captures
        // the URI is a file URI to tempFile. An IOException leaves bitmap null, and the check
        // below then stops the method without uploading.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stops here for an unreadable or undecodable image; nothing is uploaded and img keeps its
        // previous value.
        if (bitmap == null) {
            return;
        }
        // Compression and the file write run here on the calling thread, which is the UI thread
        // when reached from onActivityResult; only the upload moves to a background thread.
        img = compressImage(bitmap);
        // 在这里进行图片验证和上传操作
        if (img != null) {
            // One new thread per image; the file reaches uploadFile2 through the img field rather
            // than as an argument.
            new Thread(runnable2).start();
        }
    }

    //通过方法压缩图片
    public File compressImage(Bitmap bitImage) {
        // Quality starts at 100 and drops by 10 per pass until the size in whole kilobytes is 500
        // or less or quality reaches 0, so there are at most ten recompressions, and a result
        // still above 500 KB at quality 0 is kept. Example: 1,200,000 bytes is 1171 KB, so it
        // recompresses at 90; if that gives 480,000 bytes, which is 468 KB, the loop stops.
        // Because of integer division, 513,023 bytes counts as 500 KB and passes, while 513,024
        // bytes counts as 501 KB and does not.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //压缩的转换百分比
        int options=100;
        //循环判断如果压缩后图片是否大于500kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 500 && options > 0){
            //重置baos即清空baos
            baos.reset();
            //每次都减少10
            options=options-10;
            //这里压缩options%，把压缩后的数据存放到baos中
            bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //获得压缩后的图片大小
        }
        //存放储存的地址
        File file = null;
        // The file goes in the internal files directory, named by a timestamp to the second, so
        // two calls within the same second use the same name and the later write replaces the
        // earlier file.
        FileOutputStream fos = null;
        //生成带时间格式名称
        String timeLog = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        //此处定义储存的地址
        file = new File(getFilesDir().getAbsolutePath(), timeLog + ".jpg");
        // A write error returns null, so no partly written file is uploaded.
        try {
            //实例化FileOutputStream对象
            fos = new FileOutputStream(file);
            //往file里面写数据
            fos.write(baos.toByteArray());
            //刷新流，把缓存的内容强行写到目的地。
            fos.flush();
            //关闭流
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Either failure returns null, which uploadImage treats as nothing to upload.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream on every path, including when write or flush throws before the
            // close in the try block is reached.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Full path to the written JPEG; uploadImage stores it in img.
        return file;
    }
    /**
     * Set by getPicFromCamera, kept across recreation through the saved instance state, and read
     * when the camera result arrives, so the capture must go through that method first.
     */
    private File tempFile;

    /**
     * Only the camera output path is saved, so a capture that outlives a recreation of this
     * activity can still be found when its result arrives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When no capture was started, tempFile is null and nothing is stored, so onCreate leaves
        // tempFile null after recreation.
        if (tempFile != null) {
            outState.putString("temp_file_path", tempFile.getAbsolutePath());
        }
    }

    /**
     * Routes by request code; any other code only reaches the base class. A cancelled pick or
     * capture is ignored and the current portrait stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The gallery result carries the image as the intent's data URI, so both RESULT_OK
                // and a non-null intent are required.
                uploadImage(data.getData());
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The camera wrote into tempFile, so the result intent is not read; tempFile comes
                // from getPicFromCamera or, after recreation, from the saved state restored in
                // onCreate.
                uploadImage(Uri.fromFile(tempFile));
            }
        }
    }
    private me.leefeng.promptlibrary.PromptDialog promptDialog;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path before anything else, so a capture result delivered to a
        // recreated activity finds it.
        if (savedInstanceState != null && savedInstanceState.getString("temp_file_path") != null) {
            tempFile = new File(savedInstanceState.getString("temp_file_path"));
        }
        // Picks the compact layout when ScreenUtils.getScreenWidth() is under 800, for example 720
        // selects activity_card_plate_720 and 1080 selects activity_card_plate; both layouts need
        // every view ID looked up below, since findViewById returns null for a missing one and the
        // later calls on it would throw.
        if (ScreenUtils.getScreenWidth() <800){
            setContentView(R.layout.activity_card_plate_720);
        }else {
            setContentView(R.layout.activity_card_plate);
        }
        // The save button is wired first; the tabs, back arrow and portrait get this listener
        // after the panel views are found.
        findViewById(R.id.tv_bcmp).setOnClickListener(this);
        promptDialog = new me.leefeng.promptlibrary.PromptDialog(this);
        PromptConfig promptConfig1 = PromptConfig.getDefault();
        promptConfig1.autoDismiss = true;
        promptConfig1.cancelable = true;

        // Panel containers whose visibility replaCement and the tab branches switch.
        rlQxb=findViewById(R.id.rl_qxb);
        rlSwb= findViewById(R.id.rl_swb);
        rlJjb=findViewById(R.id.rl_jjb);
        rlKab=findViewById(R.id.rl_kab);
        rlDqb=findViewById(R.id.rl_dqb);
        rlZsb=findViewById(R.id.rl_zsb);
        rlJyb=findViewById(R.id.rl_jyb);
        rlHjb=findViewById(R.id.rl_hjb);
        ivHeadview=findViewById(R.id.iv_headview);
        // The incoming portrait URL becomes the starting file_url, so saving without a successful
        // upload returns it unchanged.
        file_url = getIntent().getStringExtra("image");
        // Loads it into the tappable portrait now; the eight card portraits get the same URL
        // further down.
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview);

        findViewById(R.id.tv_jjb).setOnClickListener(this);
        findViewById(R.id.tv_swb).setOnClickListener(this);
        findViewById(R.id.tv_dqb).setOnClickListener(this);
        findViewById(R.id.tv_jyb).setOnClickListener(this);
        findViewById(R.id.tv_hjb).setOnClickListener(this);
        findViewById(R.id.tv_qxb).setOnClickListener(this);
        findViewById(R.id.tv_gdb).setOnClickListener(this);
        findViewById(R.id.tv_kab).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_headview).setOnClickListener(this);
        // Tab fields are looked up after their listeners are attached; onClick reads them only
        // when a tap arrives, by which time onCreate has set them.
        tvJjb=findViewById(R.id.tv_jjb);
        tvSwb=findViewById(R.id.tv_swb);
        tvDqb=findViewById(R.id.tv_dqb);
        tvJyb=findViewById(R.id.tv_jyb);
        tvHjb=findViewById(R.id.tv_hjb);
        tvQxb=findViewById(R.id.tv_qxb);
        tvGdb=findViewById(R.id.tv_gdb);
        tvKab=findViewById(R.id.tv_kab);

        // Panels are bound in the order 8, 7, 6, 3, 1, 2, 4, 5; the order has no effect because
        // each lookup is independent.
        ivLogo8 = findViewById(R.id.iv_logo_8);
        ivHeadview8=findViewById(R.id.iv_headview8);
        tvCompany8 = findViewById(R.id.tv_company_8);
        tvName8 = findViewById(R.id.tv_name_8);
        tvDepart8 = findViewById(R.id.tv_depart_8);
        tvPosition8 = findViewById(R.id.tv_position_8);
        tvPhone8 = findViewById(R.id.tv_phone_8);
        tvWechatNo8 = findViewById(R.id.tv_wechat_no_8);
        tvMail8 = findViewById(R.id.tv_mail_8);
        tvCompanyAddress8 = findViewById(R.id.tv_company_address_8);


        ivLogo7 = findViewById(R.id.iv_logo_7);
        ivHeadview7=findViewById(R.id.iv_headview7);
        tvCompany7 = findViewById(R.id.tv_company_7);
        tvName7 = findViewById(R.id.tv_name_7);
        tvDepart7 = findViewById(R.id.tv_depart_7);
        tvPosition7 = findViewById(R.id.tv_position_7);
        tvPhone7 = findViewById(R.id.tv_phone_7);
        tvWechatNo7= findViewById(R.id.tv_wechat_no_7);
        tvMail7 = findViewById(R.id.tv_mail_7);
        tvCompanyAddress7 = findViewById(R.id.tv_company_address_7);

        ivLogo6 = findViewById(R.id.iv_logo_6);
        ivHeadview6=findViewById(R.id.iv_headview6);
        tvCompany6 = findViewById(R.id.tv_company_6);
        tvName6 = findViewById(R.id.tv_name_6);
        tvDepart6 = findViewById(R.id.tv_depart_6);
        tvPosition6 = findViewById(R.id.tv_position_6);
        tvPhone6 = findViewById(R.id.tv_phone_6);
        tvWechatNo6 = findViewById(R.id.tv_wechat_no_6);
        tvMail6 = findViewById(R.id.tv_mail_6);
        tvCompanyAddress6 = findViewById(R.id.tv_company_address_6);

        ivLogo3 = findViewById(R.id.iv_logo_3);
        ivHeadview3=findViewById(R.id.iv_headview3);
        tvCompany3 = findViewById(R.id.tv_company_3);
        tvName3 = findViewById(R.id.tv_name_3);
        tvDepart3 = findViewById(R.id.tv_depart_3);
        tvPosition3 = findViewById(R.id.tv_position_3);
        tvPhone3 = findViewById(R.id.tv_phone_3);
        tvWechatNo3 = findViewById(R.id.tv_wechat_no_3);
        tvMail3 = findViewById(R.id.tv_mail_3);
        tvCompanyAddress3 = findViewById(R.id.tv_company_address_3);

        ivLogo1 = findViewById(R.id.iv_logo_1);
        ivHeadview1=findViewById(R.id.iv_headview1);
        tvCompany1 = findViewById(R.id.tv_company_1);
        tvName1 = findViewById(R.id.tv_name_1);
        tvDepart1 = findViewById(R.id.tv_depart_1);
        tvPosition1 = findViewById(R.id.tv_position_1);
        tvPhone1 = findViewById(R.id.tv_phone_1);
        tvWechatNo1 = findViewById(R.id.tv_wechat_no_1);
        tvMail1 = findViewById(R.id.tv_mail_1);
        tvCompanyAddress1 = findViewById(R.id.tv_company_address_1);

        ivLogo2 = findViewById(R.id.iv_logo_2);
        ivHeadview2=findViewById(R.id.iv_headview2);
        tvCompany2 = findViewById(R.id.tv_company_2);
        tvName2 = findViewById(R.id.tv_name_2);
        tvDepart2 = findViewById(R.id.tv_depart_2);
        tvPosition2= findViewById(R.id.tv_position_2);
        tvPhone2 = findViewById(R.id.tv_phone_2);
        tvWechatNo2 = findViewById(R.id.tv_wechat_no_2);
        tvMail2= findViewById(R.id.tv_mail_2);
        tvCompanyAddress2 = findViewById(R.id.tv_company_address_2);

        ivLogo4 = findViewById(R.id.iv_logo_4);
        ivHeadview4=findViewById(R.id.iv_headview4);
        tvCompany4 = findViewById(R.id.tv_company_4);
        tvName4 = findViewById(R.id.tv_name_4);
        tvDepart4 = findViewById(R.id.tv_depart_4);
        tvPosition4= findViewById(R.id.tv_position_4);
        tvPhone4 = findViewById(R.id.tv_phone_4);
        tvWechatNo4= findViewById(R.id.tv_wechat_no_4);
        tvMail4= findViewById(R.id.tv_mail_4);
        tvCompanyAddress4 = findViewById(R.id.tv_company_address_4);

        ivLogo5 = findViewById(R.id.iv_logo_5);
        ivHeadview5=findViewById(R.id.iv_headview5);
        tvCompany5 = findViewById(R.id.tv_company_5);
        tvName5 = findViewById(R.id.tv_name_5);
        tvDepart5 = findViewById(R.id.tv_depart_5);
        tvPosition5 = findViewById(R.id.tv_position_5);
        tvPhone5= findViewById(R.id.tv_phone_5);
        tvWechatNo5 = findViewById(R.id.tv_wechat_no_5);
        tvMail5= findViewById(R.id.tv_mail_5);
        tvCompanyAddress5 = findViewById(R.id.tv_company_address_5);

        // Each call loads the typeface again for its own view; the name, department, position,
        // phone, WeChat, mail, address and company views of all eight panels get this same face.
        tvName1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvName8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPosition8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvDepart8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvPhone8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvWechatNo8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvMail8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompanyAddress8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany1.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany2.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany3.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany4.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany5.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany6.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany7.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));
        tvCompany8.setTypeface(NavigationDialUtils.loadOpenSansTypeface(this));

        // rlQxb is shown first as the default panel; a card_style of 1 to 8 below calls
        // replaCement, which hides it again before showing the matching panel, and any other value
        // leaves rlQxb showing with no tab highlighted. The eight card portraits then start from
        // the same incoming URL as ivHeadview.
        rlQxb.setVisibility(View.VISIBLE);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview4);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview5);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview8);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview7);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview6);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview3);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview1);
        CommonUtils.glideWithActivity(this).load(file_url).into(ivHeadview2);
        // The value read from the launching intent is the current layout code until a tab is
        // tapped; the chain below repeats the tab mapping from onClick, for example 7 highlights
        // tvGdb and shows rlZsb.
        card_style=getIntent().getStringExtra("card_style");
        // equals is called directly on the extra's value, so the launching intent must supply
        // card_style.
        if (card_style.equals("1")){
            replaCement();
            tvJjb.setBackgroundResource(R.drawable.bg_blue);
            tvJjb.setTextColor(Color.parseColor("#ffffff"));
            rlJjb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("2")){
            replaCement();
            tvSwb.setBackgroundResource(R.drawable.bg_blue);
            tvSwb.setTextColor(Color.parseColor("#ffffff"));
            rlSwb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("3")){
            replaCement();
            tvDqb.setBackgroundResource(R.drawable.bg_blue);
            tvDqb.setTextColor(Color.parseColor("#ffffff"));
            rlDqb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("4")){
            replaCement();
            tvJyb.setBackgroundResource(R.drawable.bg_blue);
            tvJyb.setTextColor(Color.parseColor("#ffffff"));
            rlJyb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("5")){
            replaCement();
            tvHjb.setBackgroundResource(R.drawable.bg_blue);
            tvHjb.setTextColor(Color.parseColor("#ffffff"));
            rlHjb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("6")){
            replaCement();
            tvQxb.setBackgroundResource(R.drawable.bg_blue);
            tvQxb.setTextColor(Color.parseColor("#ffffff"));
            rlQxb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("7")){
            replaCement();
            tvGdb.setBackgroundResource(R.drawable.bg_blue);
            tvGdb.setTextColor(Color.parseColor("#ffffff"));
            rlZsb.setVisibility(View.VISIBLE);
        }else if (card_style.equals("8")){
            replaCement();
            tvKab.setBackgroundResource(R.drawable.bg_blue);
            tvKab.setTextColor(Color.parseColor("#ffffff"));
            rlKab.setVisibility(View.VISIBLE);
        }

        // Text fields are filled per panel from the intent keys name, phone, company, wechat_no,
        // mail and company_address, with all eight panels given the same key for each field.
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName1);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName2);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName3);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName4);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName5);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName6);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName7);
        ViewCategoryHelper.setTextFromIntent(this, "name", tvName8);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone1);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone2);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone3);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone4);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone5);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone6);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone7);
        ViewCategoryHelper.setTextFromIntent(this, "phone", tvPhone8);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany1);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany2);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany3);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany4);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany5);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany6);
        ViewCategoryHelper.setTextFromIntent(this, "company", tvCompany7);
        // The eighth company view is set straight from the company extra with setText rather than
        // through ViewCategoryHelper.
        tvCompany8.setText(getIntent().getStringExtra("company"));
        // The same company_logo URL is loaded into all eight logo views.
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo1);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo2);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo3);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo4);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo5);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo6);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo7);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("company_logo")).into(ivLogo8);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo1);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo2);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo3);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo4);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo5);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo6);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo7);
        ViewCategoryHelper.setTextFromIntent(this, "wechat_no", tvWechatNo8);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail1);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail2);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail3);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail4);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail5);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail6);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail7);
        ViewCategoryHelper.setTextFromIntent(this, "mail", tvMail8);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress1);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress2);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress3);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress4);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress5);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress6);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress7);
        ViewCategoryHelper.setTextFromIntent(this, "company_address", tvCompanyAddress8);
        // The department line is the depart and position extras joined with no separator, so Sales
        // and Manager give SalesManager; an absent extra is null, which string concatenation turns
        // into the text null.
        tvDepart1.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart2.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart3.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart4.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart5.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart6.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart7.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
        tvDepart8.setText(getIntent().getStringExtra("depart")+getIntent().getStringExtra("position"));
    }

    /**
     * Runs on every start, not only the first, so the status bar mode is applied again after
     * returning from the picker or the camera.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this,false);
    }
}
