/*
 * Lets the user supply a voice sample and submit it for voice cloning. A sample comes either from
 * the system file chooser (pickAudioFile, then onActivityResult, then handleSelectedAudioFile) or
 * from RecoardVoiceActivity through the launcher registered in onCreate. Both paths build a
 * CaseAudioData, store it in selectAudioData, hand it to customAudioPlayer, and swap the source
 * cards for the player panel. The start button checks the name and gender fields, then runs
 * UploadAudioTask, which posts the local file, the name and genderStr via
 * OcrUploadClient.cloneVoice and acts on the JSON resultCode. onCreate must run first, because it
 * binds every view field and registers the launcher.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.MediaFiles;
import com.zalvivex.tankeapp.utils.OcrUploadClient;

import app.dialog.ToastUtil;
import app.network.HttpClientProvider;
import okhttp3.OkHttpClient;
import me.leefeng.promptlibrary.PromptDialog;
import loading.LoadingDrawable;
import ui.prompt.ConfirmConfig;
import ui.prompt.ConfirmListener;
import ui.prompt.PromptConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeCloneVoiceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The current sample, or null when none is chosen. Both selection paths set it, delete_btn
     * clears it, and UploadAudioTask reads its local path on a worker thread.
     */
    RobotCaseListActivity.CaseAudioData selectAudioData;
    private RelativeLayout llLoadingView;
    public CardView waybg1 ;
    public CardView waybg2 ;
    private RelativeLayout audioplayer_bg ;
    private LinearLayout audio_inforview ;
    private CustomAudioPlayer customAudioPlayer;
    private EditText name_fd;
    private EditText gender_fd;
    /**
     * Gender code sent with the upload: "1" for 男, "2" for 女, and "" until the sheet is used;
     * gender_fd only shows the label.
     */
    private String genderStr = "";
    /**
     * Built by initOkHttpClient during onCreate, with longer timeouts and a disk cache.
     */
    public OkHttpClient mOkHttpClient;
    private PromptDialog promptDialog;
    // 定义请求码常量
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code passed to the chooser in pickAudioFile and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_AUDIO = 1;

    // 格式化工具方法
    private String formatTime(long timestamp) {
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads; it formats in 24-hour time using the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp));
    }

    /**
     * Builds a text summary for logging: name and size from the provider's first row, plus a
     * duration line from MediaMetadataRetriever. Metadata errors are swallowed, so the duration
     * line can be missing, and the result is empty if the query returns no row.
     */
    private String getFileInfo(Uri uri) throws IOException {
        StringBuilder info = new StringBuilder();

        // 获取文件名和大小
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

            String fileName = cursor.getString(nameIndex);
            String fileSize = cursor.getString(sizeIndex);

            info.append("文件名: ").append(fileName).append("\n");
            info.append("文件大小: ").append(fileSize).append(" 字节");

            cursor.close();
        }


        // 获取音频时长
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MakeCloneVoiceActivity.this, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                long durationInMillis = Long.parseLong(duration);
                // Integer division truncates the milliseconds: "125500" ms gives 125 s, so 2
                // minutes and 5 seconds, shown as "2:05".
                long durationInSeconds = durationInMillis / 1000;
                long minutes = durationInSeconds / 60;
                long seconds = durationInSeconds % 60;
                info.append("\n音频时长: ").append(minutes).append(":").append(String.format("%02d", seconds));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the native retriever even when setDataSource throws.
            retriever.release();
        }

        return info.toString();
    }

    /**
     * Falls back to "未知文件" when the query yields no row or has no display-name column.
     */
    private String getFileNameFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            String fileName = nameIndex != -1 ? cursor.getString(nameIndex) : "未知文件";
            cursor.close();
            return fileName;
        }
        return "未知文件";
    }

    private long getFileSizeFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            // Returns 0 when the row or the size column is missing, so 0 means both unknown and
            // empty.
            long fileSize = sizeIndex != -1 ? cursor.getLong(sizeIndex) : 0;
            cursor.close();
            return fileSize;
        }
        return 0;
    }

    private String getFormattedFileModifyTime(String filePath) {
        File file = new File(filePath);
        // A missing file falls back to the current time, so a formatted string is always returned.
        long modifyTimeMillis = file.exists() ? file.lastModified() : System.currentTimeMillis();
        return formatTime(modifyTimeMillis);
    }

    /**
     * file: URIs already name a local path. Any other scheme is copied into the cache by
     * MediaFiles.copyMediaToCache, and that copy's path is returned. An empty string marks a
     * failed copy, which the caller turns into an IOException.
     */
    private String getLocalPathFromUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }

        try {
            return MediaFiles.copyMediaToCache(this, uri).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Called from onActivityResult on the main thread. Every step that can fail runs before the
     * runOnUiThread block, so a failure leaves the previous selection and UI unchanged.
     */
    private void handleSelectedAudioFile(Uri uri) throws IOException {
        // 获取文件信息
        String audioInfo = getFileInfo(uri);
        System.out.println("选择的音频文件信息: " + audioInfo);

        // 获取文件名
        String fileName = getFileNameFromUri(uri);

        // 获取本地路径并验证
        String localUrl = getLocalPathFromUri(uri);
        if (localUrl.isEmpty()) {
            // Caught in onActivityResult, which shows the re-select toast.
            throw new IOException("Unable to read selected audio");
        }

        // 获取修改时间
        String modifyTime = getFormattedFileModifyTime(localUrl);

        // 构建音频数据对象
        final RobotCaseListActivity.CaseAudioData audioData = new RobotCaseListActivity.CaseAudioData(
                fileName,           // 音频名称
                "",                 // 远程URL(本地文件为空)
                modifyTime,         // 修改时间
                "1",                // 固定传1
                localUrl            // 本地路径
        );

        // UI更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 隐藏按钮
                audioplayer_bg.setVisibility(View.VISIBLE);
                audio_inforview.setVisibility(View.VISIBLE);

                waybg1.setVisibility(View.GONE);

                waybg2.setVisibility(View.GONE);

                // 保存选择数据
                selectAudioData = audioData;

                // 设置音频播放器数据
                customAudioPlayer.setAudioData(selectAudioData);
            }
        });
    }

    private void pickAudioFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/mpeg", "audio/wav", "audio/mp4a-latm"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(Intent.createChooser(intent, "选择音频文件"), REQUEST_CODE_PICK_AUDIO);
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can execute only once.
     */
    private void submit() throws JSONException {
        UploadAudioTask uploadAudioTask = new UploadAudioTask();
        uploadAudioTask.execute();
    }

    /**
     * Reads activity state (selectAudioData, name_fd, genderStr) from its worker thread. The
     * exception field passes an IOException from doInBackground to onPostExecute.
     */
    public class UploadAudioTask extends AsyncTask<Void, Void, String> {
        private Exception exception;

        private UploadAudioTask() {}

        @Override
        public String doInBackground(Void... voids) {
            try {

                // For recorded samples this path comes from the recorder's "localUrl" extra; for
                // picked files it is the path built by getLocalPathFromUri.
                String localPath = selectAudioData != null ? selectAudioData.getOcalUrl() : null;
                File audioFile = localPath != null ? new File(localPath) : null;

                if (audioFile == null || !audioFile.exists()) {
                    // showToast2 posts to the UI thread, so it is callable here. Returning null
                    // with exception still null makes onPostExecute only hide the overlay.
                    showToast2("文件不存在，请检查路径");
                    return null;
                }

                // Returns the raw response body, which onPostExecute parses as JSON.
                return OcrUploadClient.cloneVoice(audioFile, name_fd.getText().toString() , genderStr);
            } catch (IOException e) {
                this.exception = e;
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The overlay shown by start_btn is hidden first, whatever the outcome.
            llLoadingView.setVisibility(View.GONE);
            if (result != null) {
                System.out.println("请求结果----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when either key is missing, which falls through to the
                    // generic failure toast.
                    String resultCode = jsonObject.getString("resultCode");
                    String message = jsonObject.getString("message");
                    // 打印 resultCode 的值
                    System.out.println("resultCode 的值为: " + resultCode);
                    // "01" confirms success, and its button sets RESULT_OK and finishes so the
                    // caller can refresh. "08" offers the recharge screen while this screen stays
                    // open. Any other code shows the server's message.
                    if(resultCode.equals("01")){
                        new AlertDialog.Builder(MakeCloneVoiceActivity.this)
                                .setTitle("恭喜您提交成功，请返回克隆声音列表查看")
                                .setMessage(null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent resultIntent = new Intent();
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    }else if(resultCode.equals("08")){
                        new AlertDialog.Builder(MakeCloneVoiceActivity.this)
                                .setTitle(message)
                                .setMessage(null)
                                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(MakeCloneVoiceActivity.this, DigitalHumanRechargeActivity.class));

                                    }
                                })
                                .show();

                    }else {

                        showToast2(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast2("上传失败，请检查网络或重试");
                }
            } else if (exception != null) {
                showToast2("上传失败，请检查网络或重试");
                exception.printStackTrace();
            }
        }
    }

    /**
     * Handles only the chooser result from pickAudioFile; recordings arrive through launcher
     * instead. Cancellation or a null URI does nothing. SecurityException is caught for URIs whose
     * read grant is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_AUDIO && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        handleSelectedAudioFile(uri);
                    } catch (IOException | SecurityException e) {
                        e.printStackTrace();
                        showToast2("音频读取失败，请重新选择");
                    }
                }
            }
        }
    }

    /**
     * Skips hiding when the window's soft-input mode is the hidden state or nothing has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * getExternalCacheDir returns null when shared storage is unavailable, hence the fallback to
     * internal cache. The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes. newBuilder
     * derives from the shared provider client, so the new client reuses its connection pool and
     * dispatcher.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        // 超时设置
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        // 磁盘缓存
        builder.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Every clickable view registered in onCreate routes here by id.
        switch (v.getId()) {

            case R.id.iv_fh:
                finish();
                break;
            case R.id.waybg1:
                pickAudioFile();
                break;

            case R.id.waybg2:
                System.out.println("录制音频----");
                Intent participateIntent = new Intent(MakeCloneVoiceActivity.this, RecoardVoiceActivity.class);
                // The recording result is handled by the callback registered in onCreate.
                launcher.launch(participateIntent);
                break;

            // Returns the screen to its initial state: clears the selection, the gender code and
            // both fields, restores the source cards, and pauses playback.
            case R.id.delete_btn:
                System.out.println("删除现有音频音频----");
                audioplayer_bg.setVisibility(View.GONE);
                audio_inforview.setVisibility(View.GONE);

                waybg1.setVisibility(View.VISIBLE);

                waybg2.setVisibility(View.VISIBLE);
                selectAudioData = null;
                genderStr = "";
                name_fd.setText("");
                gender_fd.setText("");

                customAudioPlayer.pauseAudio();
                break;
            case R.id.start_btn:
                System.out.println("开始克隆----");
                // The name is checked before the gender label, so the name toast wins when both
                // are empty.
                if(name_fd.getText().length() == 0) {
                    showToast2("请输入音色名称");
                    return;
                }
                if(gender_fd.length() == 0){
                    showToast2("请选择音频所属性别");
                    return;
                }

                // Playback is paused before uploading; the overlay stays visible until
                // onPostExecute hides it.
                customAudioPlayer.pauseAudio();
                llLoadingView.setVisibility(View.VISIBLE);

                try {
                    submit();
                } catch (JSONException e) {
                    // The JSONException that submit declares is rethrown unchecked.
                    throw new RuntimeException(e);
                }

                break;
            case R.id.gender_btn:
                System.out.println("选择性别----");

                // 第一个按钮
                ConfirmConfig cancelConfig = new ConfirmConfig("取消", null) ;
                cancelConfig.labelColor = Color.parseColor("#0076ff");
                cancelConfig.labelSize = 15;
                ConfirmConfig maleConfig = new ConfirmConfig("男", new ConfirmListener() {
                    @Override
                    public void onClick(ConfirmConfig tag) {
                        gender_fd.setText("男");
                        genderStr = "1";
                    }
                });
                maleConfig.labelSize = 15;
                ConfirmConfig femaleConfig = new ConfirmConfig("女", new ConfirmListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(ConfirmConfig tag) {
                        gender_fd.setText("女");
                        genderStr = "2";
                    }
                });
                femaleConfig.labelSize = 15;
                promptDialog.showAlertSheet("", cancelConfig,femaleConfig, maleConfig);
                break;
        }
    }

    /**
     * Assigned in onCreate; registerForActivityResult must be called before the activity starts,
     * so it cannot move into onClick.
     */
    private ActivityResultLauncher<Intent> launcher;

    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeclonevoice);
        // 设置虚拟导航栏背景颜色
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        initOkHttpClient();
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView shapeLoadingIv = findViewById(R.id.iv_shape_loading);

        LoadingDrawable loadingDrawable = new LoadingDrawable();
        shapeLoadingIv.setImageDrawable(loadingDrawable);
        // The drawable starts animating while the overlay is still hidden, so it is already
        // running when start_btn shows it.
        loadingDrawable.start();
        llLoadingView.setVisibility(View.GONE);

        promptDialog = new PromptDialog(this);
        PromptConfig config = PromptConfig.getDefault();
        config.autoDismiss = true;
        config.cancelable = true;
        waybg1 =findViewById(R.id.waybg1);
        waybg2 =findViewById(R.id.waybg2);

        customAudioPlayer =findViewById(R.id.custom_audio_player1);
        audioplayer_bg =findViewById(R.id.audioplayer_bg);
        audio_inforview =findViewById(R.id.audio_inforview);
        name_fd = findViewById(R.id.name_fd);
        gender_fd = findViewById(R.id.gender_fd);

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.waybg1).setOnClickListener(this);
        findViewById(R.id.waybg2).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.start_btn).setOnClickListener(this);
        findViewById(R.id.gender_btn).setOnClickListener(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Recording path: it mirrors handleSelectedAudioFile but takes every field from the
        // returned extras, so url can be non-empty here. It runs on the main thread, so views are
        // updated directly.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // 检查 RESULT_OK
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent returnedData = result.getData(); // 直接从result获取data
                    if (returnedData != null) {
                        // 从返回的Intent中提取数据
                        String title = returnedData.getStringExtra("title");
                        String url = returnedData.getStringExtra("url");
                        String createTime = returnedData.getStringExtra("create_time");
                        String localUrl = returnedData.getStringExtra("localUrl");

                        // 创建CaseAudioData对象
                        final RobotCaseListActivity.CaseAudioData audioData = new RobotCaseListActivity.CaseAudioData(
                                title,
                                url,
                                createTime,
                                "1",
                                localUrl
                        );

                        System.out.println("返回的音频数据是：" + returnedData);
                        audioplayer_bg.setVisibility(View.VISIBLE);
                        audio_inforview.setVisibility(View.VISIBLE);

                        waybg1.setVisibility(View.GONE);

                        waybg2.setVisibility(View.GONE);
                        selectAudioData = audioData;
                        customAudioPlayer.setAudioData(selectAudioData);
                    }
                }
            }
        });

    }

    /**
     * Releases the player's resources when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放音频播放器资源，防止内存泄漏
        if (customAudioPlayer != null) {
            customAudioPlayer.release();
        }
    }


    /**
     * On a grant for REQUEST_CODE_READ_EXTERNAL_STORAGE it opens the chooser; on denial or an
     * empty result array it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_READ_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，选择音频文件
                pickAudioFile();
            } else {
                // 权限被拒绝
                showToast2("您拒绝了读取外部存储权限，无法选择音频文件");
            }
        }
    }

    /**
     * runOnUiThread runs the toast immediately on the main thread and posts it otherwise, so both
     * worker-thread and UI callers can use this.
     */
    public void showToast2(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MakeCloneVoiceActivity.this, msg);
            }
        });
    }
}
