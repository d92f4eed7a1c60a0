/*
 * Second stage of finishing a load, posted by LoadFinishTask with the offset left past the
 * footer's resting place. It chooses how the spinner returns: animate to 0, jump to 0 with state
 * None, settle at the footer height, or stay put. It then hands completion to LoadSettleListener,
 * either at animation end or at once.
 */
package refresh.motion;

import pulltorefresh.RefreshState;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LoadDelayTask implements Runnable {

    public final LoadFinishTask loadTask;
    public final int targetOffset;

    public LoadDelayTask(LoadFinishTask loadTask, int targetOffset) {

        this.loadTask = loadTask;
        this.targetOffset = targetOffset;
    }

    @Override
    public void run() {
        final SmartRefreshLayout refreshLayout = loadTask.refreshLayout;
        Animator animator = null;
        ValueAnimator.AnimatorUpdateListener scrollHelper = refreshLayout.mEnableScrollContentWhenLoaded && targetOffset < 0 ? refreshLayout.mRefreshContent.scrollBy(refreshLayout.mSpinner) : null;
        // The scroll helper exists only when content scrolling is enabled and the target offset is
        // negative.
        if (scrollHelper != null) {
            ValueAnimator far = ValueAnimator.ofInt(0, 0);
            scrollHelper.onAnimationUpdate(far);
        }

        LoadSettleListener settleEndListener = new LoadSettleListener(this);

        if (refreshLayout.mSpinner > 0) {
            animator = refreshLayout.mKernel.animSpinner(0);
        } else if (scrollHelper != null || refreshLayout.mSpinner == 0) {
            // Duration 0 before cancel marks the stop as deliberate, so end listeners that check
            // for it, as SettleEndListener does, skip their work.
            final ValueAnimator reboundAnimator = refreshLayout.reboundAnimator;
            if (reboundAnimator != null) {
                reboundAnimator.setDuration(0L);
                reboundAnimator.cancel();
                refreshLayout.reboundAnimator = null;
            }
            refreshLayout.mKernel.moveSpinner(0, false);
            refreshLayout.mKernel.setState(RefreshState.None);
        } else if (loadTask.autoLoadMore && refreshLayout.mEnableFooterFollowWhenLoadFinished) {
            // A spinner pulled past the footer animates back to it, e.g. -150 with a height of 100
            // goes to -100; anything shallower just switches to None.
            if (refreshLayout.mSpinner < -refreshLayout.mFooterHeight) {
                animator = refreshLayout.mKernel.animSpinner(-refreshLayout.mFooterHeight);
            } else {
                refreshLayout.notifyStateChanged(RefreshState.None);
            }
        } else {
            animator = refreshLayout.mKernel.animSpinner(0);
        }

        if (animator != null) {
            animator.addListener(settleEndListener);
        } else {
            // No animator means nothing moves, so cleanup runs now; the null argument passes
            // LoadSettleListener's zero-duration check.
            settleEndListener.onAnimationEnd(null);
        }
    }
}
