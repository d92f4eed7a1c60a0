/*
 * Checks that the invite poster screen shows a QR code that scans back to the register link joined
 * with the signed-in user's id. The test waits for the code's bitmap, copies it onto a white
 * square with a 20-pixel margin and decodes it with ZXing's multi-format reader. It then waits for
 * the poster background to get a drawable as well.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.QrCodeActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The invitation poster (邀请好友): the server's background with a QR code made from its invite link and the user's id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    /**
     * The rule is built with the phone of the user this test runs as, and the expected link reads
     * that user's id from the session cache.
     */
    @Rule
    public final Server server = new Server("13700001431");

    @Test
    public void thePosterCarriesAQrCodeOfTheInviteLink() throws Exception {
        // setup() takes the screen through create, start and resume, so its views exist before
        // they are looked up.
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        ImageView code = screen.findViewById(R.id.iv_qr_code);
        // The code's drawable is tested as a BitmapDrawable, so the wait only ends once a bitmap
        // has been put there and the cast below cannot fail.
        await(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();

        // The code is black on transparent: read it on white, with a quiet border around it.
        int size = bitmap.getWidth() + 40;
        // The square side is the bitmap width plus 20 pixels on each side: a 300-pixel code gives
        // a 340 by 340 array, with the code starting at column and row 20. Only the width is used,
        // so this assumes the code is no taller than it is wide.
        int[] pixels = new int[size * size];
        // The margin must be light: the reader needs a quiet zone around the finder patterns to
        // locate the code.
        java.util.Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // A fully transparent pixel is 0, which the luminance source would read as black,
                // so it becomes white; any pixel with some alpha is copied unchanged.
                pixels[(y + 20) * size + x + 20] = Color.alpha(p) == 0 ? Color.WHITE : p;
            }
        }
        // decode throws when no code is found, which fails the test, so reaching the assertion
        // means a code was read.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
        // The link and the user id are joined with no separator, so the id must follow the path
        // directly.
        assertEquals("http://127.0.0.1/register" + SessionCache.getInstance().getString("appuser_id"), text);
        ImageView background = screen.findViewById(R.id.iv_image);
        // The background is only required to have some drawable, not a particular image.
        await(() -> background.getDrawable() != null);
    }
}
