// Part of the SmartRefreshLayout 1.x header stand-in (UI library): the wave of the WaveSwipeHeader — a filled wave with a
// drop circle that falls while refreshing (animated by the app's app.wave listeners).
package com.scwang.smartrefresh.header.waveswipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.wave.WaveEndListener;
import app.wave.WaveUpdateListener;

public class WaveView extends View {

    /** Centre height of the drop circle, moved by the drop animation. */
    public float mCurrentCircleCenterY;
    /** True while a drop animation runs. */
    public boolean isManualRefreshing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator dropAnimator;

    public WaveView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Lets the drop fall from the wave to the middle of the view and back. */
    public void startDropAnimation() {
        resetAnimator();
        isManualRefreshing = true;
        dropAnimator = ValueAnimator.ofFloat(0f, getHeight() / 2f, 0f);
        dropAnimator.setDuration(1000);
        dropAnimator.addUpdateListener(new WaveUpdateListener(this));
        dropAnimator.addListener(new WaveEndListener(this));
        dropAnimator.start();
    }

    /** Stops the drop and puts it back on the wave. */
    public void resetAnimator() {
        if (dropAnimator != null) {
            dropAnimator.removeAllListeners();
            dropAnimator.removeAllUpdateListeners();
            dropAnimator.cancel();
            dropAnimator = null;
        }
        mCurrentCircleCenterY = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight() / 4f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.quadTo(w / 2f, h * 2f, 0, h);
        path.close();
        canvas.drawPath(path, paint);
        if (mCurrentCircleCenterY > 0f) {
            canvas.drawCircle(w / 2f, h + mCurrentCircleCenterY, Math.max(4f, w / 40f), paint);
        }
    }
}
