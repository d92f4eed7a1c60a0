/*
 * Finishes a load-more in two passes on the layout's handler. The first run does one of three
 * things: it clears a pending vice Loading state, cancels a footer rebound in progress, or, while
 * loading with footer and content, sets LoadFinish and re-posts itself after delay. The second run
 * lets the footer finish and works out how far the spinner must return. It ends any live drag or
 * nested scroll with synthetic touch events, then posts LoadDelayTask to do the move.
 */
package refresh.motion;

import pulltorefresh.RefreshState;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LoadFinishTask implements Runnable {

    public final SmartRefreshLayout refreshLayout;
    public final int delay;
    public final boolean autoLoadMore;
    public final boolean reverse;
    /**
     * 0 before the first run; raised once when the task re-posts itself, which routes the next run
     * to the second pass.
     */
    public int retryCount = 0;

    public LoadFinishTask(SmartRefreshLayout refreshLayout, int delay, boolean autoLoadMore, boolean reverse) {

        this.refreshLayout = refreshLayout;
        this.delay = delay;
        this.autoLoadMore = autoLoadMore;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        // First pass switches the state, the delayed second pass moves the layout back.
        if (retryCount == 0) {
            if (refreshLayout.mState == RefreshState.None && refreshLayout.mViceState == RefreshState.Loading) {
                refreshLayout.mViceState = RefreshState.None;
            } else if (refreshLayout.reboundAnimator != null && (refreshLayout.mState.isDragging || refreshLayout.mState == RefreshState.LoadReleased) && refreshLayout.mState.isFooter) {
                final ValueAnimator animator = refreshLayout.reboundAnimator;
                animator.setDuration(0L);
                animator.cancel();
                refreshLayout.reboundAnimator = null;
                // A null animator result sends the state straight to None; otherwise it becomes
                // PullUpCanceled while the spinner moves.
                if (refreshLayout.mKernel.animSpinner(0) == null) {
                    refreshLayout.notifyStateChanged(RefreshState.None);
                } else {
                    refreshLayout.notifyStateChanged(RefreshState.PullUpCanceled);
                }
            } else if (refreshLayout.mState == RefreshState.Loading && refreshLayout.mRefreshFooter != null
                    && refreshLayout.mRefreshContent != null) {
                retryCount += 1;
                refreshLayout.mHandler.postDelayed(this, delay);
                refreshLayout.notifyStateChanged(RefreshState.LoadFinish);
                // Returns early so the no-more-data flag is left to LoadSettleListener, which sets
                // it after the layout settles.
                return;
            }
            if (autoLoadMore) {
                refreshLayout.setNoMoreData(true);
            }
            return;
        }

        int finishDelay = refreshLayout.mRefreshFooter.onFinish(refreshLayout, reverse);
        // onFinish returns an int, so only Integer.MAX_VALUE stops here, leaving the layout where
        // it is.
        if (finishDelay >= Integer.MAX_VALUE) {
            return;
        }

        // With footer follow the footer keeps its place, e.g. spinner -150 and footer height 100
        // give startOffset -100 and endOffset -50. Otherwise startOffset is 0 and endOffset is the
        // whole spinner.
        final int startOffset = autoLoadMore && refreshLayout.mEnableFooterFollowWhenLoadFinished && refreshLayout.mSpinner < 0 && refreshLayout.mRefreshContent.canPullUp()
                ? Math.max(refreshLayout.mSpinner, -refreshLayout.mFooterHeight)
                : 0;
        final int endOffset = refreshLayout.mSpinner - startOffset;
        if (refreshLayout.mIsBeingDragged || refreshLayout.mNestedInProgress) {
            long time = System.currentTimeMillis();
            if (refreshLayout.mIsBeingDragged) {
                refreshLayout.mTouchY = refreshLayout.mLastTouchY;
                // Rebases the drag at startOffset and replays the finger as a fresh DOWN then
                // MOVE, shifted by top, with the DOWN a further twice the touch slop lower.
                refreshLayout.mTouchSpinner = refreshLayout.mSpinner - endOffset;
                refreshLayout.mIsBeingDragged = false;
                int top = (refreshLayout.mEnableFooterTranslationContent ? endOffset : 0);
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY + top + (refreshLayout.mTouchSlop * 2), 0));
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY + top, 0));
            }
            if (refreshLayout.mNestedInProgress) {
                // A synthetic UP ends the nested scroll after unconsumed distance is discarded.
                refreshLayout.mTotalUnconsumed = 0;
                SmartRefreshLayout.dispatchToSuper(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.mLastTouchX, refreshLayout.mLastTouchY, 0));
                refreshLayout.mNestedInProgress = false;
                refreshLayout.mTouchSpinner = 0;
            }
        }

        // Waits for the footer's returned delay only when the spinner is pulled up; otherwise the
        // move is posted at once.
        refreshLayout.mHandler.postDelayed(new LoadDelayTask(this, endOffset), refreshLayout.mSpinner < 0 ? finishDelay : 0);
    }

}
