/*
 * Dismisses the ArticleShareDialog on any touch event that reaches the container, and returns true
 * so the gesture is consumed there.
 */
package dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 *
 * 触摸时关闭Dialog
 *
 *
 */
public final class ArticleDismissTouchListener implements View.OnTouchListener {
    public final ArticleShareDialog dialog;

    public ArticleDismissTouchListener(ArticleShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
