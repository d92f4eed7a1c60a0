/*
 * Records a video with the device camera and returns the saved file path to the caller. The front
 * camera is opened if there is one, otherwise the back one, and its preview is shown on a
 * SurfaceView. Pressing record disables the button and plays a countdown; when it ends, the camera
 * is reopened, unlocked and handed to a MediaRecorder using a 720p profile. A Handler timer shows
 * the elapsed time. Stopping releases the recorder, relocks the camera, returns the path and
 * finishes; the camera is also released when the surface is destroyed and in onDestroy.
 */
package com.zalvivex.tankeapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.zalvivex.tankeapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private MediaRecorder mediaRecorder;
    private Camera camera;
    private Button recordButton;
    private ImageView switchCameraButton, closeButton, closeTipsBtn;
    private TextView timeLb;
    /**
     * True only between a successful mediaRecorder.start and stopRecording; it stays false during
     * the countdown.
     */
    private boolean isRecording = false;
    private long startTime = 0;
    /**
     * Created on the main thread along with the activity, so timer ticks run on the UI thread and
     * can update timeLb directly.
     */
    private Handler handler = new Handler();
    private Runnable updateTimerRunnable;
    private RelativeLayout tipsView;
    /**
     * -1 until setupCamera or switchCamera opens a camera. startActualRecording reopens whichever
     * id this holds.
     */
    private int currentCameraId = -1;
    /**
     * Set by startActualRecording. stopRecording returns its path only when it is non-null.
     */
    private File outputVideoFile;
    private LottieAnimationView lottieView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        surfaceView = findViewById(R.id.surfaceView);
        recordButton = findViewById(R.id.recordButton);
        closeButton = findViewById(R.id.closeButton);
        switchCameraButton = findViewById(R.id.switchCameraButton);
        timeLb = findViewById(R.id.timeLb);
        tipsView = findViewById(R.id.tipsView);
        closeTipsBtn = findViewById(R.id.closetipsBtn);
        lottieView = findViewById(R.id.lottieView2);

        surfaceHolder = surfaceView.getHolder();
        // Registering as the holder's callback lets surfaceCreated open the camera if it is still
        // null, and lets surfaceDestroyed stop recording and free the camera.
        surfaceHolder.addCallback(this);
        recordButton.setOnClickListener(v -> toggleRecording(VideoCaptureActivity.this, v));
        switchCameraButton.setOnClickListener(v -> switchCamera(v));
        closeButton.setOnClickListener(v -> finishRecordingAndClose());
        closeTipsBtn.setOnClickListener(v -> closeTipsView());

        setupCamera(); // 初始化摄像头

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


    }
    private void closeTipsView() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        if (closeTipsBtn != null) {
            closeTipsBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none.
     * findBackCameraId below does the same scan for back-facing ones.
     */
    private int findFrontCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    private int findBackCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    private void finishRecordingAndClose() {
        if (isRecording) {
            stopRecording();
        }
        releaseCamera();
        finish();
    }

    /**
     * Builds a path in a VideoCapture folder under the app's external Movies directory, creating
     * the folder if needed. Returns null if the folder cannot be created. Names have one-second
     * precision, so two recordings started in the same second get the same name.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VideoCapture");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
    }

    @SuppressLint("SetTextI18n")
    private static void updateTimerDisplay(VideoCaptureActivity videoCaptureActivity) {
        // millis holds whole elapsed seconds, since the millisecond difference is divided by 1000.
        // Example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5, shown as
        // 01:02:05.
        int millis = (int) ((SystemClock.elapsedRealtime() - videoCaptureActivity.startTime) / 1000);
        int hours = millis / 3600;
        int minutes = (millis % 3600) / 60;
        int seconds = millis % 60;
        @SuppressLint("DefaultLocale") String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        videoCaptureActivity.timeLb.setText(timeString);
        // Each tick schedules the next one a second later, and the chain stops only when stopTimer
        // removes the runnable.
        videoCaptureActivity.handler.postDelayed(videoCaptureActivity.updateTimerRunnable, 1000);
    }

    /**
     * isRecording is still false during the countdown, but the button stays disabled until the
     * countdown ends, so a second tap cannot start a second countdown.
     */
    private static void toggleRecording(VideoCaptureActivity videoCaptureActivity, View v) {
        if (videoCaptureActivity.isRecording) {
            videoCaptureActivity.stopRecording();
        } else {
            videoCaptureActivity.startRecording();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field lets setupCamera, surfaceCreated and startActualRecording see that
            // a camera has to be opened again.
            camera = null;
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            // reset before release returns the recorder to its idle state. Nulling the field makes
            // repeated calls from stopRecording, surfaceDestroyed and onDestroy do nothing.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Prefers the front camera and falls back to the back one. If neither exists, camera stays
     * null and currentCameraId keeps its previous value.
     */
    private void setupCamera() {
        int cameraId = findFrontCameraId();
        if (cameraId == -1) {
            cameraId = findBackCameraId();
        }
        if (cameraId != -1) {
            try {
                camera = Camera.open(cameraId);
                currentCameraId = cameraId; // 更新 currentCameraId
                // The preview is rotated by a fixed 90 degrees, whatever the sensor orientation
                // is.
                camera.setDisplayOrientation(90);  // 设置摄像头旋转角度
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                Log.e("VideoCaptureActivity", "Failed to setup camera preview", e);
            }
        }
    }

    /**
     * Plays the countdown once at 0.7 speed and starts the real recording when it ends.
     */
    private void showCountdownAnimation() {
        lottieView.setAnimation(R.raw.countdown);
        lottieView.setSpeed(.7f);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();

        // Old listeners are removed first, so a repeated countdown cannot fire
        // startActualRecording more than once.
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.setVisibility(View.GONE);
                startActualRecording();
                // Re-enabled only after recording has been started, since startRecording disabled
                // it for the countdown.
                recordButton.setEnabled(true);
            }
        });
    }

    /**
     * The camera is closed and reopened by id, then unlocked so MediaRecorder can take it over.
     * The order matters: camera, audio and video sources, then profile, output file, preview
     * surface and orientation hint, then prepare and start. MediaRecorder needs the sources set
     * before the profile.
     */
    private void startActualRecording() {
        if (camera == null) {
            setupCamera();
        }
        // Any recorder left from an earlier attempt is freed before a new one is built.
        releaseMediaRecorder();

        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
            }
            camera = Camera.open(currentCameraId);
            camera.setDisplayOrientation(90);  // 再次设置摄像头旋转角度
            // unlock hands the camera to MediaRecorder, and stopRecording calls lock to take it
            // back.
            camera.unlock();

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);


            // The profile supplies the output format, codecs, bitrates and frame size in one call.
            CamcorderProfile camcorderProfile = CamcorderProfile.get(currentCameraId, CamcorderProfile.QUALITY_720P);
            mediaRecorder.setProfile(camcorderProfile);


            outputVideoFile = getOutputMediaFile();
            mediaRecorder.setOutputFile(outputVideoFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            // 设置视频方向
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(currentCameraId, cameraInfo);
            // The hint is the sensor's mounting orientation in degrees and is stored with the file
            // for players. The fixed 90 set on the preview does not affect the file.
            mediaRecorder.setOrientationHint(cameraInfo.orientation);  // 设置录制时的旋转角度

            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            recordButton.setText("停止拍摄");
            startTimer();
        } catch (IOException e) {
            Log.e("VideoCaptureActivity", "Failed to start recording", e);
            // On failure the recorder is freed, isRecording stays false and the button keeps its
            // start label.
            releaseMediaRecorder();
        }
    }

    private void startRecording() {
        if (camera == null) {
            setupCamera(); // 初始化摄像头
        }
        recordButton.setEnabled(false);
        showCountdownAnimation();
    }

    private void startTimer() {
        startTime = SystemClock.elapsedRealtime();
        updateTimerRunnable = () -> updateTimerDisplay(VideoCaptureActivity.this);
        handler.postDelayed(updateTimerRunnable, 0);
    }

    /**
     * Does nothing unless a recorder exists. stop can throw, for example when recording ended too
     * soon; the error is logged and cleanup continues, so the recorder is released and the camera
     * relocked either way.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e("VideoCaptureActivity", "Failed to stop recording", e);
            }
            releaseMediaRecorder();
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException e) {
                    Log.e("VideoCaptureActivity", "Failed to lock camera", e);
                }
            }
            isRecording = false;
            recordButton.setText("开始拍摄");
            stopTimer();
            timeLb.setText("00:00:00");


            // 将视频路径返回给调用的 Activity
            if (outputVideoFile != null) {
                // A stop ends the activity and returns the path under the video_path key.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("video_path", outputVideoFile.getAbsolutePath());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();  // 关闭录像 Activity
            }
        }
    }

    private void stopTimer() {
        // Removing the runnable breaks the one-second chain that updateTimerDisplay keeps
        // re-posting.
        handler.removeCallbacks(updateTimerRunnable);
    }

    /**
     * Only allowed while not recording. Switches between the front and back ids. With only a back
     * camera, the front lookup returns -1, so the camera released here is not reopened.
     */
    private void switchCamera(View v) {
        if (isRecording) return; // 录制中不允许切换摄像头

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        int cameraIdToOpen;
        if (currentCameraId == findFrontCameraId()) {
            cameraIdToOpen = findBackCameraId();
        } else {
            cameraIdToOpen = findFrontCameraId();
        }

        if (cameraIdToOpen != -1) {
            try {
                camera = Camera.open(cameraIdToOpen);
                currentCameraId = cameraIdToOpen; // 更新当前摄像头 ID
                camera.setDisplayOrientation(90);  // 设置摄像头旋转角度
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
                Log.e("VideoCaptureActivity", "Failed to switch camera", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaRecorder();
        releaseCamera();
        // Stopping the timer keeps a queued tick from touching timeLb after the activity is gone.
        stopTimer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            setupCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        // The preview is stopped and restarted on the holder so that it uses the changed surface.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            Log.e("VideoCaptureActivity", "Failed to stop camera preview", e);
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("VideoCaptureActivity", "Failed to start camera preview", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // An active recording is stopped first, which also sets the result and finishes the
        // activity, and then the recorder and camera are freed.
        if (isRecording) {
            stopRecording();
        }
        releaseMediaRecorder();
        releaseCamera();
    }


}
