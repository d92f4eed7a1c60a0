/*
 * Records a voice sample from the microphone into a fixed m4a file in the external cache and
 * returns its details to the calling activity as a result Intent. Tapping the start button asks
 * for microphone permission, then starts MediaRecorder together with two Handler messages: a
 * repeating one-second tick that drives the elapsed-time label and a delayed message that ends
 * recording at 30 seconds. A manual stop before 15 seconds discards the take with a dialog, while
 * a later stop or the automatic stop shows a completion dialog. Confirming that dialog sets
 * RESULT_OK and finishes the activity. The start button's label doubles as the idle/recording
 * state flag.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import app.network.HttpClientProvider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import prefs.PreferenceStore;
import app.dialog.PermissionUtils2;
import app.dialog.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Button clicks arrive through the View.OnClickListener this activity implements, and onCreate
 * registers it on the back icon and the start button.
 */
public class RecoardVoiceActivity  extends AppCompatActivity implements View.OnClickListener {

    TextView start_btn;
    MediaRecorder recorder;
    private static final int REQUEST_CODE_PICK_AUDIO = 1;
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 1;
    LottieAnimationView lottieView;
    public OkHttpClient mOkHttpClient;
    LinearLayout tips_bg;

    /**
     * Wall-clock millis captured right after the recorder starts; both the timer label and the
     * minimum-duration check subtract from it.
     */
    private long recordingStartTime;
    /**
     * True only between a successful start and stopRecording; while set, back navigation is
     * blocked.
     */
    private boolean isRecording = false;

    private static final int MIN_RECORDING_DURATION = 15 * 1000; // 最小录制时长（毫秒）
    private static final int MAX_RECORDING_DURATION = 30 * 1000; // 最大录制时长（毫秒）

    /**
     * Message 1 is the automatic stop at the maximum duration, and message 2 is the self-repeating
     * timer tick; stopRecording removes both so neither fires after a stop.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // 最大录制时长达到后执行的代码
                    stopRecording();
                    showCompletionDialog();
                    break;
                case 2:
                    // 更新计时器
                    int elapsedTime = (int) ((System.currentTimeMillis() - recordingStartTime) / 1000);
                    int minutes = elapsedTime / 60;
                    int seconds = elapsedTime % 60;
                    time_lb.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
                    // Re-posts itself, so the label refreshes about once a second until message 2
                    // is removed.
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
            return true;
        }
    });
    TextView time_lb;

    /**
     * Formats an epoch-millis string as local "yyyy-MM-dd HH:mm:ss"; if the string is not a valid
     * long, it is returned unchanged.
     */
    private String convertTimestampToDateTime(String timestamp) {
        try {

            // 将时间戳转换为 Long
            long millis = Long.parseLong(timestamp);
            // 创建一个 Date 对象，并将时间戳设置为毫秒级别
            Date date = new Date(millis);

            // 创建一个格式化对象，指定日期时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // 格式化日期时间
            String dateTime = sdf.format(date);

            return dateTime;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return timestamp;
        }
    }

