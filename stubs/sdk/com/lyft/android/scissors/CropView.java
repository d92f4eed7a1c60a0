// scissors CropView stand-in (UI library): shows an image under a square crop viewport (dimmed outside), lets the user
// drag it, and draws the part inside the viewport for the app's crop.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {

    public final TouchManager touchManager = new TouchManager();
    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    private void reset() {
        touchManager.resetFor(getWidth(), getHeight(), bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Draws the image where it is shown in this view. */
    public void drawBitmap(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, touchManager.matrix(getWidth(), getHeight()), bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmap(canvas);
        int vw = touchManager.getViewportWidth();
        int vh = touchManager.getViewportHeight();
        float left = (getWidth() - vw) / 2f;
        float top = (getHeight() - vh) / 2f;
        canvas.drawRect(0, 0, getWidth(), top, overlayPaint);
        canvas.drawRect(0, top + vh, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, top, left, top + vh, overlayPaint);
        canvas.drawRect(left + vw, top, getWidth(), top + vh, overlayPaint);
    }

    /**
     * The stub only handles one-finger panning; the library's CropView also zooms the image with a
     * pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchManager.panBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
