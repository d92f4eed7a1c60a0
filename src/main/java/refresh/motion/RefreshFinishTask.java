/*
 * Finishes a pull-to-refresh in two passes on the layout's handler, working on the header as
 * LoadFinishTask does on the footer. The first run does one of three things: it clears a pending
 * vice Refreshing state, cancels a header rebound in progress, or, while refreshing with header
 * and content, sets RefreshFinish and re-posts itself after delay. The second run lets the header
 * finish and ends any live drag or nested scroll with synthetic touch events. It then animates the
 * spinner back to 0 itself rather than through a separate task.
 */
package refresh.motion;

import android.view.animation.Interpolator;

import pulltorefresh.RefreshState;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RefreshFinishTask implements Runnable {

    public final SmartRefreshLayout refreshLayout;
    public final int delay;
    /**
     * Three-way flag: TRUE sets no-more-data, FALSE clears it when the finish is posted, and null
     * changes neither.
     */
    public final Boolean finishSuccess;
    public final boolean scrollRelease;
    public int retryCount = 0;

    public RefreshFinishTask(SmartRefreshLayout refreshLayout, int delay, Boolean finishSuccess, boolean scrollRelease) {

        this.refreshLayout = refreshLayout;
        this.delay = delay;
        this.finishSuccess = finishSuccess;
        this.scrollRelease = scrollRelease;
    }

    @Override
    public void run() {
        // First pass switches the state, the delayed second pass moves the layout back.
        if (retryCount == 0) {
            if (refreshLayout.mState == RefreshState.None && refreshLayout.mViceState == RefreshState.Refreshing) {
                refreshLayout.mViceState = RefreshState.None;
            } else if (refreshLayout.reboundAnimator != null && refreshLayout.mState.isHeader && (refreshLayout.mState.isDragging || refreshLayout.mState == RefreshState.RefreshReleased)) {
                final ValueAnimator animator = refreshLayout.reboundAnimator;
                animator.setDuration(0L);
                animator.cancel();
                refreshLayout.reboundAnimator = null;
                // A null animator result sends the state straight to None; otherwise it becomes
                // PullDownCanceled while the spinner moves.
                if (refreshLayout.mKernel.animSpinner(0) == null) {
                    refreshLayout.notifyStateChanged(RefreshState.None);
                } else {
                    refreshLayout.notifyStateChanged(RefreshState.PullDownCanceled);
                }
            } else if (refreshLayout.mState == RefreshState.Refreshing && refreshLayout.mRefreshHeader != null
                    && refreshLayout.mRefreshContent != null) {
                retryCount += 1;
                refreshLayout.mHandler.postDelayed(this, delay);
                refreshLayout.notifyStateChanged(RefreshState.RefreshFinish);
                // Unlike the load path this branch does not return, so the TRUE check below also
                // runs after posting.
                if (finishSuccess == Boolean.FALSE) {
                    refreshLayout.setNoMoreData(false);
                }
            }
            if (finishSuccess == Boolean.TRUE) {
                refreshLayout.setNoMoreData(true);
            }
            return;
        }

        int finishDelay = refreshLayout.mRefreshHeader.onFinish(refreshLayout, scrollRelease);
        // Only Integer.MAX_VALUE from the header stops the second pass.
        if (finishDelay >= Integer.MAX_VALUE) {
            return;
        }

        if (refreshLayout.mIsBeingDragged || refreshLayout.mNestedInProgress) {
            long time = System.currentTimeMillis();
            if (refreshLayout.mIsBeingDragged) {
                refreshLayout.mTouchY = refreshLayout.mLastTouchY;
                // The header returns fully to 0, so the drag baseline is 0, and the replayed DOWN
                // sits twice the touch slop above the MOVE.
                refreshLayout.mTouchSpinner = 0;
                refreshLayout.mIsBeingDragged = false;
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY + refreshLayout.mSpinner - (refreshLayout.mTouchSlop * 2), 0));
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY + refreshLayout.mSpinner, 0));
            }
            if (refreshLayout.mNestedInProgress) {
                refreshLayout.mTotalUnconsumed = 0;
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY, 0));
                refreshLayout.mNestedInProgress = false;
                refreshLayout.mTouchSpinner = 0;
            }
        }

        // The layout's rebound duration and interpolator are passed to animSpinner together with
        // finishDelay.
        int maxDragHeight = refreshLayout.mReboundDuration;
        Interpolator interpolator = refreshLayout.mReboundInterpolator;
        final ValueAnimator animator;
        if (refreshLayout.mSpinner > 0) {
            animator = refreshLayout.animSpinner(0, finishDelay, maxDragHeight, interpolator);
            // When enabled, the content scrolls along as the header closes, through the helper
            // attached as an update listener.
            ValueAnimator.AnimatorUpdateListener scrollHelper = refreshLayout.mEnableScrollContentWhenRefreshed ? refreshLayout.mRefreshContent.scrollBy(refreshLayout.mSpinner) : null;
            if (animator != null && scrollHelper != null) {
                animator.addUpdateListener(scrollHelper);
            }
        } else if (refreshLayout.mSpinner < 0) {
            refreshLayout.animSpinner(0, finishDelay, maxDragHeight, interpolator);
        } else {
            // Already at rest, so the state becomes None at once with no animation.
            refreshLayout.mKernel.moveSpinner(0, false);
            refreshLayout.mKernel.setState(RefreshState.None);
        }
    }
}
