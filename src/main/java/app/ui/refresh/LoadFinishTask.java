/*
 * Delayed task that ends a load-more. If the layout is still Loading, it asks the footer to
 * finish, then either resets the layout or animates its offset back to zero. If the state changed
 * in the meantime, it does nothing.
 */
package app.ui.refresh;

import app.refresh.RefreshComponent;

import com.dradalix.layout.smartlayout.SmartLayout;

import pulltorefresh.RefreshState;

public final class LoadFinishTask implements Runnable {
    public final SmartLayout layout;
    /**
     * Always true; passed to the footer's onFinish.
     */
    public final boolean smooth;

    public LoadFinishTask(SmartLayout layout) {
        this.layout = layout;
        this.smooth = true;
    }

    @Override
    public final void run() {
        SmartLayout layout = this.layout;
        RefreshState refreshState = layout.state;
        RefreshState refreshState2 = RefreshState.Loading;
        if (refreshState == refreshState2) {
            RefreshComponent footer = layout.refreshFooter;
            if (footer == null) {
                layout.resetState();
                return;
            }
            if (layout.refreshContent == null) {
                layout.resetState();
                return;
            }
            boolean finishR = smooth;
            int s = footer.onFinish(layout, finishR);
            // A result of Integer.MAX_VALUE leaves the state untouched; any other value is passed
            // to animateOffset as its second argument.
            if (s == Integer.MAX_VALUE) {
            } else {
                layout.setState(RefreshState.LoadFinish);
                boolean checkNoMoreDataR = layout.refreshContent.finishHandler != null;
                if (checkNoMoreDataR) {
                    throw null;
                }
                // With the offset already at zero there is nothing to animate, so the state is
                // reset directly.
                if (layout.offset == 0) {
                    layout.resetState();
                } else {
                    layout.animateOffset(0, s);
                }
            }
        }
    }
}
