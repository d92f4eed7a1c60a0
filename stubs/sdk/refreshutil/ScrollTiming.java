// Part of the SmartRefreshLayout 1.x stand-in (UI library): the scroll checks of its SmartUtil — may the content be
// pulled down or up, and which child lies under a touch point.
package refreshutil;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

public final class ScrollTiming {

    private ScrollTiming() {
    }

    /** True for views that scroll their own content (lists, scroll views, web views). */
    public static boolean isLeaf(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView || view instanceof NestedScrollingChild;
    }

    /**
     * True when point (in group's coordinates) lies inside child; outLocalPoint then gets the
     * offset from the group's to the child's coordinates.
     */
    public static boolean isPointInChild(ViewGroup group, View child, float x, float y, PointF outLocalPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
        float localY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
        boolean inside = localX >= 0 && localY >= 0 && localX < child.getWidth() && localY < child.getHeight();
        if (inside && outLocalPoint != null) {
            outLocalPoint.set(localX - x, localY - y);
        }
        return inside;
    }

    /** True when view (or the child under point) is scrolled to its top, so a pull down may refresh. */
    public static boolean canScrollDown(View view, PointF point) {
        return atEdge(view, point, -1, true);
    }

    /**
     * True when view (or the child under point) is scrolled to its end, so a pull up may load
     * more; with allowEdge false the content must also be scrollable at all.
     */
    public static boolean canScrollUp(View view, PointF point, boolean allowEdge) {
        return atEdge(view, point, 1, allowEdge);
    }

    /** True when view (or the child under point) cannot scroll further in direction (as canScrollVertically takes it). */
    private static boolean atEdge(View view, PointF point, int direction, boolean allowEdge) {
        if (view.canScrollVertically(direction) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && point != null && !isLeaf(view)) {
            ViewGroup group = (ViewGroup) view;
            PointF local = new PointF();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (isPointInChild(group, child, point.x, point.y, local)) {
                    point.offset(local.x, local.y);
                    boolean can = atEdge(child, point, direction, allowEdge);
                    point.offset(-local.x, -local.y);
                    return can;
                }
            }
        }
        return allowEdge || view.canScrollVertically(-1);
    }
}
