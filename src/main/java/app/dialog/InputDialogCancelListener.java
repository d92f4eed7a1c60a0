/*
 * Cancel handler for InputDialog: it dismisses first, then passes the clicked view to the dialog's
 * clickListener when one is set.
 */
package app.dialog;

import android.view.View;

public final class InputDialogCancelListener implements View.OnClickListener {

    public final InputDialog dialog;

    public InputDialogCancelListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(v);
        }
    }

}
