/*
 * Moves the spinner to each integer value a rebound animation produces.
 */
package refresh.motion;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefreshOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmartRefreshLayout refreshLayout;

    public RefreshOffsetListener(SmartRefreshLayout refreshLayout) {

        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Once reboundAnimator is cleared, as the finish tasks and SettleEndListener do, remaining
        // frames no longer move the spinner.
        if (refreshLayout.reboundAnimator == null) {
            return;
        }
        int offset = (Integer) animation.getAnimatedValue();
        refreshLayout.mKernel.moveSpinner(offset, false);
    }
}
