/*
 * When the refresh animation ends, this sets the layout to Refreshing, schedules RefreshFinishTask
 * three seconds later if a refresh listener is set, and resets the header. Unlike
 * LoadAnimEndListener, it does not check the current state first.
 */
package app.ui.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.refresh.RefreshComponent;

import com.dradalix.layout.smartlayout.SmartLayout;

import pulltorefresh.RefreshState;

public final class RefreshAnimEndListener extends AnimatorListenerAdapter {
    public final SmartLayout layout;

    public RefreshAnimEndListener(SmartLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        System.currentTimeMillis();
        SmartLayout layout = this.layout;
        layout.setState(RefreshState.Refreshing);
        if (layout.refreshListener != null) {
            layout.postDelayed(new RefreshFinishTask(layout), 3000);
        }
        RefreshComponent refreshComponent = layout.refreshHeader;
        if (refreshComponent != null) {
            refreshComponent.onReset();
        }
    }
}
