/*
 * Closes the DeleteDialog on any touch event that reaches its container and returns true to
 * consume it, without notifying DeleteListener.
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
public final class DeleteDismissTouchListener implements View.OnTouchListener {
    public final DeleteDialog dialog;

    public DeleteDismissTouchListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
