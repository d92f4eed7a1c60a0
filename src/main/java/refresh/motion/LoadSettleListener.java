/*
 * Cleans up after the spinner settles from a load. It unlocks the footer, sets no-more-data for an
 * auto load-more, and turns LoadFinish into None. LoadDelayTask calls it either as an animator end
 * listener or directly with null.
 */
package refresh.motion;

import pulltorefresh.RefreshState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LoadSettleListener extends AnimatorListenerAdapter {

    public final LoadDelayTask delayTask;

    public LoadSettleListener(LoadDelayTask delayTask) {

        this.delayTask = delayTask;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A zero duration marks an animator that was stopped on purpose.
        if (animation != null && animation.getDuration() == 0L) {
            return;
        }
        LoadFinishTask loadTask = delayTask.loadTask;
        loadTask.refreshLayout.mFooterLocked = false;
        if (loadTask.autoLoadMore) {
            loadTask.refreshLayout.setNoMoreData(true);
        }
        // Any other state set while the spinner moved is left alone.
        if (loadTask.refreshLayout.mState == RefreshState.LoadFinish) {
            loadTask.refreshLayout.notifyStateChanged(RefreshState.None);
        }
    }
}
