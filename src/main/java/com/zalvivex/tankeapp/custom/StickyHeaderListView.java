/*
 * A ListView that positions a separately held header view from its own scroll offset.
 * setHeaderView measures the header against the list's current width and records its height.
 * onScrollChanged then lays the header out again on every scroll change: it slides up with the
 * content until the offset reaches that height, and from then on it sits at the top at full size.
 * Because the measure uses getWidth(), the header should be set after the list has been laid out.
 */
package com.zalvivex.tankeapp.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class StickyHeaderListView extends ListView {

    public View headerView;
    public int headerHeight;
    public int scrollY;

    protected StickyHeaderListView(){
        super(null);
    }

    public StickyHeaderListView(Context context){
        super(context);
    }

    public StickyHeaderListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY,
                                         int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        this.scrollY = scrollY;
        if (headerView != null) {
            // With headerHeight 120 and scrollY 40, the header spans -40 to 80. At scrollY 120 or
            // more it spans 0 to 120.
            if(scrollY >= headerHeight){
                headerView.layout(0, 0, getWidth(), headerHeight);
            }else{
                // Shift the header up by the scrolled amount until it is fully pinned
                headerView.layout(0, -scrollY, getWidth(), headerHeight - this.scrollY);
            }
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Passing null removes the header but leaves headerHeight at its previous value.
        if(null == headerView){
            return;
        }
        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        // Default params give the header a parent-width, wrap-content size so that the measure
        // below always has params to read.
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
        }

        // getWidth() is 0 before the list's first layout, which would give the header a zero exact
        // width.
        int width = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int height;
        // Only a positive fixed height is measured exactly. MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) fall to UNSPECIFIED, so the header takes its natural height.
        if(layoutParams.height > 0){
            height = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        }else{
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headerView.measure(width, height);
        headerHeight = headerView.getMeasuredHeight();
    }


}
