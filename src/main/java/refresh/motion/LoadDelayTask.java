package refresh.motion;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Chooses how the footer settles and attaches LoadSettleListener, or calls it directly when there
 * is no animator.
 */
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
        d9.a_2 scrollHelper = refreshLayout.a0 && targetOffset < 0 ? refreshLayout.w1.e(refreshLayout.b) : null;
        if (scrollHelper != null) {
            // The helper is given one frame from a fresh animator that runs from 0 to 0.
            ValueAnimator far = ValueAnimator.ofInt(0, 0);
            scrollHelper.onAnimationUpdate(far);
        }

        LoadSettleListener settleEndListener = new LoadSettleListener(this);

        if (refreshLayout.b > 0) {
            animator = refreshLayout.z1.a(0);
        } else if (scrollHelper != null || refreshLayout.b == 0) {
            final ValueAnimator animator1 = refreshLayout.M1;
            if (animator1 != null) {
                animator1.setDuration(0L);
                animator1.cancel();
                refreshLayout.M1 = null;
            }
            refreshLayout.z1.b(0, false);
            refreshLayout.z1.d(c9.b_2.None);
        } else if (loadTask.autoLoadMore && refreshLayout.O) {
            // Beyond -m1 the footer animates back to -m1. Within that range only the state goes to
            // None.
            if (refreshLayout.b < -refreshLayout.m1) {
                animator = refreshLayout.z1.a(-refreshLayout.m1);
            } else {
                refreshLayout.w(c9.b_2.None);
            }
        } else {
            animator = refreshLayout.z1.a(0);
        }

        if (animator != null) {
            animator.addListener(settleEndListener);
        } else {
            // A null animation passes the listener's zero-duration check, so the end logic runs
            // now.
            settleEndListener.onAnimationEnd(null);
        }
    }
}
