// Part of the scissors crop-view stand-in (UI library): keeps the crop viewport and the image's position and scale in it.
package com.lyft.android.scissors;

import android.graphics.Matrix;

public class TouchManager {

    private int viewportWidth;
    private int viewportHeight;
    private int imageWidth;
    private int imageHeight;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

    /** The viewport is the largest square that fits the view; the image is scaled to cover it and centred. */
    void resetFor(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        int side = Math.min(viewWidth, viewHeight);
        viewportWidth = side;
        viewportHeight = side;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        if (imageWidth > 0 && imageHeight > 0 && side > 0) {
            scale = Math.max(side / (float) imageWidth, side / (float) imageHeight);
        }
        offsetX = 0;
        offsetY = 0;
    }

    /** Moves the image, keeping the viewport covered. */
    void panBy(float dx, float dy) {
        float maxX = Math.max(0, (imageWidth * scale - viewportWidth) / 2f);
        float maxY = Math.max(0, (imageHeight * scale - viewportHeight) / 2f);
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX + dx));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY + dy));
    }

    /** The image's transform in a view of the given size (image centre on view centre plus offset). */
    Matrix matrix(int viewWidth, int viewHeight) {
        Matrix m = new Matrix();
        m.postTranslate(-imageWidth / 2f, -imageHeight / 2f);
        m.postScale(scale, scale);
        m.postTranslate(viewWidth / 2f + offsetX, viewHeight / 2f + offsetY);
        return m;
    }
}
