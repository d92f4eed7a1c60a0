/*
 * Each animation update copies the animator's current value into mCurrentCircleCenterY and asks
 * for a redraw on the next frame. The animator must produce Float values, or the cast throws.
 */
package app.wave;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.header.waveswipe.WaveView;

public final class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WaveView view;

    public WaveUpdateListener(WaveView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.mCurrentCircleCenterY = (float) animation.getAnimatedValue();
        view.postInvalidateOnAnimation();
    }
}
