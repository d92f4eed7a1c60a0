/*
 * Lets the user stamp text and a gallery picture onto a poster image passed in the "image" intent
 * extra. The text and add-image actions draw straight into mainBitmap and then reshow it, so each
 * edit is permanent and stacks on the earlier ones. A picture must first be chosen through the
 * gallery picker, whose result stores its URI, before the add-image action does anything. Both add
 * actions do nothing until the Glide load finishes.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PosterEditActivity extends BaseActivity {

    private ImageView mainImageView;
    private Button addTextButton,addImageButton,selectImageButton;
    private EditText textEditText;

    private Bitmap mainBitmap; // 主图像位图
    private Uri selectedImageUri; // 从相册选择的图片
    private static final int PICK_IMAGE_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_generator);

        mainImageView = findViewById(R.id.mainImageView);
        addTextButton = findViewById(R.id.addTextButton);
        addImageButton = findViewById(R.id.addImageButton);
        textEditText = findViewById(R.id.textEditText);
        selectImageButton = findViewById(R.id.selectImageButton);

        String image= getIntent().getStringExtra("image");

        // The loaded image, copied mutable, is mainBitmap: the view shows it and the add actions
        // draw into it.
        CommonUtils.glideWithActivity(this).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // new Canvas(bitmap) throws on an immutable bitmap, and the Glide resource may be
                // immutable, so the later drawing needs this copy.
                mainBitmap = resource.copy(Bitmap.Config.ARGB_8888, true);
                mainImageView.setImageBitmap(mainBitmap);
            }
        });

        selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextToImage();
            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImageToImage();
            }
        });
    }

    private void selectImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            // Only a successful pick replaces the URI; cancelling the picker keeps the earlier
            // selection.
            selectedImageUri = data.getData();
        }
    }

    private void addTextToImage() {

        String text = textEditText.getText().toString();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(30); // 设置文字大小
        // Until the Glide load has delivered mainBitmap there is nothing to draw on, so the click
        // is ignored.
        if (mainBitmap == null) {
            return;
        }

        Canvas canvas = new Canvas(mainBitmap);
        // The y coordinate is the text baseline, so at size 30 the letters rise to about y=20 and
        // start 50 px from the left, measured in bitmap pixels, not view pixels.
        canvas.drawText(text, 50, 50, paint); // 绘制文字
        mainImageView.setImageBitmap(mainBitmap);
    }

    private void addImageToImage() {

        if (selectedImageUri == null || mainBitmap == null) {
            return;
        }
        Bitmap imageToAdd = getSelectedImageBitmap(); // 从用户选择的图片获得
        if (imageToAdd == null) {
            return;
        }

        Canvas canvas = new Canvas(mainBitmap);
        int imageWidth = imageToAdd.getWidth();
        int imageHeight = imageToAdd.getHeight();
        float left = 100; // 图片在X轴位置
        float top = 100;  // 图片在Y轴位置

        // Drawn at its natural pixel size with no scaling: a 400x300 picture covers x 100–500 and
        // y 100–400, and anything past the main bitmap's edges is clipped.
        canvas.drawBitmap(imageToAdd, left, top, null);

        mainImageView.setImageBitmap(mainBitmap);
    }

    // 按比例缩放Bitmap
    public Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Sizes are truncated: scale 0.5 on a 1080x1921 bitmap gives 540x960, and a scale that
        // makes either side 0 makes createScaledBitmap throw.
        int targetWidth = (int) (bitmap.getWidth() * scale); // 目标宽度
        int targetHeight = (int) (bitmap.getHeight() * scale); // 目标高度
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }


    // 裁剪Bitmap
    public Bitmap cropBitmap(Bitmap bitmap, RectF targetArea) {
        // Float edges are truncated toward zero: RectF(10.7, 20.2, 110.9, 220.5) gives left 10,
        // top 20, width 100 and height 200. An area reaching past the bitmap makes createBitmap
        // throw.
        int left = (int) targetArea.left;
        int top = (int) targetArea.top;
        int width = (int) targetArea.width();
        int height = (int) targetArea.height();
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }


    public Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            InputStream imageStream = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null when the data isn't a decodable image. Open and read
            // failures are printed and also give null, which addImageToImage treats as nothing to
            // add.
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap getSelectedImageBitmap() {
        return getBitmapFromUri(selectedImageUri, this);
    }
}
