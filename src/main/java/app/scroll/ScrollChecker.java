/*
 * Answers whether a view can be pulled up or down by asking ScrollTiming with the stored point
 * and, for upward pulls, allowEdge; a non-null parent answers both checks instead, ignoring this
 * checker's own fields.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;

import refreshutil.ScrollTiming;

public final class ScrollChecker {
    public boolean allowEdge = true;
    public PointF point;
    public ScrollChecker parent;

    public final boolean canPullUp(View view) {
        if (parent != null) {
            return parent.canPullUp(view);
        }
        return ScrollTiming.canScrollUp(view, point, allowEdge);
    }

    public final boolean canPullDown(View view) {
        if (parent != null) {
            return parent.canPullDown(view);
        }
        return ScrollTiming.canScrollDown(view, point);
    }
}
