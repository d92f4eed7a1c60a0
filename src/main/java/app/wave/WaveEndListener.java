package app.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smartrefresh.header.waveswipe.WaveView;

public final class WaveEndListener extends AnimatorListenerAdapter {

    public final WaveView view;

    public WaveEndListener(WaveView view) {
        this.view = view;
    }

    /**
     * Runs once at the end, including after cancel. resetAnimator() is called before
     * isManualRefreshing is cleared.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        view.resetAnimator();
        view.isManualRefreshing = false;
    }
}
