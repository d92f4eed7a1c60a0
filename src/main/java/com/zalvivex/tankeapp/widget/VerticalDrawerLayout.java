/*
 * Hosts a content child that fills the layout and a drawer child that hangs above it and slides
 * down into view. ViewDragHelper moves the drawer with the finger, keeps it between fully hidden
 * and fully shown, and settles it open or shut on release, with computeScroll driving each frame.
 * Every position change is written back as the drawer's onScreen fraction, which onLayout reads,
 * so a new layout leaves the drawer where the drag put it.
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A drawer that comes down from the top: the first child is the content, the second the drawer.
 * The drawer can be dragged down and up, is opened by sliding it to top 0 through dragHelper,
 * and closed with closeDrawer. LayoutParams.onScreen is how much of it shows (0 to 1),
 * isPeeking whether it is open.
 */
public class VerticalDrawerLayout extends ViewGroup {

    public final ViewDragHelper dragHelper;
    public View drawerView;
    public View contentView;
    /** True until the first layout has placed the drawer. */
    public boolean firstLayout = true;

    public VerticalDrawerLayout(Context context) {
        this(context, null);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the drawer can be captured; a touch on the content never starts a drag.
                return child == drawerView;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Keeps the drawer's top between -height (hidden) and 0 (fully down): for a 600 px
                // drawer, -700 becomes -600 and 50 becomes 0.
                return Math.max(-child.getHeight(), Math.min(top, 0));
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child == drawerView ? child.getHeight() : 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                LayoutParams lp = (LayoutParams) releasedChild.getLayoutParams();
                int height = releasedChild.getHeight();
                // A downward fling opens the drawer and any upward fling closes it. With no
                // vertical speed, the drawer opens when more than half of it shows: a 600 px
                // drawer released at top -200 shows 0.67 and opens.
                int finalTop = yvel > 0 || yvel == 0 && lp.onScreen > 0.5f ? 0 : -height;
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), finalTop);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                int height = changedView.getHeight();
                LayoutParams lp = (LayoutParams) changedView.getLayoutParams();
                // The fraction showing comes from the new top: top -150 on a 600 px drawer gives
                // 0.75. A zero height counts as hidden instead of being divided by.
                lp.onScreen = height == 0 ? 0f : (float) (height + top) / height;
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && drawerView != null) {
                    LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
                    // isPeeking changes only once the drawer comes to rest, so a drawer that is
                    // still settling reports its earlier state.
                    lp.isPeeking = lp.onScreen > 0f;
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by their order in the inflated layout; with fewer than two children,
        // getChildAt returns null, which is why drawerView is checked elsewhere.
        contentView = getChildAt(0);
        drawerView = getChildAt(1);
    }

    /** Slides the drawer back up out of sight. */
    public void closeDrawer() {
        if (drawerView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        // Before the first layout there is nothing to animate, so the state is set directly and
        // onLayout places the drawer hidden. Afterwards the drawer slides up, and isPeeking
        // follows when the slide ends.
        if (firstLayout) {
            lp.onScreen = 0f;
            lp.isPeeking = false;
        } else {
            dragHelper.smoothSlideViewTo(drawerView, drawerView.getLeft(), -drawerView.getHeight());
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Moves a settle started by onViewReleased or closeDrawer on by one frame, and asks for
        // another frame until the settle is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Keeps the gesture while the drawer is captured or the touch is on it; other touches fall
        // through to the views beneath.
        return dragHelper.getCapturedView() != null || isOverDrawer(event);
    }

    private boolean isOverDrawer(MotionEvent event) {
        return drawerView != null && dragHelper.isViewUnder(drawerView, (int) event.getX(), (int) event.getY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int childHeight;
            if (child == drawerView) {
                // The drawer is at most as tall as the layout and may wrap its content; the
                // content child gets exactly the layout's height minus its vertical margins.
                childHeight = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
                        lp.topMargin + lp.bottomMargin, lp.height);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
            }
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childHeight = child.getMeasuredHeight();
            if (child == drawerView) {
                // Places the drawer from its onScreen fraction: a height of 600 at 0.75 puts its
                // top at -150. Its top margin is not applied.
                int top = -childHeight + (int) (childHeight * lp.onScreen);
                child.layout(lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(), top + childHeight);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(),
                        lp.topMargin + childHeight);
            }
        }
        // From now on closeDrawer animates instead of setting state.
        firstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the drawer may have no position yet, so closeDrawer goes back to
        // setting state directly.
        firstLayout = true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // The casts to this LayoutParams in measure, layout and the drag callbacks depend on every
        // child carrying it.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the source's margins when it has them.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** How much of the drawer shows, 0 (hidden) to 1 (all of it). */
        public float onScreen;
        /** Whether the drawer is open. */
        public boolean isPeeking;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
