package refresh.motion;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Runs in two passes like RefreshFinishTask. The second pass hands the final move to
 * LoadDelayTask.
 */
public final class LoadFinishTask implements Runnable {

    public final SmartRefreshLayout refreshLayout;
    public final int delay;
    public final boolean autoLoadMore;
    public final boolean reverse;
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
            if (refreshLayout.A1 == c9.b_2.None && refreshLayout.B1 == c9.b_2.Loading) {
                refreshLayout.B1 = c9.b_2.None;
            } else if (refreshLayout.M1 != null && (refreshLayout.A1.d || refreshLayout.A1 == c9.b_2.LoadReleased) && refreshLayout.A1.b) {
                final ValueAnimator animator = refreshLayout.M1;
                animator.setDuration(0L);
                animator.cancel();
                refreshLayout.M1 = null;
                if (refreshLayout.z1.a(0) == null) {
                    refreshLayout.w(c9.b_2.None);
                } else {
                    refreshLayout.w(c9.b_2.PullUpCanceled);
                }
            } else if (refreshLayout.A1 == c9.b_2.Loading && refreshLayout.v1 != null
                    && refreshLayout.w1 != null) {
                retryCount += 1;
                refreshLayout.y1.postDelayed(this, delay);
                refreshLayout.w(c9.b_2.LoadFinish);
                // Returns before z(true) here. When autoLoadMore is set, LoadSettleListener calls
                // z(true) after the settle.
                return;
            }
            if (autoLoadMore) {
                refreshLayout.z(true);
            }
            return;
        }

        int finishDelay = refreshLayout.v1.f(refreshLayout, reverse);
        if (finishDelay >= Integer.MAX_VALUE) {
            return;
        }

        // With b=-300 and m1=120, startOffset is max(-300,-120) = -120 and endOffset is -180.
        // Otherwise startOffset is 0 and endOffset equals b.
        final int startOffset = autoLoadMore && refreshLayout.O && refreshLayout.b < 0 && refreshLayout.w1.a()
                ? Math.max(refreshLayout.b, -refreshLayout.m1)
                : 0;
        final int endOffset = refreshLayout.b - startOffset;
        if (refreshLayout.p || refreshLayout.g1) {
            long time = System.currentTimeMillis();
            if (refreshLayout.p) {
                refreshLayout.i = refreshLayout.k;
                refreshLayout.d = refreshLayout.b - endOffset;
                refreshLayout.p = false;
                int top = (refreshLayout.M ? endOffset : 0);
                // DOWN sits a*2 below MOVE. With k=500, top=0 and a=8, DOWN is at y 516 and MOVE
                // at 500.
                SmartRefreshLayout.d(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, refreshLayout.j, refreshLayout.k + top + (refreshLayout.a * 2), 0));
                SmartRefreshLayout.e(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, refreshLayout.j, refreshLayout.k + top, 0));
            }
            if (refreshLayout.g1) {
                refreshLayout.f1 = 0;
                SmartRefreshLayout.f(refreshLayout, MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, refreshLayout.j, refreshLayout.k, 0));
                refreshLayout.g1 = false;
                refreshLayout.d = 0;
            }
        }

        // Waits finishDelay only while the layout is pulled up (b below zero). Otherwise it
        // settles at once.
        refreshLayout.y1.postDelayed(new LoadDelayTask(this, endOffset), refreshLayout.b < 0 ? finishDelay : 0);
    }

}
