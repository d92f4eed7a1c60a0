/*
 * Moves a RelativeLayout child upward in 30 px steps, reposting itself on the owner's handler
 * every 10 ms, and then hands over to HideViewRunnable. The offset field carries the current
 * margin from one run to the next.
 */
package dialog;

import android.view.View;
import android.widget.RelativeLayout;

/**
 *
 * 视图上移后隐藏的动画
 *
 *
 */
public final class SlideOutRunnable implements Runnable {
    /**
     * 所属的面板视图
     */
    public final PanelViews owner;
    /**
     * marginTop.
     */
    public final int topMargin;
    /**
     * view
     */
    public final View view;

    /**
     * 构造方法.
     *
     * @param owner     Runnable的辅助对象.
     * @param topMargin topMargin.
     * @param view      需要设置的视图.
     */
    public SlideOutRunnable(PanelViews owner, int topMargin, RelativeLayout view) {
        this.owner = owner;
        this.topMargin = topMargin;
        this.view = view;
        // Offset is never reset, so running the same instance again after it has finished goes
        // straight to hiding.
        this.offset = topMargin;
    }

    public int offset;

    @Override
    public final void run() {
        // Stops once offset reaches topMargin - 300; e.g. topMargin 100 gives ten steps of 70, 40
        // and so on down to -200, and the eleventh run hides the view.
        if (offset > topMargin - 300) {
            offset -= 30;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = offset;
            view.setLayoutParams(layoutParams);
            owner.handler.postDelayed(this, 10);
        } else {
            view.setVisibility(View.GONE);
            owner.handler.postDelayed(new HideViewRunnable(topMargin, view), 0);
        }
    }
}
