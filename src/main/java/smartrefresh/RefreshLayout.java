/*
 * Read-only view of a refresh layout: its view group, footer and current state.
 */
package smartrefresh;

import android.view.ViewGroup;

import pulltorefresh.RefreshState;

public interface RefreshLayout {
    ViewGroup getLayout();
    RefreshFooter getRefreshFooter();
    RefreshState getState();
}
