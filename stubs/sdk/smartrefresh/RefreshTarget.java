// Part of the SmartRefreshLayout 1.x stand-in (UI library): the content a refresh layout moves and asks whether it may
// pull (implemented by the app's app.scroll.ScrollLinkHelper).
package smartrefresh;

import android.animation.ValueAnimator;

public interface RefreshTarget {

    /** True when the content is at its top, so a pull down may refresh. */
    boolean canPullDown();

    /** True when the content is at its end, so a pull up may load more. */
    boolean canPullUp();

    /** Moves the content (and the views with the given ids, -1 for none) to offset. */
    void translateHeaders(int offset, int headerId, int footerId);

    /** A listener that scrolls the content along a finishing animation from offset, or null when it cannot scroll that way. */
    ValueAnimator.AnimatorUpdateListener scrollBy(int offset);
}
