/*
 * Screen that shows a server-supplied background picture with a QR code for a registration link
 * drawn over it, and lets the user share or save that composed area. onCreate registers the WeChat
 * API, binds views and fires GetSystemParam. Its asynchronous callback loads the picture, encodes
 * the link into a bitmap and then calls adjust to size and position both views. Clicks either open
 * a share sheet that ends in shareToWechat, or check storage permission before saving. Both paths
 * capture the rlCode layout as a bitmap, so the QR appears in the result only once the request has
 * completed.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.ImageSaveUtil;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.QrEncodeHints;
import com.zalvivex.tankeapp.utils.StatusBarUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import display.ScreenUtils;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import app.network.HttpClientProvider;
import dialog.ShareSheetDialog;
import app.glide.GlideRequestManager;
import prefs.PreferenceStore;
import app.dialog.PermissionUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * WeChat API handle, created and registered in onCreate; shareToWechat sends its requests
     * through it.
     */
    private IWXAPI api;
    ImageView ivQrCode, ivImage;
    ShareSheetDialog bottomDialogShare;
    RelativeLayout rlCode;

    /**
     * Scene used for the last share; every shareToWechat call overwrites it before the request is
     * built.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    private OkHttpClient mOkHttpClient;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_qr_code);
        api = WXAPIFactory.createWXAPI(QrCodeActivity.this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        ivQrCode = findViewById(R.id.iv_qr_code);
        ivImage = findViewById(R.id.iv_image);
        rlCode = findViewById(R.id.rl_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_pyq).setOnClickListener(this);
        findViewById(R.id.ll_bc).setOnClickListener(this);
        GetSystemParam();
    }

    /**
     * Posts the session id to the system-parameter endpoint asynchronously. On a resultCode of
     * "01" it fills both image views and positions them; otherwise nothing on screen changes.
     */
    private void GetSystemParam() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> mNameList = new ArrayList<>();
        ArrayList<String> mValueList = new ArrayList<>();
        String session_id = SessionCache.getInstance().getSessionId();
        // A missing session id aborts here with a NullPointerException, which propagates out of
        // onCreate before any request is made.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(mNameList, mValueList,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, mNameList, session_id, false, null, mValueList,
                        "https://service.example/app/systemparam/getSystemParamDetail"),
                "POST");
        // enqueue runs the callbacks on an OkHttp worker thread, so every view update below is
        // posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the screen keeps its layout defaults.
                Log.i("zhangsan", e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response body can be read only once, so it is captured as a string and
                // reused for both logging and parsing.
                final String str = response.body().string();
                Log.v("GetSystemParam", LogUtils.format(str));

                try {
                    final JSONObject json = new JSONObject(str);
                    json.optString("resultCode");
                    // Any other result code, or a body that fails to parse, leaves both images
                    // empty.
                    if (json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = QrCodeActivity.this;
                                String imageUrl = json.optJSONObject("data").optString("register_bg_image");
                                // Loading is skipped if the activity was destroyed before the
                                // response arrived, since Glide cannot bind a request to a
                                // destroyed activity.
                                if (!activity.isDestroyed()) {
                                    ((GlideRequestManager) Glide.with(activity)).load(imageUrl).into(ivImage);
                                } else {
                                    Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                }
                                // The QR payload is the register_url from the response with the
                                // cached appuser_id appended directly, with no separator.
                                String url = json.optJSONObject("data").optString("register_url") + SessionCache.getInstance().getString("appuser_id");
                                Bitmap map;
                                try {
                                    // 生成 140x140 的黑色二维码位图，其余像素透明
                                    BitMatrix matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 140, 140, QrEncodeHints.encodeHints);
                                    // Holds one int per pixel for a 140 by 140 image, filled in
                                    // row-major order at index row * 140 + col; for example, row
                                    // 2, col 5 is index 285.
                                    int[] pixels = new int[19600];
                                    for (int row = 0; row < 140; row++) {
                                        for (int col = 0; col < 140; col++) {
                                            // BitMatrix.get takes x then y, which is why col comes
                                            // before row.
                                            if (matrix.get(col, row)) {
                                                // Color.BLACK is 0xFF000000, opaque black. 0 is fully
                                                // transparent, so the background shows between the
                                                // dark cells.
                                                pixels[row * 140 + col] = Color.BLACK;
                                            } else {
                                                pixels[row * 140 + col] = 0;
                                            }
                                        }
                                    }
                                    // ARGB_8888 keeps the alpha channel, so the zero pixels stay
                                    // transparent.
                                    map = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
                                    map.setPixels(pixels, 0, 140, 0, 0, 140, 140);
                                } catch (Exception E) {
                                    E.printStackTrace();
                                    // On encoding failure the image view is cleared with a null
                                    // bitmap, but adjust still runs.
                                    map = null;
                                }
                                ivQrCode.setImageBitmap(map);
                                // Sizing happens only after the data arrives, so until then both
                                // views keep their XML dimensions.
                                adjust();

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sizes ivImage to the screen width minus 40dp with a fixed aspect ratio. It then places
     * ivQrCode so its top-left sits 39dp above and to the left of a point at fixed fractions of
     * that image.
     */
    private void adjust() {
        int screenWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0F);
        // Uses integer arithmetic: a 1000px width gives 1000 * 1411 / 963 = 1465px of height.
        int height = screenWidth * 1411 / 963;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        params.width = screenWidth;
        params.height = height;
        ivImage.setLayoutParams(params);

        // Continuing the example, top = 1465 * 169 / 200 = 1237 and left = 1000 * 151 / 200 = 755,
        // and the margins are those values minus 39dp converted to pixels.
        final int top = height * 169 / 200;
        final int left = screenWidth * 151 / 200;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
        int marginTop = top - ScreenUtils.dp2px(39.0F);
        int marginLeft = left - ScreenUtils.dp2px(39.0F);
        params1.setMargins(marginLeft, marginTop, 0, 0);
        ivQrCode.setLayoutParams(params1);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pyq:
                // A new sheet is built on each tap and kept in the field so the listener can
                // dismiss it.
                bottomDialogShare = new ShareSheetDialog(this, new ShareSheetDialog.ShareSheetListener() {
                    @Override
                    public void onClick(int resId) {
                        bottomDialogShare.dismiss();
                        if (resId == R.id.ll_pengyouquan) {
                            //朋友圈
                            shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                });
                bottomDialogShare.show();
                break;
            case R.id.ll_wx:
                bottomDialogShare = new ShareSheetDialog(this, new ShareSheetDialog.ShareSheetListener() {
                    @Override
                    public void onClick(int resId) {
                        bottomDialogShare.dismiss();
                        if (resId == R.id.ll_pengyouquan) {
                            // This is the same sheet option as in the timeline case, but this path
                            // sends to the chat session scene.
                            shareToWechat(SendMessageToWX.Req.WXSceneSession);
                        }
                    }
                });
                bottomDialogShare.show();
                break;
            case R.id.ll_bc:
                // API 33 and above ask for READ_MEDIA_IMAGES; older releases ask for
                // WRITE_EXTERNAL_STORAGE, and the handling is otherwise identical.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // If the permission is not granted and onDenied has already recorded a denial,
                    // the system prompt is skipped and the explanatory dialog is shown instead.
                    if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                            && PreferenceStore.get(false, Manifest.permission.READ_MEDIA_IMAGES)) {
                        PermissionUtils2.showPermissionDialog(this, "存储");
                    } else {
                        if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                            // The ll_permission_storage view is shown while the system prompt is
                            // pending; both callbacks hide it again.
                            findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                        }
                        final String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES};
                        PermissionUtils utils = new PermissionUtils(permissions);
                        utils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 存储权限已同意
                                Bitmap bmp = ImageSaveUtil.captureLayoutBitmap(rlCode);
                                ImageSaveUtil.saveBitmapToGallery(QrCodeActivity.this, bmp);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDenied() {
                                // Records the denial so the next tap takes the dialog branch
                                // above.
                                PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(QrCodeActivity.this, "存储");
                            }
                        };
                        utils.request();
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils2.showPermissionDialog(this, "存储");
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                        }
                        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        PermissionUtils utils = new PermissionUtils(permissions);
                        utils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 存储权限已同意
                                Bitmap bmp = ImageSaveUtil.captureLayoutBitmap(rlCode);
                                ImageSaveUtil.saveBitmapToGallery(QrCodeActivity.this, bmp);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDenied() {
                                PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(QrCodeActivity.this, "存储");
                            }
                        };
                        utils.request();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Captures the rlCode layout, so the shared image is the background and QR as they are
     * currently drawn.
     */
    private Bitmap getShareBitmap() {
        return ImageSaveUtil.captureLayoutBitmap(rlCode);
    }

    /**
     * Prefixes a random UUID with the type, so "img" gives "img" followed by a UUID and each
     * request gets a distinct transaction id; null yields the bare UUID.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(UUID.randomUUID()) : type + UUID.randomUUID();
    }

    /**
     * Copies a promotional text to the clipboard, then sends the captured layout to the given
     * WeChat scene as an image message with a 250 by 250 thumbnail.
     */
    private void shareToWechat(int TargetScene) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("mail and password", "提供全国各地各行业精准客源，一键查询，一键导出到通讯录，一键导出表格，一键群发短信，一键添加微信！扫码下载体验！");
        myClipboard.setPrimaryClip(clip);
        mTargetScene = TargetScene;

        Bitmap bitmap = getShareBitmap();
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumbBmp = null;
        try {
            // 缩放图片
            thumbBmp = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
            msg.thumbData = ArticleDetailsActivity.bmpToByteArray(thumbBmp, true);

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the scaled thumbnail is recycled here; the full capture stays referenced by the
            // message object.
            if (thumbBmp != null && !thumbBmp.isRecycled()) {
                thumbBmp.recycle();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only once in onCreate, so the status bar mode is reapplied
        // whenever the screen becomes visible again.
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
