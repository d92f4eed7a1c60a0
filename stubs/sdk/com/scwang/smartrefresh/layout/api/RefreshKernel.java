// Part of the SmartRefreshLayout 1.x stand-in (UI library): what headers, footers and finish tasks may ask of the layout.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;

import pulltorefresh.RefreshState;
import smartrefresh.RefreshLayout;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** Moves the content to spinner (positive: pulled down). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the content to endSpinner; null when it is there already. */
    ValueAnimator animSpinner(int endSpinner);

    RefreshKernel setState(RefreshState state);
}
