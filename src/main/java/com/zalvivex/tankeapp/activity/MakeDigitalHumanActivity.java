/*
 * Runs a single screen where the user names a digital human, picks a training video (recorded
 * in-app or chosen from the gallery), picks one of their cloned voices and enters script text,
 * then uploads all of it. A video comes from one of two places. The album branch passes a storage
 * permission check, then selectVideo, then onActivityResult and getLocalPathFromUri. The camera
 * branch passes camera and microphone checks in that order, then videoCaptureLauncher and
 * handleRecordedVideo. Either way the result is a local path in selectVideoPath. The voice comes
 * back through launcher into selectedAudioData. start_btn checks the inputs in a fixed order and
 * starts UploadVideoTask, whose onPostExecute turns the server's resultCode into a dialog or a
 * toast.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import app.network.HttpClientProvider;
import okhttp3.OkHttpClient;
import app.dialog.PermissionUtils2;
import app.dialog.ToastUtil;
import loading.LoadingDrawable;
import prefs.PreferenceStore;
import ui.prompt.ConfirmConfig;
import ui.prompt.ConfirmListener;
import ui.prompt.PromptConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeDigitalHumanActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bottom action sheet used by the take_video_view click to offer album, camera or cancel;
     * created in onCreate, so it is null before that.
     */
    private me.leefeng.promptlibrary.PromptDialog promptDialog;

    /**
     * Registered in onCreate; launches VideoCaptureActivity only after both camera and microphone
     * permission callbacks report granted, and reads the recorded path from the "video_path"
     * extra.
     */
    private ActivityResultLauncher<Intent> videoCaptureLauncher;
    /**
     * Registered in onCreate and shared by take_audio_view and reset_icon; both open
     * MyCloneVoiceListActivity, and the callback replaces selectedAudioData only on RESULT_OK with
     * a non-null "selectedData" extra.
     */
    private ActivityResultLauncher<Intent> launcher;

    private ImageView take_video_view;
    private ImageView take_audio_view;
    private ImageView play_icon;
    private ImageView playing_icon;
    private ImageView gender_icon;
    private TextView audio_name_lb;

    private RelativeLayout videoplayer_bg;

    /**
     * Built once in onCreate by initOkHttpClient from the shared client with longer timeouts and a
     * disk cache.
     */
    public OkHttpClient mOkHttpClient;

    /**
     * Hidden in onCreate; it is driven only through setAudioData, pauseAudio and release, with
     * play_icon and playing_icon standing in as its visible controls.
     */
    private CustomAudioPlayer customAudioPlayer;

    // 当前选中的音频数据
    private MyCloneVoiceListActivity.JYMyCloneVoiceListData selectedAudioData;

    private TextView count_lb;

    private LinearLayout audio_inforview;
    private EditText name_fd;
    private EditText words_view;

    /**
     * Empty means no video is chosen, and start_btn refuses to submit in that state. Set from the
     * gallery path in onActivityResult or the capture result, and reset to empty by delete_btn.
     */
    private String selectVideoPath = "";

    /**
     * Mirrors which icon play_icon shows: true means the pause icon and the animated playing_icon
     * are visible. Every path that calls pauseAudio also sets it false.
     */
    private boolean is_playing_audio = false;

    /**
     * Preview of the chosen video; onPause releases all players, so a preview is only set up again
     * when a new video path arrives.
     */
    JZVideoPlayer video_player;

    /**
     * Full-screen loading overlay shown when start_btn passes validation and hidden again in
     * onPostExecute, whatever the outcome.
     */
    RelativeLayout llLoadingView;

    /**
     * First step of the in-app recording path. Granting camera leads straight into
     * checkAndRequestMicrophonePermission, so the capture screen is never launched unless both
     * requests report granted.
     */
    private void checkAndRequestCameraPermission() {

        // onDenied stores TRUE under the camera group key. When that lookup returns TRUE and the
        // permission is still missing, no new request is made and the settings dialog is shown
        // instead.
        if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) && PreferenceStore.get(Boolean.FALSE, Manifest.permission_group.CAMERA))
        {
            PermissionUtils2.showPermissionDialog(this,"相机");
            return;
        }
        // The ll_permission_camera banner is shown only while the system prompt is pending, and
        // both callbacks hide it again.
        if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.ll_permission_camera).setVisibility(View.VISIBLE);
        }
        // The request is made with the permission group name, while the checks above use the
        // single CAMERA permission; the same split is used for the microphone below.
        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission_group.CAMERA});
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                PreferenceStore.put(Boolean.TRUE, android.Manifest.permission_group.CAMERA);
                findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"相机");
            }

            @Override
            public void onGranted() {
                findViewById(R.id.ll_permission_camera).setVisibility(View.GONE);
                checkAndRequestMicrophonePermission();

            }
        };
        permissionUtils.request();
    }

    /**
     * Second step of the recording path, reached only from the camera onGranted callback; it
     * mirrors the camera logic with its own stored flag and banner.
     */
    private void checkAndRequestMicrophonePermission() {

        // Same rule as for the camera: once a denial has been stored and RECORD_AUDIO is still
        // missing, the settings dialog is shown and no request is made.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) && PreferenceStore.get(Boolean.FALSE, Manifest.permission_group.MICROPHONE))
        {
            PermissionUtils2.showPermissionDialog(this,"麦克风");
            return;
        }
        if(checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.ll_permission_microphone).setVisibility(View.VISIBLE);
        }
        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission_group.MICROPHONE});
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                PreferenceStore.put(Boolean.TRUE, android.Manifest.permission_group.MICROPHONE);
                findViewById(R.id.ll_permission_microphone).setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"麦克风");
            }

            @Override
            public void onGranted() {
                findViewById(R.id.ll_permission_microphone).setVisibility(View.GONE);
                // Both permissions are now granted; the result arrives in the videoCaptureLauncher
                // callback registered in onCreate.
                Intent intent = new Intent(MakeDigitalHumanActivity.this, VideoCaptureActivity.class);
                videoCaptureLauncher.launch(intent);
            }
        };
        permissionUtils.request();
    }

    /**
     * Handles only request code 200, the code selectVideo passes to startActivityForResult;
     * results from the two launchers arrive through their own callbacks, not here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedVideoUri = data.getData();
                if (selectedVideoUri != null) {
                    // getLocalPathFromUri returns "" on an IOException, so the emptiness check
                    // below is the only failure signal; on failure selectVideoPath keeps its
                    // earlier value.
                    String path = getLocalPathFromUri(selectedVideoUri);
                    if (path.isEmpty()) {
                        showToast2("视频读取失败，请重试");
                        return;
                    }
                    selectVideoPath = path;
                    // The preview starts playing straight away, and the placeholder is swapped for
                    // the player frame so delete_btn becomes reachable.
                    video_player.setUp(path, cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    video_player.startVideo();
                    videoplayer_bg.setVisibility(View.VISIBLE);
                    take_video_view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Single click handler for every view wired in onCreate. It dispatches on view id, so each id
     * needs both a listener in onCreate and a case here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Runs before every case so the keyboard from name_fd or words_view is dismissed whichever
        // control is tapped.
        hideKeyboard();

        switch (v.getId()) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.take_video_view:
                // The three ConfirmConfig entries are passed to showAlertSheet as cancel, album,
                // camera; only album and camera carry listeners.
                ConfirmConfig cancelConfig = new ConfirmConfig("取消", null);
                cancelConfig.labelColor = Color.parseColor("#0076ff");
                cancelConfig.labelSize = 15.0F;

                // Recording path: camera permission, then microphone permission, then
                // VideoCaptureActivity.
                ConfirmConfig cameraConfig = new ConfirmConfig("在线拍摄视频", new ConfirmListener() {
                    @Override
                    public void onClick(ConfirmConfig config) {

                        checkAndRequestCameraPermission();
                    }
                });
                cameraConfig.labelSize = 15.0F;
                // Gallery path. On API 33 and above it asks for READ_MEDIA_IMAGES, below that
                // WRITE_EXTERNAL_STORAGE; each stores its own denial flag, so a denial on one API
                // level does not block the other key.
                ConfirmConfig albumConfig = new ConfirmConfig("上传相册视频", new ConfirmListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(ConfirmConfig config) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // A stored denial plus a missing grant skips the request and goes to
                            // the settings dialog.
                            if ((ContextCompat.checkSelfPermission(MakeDigitalHumanActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) && PreferenceStore.get(Boolean.FALSE, Manifest.permission.READ_MEDIA_IMAGES)) {
                                PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"手机存储");
                                return;
                            }

                            if (ContextCompat.checkSelfPermission(MakeDigitalHumanActivity.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                                findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                            }
                            PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                            permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onDenied() {
                                    PreferenceStore.put(Boolean.TRUE, Manifest.permission.READ_MEDIA_IMAGES);
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                    PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"手机存储");
                                }

                                @Override
                                public void onGranted() {
                                    // Granting opens the system chooser; the picked video comes
                                    // back through onActivityResult with code 200.
                                    selectVideo();
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                }
                            };
                            permissionUtils.request();
                        } else {
                            if ((ContextCompat.checkSelfPermission(MakeDigitalHumanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && PreferenceStore.get(Boolean.FALSE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"手机存储");
                                return;
                            }
                            if(ContextCompat.checkSelfPermission(MakeDigitalHumanActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                            }
                            PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                            permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onDenied() {
                                    PreferenceStore.put(Boolean.TRUE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                    PermissionUtils2.showPermissionDialog(MakeDigitalHumanActivity.this,"手机存储");
                                }

                                @Override
                                public void onGranted() {
                                    findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                                    selectVideo();
                                }
                            };
                            permissionUtils.request();
                        }
                    }
                });

                albumConfig.labelSize = 15.0F;

                // Title is empty, so the sheet shows only the three options.
                this.promptDialog.showAlertSheet("", cancelConfig, albumConfig, cameraConfig);

                break;
            case R.id.play_icon: {


                // Toggle: a tap while playing pauses and restores the play icon; otherwise the
                // current voice's demo is handed to the player.
                if (is_playing_audio) {

                    is_playing_audio = false;

                    customAudioPlayer.pauseAudio();

                    Resources resources = play_icon.getContext().getResources();
                    Resources.Theme theme = play_icon.getContext().getTheme();
                    Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.play_clone_icon, theme);
                    if (drawable != null) {
                        play_icon.setImageDrawable(drawable);
                    }
                    playing_icon.setVisibility(View.GONE);
                } else {
                    System.out.println("播放音频---");

                    // Only the demo URL is filled in; the other four fields are empty strings.
                    // This branch reads selectedAudioData, so it relies on a voice having been
                    // picked first.
                    RobotCaseListActivity.CaseAudioData audioData = new RobotCaseListActivity.CaseAudioData(
                            "",
                            selectedAudioData.getDemo_url(),
                            "",
                            "",
                            ""
                    );
                    customAudioPlayer.setAudioData(audioData);

                    // The flag and icons switch to the playing state as soon as the data is set;
                    // nothing in this class listens for playback ending to switch them back.
                    is_playing_audio = true;

                    Resources resources = play_icon.getContext().getResources();
                    Resources.Theme theme = play_icon.getContext().getTheme();
                    Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.pause_icon, theme);
                    if (drawable != null) {
                        play_icon.setImageDrawable(drawable);
                    }
                    playing_icon.setVisibility(View.VISIBLE);

                    // playing_icon shows an animated image loaded by URL through
                    // CommonUtils.glideWithActivity.
                    CommonUtils.glideWithActivity(this).load("https://pic.cdn.example/ycz/images/playing_icon.gif").into(playing_icon);
                }
            }
            break;
            case R.id.take_audio_view: {

                System.out.println("选择克隆声音---");

                // Same launcher as reset_icon; the callback in onCreate fills selectedAudioData
                // and the voice info row.
                Intent intent = new Intent(this, MyCloneVoiceListActivity.class);
                launcher.launch(intent);
            }

            break;

            // Reopens the voice list and stops any demo playback at once. The old
            // selectedAudioData stays in place unless the list returns RESULT_OK with a new
            // selection, so cancelling keeps the previous voice.
            case R.id.reset_icon: {
                System.out.println("重置音频---");


                // 3. 启动 my_cloneVoice_list 页面
                Intent intent = new Intent(this, MyCloneVoiceListActivity.class);
                launcher.launch(intent);

                is_playing_audio = false;
                customAudioPlayer.pauseAudio();

                Resources resources = play_icon.getContext().getResources();
                Resources.Theme theme = play_icon.getContext().getTheme();
                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.play_clone_icon, theme);
                if (drawable != null) {
                    play_icon.setImageDrawable(drawable);
                }
                playing_icon.setVisibility(View.GONE);
            }

            break;

            case R.id.delete_btn: {

                System.out.println("删除当前视频");

                // Stops and releases the preview player before hiding it, so audio from the video
                // does not keep playing behind the placeholder.
                cn.jzvd.JZVideoPlayer.clearSavedProgress(this, null);
                cn.jzvd.JZVideoPlayer.releaseAllVideos();

                videoplayer_bg.setVisibility(View.GONE);
                take_video_view.setVisibility(View.VISIBLE);
                // Back to the empty state, which makes start_btn's video check fail until another
                // video is chosen.
                selectVideoPath = "";

            }

            break;
            // Validation runs in a fixed order: name, video, voice, script. The first failure
            // shows one toast and returns without showing the loading overlay. For example, with a
            // name typed but no video, only the video prompt appears even if the script is also
            // empty.
            case R.id.start_btn:
                System.out.println("开始训练----");

                // 1. 检测数字人的名称
                if (name_fd.getText().length() == 0) {
                    showToast2("请输入数字人名称");
                    return;
                }

                // 2. 检测是否已经选择视频
                if (selectVideoPath.isEmpty()) {
                    showToast2("请选择训练视频");
                    return;
                }

                // 3. 检测是否已经选择音频

                if (selectedAudioData == null) {
                    showToast2("请选择克隆声音");
                    return;
                }

                // 4. 检测口播文案是否为空
                if (words_view.getText().length() == 0) {
                    showToast2("请输入口播文案");
                    return;
                }

                System.out.println("开始训练---");


                // Demo playback is stopped so it does not overlap the upload; the overlay stays up
                // until onPostExecute hides it.
                is_playing_audio = false;
                customAudioPlayer.pauseAudio();

                llLoadingView.setVisibility(View.VISIBLE);

                // 开始训练逻辑
                try {
                    // submit only starts the AsyncTask, so this returns at once; the network work
                    // happens in doInBackground.
                    submit();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;


        }


    }

    // 处理录制完成的视频
    private void handleRecordedVideo(String videoPath) {

        // Called from the videoCaptureLauncher callback after selectVideoPath has been set there.
        // It differs from the gallery branch in onActivityResult only in that no copying or
        // empty-path check takes place.
        videoplayer_bg.setVisibility(View.VISIBLE);
        take_video_view.setVisibility(View.GONE);
        video_player.setUp(videoPath, cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        video_player.startVideo();
    }

    /**
     * Reads the DISPLAY_NAME column from the content resolver. If there is no cursor, no row or no
     * such column, the fixed fallback name is returned, so two such URIs map to the same cache
     * file and the later copy replaces the earlier one.
     */
    private String getFileNameFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String fileName = "未知文件";
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (columnIndex != -1) {
                fileName = cursor.getString(columnIndex);
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return fileName;
    }

    /**
     * A file: URI is used as it is. Any other URI is copied into the cache directory so the upload
     * gets a real File. On IOException this returns "", and the caller shows a toast and keeps
     * selectVideoPath as it was.
     */
    private String getLocalPathFromUri(Uri uri) {
        // File URIs already point at a readable path, so no copy is made.
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }

        // The input stream is closed by try-with-resources even when the copy throws.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            File cacheDir = getCacheDir();
            // 只取文件名部分，防止路径跳出缓存目录
            File outputFile = new File(cacheDir, new File(getFileNameFromUri(uri)).getName());
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                // Copies in 1 KB chunks and writes only the bytes read each time. A 2500-byte
                // video, for example, takes reads of 1024, 1024 and 452 bytes, and then read
                // returns -1 and the loop stops. The directory-stripping step above turns a
                // display name like "a/b/clip.mp4" into "clip.mp4".
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // The absolute cache path is what UploadVideoTask later opens with new
            // File(selectVideoPath).
            return outputFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 选择视频
    private void selectVideo() {
        // Any video type is accepted; the chooser result is handled in onActivityResult under
        // request code 200. An exception while launching is only printed, so nothing visible
        // happens.
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择视频"), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Declared to throw JSONException, which start_btn wraps in a RuntimeException; the body
     * itself only executes the task.
     */
    private void submit() throws JSONException {

        new UploadVideoTask().execute();
    }

    /**
     * Posts the toast to the UI thread, which is why doInBackground can call it directly for the
     * missing-file case.
     */
    public void showToast2(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtil.show(MakeDigitalHumanActivity.this, message);
            }
        });
    }

    // 隐藏键盘
    public void hideKeyboard() {
        // 获取InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 判断当前页面是否有打开的输入法
        if (imm != null && getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The keyboard is hidden through the focused view's window token; with no focused view
            // the call is skipped.
            if (getCurrentFocus() != null) {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The client is derived from HttpClientProvider's shared client, so it keeps that client's
     * settings and changes only timeouts and cache. The cache goes in external cache storage, or
     * the internal cache directory when external is unavailable.
     */
    public void initOkHttpClient() {

        //初始化OkHttpClient
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        // Read and write timeouts are 50 seconds and connect is 40, meant to fit large video
        // requests.
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);
        // 10 * 1024 * 1024 is 10,485,760 bytes, a 10 MiB cache limit.
        builder.cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), 10 * 1024 * 1024));
        mOkHttpClient = builder.build();
    }

    /**
     * Performs the upload off the main thread and interprets the server reply on it. It reads
     * selectVideoPath, selectedAudioData, name_fd and words_view from the activity at run time
     * rather than copying them when created.
     */
    public class UploadVideoTask extends AsyncTask<Void, Void, String> {

        /**
         * Set only when the upload throws IOException; onPostExecute uses it to tell a network
         * failure from the missing-file case, which returns null without setting it.
         */
        private Exception exception;

        /**
         * Private, so only the activity's submit can create it.
         */
        private UploadVideoTask() {
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                File videoFile = new File(selectVideoPath);

                // A path that no longer exists, such as a deleted cache copy, ends the task with
                // null; the toast is shown here, so onPostExecute adds none because exception
                // stays null.
                if (!videoFile.exists()) {

                    showToast2("训练视频不存在，请检查路径");
                    return null;
                }

                // The voice's model id arrives as a string and is converted to an int for
                // createDigitalVideo; only IOException is caught below.
                int modulId = Integer.parseInt(selectedAudioData.getModul_id());

                String modelName = name_fd.getText().toString();
                String text = words_view.getText().toString();

                // The raw response body is returned as-is and parsed as JSON in onPostExecute.
                String response = OcrUploadClient.createDigitalVideo(videoFile, modelName, text, modulId);
                return response;

            } catch (IOException e) {
                // Network failures become a null result with the cause saved for onPostExecute.
                exception = e;
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The overlay is hidden first, so it disappears on success, error and null results
            // alike.
            llLoadingView.setVisibility(View.GONE);

            // Non-null means the server answered. Null covers both the missing-file case, which
            // was already toasted, and an IOException.
            if (result != null) {

                System.out.println("请求结果----" + result);
                // 解析返回的 JSON 数据
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException when resultCode or message is absent. The
                    // catch below prints the trace and shows a generic toast.
                    String resultCode = jsonObject.getString("resultCode");

                    String message = jsonObject.getString("message");

                    System.out.println("resultCode 的值为: " + resultCode);

                    // "01" means the job was accepted: a dialog is shown, and confirming it
                    // returns RESULT_OK to the caller and closes this screen.
                    if (resultCode.equals("01")) {

                        new AlertDialog.Builder(MakeDigitalHumanActivity.this)
                                .setTitle("恭喜您提交成功，请返回我的数字人列表查看")
                                .setMessage(null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        // An empty Intent with RESULT_OK tells the opener that a
                                        // new digital human was submitted.
                                        setResult(RESULT_OK, intent);
                                        dialog.dismiss();

                                        finish();


                                    }
                                })
                                .show();

                    } else if (resultCode.equals("08")) {
                        // "08" shows the server message as the dialog title with a button that
                        // opens DigitalHumanRechargeActivity. This screen stays open, so the user
                        // can submit again after recharging.
                        new AlertDialog.Builder(MakeDigitalHumanActivity.this)
                                .setTitle(message)
                                .setMessage(null)
                                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent intent = new Intent(MakeDigitalHumanActivity.this, DigitalHumanRechargeActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .show();

                    } else {

                        // Any other code, including an empty one, just shows the server message as
                        // a toast.
                        showToast2(message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or lacks either field, lands here.
                    showToast2("提交结果异常，请稍后在我的数字人列表查看");
                }

            } else {
                // 请求失败
                if (exception != null) {

                    // Only a stored IOException produces this toast; a null result without one was
                    // already reported in doInBackground.
                    showToast2("上传失败，请检查网络或重试");
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets up views, listeners, the loading overlay and both result launchers. The launchers are
     * registered here because registerForActivityResult must be called before the activity is
     * started, and the click handlers that use them run only later.
     */
    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makedigitalhuman);

        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        customAudioPlayer = findViewById(R.id.custom_audio_player);

        // The player view itself is hidden; play_icon and playing_icon act as its visible
        // controls.
        customAudioPlayer.setVisibility(View.GONE);

        name_fd = findViewById(R.id.name_fd);
        count_lb = findViewById(R.id.count_lb);
        words_view = findViewById(R.id.words_view);
        video_player = (JZVideoPlayer) findViewById(R.id.video_player);
        videoplayer_bg = findViewById(R.id.videoplayer_bg);
        take_video_view = findViewById(R.id.take_video_view);
        take_audio_view = findViewById(R.id.take_audio_view);
        audio_inforview = findViewById(R.id.audio_inforview);
        gender_icon = findViewById(R.id.gender_icon);
        audio_name_lb = findViewById(R.id.audio_name_lb);
        play_icon = findViewById(R.id.play_icon);
        playing_icon = findViewById(R.id.playing_icon);
        // playing_icon starts hidden and is shown only while a demo is marked as playing.
        playing_icon.setVisibility(View.GONE);


        this.promptDialog = new me.leefeng.promptlibrary.PromptDialog(this);
        // Changes are made on the object returned by PromptConfig.getDefault().
        PromptConfig promptConfig = PromptConfig.getDefault();
        promptConfig.autoDismiss = true;
        promptConfig.cancelable = true;

        // Builds mOkHttpClient before any click can trigger network work.
        initOkHttpClient();

        findViewById(R.id.take_video_view).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.take_audio_view).setOnClickListener(this);
        findViewById(R.id.play_icon).setOnClickListener(this);
        findViewById(R.id.reset_icon).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.start_btn).setOnClickListener(this);

        //加载动画
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView imPrograssActivity = (ImageView) findViewById(R.id.iv_shape_loading);
        // The loading animation is started once here and keeps running while the overlay is
        // hidden; showing and hiding the overlay is all that start_btn and onPostExecute do with
        // it.
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imPrograssActivity.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        llLoadingView.setVisibility(View.GONE);

        // ActivityResultLauncher 初始化
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelled or empty results leave the current selection and the UI
                        // unchanged.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The voice list sends the whole item back as a Serializable
                                // extra; a null extra leaves the earlier selection as it was.
                                selectedAudioData = (MyCloneVoiceListActivity.JYMyCloneVoiceListData) data.getSerializableExtra("selectedData");
                                if (selectedAudioData != null) {


                                    // Swaps the "pick a voice" placeholder for the info row that
                                    // holds play_icon and reset_icon.
                                    take_audio_view.setVisibility(View.GONE);
                                    audio_inforview.setVisibility(View.VISIBLE);

                                    // 获取 resources 和 theme
                                    Resources resources = gender_icon.getContext().getResources();
                                    Resources.Theme theme = gender_icon.getContext().getTheme();

                                    // Only "1" selects the male icon; every other value, including
                                    // "0" or an unknown code, shows the female icon.
                                    if (selectedAudioData.getSex().equals("1")) {

                                        // 使用 ResourcesCompat 获取 Drawable
                                        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.male_icon, theme);
                                        // 检查 drawable 是否为 null，然后设置它
                                        if (drawable != null) {
                                            gender_icon.setImageDrawable(drawable);
                                        }
                                    } else {

                                        // 使用 ResourcesCompat 获取 Drawable
                                        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.female_icon, theme);
                                        // 检查 drawable 是否为 null，然后设置它
                                        if (drawable != null) {
                                            gender_icon.setImageDrawable(drawable);
                                        }
                                    }


                                    // The row shows the voice title; its demo URL is read later,
                                    // when play_icon is tapped.
                                    audio_name_lb.setText(selectedAudioData.getTitle());
                                }
                            }
                        }
                    }
                });

        // Handles the in-app recording result. Unlike the gallery path, the returned string is
        // stored and previewed without an existence or emptiness check.
        videoCaptureLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String videoPath = data.getStringExtra("video_path");
                            // Must be set before handleRecordedVideo so start_btn sees the new
                            // video.
                            selectVideoPath = videoPath;
                            handleRecordedVideo(videoPath);
                        }
                    }
                }
        );

        // Enforces the MAX_LENGTH limit on the script and keeps count_lb in sync with it.
        words_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Logs on each change and does nothing else.
                Log.i("dev---", "onTextChanged: 123----");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts UTF-16 chars, so each Chinese character counts as one.
                int currentLength = editable.length();

                // Shows, for example, "120/500".
                count_lb.setText(currentLength + "/" + MAX_LENGTH);

                // When a paste exceeds the limit, the text is trimmed back to MAX_LENGTH. For
                // example, at 520 chars, chars 500 to 519 are deleted, and a cursor at 520 is
                // clamped to 500. Deleting inside afterTextChanged fires the watcher again with
                // length 500, which redraws the label as "500/500" and leaves the text alone.
                if (currentLength > MAX_LENGTH) {
                    int selectionStart = words_view.getSelectionStart();
                    int selectionEnd = words_view.getSelectionEnd();

                    // 删除多余字符
                    editable.delete(MAX_LENGTH, currentLength);

                    // 调整光标位置
                    words_view.setSelection(
                            Math.min(selectionStart, MAX_LENGTH),
                            Math.min(selectionEnd, MAX_LENGTH)
                    );
                }
            }
        });
    }

    /**
     * Script length limit; an instance field read by the TextWatcher created in onCreate.
     */
    final int MAX_LENGTH = 500;

    /**
     * Frees the audio player's resources when the screen is destroyed; it is null only if onCreate
     * never reached the lookup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (customAudioPlayer != null) {
            customAudioPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause, including opening the chooser or the capture screen, releases the preview.
        // onActivityResult and the capture callback set it up again when a new video comes back.
        cn.jzvd.JZVideoPlayer.clearSavedProgress(this, null);
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Adds nothing beyond the superclass, so a preview released in onPause is not restarted here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
