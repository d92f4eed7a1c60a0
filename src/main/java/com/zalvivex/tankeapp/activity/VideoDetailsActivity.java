package com.zalvivex.tankeapp.activity;

import android.os.Bundle;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;

/**
 * Plays the video whose address comes in the "url" extra (a video material, a finished
 * digital-human video).
 */
public class VideoDetailsActivity extends BaseActivity {
    JZVideoPlayer videoplayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.setUp(getIntent().getStringExtra("url"), cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        videoplayer.startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the player's full screen, if it is showing.
        if (cn.jzvd.JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
