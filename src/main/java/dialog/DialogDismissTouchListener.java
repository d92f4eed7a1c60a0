/*
 * Touch listener on the ActionSheetDialog container that dismisses the dialog on the first touch
 * event reaching it and returns true, so the event goes no further and no item is reported.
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
public final class DialogDismissTouchListener implements View.OnTouchListener {
    /**
     * 弹出的Dialog
     */
    public final ActionSheetDialog dialog;

    /**
     * 构造方法
     *
     * @param dialog
     * 弹出的Dialog
     */
    public DialogDismissTouchListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
