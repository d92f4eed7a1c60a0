/*
 * Draws one line of text and moves it left by mSpeed pixels per step, using a Runnable that posts
 * itself again through the animation queue. When the text's right end passes the left edge, it
 * restarts at the right edge. The loop starts on attach and on unpause, and stops on detach and
 * pause; removeCallbacks runs before each start, so only one loop is queued.
 */
package com.zalvivex.tankeapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The bullet screen (弹幕) text: one line of large text running from right to left across the
 * view again and again. Text size is in sp, speed in pixels per frame.
 */
public class ScrollTextView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private float mTextSize = 100f;
    private int mSpeed = 4;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.BLACK;
    private boolean mPaused;
    /**
     * x position of the text's left end, in pixels; it becomes the view width at the first size
     * change.
     */
    private float mOffset;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPaused || !isAttachedToWindow()) {
                return;
            }
            float textWidth = mPaint.measureText(mText);
            mOffset -= mSpeed;
            // Example: width 1080, text 500 px wide, speed 4. The offset goes 1080, 1076, … down
            // to -504, the first value below -500, and is then set back to 1080.
            if (mOffset < -textWidth) {
                mOffset = getWidth();
            }
            invalidate();
            // The next step waits a frame's time, so a host that runs all due work at once ends.
            postOnAnimationDelayed(this, 16);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(mTextColor);
        applyTextSize();
        // Calls the super method directly, because mBackgroundColor already holds this value.
        super.setBackgroundColor(mBackgroundColor);
    }

    private void applyTextSize() {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size sets the start position; later size changes leave the text where it
        // is.
        if (!mStarted) {
            mOffset = w;
            mStarted = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps a re-attach from running two loops at double speed.
        removeCallbacks(mTick);
        postOnAnimation(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so with height 200, ascent -80 and
        // descent 20 the baseline is 100 + 30 = 130.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mText, mOffset, baseline, mPaint);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float sp) {
        mTextSize = sp;
        applyTextSize();
        invalidate();
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept for getBackgroundColor, since View has no getter for a plain color.
        mBackgroundColor = color;
        super.setBackgroundColor(color);
    }

    public void setScrollTextBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** true stops the text where it is, false lets it run again. */
    public void setPauseScroll(boolean pause) {
        mPaused = pause;
        // Clears any pending step both when pausing and before restarting.
        removeCallbacks(mTick);
        if (!pause && isAttachedToWindow()) {
            postOnAnimation(mTick);
        }
    }
}
