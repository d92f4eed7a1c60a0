/*
 * Crops a picture for a caller that passes the extras "picturepath" (the source image) and
 * "savepath" (where to write the result). The image is decoded into a CropView. On the finish tap,
 * the region under the crop viewport is drawn into a new bitmap and written as PNG to the save
 * path, and RESULT_OK is returned. The back button, missing extras and any failure close or stay
 * without setting a result.
 */
package com.zalvivex.tankeapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyft.android.scissors.CropView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.lyft.android.scissors.TouchManager;

/**
 * 截取图片
 */

public class ClipPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvFinish;
    private CropView mCropView;

    /**
     * These default to empty strings; initView closes the screen when either extra is missing or
     * empty.
     */
    private String mPicturePath = "";
    private String mSaveFilePath = "";

    private void initView() {
        mCropView = (CropView) this.findViewById(R.id.crop_view);
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        tvFinish = (TextView) this.findViewById(R.id.tv_right);
        ivBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        mPicturePath = getIntent().getStringExtra("picturepath");
        mSaveFilePath = getIntent().getStringExtra("savepath");
        if (TextUtils.isEmpty(mPicturePath) || TextUtils.isEmpty(mSaveFilePath)) {
            finish();
            return;
        }
        // decodeFile returns null for an unreadable file, which leaves the CropView empty, and the
        // finish tap then reports an invalid image.
        Bitmap b = BitmapFactory.decodeFile(mPicturePath);
        mCropView.setImageBitmap(b);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_clip_photo);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            // 按裁剪框大小把当前显示的图片绘制到新位图
            Bitmap b;
            Bitmap source = mCropView.getImageBitmap();
            if (source == null) {
                b = null;
            } else {
                Bitmap.Config sourceConfig = source.getConfig();
                // getConfig can return null for some bitmaps, so ARGB_8888 is used as the fallback
                // pixel format.
                Bitmap.Config config = sourceConfig == null ? Bitmap.Config.ARGB_8888 : sourceConfig;
                TouchManager touchManager = mCropView.touchManager;
                int viewportHeight = touchManager.getViewportHeight();
                int viewportWidth = touchManager.getViewportWidth();
                // Sized from the viewport of the touch manager. createBitmap throws if
                // either is 0.
                b = Bitmap.createBitmap(viewportWidth, viewportHeight, config);
                Canvas canvas = new Canvas(b);
                // The viewport is centred in the view, so shifting by half the spare space puts
                // its top-left at the bitmap origin; for getRight 1080 and viewport width 800 the
                // shift is -(280/2) = -140. getRight and getBottom equal the width and height only
                // when the view sits at 0,0 in its parent.
                canvas.translate(-((mCropView.getRight() - viewportWidth) / 2),
                        -((mCropView.getBottom() - viewportHeight) / 2));
                mCropView.drawBitmap(canvas);
            }
            if (b == null) {
                showToast2("选择图片文件不正确");
                return;
            }

            File file = new File(mSaveFilePath);
            // Any existing file at the save path is removed first, so the caller never reads an
            // older image.
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast2("保存图片失败");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                showToast2("保存图片失败");
                return;
            }
            // RESULT_OK is set only after the stream has been flushed and closed, so the caller
            // can read the file at the path it supplied.
            setResult(RESULT_OK);
            finish();
        }
    }
}
