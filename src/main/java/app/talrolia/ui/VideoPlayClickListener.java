package app.talrolia.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.talrolia.PreviewAdapterCallback;

import com.zalvivex.tankeapp.talrolia.VideoActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

public final class VideoPlayClickListener implements View.OnClickListener {

    public final PreviewPagerAdapter adapter;
    public final MediaEntity entity;

    public VideoPlayClickListener(PreviewPagerAdapter adapter, MediaEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        PreviewPagerAdapter adapterInternal = adapter;
        MediaEntity entityInternal = entity;
        // The adapter's listener must be a PreviewAdapterCallback. The player receives the file path,
        // not the uri, and a null or empty path opens nothing.
        PreviewAdapterCallback listenerInternal = (PreviewAdapterCallback) adapterInternal.listener;

        String url = entityInternal.path;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(listenerInternal.activity, VideoActivity.class);
            intent.putExtra("video_path", url);
            listenerInternal.activity.startActivity(intent);
        }
    }
}
