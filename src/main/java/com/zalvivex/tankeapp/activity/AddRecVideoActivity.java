/*
 * Lets the user pick one video, then uploads it and its first frame on a background thread and
 * keeps the two returned URLs in fields until the user confirms. Confirm sends both URLs through
 * EditRecommend, delete sends two empty strings, and back leaves without saving. The picker's
 * result returns through onActivityResult under REQUEST_GET_VIDEO. A loading overlay covers the
 * screen while the uploads run.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import loading.LoadingDrawable;
import util.IntentHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐视频：文章详情页底部展示的一段视频。从相册选一段视频，上传视频和它的首帧封面，
 * 确定后保存为当前账号的推荐视频（user/editRecommend）；"删除"清空推荐视频。
 * 调用方以 "recommend_video_cover" 传入当前封面。
 */
public class AddRecVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This request code is matched in onActivityResult to pick out the video picker's result.
     */
    private static final int REQUEST_GET_VIDEO = 201;

    ImageView ivCover;
    RelativeLayout llLoadingView;
    /**
     * Stays "" until a video upload returns a URL, and confirm refuses to save while it is empty.
     */
    String recommend_video = "";
    /**
     * Can stay "" even after a successful video upload, when no frame could be taken or the
     * frame's upload failed.
     */
    String recommend_video_cover = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rec_video);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐视频");
        ivCover = findViewById(R.id.iv_cover);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView ivShapeLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivShapeLoading.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        String cover = getIntent().getStringExtra("recommend_video_cover");
        // The current cover is shown only when the caller passed a non-empty one; otherwise the
        // cover view keeps its layout visibility.
        if (cover != null && cover.length() > 0) {
            CommonUtils.glideWithActivity(this).load(cover).into(ivCover);
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_add) {
            // The picker is set up through a shared default config object because the intent
            // carries no extras. The one-item limit and the media type set here stay on that
            // object afterwards.
            TalroLiaConfig config = TalroLiaConfig.DefaultHolder.defaultConfig;
            config.maxCount = 1;
            config.mediaType = 2;
            startActivityForResult(new Intent(this, TalroLiaActivity.class), REQUEST_GET_VIDEO);
        } else if (id == R.id.tv_delete) {
            EditRecommend("", "");
        } else if (id == R.id.tv_confirm) {
            if (recommend_video.isEmpty()) {
                showToast2("请选择视频");
                return;
            }
            EditRecommend(recommend_video, recommend_video_cover);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored, and earlier choices stay in place.
        if (requestCode == REQUEST_GET_VIDEO && resultCode == RESULT_OK && data != null) {
            List<MediaEntity> resultList = IntentHelper.getSelectResult(data);
            if (resultList == null || resultList.isEmpty()) {
                return;
            }
            // Only the first selected item is used, which matches the one-item limit set before
            // launching.
            final File video = new File(resultList.get(0).path);
            llLoadingView.setVisibility(View.VISIBLE);
            // Uploading and frame extraction are file and network work, so they run off the UI
            // thread; only the handling of the result returns to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String videoUrl = fileUrl(OcrUploadClient.uploadImageFile(video));
                    File cover = firstFrame(video);
                    // Without a first frame the cover URL is "", and no cover upload is made.
                    final String coverUrl = cover == null ? "" : fileUrl(OcrUploadClient.uploadImageFile(cover));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            // A failed video upload keeps the previous URLs, so an earlier
                            // successful choice can still be confirmed.
                            if (videoUrl.isEmpty()) {
                                showToast2("视频上传失败，请重新选择");
                                return;
                            }
                            recommend_video = videoUrl;
                            recommend_video_cover = coverUrl;
                            // The preview loads the local file, not the uploaded URL.
                            CommonUtils.glideWithActivity(AddRecVideoActivity.this).load(video).into(ivCover);
                            ivCover.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();
        }
    }

    /** 上传回复中的 data.file_url，失败为 "" */
    private static String fileUrl(String response) {
        try {
            // A reply that is not JSON, or that lacks a "data" object, yields "", which the caller
            // treats as an upload failure.
            JSONObject data = new JSONObject(response).optJSONObject("data");
            return data == null ? "" : data.optString("file_url");
        } catch (JSONException e) {
            return "";
        }
    }

    /** 视频首帧存成 JPEG，取不到时为 null */
    private File firstFrame(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            // Time 0 is in microseconds and asks for the frame at or near the start; a null frame
            // means none could be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The file name in app storage is fixed, so each pick overwrites the previous cover
            // file.
            File file = new File(getFilesDir(), "rec_video_cover.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                // release runs in finally, so the retriever's resources are freed on every path,
                // including the early null return.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void EditRecommend(String video, String cover) {
        // Both fields are always sent together, which is how delete clears the recommendation by
        // sending two empty strings.
        new JsonPost(this, llLoadingView, "修改成功", "06", "03").post("https://api.example/app/user/editRecommend",
                "recommend_video", video, "recommend_video_cover", cover);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is applied again on every start, including the return from the video picker.
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
