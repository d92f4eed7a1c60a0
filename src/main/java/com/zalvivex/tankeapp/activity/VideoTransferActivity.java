/*
 * Lets the user pick a video, plays it, and shows the text that OcrUploadClient extracts from it,
 * with a button to copy that text. onCreate opens the picker at once. onActivityResult turns the
 * chosen Uri into a local path, starts playback and hands the path to a worker thread through the
 * shared path field. The worker calls uploadFile, which posts the outcome back to the UI thread to
 * fill the text view and re-enable the buttons.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class VideoTransferActivity extends BaseActivity implements View.OnClickListener {

    JZVideoPlayer videoplayer;
    Button copy_btn,select_btn;
    private TextView content_lb,status_lb;
    String path;
    File video_file;
    RelativeLayout llLoadingView;
    TextView title_lb;
    /**
     * Runs on the worker thread started from onActivityResult. It reads path only when it runs, so
     * path must be assigned before the thread starts. A JSONException from uploadFile is rethrown
     * unchecked and ends this thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();


            // 进行上传的相关操作
            video_file = new File(path);
            try {
                uploadFile();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // 上传完成后，可以执行一些其他操作，比如发送消息通知主线程

            // 创建一个Message对象，并发送给主线程
            Message message = new Message();

            handler.sendMessage(message);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }


    };

    /**
     * Reads the DISPLAY_NAME column of the first row the provider returns. If the query gives no
     * cursor, no rows or no such column, the fixed placeholder name is returned instead. The
     * cursor is closed whenever one was obtained.
     */
    private String getFileNameFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String fileName = "未知文件";
        if (cursor != null && cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (nameIndex != -1) {
                fileName = cursor.getString(nameIndex);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return fileName;
    }

    /**
     * Returns a path that the player and the uploader can open directly. A file Uri is used as it
     * is, and any other scheme is copied into the cache directory. On any IOException, including a
     * rejected name, the error is logged and an empty string is returned.
     */
    private String getLocalPathFromUri(Uri uri) {
        if (uri.getScheme().equals("file")) {
            // If the Uri scheme is "file", it already represents a local file path
            return uri.getPath();
        } else {
            try {
                // Get the InputStream from the Uri
                InputStream inputStream = getContentResolver().openInputStream(uri);

                // Local copy in the cache directory, named after the original file
                File cacheDir = getCacheDir();
                // Only the last segment of the display name is kept, and the canonical check below
                // refuses any name that does not land directly in the cache directory. Example:
                // clip.mp4 gives cacheDir/clip.mp4, but a name of .. resolves to the cache
                // directory's parent, so the copy is refused. A file with the same name from an
                // earlier pick is overwritten.
                File file = new File(cacheDir, new File(getFileNameFromUri(uri)).getName());
                File parent = file.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
                    inputStream.close();
                    throw new IOException("Invalid file name");
                }
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);

                    // Copy the InputStream to the output file
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    // Close the streams
                    inputStream.close();
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }

                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }


    /**
     * Opens a chooser for any video type. Request code 200 is the value onActivityResult matches
     * on. A failure to launch is only logged.
     */
    private void selectVideo() {
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "选择视频"), 200);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is a blocking call made on the worker thread. Views may only be touched on the UI
     * thread, so both outcomes are posted with runOnUiThread.
     */
    private void uploadFile() throws JSONException {

        try {

            final String response = OcrUploadClient.recognizeVideoText(video_file);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    content_lb.setText(response);
                    status_lb.setText("文字提取完成");
                    llLoadingView.setVisibility(View.GONE);
                    select_btn.setEnabled(true);
                    copy_btn.setEnabled(true);
                }
            });



        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the copy button stays disabled, as it was set when extraction
            // started, while picking another video is allowed again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    status_lb.setText("文字提取失败，请重试");
                    llLoadingView.setVisibility(View.GONE);
                    select_btn.setEnabled(true);
                }
            });
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker request from selectVideo are handled. A cancelled pick or
        // empty data leaves the screen unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            // 获取视频文件的 Uri
            Uri videoUri = data.getData();
            // 处理获取到的视频 Uri
            if (videoUri != null) {
                path = getLocalPathFromUri(videoUri);

                videoplayer.setUp(path, cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                videoplayer.startVideo();
                // The worker's result is posted to the UI queue, so it cannot run before this
                // method returns. The loading state set below therefore never overwrites a
                // finished result.
                new Thread(runnable).start();
                content_lb.setText("");
                status_lb.setText("文字提取中…");
                llLoadingView.setVisibility(View.VISIBLE);
                select_btn.setEnabled(false);
                copy_btn.setEnabled(false);
            }

        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_btn:
            {
                selectVideo();
            }
            break;
            case R.id.copy_btn:
            {
                // Covers the case where extraction has not produced text yet or returned an empty
                // string.
                if(content_lb.getText().toString().equals(""))
                {
                    showToast2("没有可以复制的内容");
                    return;
                }
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("mail and password", content_lb.getText());
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                showToast2("已复制至剪贴板");
            }
            break;
            case R.id.iv_back:
                finish();

        }
    }
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_words);

         videoplayer =  findViewById(R.id.videoplayer);

        content_lb = findViewById(R.id.content_lb);

        status_lb = findViewById(R.id.status_lb);
        select_btn = findViewById(R.id.select_btn);
        copy_btn = findViewById(R.id.copy_btn);

        // Copying stays off until an extraction succeeds.
        copy_btn.setEnabled(false);

        llLoadingView = findViewById(R.id.ll_loadingView);

        title_lb = findViewById(R.id.tv_title);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.copy_btn).setOnClickListener(this);
        findViewById(R.id.select_btn).setOnClickListener(this);
        // The picker opens as soon as the screen is created, before the select button is pressed.
        selectVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the shared video player together with the activity lifecycle.
        cn.jzvd.JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cn.jzvd.JZVideoPlayer.goOnPlayOnResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(VideoTransferActivity.this, true);
    }
}
