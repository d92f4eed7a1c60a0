/*
 * A compound view that inflates its own layout (play/pause button, seek bar, time and title
 * labels) and drives one MediaPlayer. setAudioData resets the player, clears the controls, picks a
 * local path over the network URL and prepares asynchronously. The prepared callback sets the seek
 * bar range to the track length, sets the prepared flag and starts playback. While playing, a
 * Runnable reposts itself on the Handler every 100 ms to move the seek bar and the elapsed-time
 * label. Pausing, completion, a seek-bar drag and release() remove that Runnable, and playAudio
 * refuses to start until the prepared flag is set.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import java.io.IOException;

public class CustomAudioPlayer extends LinearLayout {

    private ImageButton playPauseButton;
    private SeekBar progressBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView audio_title_text;
    private TextView audio_time_text;
    private static final String TAG = "CustomAudioPlayer";

    private MediaPlayer mediaPlayer;
    /**
     * False after construction and after each reset in setAudioData; only the prepared callback
     * sets it to true.
     */
    private boolean prepared = false;
    private Handler handler;
    /**
     * Self-reposting progress task. It is assigned at the end of init, after the listeners that
     * refer to it, which is fine because those listeners read the field only when they fire.
     */
    private Runnable updateSeekBar;

    public CustomAudioPlayer(Context context) {
        super(context);
        init(context);
    }

    public CustomAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the view works whether it is built in code or inflated
     * from XML.
     */
    private void init(Context context) {
        // 加载布局文件
        LayoutInflater.from(context).inflate(R.layout.custom_audio_player, this, true);

        // 初始化视图组件
        playPauseButton = findViewById(R.id.play_pause_button);
        progressBar = findViewById(R.id.progress_bar);
        currentTimeText = findViewById(R.id.current_time_text);
        totalTimeText = findViewById(R.id.total_time_text);
        audio_title_text=findViewById(R.id.audio_title_text);
        audio_time_text=findViewById(R.id.audio_time_text);

        // 初始化媒体播放器和处理器
        mediaPlayer = new MediaPlayer();
        // The no-argument Handler binds to the looper of the constructing thread, so the progress
        // task runs on that thread and may touch the views.
        handler = new Handler();

        // 设置播放/暂停按钮的点击事件监听器
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single button toggles on the player's live state rather than on a stored flag.
                if (mediaPlayer.isPlaying()) {
                    pauseAudio();
                } else {
                    playAudio();
                }
            }
        });

        // 设置进度条的拖动监听器
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress task's own setProgress calls also reach this callback. Without the
                // check, every 100 ms tick would seek the player to the position it just reported.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress task while the thumb is held, so a tick cannot snap it back
                // mid-drag.
                handler.removeCallbacks(updateSeekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the task after the drag. If the player is paused, the task's isPlaying
                // check ends the chain after one run.
                handler.postDelayed(updateSeekBar, 100);
            }
        });

        // 设置媒体播放器的播放完成监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the controls return to the start state. A later play press
                // restarts from the beginning, because the player is still prepared.
                playPauseButton.setImageResource(android.R.drawable.ic_media_play);
                handler.removeCallbacks(updateSeekBar);
                progressBar.setProgress(0);
                currentTimeText.setText(formatTime(0));
            }
        });

        // 初始化进度条更新任务
        updateSeekBar = new Runnable() {
            @Override
            public void run() {
                // The chain stops by itself once playback is not running, or once release() has
                // nulled the player.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // Progress is in milliseconds, matching the maximum set from getDuration.
                    progressBar.setProgress(currentPosition);
                    currentTimeText.setText(formatTime(currentPosition));
                    handler.postDelayed(this, 100);
                }
            }
        };
    }

    private void playAudio() {
        // The guard keeps a second updater chain from being posted when play is requested twice,
        // and ignores play until the current item has been prepared.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            handler.postDelayed(updateSeekBar, 100);
            Log.d(TAG, "Audio started playing.");
        }
    }
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
    public void pauseAudio() {
        // The null check makes pausing after release() a no-op.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
            handler.removeCallbacks(updateSeekBar);
            Log.d(TAG, "Audio paused.");
        }
    }

    /**
     * After this call mediaPlayer is null. The null-checked methods (isPlaying, pauseAudio,
     * release) then do nothing.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(updateSeekBar);
            Log.d(TAG, "MediaPlayer released.");
        }
    }

    /**
     * Integer division drops partial seconds, and minutes are not wrapped into hours. For example,
     * 125999 ms gives 125 s, shown as "2:05", and 3725000 ms gives "62:05".
     */
    private String formatTime(int milliseconds) {
        int totalSeconds = milliseconds / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    // 设置网络音频的 URL 以及 开始自动播放的 方法
    public void setAudioData(RobotCaseListActivity.CaseAudioData caseAudioData) {

        // A null argument leaves the current track and controls untouched.
        if (caseAudioData != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset returns the player to its idle state, which setDataSource requires; a playing
            // item is stopped first. Clearing prepared here blocks play presses until the new item
            // is ready.
            mediaPlayer.reset();
            prepared = false;
            handler.removeCallbacks(updateSeekBar);
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
            progressBar.setProgress(0);
            currentTimeText.setText(formatTime(0));
            totalTimeText.setText(formatTime(0));

            // 从 CaseAudioData 中提取数据
            String url = caseAudioData.getUrl();
            String local_url = caseAudioData.getOcalUrl();
            String title = caseAudioData.getTitle();
            String create_time = caseAudioData.getCreate_time();

            audio_title_text.setText(title);
            audio_time_text.setText(create_time);

            try {
                // When both sources are present, the local path wins; empty strings count as
                // absent.
                if (local_url != null && !local_url.isEmpty()) {
                    // 使用本地路径初始化 MediaPlayer
                    mediaPlayer.setDataSource(local_url);
                } else if (url != null && !url.isEmpty()) {
                    // 使用网络 URL 初始化 MediaPlayer
                    mediaPlayer.setDataSource(url);
                } else {
                    // 处理没有有效的 URL 和本地路径的情况
                    Log.e(TAG, "No valid audio source provided.");
                    return; // 如果没有有效的音频路径，直接返回
                }

                // prepareAsync returns at once; duration and playback are handled in the listener
                // once preparation finishes.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        // The duration is in milliseconds, the same unit the progress task uses,
                        // so the seek bar's full range spans the track.
                        int duration = mediaPlayer.getDuration();
                        progressBar.setMax(duration);
                        totalTimeText.setText(formatTime(duration));
                        // Must be set before playAudio, whose guard checks this flag.
                        prepared = true;

                        // 准备完成后自动播放
                        playAudio();
                    }
                });
            } catch (IOException e) {
                // The failure is logged. Nothing is prepared, and the controls stay at their
                // cleared state, so play is ignored.
                Log.e(TAG, "Failed to set audio data source.", e);
            }
        }
    }
}
