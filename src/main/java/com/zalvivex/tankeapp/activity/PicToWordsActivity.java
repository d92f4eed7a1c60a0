/*
 * Lets the user pick a gallery image, re-encodes it as a JPEG of at most about 500 KB in
 * app-private storage, and runs text recognition on it, then shows the text with a
 * copy-to-clipboard button. onCreate opens the picker at once. onActivityResult prepares the file
 * through uploadImage and compressImage, which store it in img_img, then switches to the loading
 * state and starts runnable2 on a new thread. That thread calls uploadFile and posts the result
 * back to the UI thread. A failure at any stage goes through showFailure to showFailedState, which
 * re-enables picking.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import support.CustomerServiceLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicToWordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Written on the UI thread by uploadImage before the worker thread starts, and read by
     * uploadFile on that thread, so each upload sends the most recently prepared file.
     */
    File img_img;
    private ImageView image_view;
    private TextView content_lb;
    private TextView status_lb;
    Button select_btn;
    Button copy_btn;
    TextView title_lb;
    RelativeLayout llLoadingView;

    private static final int ALBUM_REQUEST_CODE = 1001;
    /**
     * A fresh thread runs this for each accepted pick; catching every Exception, unchecked ones
     * included, means the loading view is always replaced by the failed state.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            try {
                uploadFile();
            } catch (Exception e) {
                showFailure();
            }
        }
    };

    // 显示文字提取失败的状态
    public static void invokeShowFailure(PicToWordsActivity activity) {
        activity.showFailedState();
    }
    private void showFailedState() {
        // The result can arrive after the user has left the screen, so view updates are skipped
        // once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        llLoadingView.setVisibility(View.GONE);
        // Picking is re-enabled so the user can retry; copy stays off because there is no usable
        // text.
        select_btn.setEnabled(true);
        copy_btn.setEnabled(false);
        status_lb.setText("文字提取失败，请重试");
    }
    private void selectImage() {
        // The chosen image returns to onActivityResult under ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    private void showFailure() {
        // Posting through runOnUiThread lets both the worker thread and the UI-thread checks in
        // uploadImage use this, with the view changes always made on the UI thread.
        runOnUiThread(() -> invokeShowFailure(this));
    }

    private void uploadFile() throws IOException {
        try {
            // This is a blocking call, which is why it runs only on the worker thread; the
            // response is captured for the UI callback.
            String response = OcrUploadClient.recognizeImageText(img_img);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    content_lb.setText(response);
                    // A whitespace-only response such as " \n" counts as no text: the status shows
                    // 未识别到文字 and copy stays disabled.
                    status_lb.setText(response.trim().isEmpty() ? "未识别到文字" : "文字提取完成");
                    llLoadingView.setVisibility(View.GONE);
                    select_btn.setEnabled(true);
                    copy_btn.setEnabled(!response.trim().isEmpty());
                }
            });
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * A false return means the failed state has already been shown, so the caller only returns;
     * true means img_img holds a readable file.
     */
    private boolean uploadImage(Uri uri) {
        if (uri == null) {
            showFailure();
            return false;
        }
        Bitmap bitmap = null;
        try {
            // Decoding happens on the UI thread; an unreadable URI (IOException) and a denied read
            // (SecurityException) both end in the failure path.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException | SecurityException e) {
            showFailure();
            return false;
        }
        if (bitmap == null) {
            showFailure();
            return false;
        }
        img_img = compressImage(bitmap);
        if (img_img == null) {
            showFailure();
            return false;
        }
        return true;
    }

    /**
     * 压缩图片
     */
    public File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 定义输出流，并压缩位图对象
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 100表示不压缩输出流对象
        boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        if (!compress) {
            return null;
        }
        // Encodes first at quality 100, then steps down by 10 until the size in whole KB is 500 or
        // less. The integer division lets 513,023 bytes pass, since 513023/1024 = 500. If the
        // image is still too large at quality 10, the next step reaches 0 and the method returns
        // null.
        int quality = 100;
        while (byteArrayOutputStream.toByteArray().length / 1024 > 500) {
            // The buffer is cleared so it holds only the new attempt, not several encodings
            // stacked together.
            byteArrayOutputStream.reset();
            quality -= 10;
            if (quality <= 0) {
                return null;
            }
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)) {
                return null;
            }
        }

        // 以当前时间为名称创建文件对象
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // Written under getFilesDir(), the app's private storage, so no storage permission is
        // needed.
        File file = new File(getFilesDir().getAbsolutePath(), format + ".jpg");
        // 输出流写入到文件中
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();

            // The file is checked after the write; a missing or zero-length file returns null, and
            // uploadImage turns that into the failed state.
            if(!file.isFile() || !file.canRead() || file.length() <= 0) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no URI falls through to the else branch.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImageUri = data.getData();
            if (!uploadImage(selectedImageUri)) {
                return;
            }
            // Old text is cleared and both buttons are disabled while the worker runs, so a second
            // pick can't start a parallel upload before this one resolves.
            content_lb.setText("");
            status_lb.setText("文字提取中…");
            image_view.setImageURI(selectedImageUri);
            llLoadingView.setVisibility(View.VISIBLE);
            select_btn.setEnabled(false);
            copy_btn.setEnabled(false);
            // 在后台线程中上传文件
            new Thread(runnable2).start();
        }else if (requestCode == ALBUM_REQUEST_CODE){
            // After a cancelled pick only the select button is re-enabled; copy keeps whatever
            // state it had.
            select_btn.setEnabled(true);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_btn:
                //跳转相册
                selectImage();
                break;
            case R.id.copy_btn:
                //点击复制
                if (content_lb.getText().equals("")){
                    showToast2("没有可以复制的内容");
                }else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("mail and password", content_lb.getText());
                    cm.setPrimaryClip(mClipData);
                    showToast2("已复制至剪贴板");
                }
                break;
            case R.id.ll_lxkf:
                //联系客服
                CustomerServiceLauncher.launch(PicToWordsActivity.this, "pic_to_words", "图片转文字");
                break;
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_to_words);
        image_view = findViewById(R.id.image_view);
        content_lb = findViewById(R.id.content_lb);
        status_lb = findViewById(R.id.status_lb);
        select_btn = findViewById(R.id.select_btn);
        copy_btn = findViewById(R.id.copy_btn);
        select_btn.setEnabled(true);
        copy_btn.setEnabled(false);
        //获取模块
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        //加载框
        llLoadingView = findViewById(R.id.ll_loadingView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.copy_btn).setOnClickListener(this);
        findViewById(R.id.select_btn).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        // The picker opens straight away, so the screen starts in image selection.
        selectImage();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
