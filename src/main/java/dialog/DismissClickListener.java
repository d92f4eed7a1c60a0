/*
 * Click listener for the ShareSheetDialog cancel text; it only dismisses the dialog and never
 * calls ShareSheetListener, so cancelling produces no id.
 */
package dialog;

import android.view.View;

/**
 *
 * 点击时关闭Dialog
 *
 *
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * 弹出的Dialog
     */
    public final ShareSheetDialog dialog;

    /**
     * 构造方法
     *
     * @param dialog
     * 弹出的Dialog
     */
    public DismissClickListener(ShareSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
