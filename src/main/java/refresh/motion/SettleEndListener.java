/*
 * Clears the rebound animator when it ends naturally and brings the state in line with where the
 * spinner stopped.
 */
package refresh.motion;

import pulltorefresh.RefreshState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SettleEndListener extends AnimatorListenerAdapter {

    public final SmartRefreshLayout refreshLayout;

    public SettleEndListener(SmartRefreshLayout refreshLayout) {

        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A zero duration marks an animator that was stopped on purpose.
        if (animation != null && animation.getDuration() == 0L) {
            return;
        }
        refreshLayout.reboundAnimator = null;
        // At rest with a state that is not None, not opening and not dragging, the layout returns
        // to None. Otherwise the vice state is copied from the main state if they differ.
        if (refreshLayout.mSpinner == 0 && refreshLayout.mState != RefreshState.None
                && !refreshLayout.mState.isOpening && !refreshLayout.mState.isDragging) {
            refreshLayout.notifyStateChanged(RefreshState.None);
        } else if (refreshLayout.mState != refreshLayout.mViceState) {
            refreshLayout.setViceState(refreshLayout.mState);
        }
    }
}
