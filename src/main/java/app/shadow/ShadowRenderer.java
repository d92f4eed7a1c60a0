/*
 * Holds the path, paints and colour state for drawing a fading shadow. The shadow colours are
 * derived from one base colour at three alpha levels.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    public static final int[] colors3;
    public static final float[] stops3;
    public static final int[] colors4;
    public static final float[] stops4;
    /**
     * alpha, red and blue each hold a full ARGB colour set by setShadowColor, not a single
     * channel.
     */
    public int alpha;
    public int red;
    public int blue;
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint edgePaint;
    private static final int START_ALPHA = 68;
    private static final int MID_ALPHA = 20;
    private static final int END_ALPHA = 0;
    private static final int SHADOW_COLOR = Color.BLACK;

    /**
     * Keeps the RGB of shadowColor and swaps its alpha for 68, 20 and 0 out of 255. For black this
     * gives 0x44000000, 0x14000000 and 0x00000000. Only the first is applied to shadowPaint.
     */
    public final void setShadowColor(int shadowColor) {
        alpha = ColorUtils.setAlphaComponent(shadowColor, START_ALPHA);
        red = ColorUtils.setAlphaComponent(shadowColor, MID_ALPHA);
        blue = ColorUtils.setAlphaComponent(shadowColor, END_ALPHA);
        shadowPaint.setColor(alpha);
    }

    static {
        // colors3 and colors4 start as all zeros. stops4 repeats 0, so its first two colours share
        // one position.
        colors3 = new int[3];
        stops3 = new float[]{0.0f, 0.5f, 1.0f};
        colors4 = new int[4];
        stops4 = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowRenderer() {
        // Fills the three colour fields and shadowPaint before any paint is used. clearPaint is
        // fully transparent.
        setShadowColor(SHADOW_COLOR);
        clearPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor takes over cornerPaint's dither flag and fill style, so
        // cornerPaint must be configured before this line.
        edgePaint = new Paint(cornerPaint);
    }
}
