/*
 * Moves a pull-to-refresh content area. The pull checks combine the enable flags with a
 * ScrollChecker on childView, and translateHeaders shifts the root or header and footer views by a
 * pull offset. scrollBy must run before the animator starts, because it seeds scrollOffset for
 * onAnimationUpdate, which turns each animated value into a scroll delta.
 */
package app.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import refreshapi.NestedScrollTarget;
import refreshutil.ScrollTiming;
import smartrefresh.RefreshTarget;

public final class ScrollLinkHelper implements RefreshTarget, NestedScrollTarget, ValueAnimator.AnimatorUpdateListener {
    public final View rootView;
    public View headerView;
    public View footerView;
    public View childView;
    public View scrollView;

    public int scrollOffset = 0;
    public boolean pullDownEnabled = true;
    public boolean pullUpEnabled = true;
    public ScrollChecker scrollChecker = new ScrollChecker();

    /**
     * All three view fields start as rootView until childView or scrollView is replaced.
     */
    public ScrollLinkHelper(View rootView) {
        this.scrollView = rootView;
        this.childView = rootView;
        this.rootView = rootView;
    }

    public final boolean canPullUp() {
        return pullUpEnabled && scrollChecker.canPullUp(childView);
    }

    public final boolean canPullDown() {
        return pullDownEnabled && scrollChecker.canPullDown(childView);
    }

    /**
     * An id of -1 skips that lookup. Moving a found header (offset above 0) or footer (below 0)
     * pins rootView at 0; otherwise rootView takes the offset. Example: offset 40 with a found
     * header gives head 40, root 0, headerView 40, footerView 0.
     */
    public final void translateHeaders(int offset, int headerId, int footerId) {
        boolean showHead = false;
        if (headerId != -1) {
            View head = rootView.findViewById(headerId);
            if (head != null) {
                if (offset > 0) {
                    head.setTranslationY(offset);
                    showHead = true;
                } else if (head.getTranslationY() > 0) {
                    head.setTranslationY(0);
                }
            }
        }
        if (footerId != -1) {
            View foot = rootView.findViewById(footerId);
            if (foot != null) {
                if (offset < 0) {
                    foot.setTranslationY(offset);
                    showHead = true;
                } else if (foot.getTranslationY() < 0) {
                    foot.setTranslationY(0);
                }
            }
        }
        if (!showHead) {
            rootView.setTranslationY(offset);
        } else {
            rootView.setTranslationY(0);
        }
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    public final ScrollLinkHelper scrollBy(int offset) {
        // Null means nothing to animate: no view, a zero offset, or no room to scroll down for a
        // negative offset or up for a positive one.
        if (scrollView == null || offset == 0) {
            return null;
        }
        if (offset < 0 && scrollView.canScrollVertically(1)) {
            scrollOffset = offset;
            return this;
        } else if (offset > 0 && scrollView.canScrollVertically(-1)) {
            scrollOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final int current = (int) animation.getAnimatedValue();
        try {
            float scaleY = scrollView.getScaleY();
            // Scrolls by the change since the last frame times scaleY, truncated: base 10, current
            // 25 and scale 1 scroll 15 px.
            int offset = (int) ((current - scrollOffset) * scaleY);
            if (scrollView instanceof AbsListView) {
                ((AbsListView) scrollView).scrollListBy(offset);
            } else {
                scrollView.scrollBy(0, offset);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Updated even after a caught failure, so the next frame moves only by its own delta.
        scrollOffset = current;
    }

    /**
     * Children are tried last to first, so the topmost one under the point wins; the point is
     * offset into each hit child while recursing and restored before returning. A non-ViewGroup
     * root, or no child hit, yields fallback, even one level below a hit container.
     */
    public static View findScrollTarget(View rootView, PointF point, View fallback) {
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            PointF pointF = new PointF();
            while (count > 0) {
                View child = group.getChildAt(--count);
                if (ScrollTiming.isPointInChild(group, child, point.x, point.y, pointF)) {
                    point.offset(pointF.x, pointF.y);
                    if (child instanceof ViewPager || !ScrollTiming.isLeaf(child)) {
                        child = findScrollTarget(child, point, fallback);
                    }
                    point.offset(-pointF.x, -pointF.y);
                    return child;
                }
            }
        }
        return fallback;
    }
}
