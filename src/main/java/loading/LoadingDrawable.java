/*
 * Draws two dots that trade places side to side, driven by one ValueAnimator. The animator runs
 * from 0 to 1 and back forever; each update stores the fraction and invalidates the drawable, and
 * draw then places each dot by that fraction within the current bounds. start and stop only
 * control the animator, while alpha and color filter are applied to both paints together.
 */
package loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The loading indicator shown while a screen waits for the server: two dots, one cyan and one
 * red, that keep changing places. Set it on an ImageView and call start().
 */
public class LoadingDrawable extends Drawable implements Animatable {

    /**
     * One pass from 0 to 1; with REVERSE repeat, a full there-and-back takes 1400 ms.
     */
    private static final long CYCLE_MS = 700;

    private final Paint mLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Written by the update listener and read by draw; it starts at 0, so before start() each dot
     * sits at its own side.
     */
    private float mFraction;

    public LoadingDrawable() {
        mLeftPaint.setColor(0xFF25F4EE);
        mRightPaint.setColor(0xFFFE2C55);
        mAnimator.setDuration(CYCLE_MS);
        // INFINITE with REVERSE makes the fraction run 0 to 1 then 1 to 0, so the dots swap and
        // swap back without jumping.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                // Without this the fraction would change but the host would not redraw, and the
                // dots would stay still.
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Bounds are empty until the host sets them, and there is nothing to place the dots in.
        if (b.isEmpty()) {
            return;
        }
        // Width / 6 fits both dots in two thirds of the width, height / 2 keeps them inside the
        // height. With the intrinsic 120 x 40 at origin: min(20, 20) = 20, centres at 40 and 80,
        // span 40; at fraction 0.5 both centres are at 60.
        float radius = Math.min(b.width() / 6f, b.height() / 2f);
        float cy = b.exactCenterY();
        float leftX = b.exactCenterX() - radius;
        float rightX = b.exactCenterX() + radius;
        float span = rightX - leftX;
        // the first dot goes left to right while the second goes back
        canvas.drawCircle(leftX + span * mFraction, cy, radius, mLeftPaint);
        // Drawn after the first dot, so it covers the first where they overlap.
        canvas.drawCircle(rightX - span * mFraction, cy, radius, mRightPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // With a height of 40 this gives a radius of 20, where width / 6 and height / 2 are equal.
        return 120;
    }

    @Override
    public int getIntrinsicHeight() {
        return 40;
    }

    @Override
    public void setAlpha(int alpha) {
        mLeftPaint.setAlpha(alpha);
        mRightPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLeftPaint.setColorFilter(colorFilter);
        mRightPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the two dots are painted, and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Guards against calling start on the animator again while it is already going, so a
        // repeated start() leaves the current cycle alone.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        // Cancel leaves mFraction at its last value, so the dots stay where they were when
        // stopped.
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
