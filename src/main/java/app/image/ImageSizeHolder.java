/*
 * Reads GL_MAX_TEXTURE_SIZE once when the class loads and uses it, raised to at least 2048, as
 * both constructor arguments of maxBitmapSize; a 0 left in the array becomes 2048.
 */
package app.image;

import android.opengl.GLES10;

import n8.c_2;

public final class ImageSizeHolder {

    public static final c_2 maxBitmapSize;

    static {
        final int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

        int width = maxTextureSize[0];
        if (width < 2048) {
            width = 2048;
        }

        int height = maxTextureSize[0];
        if (height < 2048) {
            height = 2048;
        }

        maxBitmapSize = new c_2(width, height);
    }
}
