/*
 * Delayed task that ends a refresh if the layout is still Refreshing. With a header, it calls
 * onFinish, sets RefreshFinish, then resets or animates the offset to zero; without a header it
 * resets the layout directly.
 */
package app.ui.refresh;

import app.refresh.RefreshComponent;

import com.dradalix.layout.smartlayout.SmartLayout;

import pulltorefresh.RefreshState;

public final class RefreshFinishTask implements Runnable {
    public final SmartLayout layout;
    public final boolean smooth;

    public RefreshFinishTask(SmartLayout layout) {
        this.layout = layout;
        this.smooth = true;
    }

    @Override
    public final void run() {
        SmartLayout layout = this.layout;
        RefreshState refreshState = layout.state;
        RefreshState refreshState2 = RefreshState.Refreshing;
        if (refreshState == refreshState2) {
            RefreshComponent refreshComponent = layout.refreshHeader;
            if (refreshComponent != null) {
                boolean finishR = smooth;
                int s = refreshComponent.onFinish(layout, finishR);
                // RefreshFinish is set even when onFinish returns Integer.MAX_VALUE, in which case
                // no reset or animation follows.
                layout.setState(RefreshState.RefreshFinish);
                if (s < Integer.MAX_VALUE) {
                    if (layout.offset == 0) {
                        layout.resetState();
                    } else {
                        layout.animateOffset(0, s);
                    }
                }
                return;
            }
            layout.resetState();
        }
    }
}
