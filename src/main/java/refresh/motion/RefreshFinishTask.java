package refresh.motion;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Runs in two passes. The first run changes state and may repost this task after delay. The
 * reposted run moves the layout back.
 */
public final class RefreshFinishTask implements Runnable {

    public final SmartRefreshLayout refreshLayout;
    public final int delay;
    /**
     * Boxed so that null can mean no outcome. Only TRUE or FALSE lead to a call to z.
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
            // Nothing is showing but B1 still says Refreshing, so only B1 is reset.
            if (refreshLayout.A1 == c9.b_2.None && refreshLayout.B1 == c9.b_2.Refreshing) {
                refreshLayout.B1 = c9.b_2.None;
            } else if (refreshLayout.M1 != null && refreshLayout.A1.a && (refreshLayout.A1.d || refreshLayout.A1 == c9.b_2.RefreshReleased)) {
                // The duration is set to zero before cancel so that end listeners which skip
                // zero-duration animators ignore this stop.
                final ValueAnimator animator = refreshLayout.M1;
                animator.setDuration(0L);
                animator.cancel();
                refreshLayout.M1 = null;
                // A null result from z1.a(0) goes straight to None instead of PullDownCanceled.
                if (refreshLayout.z1.a(0) == null) {
                    refreshLayout.w(c9.b_2.None);
                } else {
                    refreshLayout.w(c9.b_2.PullDownCanceled);
                }
            } else if (refreshLayout.A1 == c9.b_2.Refreshing && refreshLayout.u1 != null
                    && refreshLayout.w1 != null) {
                // Incremented before reposting so that the delayed run takes the second pass.
                retryCount += 1;
                refreshLayout.y1.postDelayed(this, delay);
                refreshLayout.w(c9.b_2.RefreshFinish);
                if (finishSuccess == Boolean.FALSE) {
                    refreshLayout.z(false);
                }
            }
            // This runs after every first-pass branch, including the one that reposts.
            if (finishSuccess == Boolean.TRUE) {
                refreshLayout.z(true);
            }
            return;
        }

        // A value of Integer.MAX_VALUE or more stops the task and leaves the offset as it is.
        int finishDelay = refreshLayout.u1.f(refreshLayout, scrollRelease);
        if (finishDelay >= Integer.MAX_VALUE) {
            return;
        }

        // Synthetic touch events close a drag in progress: p replays DOWN then MOVE, and g1 sends
        // UP.
        if (refreshLayout.p || refreshLayout.g1) {
            long time = System.currentTimeMillis();
            if (refreshLayout.p) {
                refreshLayout.i = refreshLayout.k;
                refreshLayout.d = 0;
                refreshLayout.p = false;
                // DOWN sits a*2 above MOVE. With k=500, b=100 and a=8, DOWN is at y 584 and MOVE
                // at 600.
                SmartRefreshLayout.a(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.j, refreshLayout.k + refreshLayout.b - (refreshLayout.a * 2), 0));
                SmartRefreshLayout.b(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.j, refreshLayout.k + refreshLayout.b, 0));
            }
            if (refreshLayout.g1) {
                refreshLayout.f1 = 0;
                SmartRefreshLayout.c(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.j, refreshLayout.k, 0));
                refreshLayout.g1 = false;
                refreshLayout.d = 0;
            }
        }

        int maxDragHeight = refreshLayout.f;
        g9.b_2 interpolator = refreshLayout.C;
        final ValueAnimator animator;
        if (refreshLayout.b > 0) {
            animator = refreshLayout.g(0, finishDelay, maxDragHeight, interpolator);
            // The scroll helper is only requested when b0 is set and the offset is positive.
            d9.a_2 scrollHelper = refreshLayout.b0 ? refreshLayout.w1.e(refreshLayout.b) : null;
            if (animator != null && scrollHelper != null) {
                animator.addUpdateListener(scrollHelper);
            }
        } else if (refreshLayout.b < 0) {
            refreshLayout.g(0, finishDelay, maxDragHeight, interpolator);
        } else {
            // The offset is already zero, so it is set and the state goes to None without
            // animating.
            refreshLayout.z1.b(0, false);
            refreshLayout.z1.d(c9.b_2.None);
        }
    }
}
