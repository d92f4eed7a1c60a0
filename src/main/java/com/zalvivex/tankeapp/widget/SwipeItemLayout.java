/*
 * Lays out a list row as a full-width main child with button children placed past its right edge,
 * and reveals the buttons by scrolling the row's content left. The row's horizontal scroll offset,
 * kept between 0 and the buttons' total width, is its only open state: dragTo sets it directly,
 * while open and close animate it through a Scroller that computeScroll advances frame by frame.
 * SwipeListener picks out sideways drags, feeds them to the row under the finger and remembers the
 * row left open.
 */
package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose first child is the row itself and whose other children are buttons (delete,
 * ...) hidden on its right; swiping the row left shows them. The RecyclerView holding such rows
 * gets a SwipeListener, which moves the row under the finger and keeps one row open at a time.
 */
public class SwipeItemLayout extends ViewGroup {

    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    /** Width of the hidden buttons together. */
    public int getMenuWidth() {
        // Uses measured widths, so this is 0 until the first measure pass; GONE buttons add
        // nothing, and the main child at index 0 never counts.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    public void open() {
        // Scrolling right by the menu width shifts the content left, so the buttons that onLayout
        // put just past the row's width come fully into view.
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    void dragTo(int x) {
        // Stops any running open or close animation first; otherwise computeScroll would keep
        // overwriting the offset set here.
        mScroller.forceFinished(true);
        // Clamped to the menu: with buttons 360 wide, 420 becomes 360 and -30 becomes 0, so the
        // row can neither move right nor go past its last button.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        // Animates from the row's current offset, so a half-dragged row finishes from where it is;
        // 250 is the duration in milliseconds.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // Buttons are forced to the main child's height and may be at most the row's width, so a
        // 120 px row gets 120 px tall buttons.
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    child.getLayoutParams().width), menuHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The main child fills the layout and each visible button follows it: width 1080 with
            // buttons 200 and 160 puts them at 1080 to 1280 and 1280 to 1440, hidden until the row
            // scrolls by up to 360.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
            left += childWidth;
        }
    }

    /**
     * Moves the row under the finger sideways, snaps it open or shut when the finger lifts, and
     * shuts an open row when another one is touched.
     */
    public static class SwipeListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTarget;
        /**
         * The row left open by the last gesture; a touch anywhere except on this row closes it.
         */
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        /**
         * The target's offset at ACTION_DOWN, so a drag on an open row continues from its open
         * position instead of jumping back to 0.
         */
        private int mStartScroll;
        private boolean mDragging;

        public SwipeListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTarget = child == null ? null : findSwipeItem(child);
                    // This check runs before any drag handling. When a different row is open, even
                    // if the touch hits no row, that row closes and the whole gesture is claimed.
                    // onTouchEvent then finds no target and ignores the gesture, so the touched
                    // item gets no click.
                    if (mOpened != null && mOpened != mTarget) {
                        mOpened.close();
                        mOpened = null;
                        mTarget = null;
                        // the touch only shuts the open row
                        return true;
                    }
                    mStartScroll = mTarget == null ? 0 : mTarget.getScrollX();
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTarget == null) {
                        return false;
                    }
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mDragging = true;
                        // Keeps the RecyclerView's parents, such as a pager or refresh layout,
                        // from taking over the rest of this drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return mDragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTarget == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The offset grows as the finger moves left: starting at 0, with the touch
                    // down at x 500 and now at 380, it becomes 120, which dragTo then clamps.
                    mTarget.dragTo(mStartScroll + (int) (mDownX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at the halfway point: with a 360 px menu, an offset of 200 opens the
                    // row and 150 closes it.
                    if (mTarget.getScrollX() > mTarget.getMenuWidth() / 2) {
                        mTarget.open();
                        mOpened = mTarget;
                    } else {
                        mTarget.close();
                        if (mOpened == mTarget) {
                            mOpened = null;
                        }
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
