package compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a window lay out into the display cutout (notch) area.
 */
public final class CutoutCompat {

    private CutoutCompat() {
    }

    public static void apply(WindowManager.LayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
