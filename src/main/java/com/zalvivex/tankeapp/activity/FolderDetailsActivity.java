/*
 * Lists the items of one data-bank folder and lets the user add images or videos to it or share an
 * item's address to WeChat. The folder list comes from a POST keyed by the "databank_id" extra,
 * which parserResponse turns into Entity_file rows that MyAdapter draws. An image upload decodes,
 * compresses and uploads the picture on a worker thread, then AddPicturevideo(1) registers it. A
 * video upload copies the file to the cache, uploads a compressed cover frame, fetches an upload
 * token, puts the file with UploadManager, then AddPicturevideo(2) registers it. Every step of a
 * chain hands its result to the next through the shared fields, and a successful registration or a
 * delete broadcast reloads the list.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.bumptech.glide.Glide;

import ui.prompt.ConfirmConfig;
import ui.prompt.ConfirmListener;
import ui.prompt.PromptConfig;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.RequestBody;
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
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dialog.ShareDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.TipDialog;

import loading.LoadingDrawable;

import text.StringUtils;

public class FolderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Single list instance, shared with the adapter and with the item click handler, which reads
     * rows from it by position.
     */
    private ListView listView;
    private List<Entity_file> mDataList;
    SmartRefreshLayout refreshlayout1;
    private MyAdapter adapter;
    private me.leefeng.promptlibrary.PromptDialog promptDialog;
    /**
     * Declared here, but uploadVideo works on its own local variable of the same name.
     */
    Bitmap bitmap;
    LinearLayout ll_enpty;
    RelativeLayout ll_loadingView;
    /**
     * Compressed JPEG files waiting to be uploaded: img_cover is the video's cover frame, img_img
     * the picked image.
     */
    File img_cover, img_img;
    /**
     * Upload state filled in by the worker threads and read later by AddPicturevideo, so one
     * upload's values stay here until the next upload overwrites them.
     */
    String filename = "", file_size = "", file_url = "", video_cover = "";
    JSONObject jsonObject = null;
    /**
     * Video-only state: videoPath is the cached copy, suffix its extension with the dot,
     * filename_video the generated base name of the storage key.
     */
    String videoPath = "", suffix = "", filename_video = "";
    /**
     * Horizontal progress bar that runs through the whole video chain and is dismissed on every
     * success or failure path.
     */
    ProgressDialog progressDialog;
    /**
     * One-slot array filled with the clicked item's address just before each detail screen opens,
     * so the same array object is reused for every click.
     */
    String[] stringArray;
    /**
     * Request code for picking images; the video picker uses the literal 200, and onActivityResult
     * tells the two apart by these codes.
     */
    private static final int ALBUM_REQUEST_CODE = 1001;

    /**
     * Opens the system chooser for ACTION_GET_CONTENT, limited to the given MIME type.
     * CATEGORY_OPENABLE asks for content that openInputStream can read, which the upload code
     * needs. If starting the chooser throws, for example because no app handles the intent, a
     * toast is shown instead.
     */
    private void openContentPicker(String mimeType, String title, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            showToast2("未找到可用的文件选择器");
        }
    }

    /**
     * Strips the text from the last dot onward, for example "a.b.jpg" gives "a.b" and ".jpg" gives
     * "". Null or empty input is returned unchanged, and a name with no dot is returned whole.
     */
    private String removeExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot > -1) {
            return fileName.substring(0, lastDot);
        }
        return fileName;
    }

    /**
     * Reads the SIZE column of the content provider for this URI. It returns 0 when the query
     * fails, returns no row, has no SIZE column or holds null there, so callers must treat 0 as
     * unknown.
     */
    private long getContentSize(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex != -1 && !cursor.isNull(sizeIndex)) {
                    return cursor.getLong(sizeIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    /**
     * Asks the content provider for DISPLAY_NAME. If the query fails, has no such column, holds
     * null, or gives an empty value or the text "null", the fixed fallback name is returned, so
     * the result is never null.
     */
    private String getFileNameFromUri(Uri uri) {
        String displayName = "未知文件";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1 && !cursor.isNull(nameIndex)) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(displayName) || "null".equals(displayName)) {
            return "未知文件";
        }
        return displayName;
    }

    /**
     * Copies the picked content into getCacheDir so that code needing a real file path, such as
     * the thumbnail reader and UploadManager, can use it. Throws IOException when the stream can't
     * be opened or read; the caller turns that into a failure toast.
     */
    private File copyUriToCache(Uri uri, String prefix) throws IOException {
        String displayName = getFileNameFromUri(uri);
        int lastDot = displayName.lastIndexOf('.');
        // The split uses lastDot > 0, so a name that starts with its only dot keeps the whole name
        // as the base. For example "clip.mov" gives "clip" and ".mov", while ".hidden" gives
        // ".hidden" and no extension.
        String baseName = lastDot > 0 ? displayName.substring(0, lastDot) : displayName;
        String extension = lastDot > 0 ? displayName.substring(lastDot) : "";
        if (TextUtils.isEmpty(extension)) {
            // With no extension in the name, the MIME subtype becomes one: "video/mp4" gives
            // ".mp4". A type that ends in the slash is skipped, and ".mp4" is the last fallback.
            String mimeType = getContentResolver().getType(uri);
            if (!TextUtils.isEmpty(mimeType)) {
                int slash = mimeType.indexOf('/');
                if (slash >= 0 && slash < mimeType.length() - 1) {
                    extension = "." + mimeType.substring(slash + 1);
                }
            }
        }
        if (TextUtils.isEmpty(extension)) {
            extension = ".mp4";
        }
        // Characters that are illegal in file names on common file systems become underscores, for
        // example "a/b:c" becomes "a_b_c"; an empty result falls back to "file".
        String safeBaseName = baseName.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (TextUtils.isEmpty(safeBaseName)) {
            safeBaseName = "file";
        }
        // The prefix and current milliseconds keep copies apart, giving names of the form
        // VIDEO_<millis>_clip.mov.
        File output = new File(getCacheDir(), prefix + System.currentTimeMillis() + "_" + safeBaseName + extension);
        // Both streams close through try-with-resources even when a read or write throws; a null
        // stream from the resolver is reported as IOException.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                throw new IOException("无法读取文件");
            }
            try (FileOutputStream outputStream = new FileOutputStream(output)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
        }
        return output;
    }

    /**
     * Builds the screen, registers with the WeChat API used by shareFile, and starts the first
     * list load. The list, the empty view and the loading overlay must be looked up before
     * GetPictureVideoList runs, because its callback writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_details);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        progressDialog = new ProgressDialog(FolderDetailsActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("上传中 ...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Another screen can broadcast "DeletePicturevideo" to make this one reload; the receiver
        // stays registered until onDestroy.
        IntentFilter filter = new IntentFilter("DeletePicturevideo");
        registerReceiver(receiver1, filter);
        stringArray = new String[1];
        listView = findViewById(R.id.listView);
        refreshlayout1 = findViewById(R.id.refreshlayout1);
        mDataList = new ArrayList<>();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        ll_loadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        ll_enpty = findViewById(R.id.ll_enpty);
        adapter = new MyAdapter(this, mDataList);
        listView.setAdapter(adapter);
        // The loading overlay stays visible until this first request succeeds or fails.
        GetPictureVideoList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 3 items whose address contains neither "pdf" nor "PDF" open in whatever app
                // handles the address. PDFs and all other types go to ImageDetailsActivity with
                // the item's fields and the one-element address array at index 0.
                if (mDataList.get(i).getType() == 3) {
                    if (!mDataList.get(i).getFile_url().contains("pdf") && !mDataList.get(i).getFile_url().contains("PDF")) {
                        Uri uri = Uri.parse(mDataList.get(i).getFile_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        stringArray[0] = mDataList.get(i).getFile_url();
                        Intent intent_detail = new Intent(FolderDetailsActivity.this, ImageDetailsActivity.class);
                        intent_detail.putExtra("file_url", mDataList.get(i).getFile_url());
                        intent_detail.putExtra("filename", mDataList.get(i).getFilename());
                        intent_detail.putExtra("type", mDataList.get(i).getType() + "");
                        intent_detail.putExtra("video_cover", mDataList.get(i).getVideo_cover());
                        intent_detail.putExtra("image_urls", stringArray);
                        intent_detail.putExtra("image_index", 0);
                        intent_detail.putExtra("picturevideo_id", mDataList.get(i).getPicturevideo_id());
                        intent_detail.putExtra("postfix", mDataList.get(i).getPostfix());
                        startActivity(intent_detail);
                    }
                } else {
                    stringArray[0] = mDataList.get(i).getFile_url();
                    Intent intent_detail = new Intent(FolderDetailsActivity.this, ImageDetailsActivity.class);
                    intent_detail.putExtra("file_url", mDataList.get(i).getFile_url());
                    intent_detail.putExtra("filename", mDataList.get(i).getFilename());
                    intent_detail.putExtra("type", mDataList.get(i).getType() + "");
                    intent_detail.putExtra("video_cover", mDataList.get(i).getVideo_cover());
                    intent_detail.putExtra("image_urls", stringArray);
                    intent_detail.putExtra("image_index", 0);
                    intent_detail.putExtra("picturevideo_id", mDataList.get(i).getPicturevideo_id());
                    intent_detail.putExtra("postfix", mDataList.get(i).getPostfix());
                    startActivity(intent_detail);
                }
            }
        });
        // Pull to refresh repeats the same list request; its callbacks finish the refresh with
        // true on success or false on a network failure.
        refreshlayout1.mRefreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshLayout) {
                GetPictureVideoList();
            }
        };
        promptDialog = new me.leefeng.promptlibrary.PromptDialog(FolderDetailsActivity.this);
        // Sets auto dismiss and cancel on touch on the config returned by getDefault.
        PromptConfig promptConfig = PromptConfig.getDefault();
        promptConfig.autoDismiss = true;
        promptConfig.cancelable = true;
    }

    /**
     * The back button closes the screen, and the add button opens a sheet listing cancel, upload
     * video, upload image and the computer import option.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // The cancel entry has a null listener, so choosing it only closes the sheet.
                ConfirmConfig confirmConfig = new ConfirmConfig("取消", null);
                confirmConfig.labelColor = Color.parseColor("#0076ff");
                confirmConfig.labelSize = 15;
                ConfirmConfig confirmConfig3 = new ConfirmConfig("上传pdf等", new ConfirmListener() {
                    @Override
                    public void onClick(ConfirmConfig confirmConfig) {
                        TipDialog tipDialog = new TipDialog(FolderDetailsActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.dialog_btn_sure) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the import address with the user id from SessionCache
                                    // into the clipboard, but only when the dialog's confirm
                                    // button is the clicked view.
                                    cmb.setPrimaryClip(ClipData.newPlainText("mail and password", "https://app.vendor.example/web-upload/?userId=" + SessionCache.getInstance().getString("appuser_id")));
                                    showToast2("已复制至剪贴板");
                                }
                            }
                        });
                        tipDialog.setMessage("电脑端导入网址：\nhttps://app.vendor.example/web-upload/?userId=" + SessionCache.getInstance().getString("appuser_id") + "已经复制，请使用电脑浏览器打开网站，并且导入你想上传的文件\n");
                        tipDialog.setSureText("确定");
                        tipDialog.setCancelText("取消");
                        tipDialog.showTitle("提示");
                        tipDialog.setMessageSize(14);
                        tipDialog.show();
                    }
                });
                confirmConfig3.labelSize = 15;
                ConfirmConfig confirmConfig2 = new ConfirmConfig("上传图片", new ConfirmListener() {
                    @Override
                    public void onClick(ConfirmConfig confirmConfig) {
                        getPicFromAlbm();
                    }
                });
                confirmConfig2.labelSize = 15;
                ConfirmConfig confirmConfig4 = new ConfirmConfig("上传视频", new ConfirmListener() {
                    @Override
                    public void onClick(ConfirmConfig confirmConfig) {
                        selectVideo();
                    }
                });
                confirmConfig4.labelSize = 15;
                // The sheet entries appear in argument order: cancel, video, image, then the
                // computer import option.
                promptDialog.showAlertSheet("", confirmConfig, confirmConfig4, confirmConfig2, confirmConfig3);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker for images; the result comes back to onActivityResult under
     * ALBUM_REQUEST_CODE.
     */
    private void getPicFromAlbm() {
        openContentPicker("image/*", "选择图片", ALBUM_REQUEST_CODE);
    }

    /**
     * Opens the picker for videos; the result comes back to onActivityResult under request code
     * 200.
     */
    private void selectVideo() {
        openContentPicker("video/*", "选择视频", 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The empty view is hidden only when a pick returns a file.
        // GetPictureVideoList shows it again if the list is still empty.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ll_enpty.setVisibility(View.GONE);
        }
        // Image and video picks start their chains with different indicators: the loading overlay
        // for images and the progress dialog reset to 0 for videos. Each chain hides its own
        // indicator again on failure.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            ll_loadingView.setVisibility(View.VISIBLE);
            uploadImage(data.getData());
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            progressDialog.show();
            progressDialog.setProgress(0);
            uploadVideo(data.getData());
        }
    }

    /**
     * Image chain, run on a new thread because decoding, compressing and the upload in uploadFile2
     * all block. Any exception on the way hides the loading overlay and shows a failure toast on
     * the UI thread.
     */
    private void uploadImage(Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap originalBitmap;
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        if (inputStream == null) {
                            throw new IOException("无法读取图片");
                        }
                        // Decodes the full image in one pass; decodeStream returns null for data
                        // it can't read, which is turned into an IOException below.
                        originalBitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    if (originalBitmap == null) {
                        throw new IOException("无法解析图片");
                    }
                    File compressFile = compressImage(originalBitmap);
                    if (compressFile == null) {
                        throw new IOException("图片压缩失败");
                    }
                    // The name sent to the server has no extension and at most 21 characters: a
                    // 30-character name becomes its first 21, while a name of exactly 22 is kept.
                    filename = getFileNameFromUri(uri);
                    filename = removeExtension(filename);
                    if (filename.length() > 22) {
                        filename = filename.substring(0, 21);
                    }
                    // Prefers the size reported by the provider and uses the compressed file's
                    // length only when the provider gives 0.
                    long size = getContentSize(uri);
                    if (size <= 0L) {
                        size = compressFile.length();
                    }
                    file_size = String.valueOf(size);
                    img_img = compressFile;
                    // Runs on this worker thread, so the network upload inside uploadFile2 stays
                    // off the UI thread.
                    uploadFile2();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_loadingView.setVisibility(View.GONE);
                            showToast2("图片上传失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Video chain on a new thread: cache the file, record its name, size and suffix, take a
     * thumbnail, compress it, then hand over to uploadFile1. A failure at any of these steps
     * dismisses the progress dialog and shows a toast.
     */
    private void uploadVideo(Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File videoFile = copyUriToCache(uri, "VIDEO_");
                    if (videoFile == null || !videoFile.exists()) {
                        throw new IOException("无法读取视频");
                    }
                    videoPath = videoFile.getAbsolutePath();
                    filename = videoFile.getName();
                    // Reset before parsing so a file with no dot gets an empty suffix; since
                    // copyUriToCache always adds an extension, the suffix looks like ".mp4".
                    suffix = "";
                    int dotIndex = videoFile.getName().lastIndexOf('.');
                    if (dotIndex >= 0) {
                        suffix = videoFile.getName().substring(dotIndex);
                    }
                    // The storage key uses this generated name and not the original one, so two
                    // uploads only share a key if they start in the same millisecond.
                    filename_video = "VIDEO_" + System.currentTimeMillis();
                    file_size = String.valueOf(videoFile.length());
                    Bitmap bitmap = null;
                    try {
                        // A RuntimeException while reading the thumbnail is only logged; the null
                        // bitmap that results is reported as a failure below.
                        bitmap = DataBankActivity.getVideoThumb(videoPath);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        throw new IOException("无法读取视频封面");
                    }
                    img_cover = compressImage(bitmap);
                    if (img_cover == null) {
                        throw new IOException("视频封面压缩失败");
                    }
                    // Runs on this worker thread, so the cover upload stays off the UI thread.
                    uploadFile1();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            showToast2("视频上传失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    Runnable runnable1 = new Runnable() {
        public void run() {
            Looper.prepare();
            uploadFile1();
            Message msg = new Message();
            handler1.sendMessage(msg);
            Looper.loop();
        }
    };

    /**
     * Uploads the cover JPEG and keeps its address in video_cover. The response must contain a
     * "data" object with a non-empty "file_url", otherwise the chain stops with a failure toast.
     * On success it moves to the UI thread to request the upload token.
     */
    private void uploadFile1() {
        try {
            String responseText = OcrUploadClient.uploadImageFile(img_cover);
            JSONObject responseJson = new JSONObject(responseText);
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (dataJson == null) {
                throw new JSONException("上传封面失败");
            }
            video_cover = dataJson.optString("file_url");
            if (TextUtils.isEmpty(video_cover)) {
                throw new JSONException("封面地址为空");
            }
            Log.v("uploadFile1", responseJson.toString());
            // GetUpToken is started from the UI thread; its network call is asynchronous through
            // enqueue.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetUpToken();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    showToast2("视频上传失败，请重试");
                }
            });
        }
    }

    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Uploads the compressed image and keeps its address in file_url. It needs the same
     * "data"/"file_url" response shape as uploadFile1, and on success AddPicturevideo(1) runs on
     * the UI thread.
     */
    private void uploadFile2() {
        try {
            String responseText = OcrUploadClient.uploadImageFile(img_img);
            JSONObject responseJson = new JSONObject(responseText);
            JSONObject dataJson = responseJson.optJSONObject("data");
            if (dataJson == null) {
                throw new JSONException("上传失败");
            }
            file_url = dataJson.optString("file_url");
            if (TextUtils.isEmpty(file_url)) {
                throw new JSONException("文件地址为空");
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AddPicturevideo(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_loadingView.setVisibility(View.GONE);
                    showToast2("图片上传失败，请重试");
                }
            });
        }
    }

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Second step of the video chain: POSTs the session id to the token endpoint, and a non-empty
     * "data.token" in the reply starts upload. A network failure, unparsable JSON or a missing
     * token dismisses the progress dialog with a toast.
     */
    private void GetUpToken() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session id this throws NullPointerException before any request is built.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(names, values, RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, "https://app.vendor.example/app/common/getUploadToken"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showToast2("视频上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread; only the parsed result is passed
                // to the UI thread.
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            // A missing "data" object and an empty token are treated alike: the
                            // dialog closes and the chain stops.
                            String token = dataJson == null ? "" : dataJson.optString("token");
                            if (TextUtils.isEmpty(token)) {
                                progressDialog.dismiss();
                                showToast2("视频上传失败，请重试");
                                return;
                            }
                            upload(token);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            showToast2("视频上传失败，请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Created on the first upload and then reused, so the configuration built on later calls is
     * not applied.
     */
    private UploadManager uploadManager;

    /**
     * Puts the cached video at key "ydx/dataBank/" + filename_video + suffix using the server
     * token, feeding progress to the dialog. On success it builds the public address from the same
     * key and registers the item as type 2.
     */
    private void upload(String token) {
        // Connect timeout 50 and response timeout 60 are set on the builder from
        // HttpClientProvider.
        Configuration config = HttpClientProvider.uploadConfiguration().connectTimeout(50).responseTimeout(60).build();
        if (uploadManager == null) {
            uploadManager = new UploadManager(config);
        }
        UploadOptions uploadOptions = new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The SDK reports progress from 0 to 1; multiplying by 100 and truncating maps
                // 0.456 to 45.
                int progress = (int) (percent * 100);
                Log.i("qiniutest", "percent:" + progress);
                progressDialog.setProgress(progress);
            }
        }, null);
        File file = new File(videoPath);
        uploadManager.put(file, "ydx/dataBank/" + filename_video + suffix, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                if (rinfo.isOK()) {
                    // The address is built from the same name and suffix as the upload key, so the
                    // two must change together.
                    file_url = "https://pic.vendor.example/ydx/dataBank/" + filename_video + suffix;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            AddPicturevideo(2);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            showToast2("视频上传失败，请重试");
                        }
                    });
                }
            }
        }, uploadOptions);
    }

    /**
     * Returns null for a null bitmap, an empty encode or a failed write. Otherwise it returns the
     * file in getFilesDir.
     */
    public File compressImage(Bitmap image) {
        // A null bitmap gives null at once, before any encoding.
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Lowers JPEG quality in steps of 10 until the size in whole kilobytes is at most 500 or
        // quality reaches 0. For example 900 KB at 100 and 620 KB at 90 continue, and 480 KB at 80
        // stops.
        while (quality > 0 && baos.toByteArray().length / 1024 > 500) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // An encode that wrote no bytes gives null, which the callers report as a compression
        // failure.
        if (baos.size() == 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = format.format(date);
        // The name has one-second resolution, so two compressions in the same second write to the
        // same path.
        File file = new File(getFilesDir().getPath(), filename + ".jpg");
        try {
            // If the write fails the method returns null; the finally block closes the stream once
            // more, and an exception from that second close is only logged.
            FileOutputStream fos = new FileOutputStream(file);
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
        return file;
    }

    /**
     * Loads the folder's items with the session id and the "databank_id" extra. Result codes "06"
     * and "03" open LoginActivity and leave the list as it is. Any other reply replaces the list
     * with the parsed rows and shows the empty view when there are none. A network failure ends
     * the refresh as failed and hides the loading overlay.
     */
    private void GetPictureVideoList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("databank_id", getIntent().getStringExtra("databank_id"));
        Request request = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url("https://app.vendor.example/app/picturevideo/getList"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout1.finishRefresh(false);
                        ll_loadingView.setVisibility(View.GONE);
                        showToast2("加载失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens on the UI thread; a reply that is not JSON is only
                        // logged, leaving the refresh and the overlay as they were.
                        Log.v("GetPictureVideo", LogUtils.format(result));
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(FolderDetailsActivity.this, LoginActivity.class));
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshlayout1.finishRefresh(true);
                                        // Clearing and refilling the shared list keeps the adapter
                                        // on the same List instance that setPhotos then hands back
                                        // to it.
                                        mDataList.clear();
                                        // parserResponse returns an empty list for malformed data,
                                        // so a bad reply empties the screen instead of throwing.
                                        mDataList.addAll(parserResponse(result));
                                        ll_loadingView.setVisibility(View.GONE);
                                        adapter.setPhotos(mDataList);
                                        if (mDataList.size() == 0) {
                                            ll_enpty.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_enpty.setVisibility(View.GONE);
                                        }
                                    }
                                });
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
     * Registers an uploaded file with the folder, where sign 1 means image and 2 means video,
     * reading the addresses and names left in the fields by the upload chain. Result code "01"
     * shows the server message and reloads the list; any other code shows only the message.
     */
    private void AddPicturevideo(int sign) {
        final int sign2 = sign;
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        builder.add("type", sign2 + "");
        // Images send the trimmed original name; videos send the generated VIDEO_<millis> name
        // plus the cover address. Any other sign sends neither name nor address.
        if (sign2 == 1) {
            builder.add("filename", filename);
            builder.add("file_url", file_url);
        } else if (sign2 == 2) {
            builder.add("filename", filename_video);
            builder.add("video_cover", video_cover);
            builder.add("file_url", file_url);
        }
        // file_size is sent for every type: the provider size or compressed length for images, the
        // cached copy's length for videos.
        builder.add("file_size", file_size);
        Request request = RequestBuilderHelper.buildPostRequest(builder, RequestBuilderHelper.addFormField(builder, "databank_id", getIntent().getStringExtra("databank_id"), "https://app.vendor.example/app/picturevideo/add"), "POST");
        // Log the form fields sent with the request, one "name = value" per line
        if ("POST".equals(request.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                StringBuilder line;
                for (int i = 0; i < formBody.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", params, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                }
                params.delete(params.length() - 1, params.length());
                Log.v("打印请求参数", "|\nRequestParams:{\n" + params + "\n}");
            }
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_loadingView.setVisibility(View.GONE);
                        // sign2 is a final copy of sign so the callback can pick the image or
                        // video wording of the failure toast.
                        showToast2(sign2 == 1 ? "图片上传失败，请重试" : "视频上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Stored in the jsonObject field, which the nested success runnable
                            // reads to show the message.
                            jsonObject = new JSONObject(result);
                            Log.v("打印请求参数", LogUtils.format(result));
                            ll_loadingView.setVisibility(View.GONE);
                            // The inner runOnUiThread is already on the UI thread, so it only
                            // queues the toast and the reload to run after this runnable.
                            if (jsonObject.optString("resultCode").equals("01")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast2(jsonObject.optString("message"));
                                        GetPictureVideoList();
                                    }
                                });
                            } else {
                                showToast2(jsonObject.optString("message"));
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
     * Reloads the list whenever the "DeletePicturevideo" broadcast arrives while this screen is
     * alive.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeletePicturevideo")) {
                GetPictureVideoList();
            }
        }
    };

    /**
     * Returns the text after the last slash, for example "/a/b/c.mp4" gives "c.mp4"; a path
     * without a slash gives null.
     */
    public String getFileNameWithSuffix(String path) {
        int lastIndex = path.lastIndexOf("/");
        if (lastIndex != -1) {
            return path.substring(lastIndex + 1);
        }
        return null;
    }

    /**
     * Returns the part between the last slash and the last dot, for example "/a/b/c.mp4" gives
     * "c"; null when either character is missing.
     */
    public String getFileName(String path) {
        int lastIndex = path.lastIndexOf("/");
        int dotIndex = path.lastIndexOf(".");
        if (lastIndex == -1 || dotIndex == -1) {
            return null;
        }
        return path.substring(lastIndex + 1, dotIndex);
    }

    /**
     * Draws one row per Entity_file: a thumbnail chosen by type, the name with its postfix, the
     * creation time and a share button.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Entity_file> dataList;
        private Context mContext;

        public MyAdapter(Context context, List<Entity_file> dataList) {
            mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws no rows.
            return (dataList == null) ? 0 : dataList.size();
        }

        /**
         * Returns null and getItemId returns 0; the click handler reads rows straight from
         * mDataList instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused, with the ViewHolder kept in the view's tag to
            // avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Type 1 shows the file itself, type 2 its cover frame, and type 3 an icon picked by
            // postfix.
            if (dataList.get(position).getType() == 1) {
                Glide.with(mContext).load(dataList.get(position).getFile_url()).into(holder.imageView);
            } else if (dataList.get(position).getType() == 2) {
                Glide.with(mContext).load(dataList.get(position).getVideo_cover()).into(holder.imageView);
            } else if (dataList.get(position).getType() == 3) {
                // A postfix containing "pdf" or "PDF" gets the PDF icon; every other postfix gets
                // the spreadsheet icon.
                if (dataList.get(position).getPostfix().contains("pdf") || dataList.get(position).getPostfix().contains("PDF")) {
                    Glide.with(mContext).load(R.drawable.gszl_pdf).into(holder.imageView);
                } else {
                    Glide.with(mContext).load(R.drawable.gszl_exel).into(holder.imageView);
                }
            }
            // Shown as name plus "." plus postfix, the same title shareFile gives the shared page.
            holder.tv_name.setText(dataList.get(position).getFilename() + "." + dataList.get(position).getPostfix());
            holder.tv_time.setText(dataList.get(position).getCreate_time());
            // Each tap builds a new ShareDialog stored in the activity field so the listener can
            // dismiss it; the timeline and friend entries map to the matching WeChat scenes for
            // the tapped row.
            holder.tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog_share = new ShareDialog(mContext, new ShareDialog.ShareListener() {
                        @Override
                        public void onClick(int index) {
                            switch (index) {
                                case R.id.ll_pengyouquan:
                                    bottomDialog_share.dismiss();
                                    shareFile(dataList.get(position), SendMessageToWX.Req.WXSceneTimeline);
                                    break;
                                case R.id.ll_haoyou:
                                    bottomDialog_share.dismiss();
                                    shareFile(dataList.get(position), SendMessageToWX.Req.WXSceneSession);
                                    break;
                            }
                        }
                    });
                    bottomDialog_share.show();
                }
            });
            return convertView;
        }

        /**
         * Holds the four views of one row so a recycled row can be refilled without looking them
         * up again.
         */
        public class ViewHolder {
            ImageView imageView;
            TextView tv_name, tv_time, tv_share;

            public ViewHolder(View itemView) {
                imageView = itemView.findViewById(R.id.imageView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_share = itemView.findViewById(R.id.tv_share);
            }
        }

        /**
         * Swaps in the given list and redraws; the activity passes mDataList, so the reference
         * stays the same.
         */
        public void setPhotos(List<Entity_file> photos) {
            this.dataList = photos;
            notifyDataSetChanged();
        }
    }

    /**
     * Unregisters the receiver that onCreate registered, so the two calls stay paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver1);
    }

    /**
     * Holds the latest share dialog so its own listener can close it.
     */
    ShareDialog bottomDialog_share;
    /**
     * Created and registered in onCreate; shareFile sends every request through it.
     */
    private IWXAPI api;

    /**
     * Sends the file's address to WeChat as a web page, titled with the name the list shows.
     */
    private void shareFile(Entity_file file, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = file.getFile_url();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = file.getFilename() + "." + file.getPostfix();
        msg.description = "点击查看内容";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Turns the "data" array of a list reply into Entity_file objects with Gson. An empty string,
     * an absent or empty array, or any parse error gives the rows collected so far, possibly none,
     * rather than throwing.
     */
    public List<Entity_file> parserResponse(String response) {
        List<Entity_file> data = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response)) return data;
        try {
            JSONObject dataAll = new JSONObject(response);
            JSONArray array = dataAll.optJSONArray("data");
            if (array == null || array.length() == 0) return data;
            for (int i = 0; i < array.length(); i++) {
                // Each element is printed back to JSON text and mapped by the SerializedName keys
                // below.
                Entity_file jsonBean = gson.fromJson(array.optJSONObject(i).toString(), Entity_file.class);
                data.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * One folder item as the server returns it; type 1 is an image, 2 a video and 3 another
     * document, and is used for routing clicks and choosing thumbnails.
     */
    public class Entity_file implements Serializable {

        public String getCreate_time() {
            return create_time;
        }

        public String getDatabank_id() {
            return databank_id;
        }

        public Double getFile_size() {
            return file_size;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getFilename() {
            return filename;
        }

        public String getImages() {
            return images;
        }

        public String getPicturevideo_id() {
            return picturevideo_id;
        }

        public String getPostfix() {
            return postfix;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getType() {
            return type;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        /**
         * The JSON key names match the field names, which the add request and the list reply
         * share.
         */
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        @com.google.gson.annotations.SerializedName("databank_id")
        private String databank_id;
        @com.google.gson.annotations.SerializedName("file_size")
        private Double file_size;
        @com.google.gson.annotations.SerializedName("file_url")
        private String file_url;
        @com.google.gson.annotations.SerializedName("filename")
        private String filename;
        @com.google.gson.annotations.SerializedName("images")
        private String images;
        @com.google.gson.annotations.SerializedName("picturevideo_id")
        private String picturevideo_id;
        @com.google.gson.annotations.SerializedName("postfix")
        private String postfix;
        @com.google.gson.annotations.SerializedName("status")
        private Integer status;
        @com.google.gson.annotations.SerializedName("type")
        private Integer type;
        @com.google.gson.annotations.SerializedName("video_cover")
        private String video_cover;

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDatabank_id(String databank_id) {
            this.databank_id = databank_id;
        }

        public void setFile_size(Double file_size) {
            this.file_size = file_size;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setPicturevideo_id(String picturevideo_id) {
            this.picturevideo_id = picturevideo_id;
        }

        public void setPostfix(String postfix) {
            this.postfix = postfix;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

    }

}
