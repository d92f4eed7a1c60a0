/*
 * Final step of SlideOutRunnable, which puts the view's top margin back to the stored value and
 * makes the view INVISIBLE. The view's layout params must be RelativeLayout.LayoutParams, or the
 * cast throws.
 */
package dialog;

import android.view.View;
import android.widget.RelativeLayout;

public final class HideViewRunnable implements Runnable {
    public final int topMargin;
    public final View view;

    public HideViewRunnable(int topMargin, View view) {
        this.view = view;
        this.topMargin = topMargin;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = this.topMargin;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.INVISIBLE);
    }
}
