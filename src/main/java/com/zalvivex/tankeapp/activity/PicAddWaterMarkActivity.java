/*
 * Lets the user pick a gallery image, tiles a rotated text watermark across a copy of it, previews
 * the result and saves it to the gallery. Opening the screen launches the picker, and the chosen
 * image is decoded into selectBitmap. Every text edit and every size, angle or colour click then
 * calls renderWatermark, which redraws from that untouched original with the current settings. The
 * static addWatermarkToImage writes its output into the static pic_view and waterMarkBitmap, so
 * onCreate must assign pic_view before any render, and saving uses whatever waterMarkBitmap last
 * holds. On API 29 and later the save goes straight to ImageSaveUtil; older versions first pass
 * through a storage-permission flow.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.ImageSaveUtil;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import java.io.IOException;

import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;
import support.CustomerServiceLauncher;

public class PicAddWaterMarkActivity extends AppCompatActivity implements View.OnClickListener {

    TextView title_lb;
    /**
     * Static so the static addWatermarkToImage can show its output; onCreate assigns it and
     * onDestroy clears it only while it still points at this screen's view.
     */
    private static ImageView pic_view;
    /**
     * Original decoded image, never drawn over, so each re-render starts clean instead of stacking
     * watermarks on the previous result.
     */
    Bitmap selectBitmap;
    EditText input_fd;
    /**
     * Latest watermarked result and the bitmap the save button writes; it stays null until an
     * image has been rendered, which the save handler checks.
     */
    static Bitmap waterMarkBitmap;
    Button size_btn1,size_btn2,size_btn3;
    Button angle_btn1,angle_btn2,angle_btn3,angle_btn4;
    Button color_btn1,color_btn2,color_btn3,color_btn4,color_btn5,color_btn6;
    private static final int ALBUM_REQUEST_CODE = 1001; // 相册请求码
    /**
     * Passed to Paint.setTextSize, which takes pixels, so 20 means 20 image pixels with no density
     * scaling.
     */
    float textSize = 20;
    float rotationAngle = -45; // 倾斜角度
    /**
     * An #aarrggbb string parsed with Color.parseColor on every render; the colour buttons keep
     * the B2 alpha prefix and change only the RGB part.
     */
    String textColor = "#B2ffffff";


    float margin = 50; // 水印间距

    /**
     * 在图片上添加倾斜平铺全图的文字水印，并显示到预览控件
     * @param context 上下文
     * @param originalBitmap 原始图片
     * @param watermarkText 水印文字
     * @param textSizeSp 文字大小
     * @param rotationAngle 倾斜角度
     * @param textColor 文字颜色（支持#aarrggbb，如#B2ffffff为70%透明白色）
     * @param margin 水印间距
     */
    public static void addWatermarkToImage(Context context, Bitmap originalBitmap, String watermarkText,
                                                    float textSizeSp, float rotationAngle, String textColor, float margin) {

        // With no image this is a no-op: nothing is shown and waterMarkBitmap keeps its old value.
        if (originalBitmap == null) {
            return;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // 基于原始图片创建新图片
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The output has the original's exact pixel size, so all watermark coordinates below are
        // in image pixels, not view pixels.
        Canvas canvas = new Canvas(resultBitmap);

        // 先绘制原始图片
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        // 配置画笔
        Paint paint = new Paint();
        paint.setAlpha(76); // 30%透明度
        // setColor sets all four channels, so the alpha from the line above is replaced by the
        // colour string's own alpha byte.
        paint.setColor(Color.parseColor(textColor));
        paint.setTextSize(textSizeSp);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setAntiAlias(true);

        // 计算文字尺寸用于平铺间距
        float textWidth = paint.measureText(watermarkText);
        // Full line height from ascent to descent, used as the row pitch before the margin is
        // added.
        float textHeight = paint.descent() - paint.ascent();


        float curtWidth = width;

        // 计算水印间距及需要绘制的列数和行数

        float horizontalSpacing = textWidth + margin; // 水平方向间距
        // Columns cover the width plus one margin. Example: width 1080, margin 50 and a
        // 150-pixel-wide text give a spacing of 200 and ceil(1130 / 200) = 6 columns, the last
        // starting at x = 5 * 200 - 25 = 975.
        int columns = (int) Math.ceil((curtWidth + margin) / horizontalSpacing);
        float curtHeight = height + margin;
        float verticalSpacing = textHeight + margin;  // 垂直方向间距
        // Rows likewise cover the height plus the margin: height 1920 with a 26-pixel line and
        // margin 50 gives a spacing of 76 and ceil(1970 / 76) = 26 rows.
        int rows = (int) Math.ceil(curtHeight / verticalSpacing);

        // 遍历所有位置，绘制旋转后的水印
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // 当前水印位置
                float translateX = column * horizontalSpacing - 25;
                float translateY = row * verticalSpacing - 25;

                // 保存画布状态
                canvas.save();

                // For an exact 90 or -90 degree angle the grid is transposed: the column index now
                // drives y, and the row index places copies leftward from the right edge in steps
                // of 50 + textHeight. rows is reassigned from the height over horizontalSpacing,
                // which also changes the outer loop's bound while it runs.
                if (rotationAngle == 90 || rotationAngle == -90) {
                    // 竖排时交换坐标，并按水平间距重新计算行数
                    float swappedX = curtWidth - (50 + textHeight) * row - 25;
                    rows = (int) Math.ceil(curtHeight / horizontalSpacing);
                    translateY = translateX;
                    translateX = swappedX;
                }
                // Each copy rotates about a point half a text width right of and half a line
                // height below its draw position, so every copy turns in place instead of swinging
                // around the canvas origin.
                float newLeft = translateX + textWidth / 2;
                float newTop = translateY + textHeight / 2;

                // 关键：先将画布原点移动到矩形中心（钉子支点）
                canvas.translate(newLeft, newTop);
                // 绕中心点旋转矩形
                canvas.rotate(rotationAngle);
                // 将画布原点移回
                canvas.translate(-newLeft, -newTop);

                // Draws at the unrotated grid position with y as the baseline; the rotation
                // reaches the glyphs through the canvas matrix set up above.
                canvas.drawText(watermarkText, translateX, translateY, paint);


                // 恢复画布状态，避免影响下一个水印
                canvas.restore();
            }
        }
        // Publishing to the static fields makes the result both the preview and the bitmap the
        // save button writes; pic_view must already have been set by onCreate.
        waterMarkBitmap = resultBitmap;
        pic_view.setImageBitmap(resultBitmap);
    }

    /**
     * Re-renders from selectBitmap using the current input text, size, angle, colour and margin.
     * It does nothing until an image has been loaded, so clicks and typing before a pick have no
     * effect.
     */
    private void renderWatermark() {
        if (selectBitmap == null) return;

        // 生成并显示带水印的图片
         addWatermarkToImage(
                this, selectBitmap,
                input_fd.getText().toString(),
                 textSize, rotationAngle, textColor,margin
        );
    }

    /**
     * Opens the system picker for any image type; the chosen Uri comes back through
     * onActivityResult under ALBUM_REQUEST_CODE. Called once from onCreate and again whenever the
     * preview is tapped.
     */
    private void selectImage() {
        Intent it = new Intent(Intent.ACTION_PICK);
        it.setType("image/*");
        startActivityForResult(it, ALBUM_REQUEST_CODE);
    }

    /**
     * Rebuilds the swatch background as a rounded rectangle filled with the swatch colour. The
     * colour handlers pass width 2 for the selected swatch and 0 for the rest, so only the
     * selected one shows the blue outline.
     */
    private void setBorder(Button button,int boderSize,String color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(36);
        shape.setStroke(boderSize, Color.rgb(104,143,255)); // 设置边框颜色和宽度
        shape.setColor(Color.parseColor(color));
        button.setBackground(shape);
    }

    /**
     * 读取选中的图片
     * @param uri 图片uri
     */
    private void uploadImage(Uri uri) {
        try {
            // Decodes the image at full size in one blocking call. A null result, a read error or
            // a permission error all show the same toast and leave the previous selection in
            // place.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bitmap == null) {
                Toast.makeText(this, "图片读取失败，请重试", Toast.LENGTH_SHORT).show();
                return;
            }

            // 加载选中的图片
            selectBitmap = bitmap;
            // The plain image is shown first and is replaced straight away by renderWatermark's
            // output.
            pic_view.setImageBitmap(selectBitmap);

            // 自动生成带水印的图片
            renderWatermark();

        } catch (IOException | SecurityException e) {
            Toast.makeText(this, "图片读取失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored, keeping any earlier image and
        // watermark.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                uploadImage(uri);
            }
        }
    }

    @SuppressLint({"NonConstantResourceId", "ResourceType"})
    @Override
    public void onClick(View v) {
        // Back, preview and save return early; every other click, including the customer-service
        // row, falls through to the renderWatermark call at the end.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        if (v.getId() == R.id.pic_view) {
            selectImage();
            return;
        }
        if (v.getId() == R.id.save_btn) {


            if (waterMarkBitmap == null) {
                Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // From API 29 the gallery save goes ahead without asking for WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSaveUtil.saveBitmapToGallery(this, waterMarkBitmap);
                return;
            }
            // On older versions, a stored true flag for this permission, set by onDenied below,
            // marks an earlier refusal, so the dialog is shown instead of a new request.
            if (ContextCompat.checkSelfPermission(PicAddWaterMarkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils2.showPermissionDialog(this, "存储");
            } else {
                if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The storage banner stays visible while the request is pending and is hidden
                    // again by both callbacks.
                    findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                }
                PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(PicAddWaterMarkActivity.this, "存储");
                        // Remembers the refusal so the next save takes the dialog branch above.
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    @Override
                    public void onGranted() {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);

                        ImageSaveUtil.saveBitmapToGallery(PicAddWaterMarkActivity.this, waterMarkBitmap);
                    }
                };
                permissionUtils.request();
            }
            return;
        }
        // Each size pairs a text size with a margin (10/50, 20/60, 40/70), so bigger text also
        // gets wider gaps; the chosen button turns blue and the others grey.
        if (v.getId() == R.id.size_btn1) {
            size_btn1.setBackgroundColor(Color.rgb(104,143,255));
            size_btn2.setBackgroundColor(Color.rgb(218,218,218));
            size_btn3.setBackgroundColor(Color.rgb(218,218,218));
            textSize = 10;
            margin = 50;
        } else if (v.getId() == R.id.size_btn2) {
            size_btn1.setBackgroundColor(Color.rgb(218,218,218));
            size_btn2.setBackgroundColor(Color.rgb(104,143,255));
            size_btn3.setBackgroundColor(Color.rgb(218,218,218));
            textSize = 20;
            margin = 60;
        } else if (v.getId() == R.id.size_btn3) {
            size_btn1.setBackgroundColor(Color.rgb(218,218,218));
            size_btn2.setBackgroundColor(Color.rgb(218,218,218));
            size_btn3.setBackgroundColor(Color.rgb(104,143,255));
            textSize = 40;
            margin = 70;
        } else if (v.getId() == R.id.angle_btn1) {
            angle_btn1.setBackgroundColor(Color.rgb(104,143,255));
            angle_btn2.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn3.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn4.setBackgroundColor(Color.rgb(218,218,218));
            rotationAngle=0;
        } else if (v.getId() == R.id.angle_btn2) {
            angle_btn1.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn2.setBackgroundColor(Color.rgb(104,143,255));
            angle_btn3.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn4.setBackgroundColor(Color.rgb(218,218,218));
            rotationAngle=-45;
        } else if (v.getId() == R.id.angle_btn3) {
            angle_btn1.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn2.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn3.setBackgroundColor(Color.rgb(104,143,255));
            angle_btn4.setBackgroundColor(Color.rgb(218,218,218));
            rotationAngle=-135;
        } else if (v.getId() == R.id.angle_btn4) {
            angle_btn1.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn2.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn3.setBackgroundColor(Color.rgb(218,218,218));
            angle_btn4.setBackgroundColor(Color.rgb(104,143,255));
            rotationAngle=-180;
        } else if (v.getId() == R.id.color_btn1) {
            setBorder(color_btn1,2,"#ffffff");
            setBorder(color_btn2,0,"#FF0000");
            setBorder(color_btn3,0,"#EA5929");
            setBorder(color_btn4,0,"#FFFE54");
            setBorder(color_btn5,0,"#78FBC2");
            setBorder(color_btn6,0,"#D94471");

            textColor = "#B2ffffff";
        } else if (v.getId() == R.id.color_btn2) {
            setBorder(color_btn1,0,"#ffffff");
            setBorder(color_btn2,2,"#FF0000");
            setBorder(color_btn3,0,"#EA5929");
            setBorder(color_btn4,0,"#FFFE54");
            setBorder(color_btn5,0,"#78FBC2");
            setBorder(color_btn6,0,"#D94471");

            textColor = "#B2FF0000";
        } else if (v.getId() == R.id.color_btn3) {
            setBorder(color_btn1,0,"#ffffff");
            setBorder(color_btn2,0,"#FF0000");
            setBorder(color_btn3,2,"#EA5929");
            setBorder(color_btn4,0,"#FFFE54");
            setBorder(color_btn5,0,"#78FBC2");
            setBorder(color_btn6,0,"#D94471");

            textColor = "#B2EA5929";
        } else if (v.getId() == R.id.color_btn4) {
            setBorder(color_btn1,0,"#ffffff");
            setBorder(color_btn2,0,"#FF0000");
            setBorder(color_btn3,0,"#EA5929");
            setBorder(color_btn4,2,"#FFFE54");
            setBorder(color_btn5,0,"#78FBC2");
            setBorder(color_btn6,0,"#D94471");

            textColor = "#B2FFFE54";
        } else if (v.getId() == R.id.color_btn5) {
            setBorder(color_btn1,0,"#ffffff");
            setBorder(color_btn2,0,"#FF0000");
            setBorder(color_btn3,0,"#EA5929");
            setBorder(color_btn4,0,"#FFFE54");
            setBorder(color_btn5,2,"#78FBC2");
            setBorder(color_btn6,0,"#D94471");

            textColor = "#B278FBC2";
        } else if (v.getId() == R.id.color_btn6) {
            setBorder(color_btn1,0,"#ffffff");
            setBorder(color_btn2,0,"#FF0000");
            setBorder(color_btn3,0,"#EA5929");
            setBorder(color_btn4,0,"#FFFE54");
            setBorder(color_btn5,0,"#78FBC2");
            setBorder(color_btn6,2,"#D94471");

            textColor = "#B2D94471";
        } else if (v.getId() == R.id.ll_lxkf) {
            CustomerServiceLauncher.launch(this, "pic_add_watermark", "图片加水印");
        }

        // Applies the new setting at once; if no image is loaded yet, renderWatermark returns
        // without drawing.
        renderWatermark();

    }

    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_add_water);

        title_lb = findViewById(R.id.title_lb);
        // The title comes from the launching intent's navigationItemtitle extra.
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        pic_view = findViewById(R.id.pic_view);
        // Clears any result left in the static field by an earlier instance, so save reports no
        // image until this screen renders one.
        waterMarkBitmap = null;
        input_fd = findViewById(R.id.input_fd);
        size_btn1 = findViewById(R.id.size_btn1);
        size_btn2 = findViewById(R.id.size_btn2);
        size_btn3 = findViewById(R.id.size_btn3);
        angle_btn1 = findViewById(R.id.angle_btn1);
        angle_btn2 = findViewById(R.id.angle_btn2);
        angle_btn3 = findViewById(R.id.angle_btn3);
        angle_btn4 = findViewById(R.id.angle_btn4);
        color_btn1 = findViewById(R.id.color_btn1);
        color_btn2 = findViewById(R.id.color_btn2);
        color_btn3 = findViewById(R.id.color_btn3);
        color_btn4 = findViewById(R.id.color_btn4);
        color_btn5 = findViewById(R.id.color_btn5);
        color_btn6 = findViewById(R.id.color_btn6);

        findViewById(R.id.pic_view).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
        findViewById(R.id.size_btn1).setOnClickListener(this);
        findViewById(R.id.size_btn2).setOnClickListener(this);
        findViewById(R.id.size_btn3).setOnClickListener(this);
        findViewById(R.id.angle_btn1).setOnClickListener(this);
        findViewById(R.id.angle_btn2).setOnClickListener(this);
        findViewById(R.id.angle_btn3).setOnClickListener(this);
        findViewById(R.id.angle_btn4).setOnClickListener(this);
        findViewById(R.id.color_btn1).setOnClickListener(this);
        findViewById(R.id.color_btn2).setOnClickListener(this);
        findViewById(R.id.color_btn3).setOnClickListener(this);
        findViewById(R.id.color_btn4).setOnClickListener(this);
        findViewById(R.id.color_btn5).setOnClickListener(this);
        findViewById(R.id.color_btn6).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);



        // The picker opens as soon as the screen is created, so the user starts by choosing an
        // image.
        selectImage();
        input_fd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("tag---", "onTextChanged: 123----"  );
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("tag---", "onTextChanged: 321----"  );
                // Re-renders on every keystroke, re-tiling the whole image each time.
                renderWatermark();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("tag---", "onTextChanged: 321----"  );
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drop the shared references when they still belong to this screen.
        if (pic_view != null && pic_view == findViewById(R.id.pic_view)) {
            // A newer instance whose onCreate ran first will already have reassigned pic_view, so
            // the check fails and that instance keeps its preview and bitmap.
            pic_view = null;
            waterMarkBitmap = null;
        }
    }
}
