/*
 * Full-screen player for one local video path, with a play overlay on top. The prepared and
 * completion listeners receive this activity and reach its public videoView and playView fields.
 * Tapping the overlay hides it and restarts playback, and onPause pauses the player whenever the
 * screen is left.
 */
package com.zalvivex.tankeapp.talrolia;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.talrolia.VideoCompletionListener;
import app.talrolia.VideoPreparedListener;

import com.zalvivex.tankeapp.R;

/**
 * Plays the local video whose path comes in "video_path". The play overlay shows until the player
 * is prepared and again when playback ends; tapping it plays the video again.
 */
public class VideoActivity extends AppCompatActivity {

    public VideoView videoView;
    public View playView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_video);
        Window window = getWindow();
        // The status bar colour set on the next line takes effect only while the window draws the
        // system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        videoView = findViewById(R.id.video_view);
        playView = findViewById(R.id.iv_play);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden before start, so it is not left covering the video when
                // playback begins.
                playView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        String path = getIntent().getStringExtra("video_path");
        // When the intent has no path, no video is loaded and nothing starts.
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nothing in this class resumes playback on return, so the video stays paused until the
        // user taps start again.
        videoView.pause();
    }
}
