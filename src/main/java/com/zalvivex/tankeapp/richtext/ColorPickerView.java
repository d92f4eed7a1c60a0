/*
 * Draws a horizontal gradient strip whose colour stops are spread evenly across its width, and
 * reports the colour under the finger while it is pressed, moved or lifted. onSizeChanged rebuilds
 * the shader for each new width, and onTouchEvent passes each x position to pick, which repeats
 * the gradient's linear blend in code. The listener is optional; with none set, touches are still
 * consumed but nothing is reported.
 */
package com.zalvivex.tankeapp.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向色条：从黑经各色相到白，手指按下或滑动时取所在位置的颜色并回调。
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    /**
     * Passing null positions to the gradient spaces these eight stops evenly, so each neighbouring
     * pair covers one seventh of the width; pick relies on that spacing.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Math.max keeps the end point off the start point when the width is 0. CLAMP extends the
        // edge colours beyond both ends.
        mPaint.setShader(new LinearGradient(0, 0, Math.max(w, 1), 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                pick(event.getX());
                // Returning true on ACTION_DOWN is what brings the later MOVE and UP events to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is reported once more before onStopTrackingTouch, so the last
                // colour matches where the finger left.
                pick(event.getX());
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 色条上 x 处的颜色：在相邻两个色标之间按比例混合 */
    private void pick(float x) {
        // x is clamped to 0..1 of the width, so dragging past either edge yields black or white,
        // and a zero width yields black.
        float fraction = getWidth() <= 0 ? 0 : Math.max(0f, Math.min(1f, x / getWidth()));
        float pos = fraction * (COLORS.length - 1);
        // For a fraction of exactly 1, pos is 7, so i is capped at 6 to keep i + 1 inside the
        // array, giving t = 1 and pure white.
        int i = Math.min((int) pos, COLORS.length - 2);
        float t = pos - i;
        int from = COLORS[i], to = COLORS[i + 1];
        // Each channel is interpolated separately. For example, with a width of 700 and x = 350,
        // pos is 3.5, i is 3 (green to cyan) and t is 0.5, which gives rgb(0, 255, 128).
        int color = Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
        if (mListener != null) {
            mListener.onColorChanged(this, color);
        }
    }
}
