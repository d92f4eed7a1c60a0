/*
 * Exercises the watermark, picture-to-words and poster editor screens on real pixels. NATIVE
 * graphics mode and the PickedPictures shadow let a bitmap turned into a Uri by picture() reach
 * the screen with its true contents. pick answers the gallery intent, which the screen must
 * already have started with ACTION_PICK. Drawing is verified by counting pixels that differ from a
 * plain background in a sampled region. OCR is verified with a QR-code picture whose encoded text
 * the shown result must equal exactly.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.PicAddWaterMarkActivity;
import com.zalvivex.tankeapp.activity.PicToWordsActivity;
import com.zalvivex.tankeapp.activity.PosterEditActivity;
import com.zalvivex.tankeapp.utils.OcrUploadClient;

import java.io.File;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The picture tools: a text watermark drawn over a picked picture and saved; picture to words; text and a picture drawn on a poster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaTestSupport.PickedPictures.class)
public class PictureToolsTest {

    @Rule
    public final Server server = new Server();

    /** A picture holding a QR code of text. */
    static Bitmap codePicture(String text) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint makes the Chinese text encode as UTF-8 bytes in the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 320, 320, hints);
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // Copies the matrix point by point: set bits become black and all others white.
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Answers the gallery the screen opened with the picture. */
    static void pick(Activity screen, Uri picture) {
        // Takes the screen's pending started-for-result intent and fails unless it is a pick.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void aWatermarkIsDrawnOverThePickedPictureAndSavedToTheGallery() throws Exception {
        Bitmap plain = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single colour, so any pixel that differs later must be watermark.
        plain.eraseColor(Color.rgb(30, 60, 90));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicAddWaterMarkActivity.class)
                .putExtra("navigationItemtitle", "营业执照水印").putExtra("mark_name", "营业执照水印");
        PicAddWaterMarkActivity screen = Robolectric.buildActivity(PicAddWaterMarkActivity.class, intent).setup().get();
        pick(screen, picture("licence.png", plain));

        ImageView preview = screen.findViewById(R.id.pic_view);
        // Before any text is typed, the preview is the picked picture at full width with its
        // colours unchanged.
        Bitmap picked = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(400, picked.getWidth());
        assertEquals(plain.getPixel(10, 10), picked.getPixel(10, 10));
        ((EditText) screen.findViewById(R.id.input_fd)).setText("仅供办理业务使用");
        // No button is pressed between typing and this read, so typing alone must redraw the
        // preview.
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        // Samples every second pixel in each direction, 200x150 = 30000 points. More than 100
        // changed points counts as a drawn watermark.
        int marked = 0;
        for (int y = 0; y < 300; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                if (shown.getPixel(x, y) != plain.getPixel(x, y)) {
                    marked++;
                }
            }
        }
        assertTrue("no watermark drawn", marked > 100);

        screen.findViewById(R.id.save_btn).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The save is checked through the resolver's recorded inserts: a JPEG row in the external
        // images table.
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("image/jpeg", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void theTextOfAPictureComesBackFromTheServer() throws Exception {
        signIn("13700001411");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicToWordsActivity.class)
                .putExtra("navigationItemtitle", "图片转文案").putExtra("mark_name", "图片转文案");
        PicToWordsActivity screen = Robolectric.buildActivity(PicToWordsActivity.class, intent).setup().get();
        // The text is held as a QR code, so the recognised text can be compared exactly.
        pick(screen, picture("menu.png", codePicture("新店开业，全场八折")));

        TextView content = screen.findViewById(R.id.content_lb);
        await(() -> "新店开业，全场八折".equals(content.getText().toString()));
        assertEquals("文字提取完成", ((TextView) screen.findViewById(R.id.status_lb)).getText().toString());
        assertTrue(screen.findViewById(R.id.copy_btn).isEnabled());
        screen.findViewById(R.id.copy_btn).performClick();
        await(() -> "已复制至剪贴板".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void textAndAPickedPictureAreDrawnOntoThePoster() throws Exception {
        signIn("13700001412");
        Bitmap white = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File poster = new File(picture("poster.png", white).getPath());
        // The blank poster is uploaded first, and its returned file_url becomes the image extra,
        // so the editor loads the poster from the server.
        String url = new JSONObject(OcrUploadClient.uploadImageFile(poster)).getJSONObject("data").getString("file_url");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class).putExtra("image", url);
        PosterEditActivity screen = Robolectric.buildActivity(PosterEditActivity.class, intent).setup().get();
        ImageView shown = screen.findViewById(R.id.mainImageView);
        // Waits for the 300-wide poster itself, not just any drawable.
        await(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 300);

        ((EditText) screen.findViewById(R.id.textEditText)).setText("新店开业");
        screen.findViewById(R.id.addTextButton).performClick();
        Bitmap drawn = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // Counts non-white pixels in the box x 50..169 by y 20..54, which is 120x35 = 4200 pixels.
        // More than 50 means text was drawn there.
        int inked = 0;
        for (int x = 50; x < 170; x++) {
            for (int y = 20; y < 55; y++) {
                inked += drawn.getPixel(x, y) == Color.WHITE ? 0 : 1;
            }
        }
        assertTrue("no text drawn", inked > 50);

        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        screen.findViewById(R.id.selectImageButton).performClick();
        pick(screen, picture("stamp.png", red));
        // The picked stamp is drawn only when addImageButton is clicked.
        screen.findViewById(R.id.addImageButton).performClick();
        drawn = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The 40x30 stamp must cover (120,110) but not (150,140), which pins both its place and
        // its size.
        assertEquals(Color.RED, drawn.getPixel(120, 110));
        assertEquals(Color.WHITE, drawn.getPixel(150, 140));
    }

    @Test
    public void addingAPictureBeforeOneIsChosenLeavesThePosterAsItIs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("image", "https://files.example/posters/po1.jpg");
        PosterEditActivity screen = Robolectric.buildActivity(PosterEditActivity.class, intent).setup().get();
        // Waits until the poster has loaded into the mainBitmap field.
        await(() -> field(screen, "mainBitmap") != null);
        ImageView shown = screen.findViewById(R.id.mainImageView);
        screen.findViewById(R.id.addImageButton).performClick();
        // assertSame requires the shown bitmap to be the very same mainBitmap object, so adding
        // with no picture chosen must neither draw nor replace it.
        assertSame(field(screen, "mainBitmap"), ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