    private void showCompletionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("恭喜您！录音完成。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Same path that startRecording passes to setOutputFile, so the result
                        // points at the file just written.
                        File f = new File(getExternalCacheDir().getAbsolutePath()+"/recording.m4a");

                        String timestamp =String.valueOf(System.currentTimeMillis()) ;
                        String localPath = f.getAbsolutePath();
                        String formattedDateTime = convertTimestampToDateTime(timestamp);
                        // Builds the result with a fixed title, the formatted current time and the
                        // local file path; its getters then fill the Intent extras below.
                        RobotCaseListActivity.CaseAudioData caseAudioData = new RobotCaseListActivity.CaseAudioData("clone_audio.m4a",
                                "", formattedDateTime, "", localPath);

                        Intent intent = new Intent();
                        // 将录音数据添加到Intent中
                        intent.putExtra("title", caseAudioData.getTitle());
                        intent.putExtra("url", caseAudioData.getUrl());
                        intent.putExtra("create_time", caseAudioData.getCreate_time());
                        // is_select is always "1" in this result.
                        intent.putExtra("is_select", "1");
                        intent.putExtra("localUrl", caseAudioData.getOcalUrl());

                        // The caller receives these extras only through this RESULT_OK result;
                        // finish() then closes the screen.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shown after a take shorter than the minimum; the activity stays open and returns no result,
     * so the user can start again.
     */
    private void showShortDurationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("录制时长太短啦，建议录制时长15 - 25秒，请重新录制。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // While recording, the system back press is swallowed so the take cannot be abandoned
        // mid-way.
        if (!isRecording) {
            super.onBackPressed();
        }
    }

    private void startRecording() {
        // A fresh recorder per take; MediaRecorder needs source, output format, encoder and output
        // file set in this order before prepare().
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(getExternalCacheDir().getAbsolutePath() + "/recording.m4a");

        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a prepare/start IOException the recorder is released and set to null, which the
            // permission callback checks to abort the start.
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop() throws a RuntimeException when no valid audio was captured, so it is
                // caught to let release() still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            // Cancels the pending automatic stop and the timer tick so neither acts on a finished
            // or aborted take.
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        // UI reset runs even when recorder is already null, so this also restores the idle state
        // after a failed start; restoring this label is what makes the next click start again.
        start_btn.setText("开始录音");
        lottieView.setVisibility(View.GONE);
        isRecording = false;
        time_lb.setVisibility(View.GONE);
    }

    /**
     * Derives a client from the shared provider via newBuilder, adding longer timeouts and a 10
     * MiB (10,485,760-byte) response cache in the external cache dir, or the internal cache dir
     * when external is unavailable.
     */
    public void initOkHttpClient() {
        File sdcache = getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getCacheDir();
        }
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50L, TimeUnit.SECONDS);
        builder.writeTimeout(50L, TimeUnit.SECONDS);
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_recoard_voice);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        initOkHttpClient();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        tips_bg = findViewById(R.id.tips_bg);
        start_btn = findViewById(R.id.start_btn);
        time_lb = findViewById(R.id.time_lb);
        lottieView = findViewById(R.id.lottieView1);
        // The animation starts playing here, but it only becomes visible once recording begins.
        lottieView.setAnimation(R.raw.recoardingaudio);
        lottieView.setSpeed(1.0f);
        lottieView.playAnimation();

        // Two-stop top-to-bottom gradient used as the tips panel background.
        final int[] COLORS = new int[]{Color.rgb(250, 248, 255), Color.rgb(235, 251, 251)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, COLORS);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        tips_bg.setBackground(gradientDrawable);

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.start_btn).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fh:
                // 返回按钮事件
                if (!isRecording) {
                    finish();
                }
                break;
            case R.id.start_btn:
                // The button text, not isRecording, selects between starting and stopping.
                if (start_btn.getText().equals("开始录音")) {

                    // 之前已拒绝过麦克风权限时，只提示去开启权限
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) &&
                            (boolean)PreferenceStore.get(false, "android.permission-group.MICROPHONE")) {
                        PermissionUtils2.showPermissionDialog(this, "麦克风");
                    } else {
                        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            // The explanation banner stays visible while the system prompt is
                            // pending; both callbacks hide it again.
                            findViewById(R.id.ll_permission_microphone).setVisibility(View.VISIBLE);
                        }
                        String[] permissionGroups = new String[]{"android.permission-group.MICROPHONE"};
                        PermissionUtils permissionUtils = new PermissionUtils(permissionGroups);
                        // The callback is assigned before request() so the grant or denial result
                        // has a handler.
                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                System.out.println("开始录音---");
                                findViewById(R.id.ll_permission_microphone).setVisibility(View.GONE);
                                lottieView.setVisibility(View.VISIBLE);
                                start_btn.setText("录音中(点击结束…)");
                                startRecording();
                                // startRecording leaves recorder null on failure; stopRecording
                                // then resets the UI without timers having been posted.
                                if (recorder == null) {
                                    stopRecording();
                                    return;
                                }
                                recordingStartTime = System.currentTimeMillis(); // 记录录制开始时间
                                isRecording = true; // 标记正在录制状态
                                time_lb.setVisibility(View.VISIBLE);
                                // Because 30 s exceeds the 15 s minimum, an automatic stop always
                                // goes to the completion dialog.
                                handler.sendEmptyMessageDelayed(1, MAX_RECORDING_DURATION); // 发送延迟消息，代表最大录制时长达到后执行的操作
                                handler.sendEmptyMessage(2); // 发送空消息，代表启动计时器
                            }

                            @Override
                            public void onDenied() {
                                // Stores the denial so the next tap takes the dialog-only branch
                                // above.
                                PreferenceStore.put(true, "android.permission-group.MICROPHONE");
                                findViewById(R.id.ll_permission_microphone).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(RecoardVoiceActivity.this, "麦克风");
                            }
                        };
                        permissionUtils.request();

                    }
                } else {
                    // 当前已经开始录制，进行停止录制操作
                    long recordingDuration = System.currentTimeMillis() - recordingStartTime; // 计算录制时长
                    // For example, a stop at 9,800 ms is below 15,000 and discards the take; a
                    // stop at 20,000 ms completes it.
                    if (recordingDuration < MIN_RECORDING_DURATION) {
                        // 录制时间太短，进行相应的处理
                        stopRecording();
                        showShortDurationDialog();
                    } else {
                        // 录制时间足够，进行相应的处理
                        stopRecording();
                        showCompletionDialog();
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick or automatic stop so the handler never touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread.
     */
    public void showToast2(String reason){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(RecoardVoiceActivity.this, reason);
            }
        });
    }



}
