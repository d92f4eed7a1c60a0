/*
 * GridView that measures to its full content height instead of a scrollable bounded height, so it
 * can sit inside another scrolling container. A RelayoutTask is posted once the view is attached
 * and cancelled on detach.
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import tasks.RelayoutTask;

public class GridViewNoScroll extends GridView {

    public final RelayoutTask remeasureTask = new RelayoutTask(1, this);

    public GridViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.post(remeasureTask);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removing the callback before detaching stops a still-pending task from running on a
        // detached view.
        this.removeCallbacks(remeasureTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView report all rows. The shift keeps the size clear
        // of the two high bits a MeasureSpec uses for mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
