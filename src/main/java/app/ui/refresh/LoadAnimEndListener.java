/*
 * Runs when a load-more animation ends and, unless the layout is already Loading, steps it into
 * Loading. From earlier states it passes through PullToUpLoad and ReleaseToLoad as needed, then
 * LoadReleased with the footer's onLoadMore, then Loading with a footer reset. If a load-more
 * listener is set, it schedules LoadFinishTask to end the load two seconds later.
 */
package app.ui.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.refresh.RefreshComponent;
import app.refresh.RefreshFooter;

import com.dradalix.layout.smartlayout.SmartLayout;

import pulltorefresh.RefreshState;

public final class LoadAnimEndListener extends AnimatorListenerAdapter {
    public final SmartLayout layout;

    public LoadAnimEndListener(SmartLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SmartLayout layout = this.layout;
        RefreshState refreshState = layout.state;
        RefreshState refreshState2 = RefreshState.Loading;
        // Doing nothing while already Loading means a repeated end callback cannot restart the
        // sequence or schedule a second finish task.
        if (refreshState != refreshState2) {
            System.currentTimeMillis();
            RefreshState refreshState3 = layout.state;
            RefreshState refreshState4 = RefreshState.LoadReleased;
            if (refreshState3 != refreshState4) {
                RefreshState refreshState5 = RefreshState.ReleaseToLoad;
                if (refreshState3 != refreshState5) {
                    if (refreshState3 != RefreshState.PullToUpLoad) {
                        layout.setStatePullToUpLoad();
                    }
                    // With load-more enabled, ReleaseToLoad becomes the main state unless the
                    // layout is refreshing or loading, in which case it is only the vice state.
                    // With load-more disabled it is always the vice state.
                    if (layout.loadMoreEnabled) {
                        RefreshState refreshState6 = layout.state;
                        if (refreshState6 == RefreshState.Refreshing || refreshState6 == refreshState2) {
                            layout.setViceState(refreshState5);
                        } else {
                            layout.setState(refreshState5);
                        }
                    } else {
                        layout.setViceState(refreshState5);
                    }
                }
                // Reached from every state except LoadReleased and Loading, so starting from
                // ReleaseToLoad skips the steps above but still notifies the footer.
                layout.setState(refreshState4);
                RefreshFooter footer = layout.refreshFooter;
                if (footer != null) {
                    footer.onLoadMore();
                }
            }
            // Starting from LoadReleased jumps straight here, skipping onLoadMore.
            layout.setState(refreshState2);
            RefreshComponent refreshComponent = layout.refreshFooter;
            if (refreshComponent != null) {
                refreshComponent.onReset();
            }
            if (layout.loadMoreListener != null) {
                // Without a listener the layout stays in Loading, since no finish task is posted.
                layout.postDelayed(new LoadFinishTask(layout), 2000);
            }
        }
    }
}
