/*
 * Sure handler for TipDialog: it dismisses the dialog, then passes the clicked view to
 * clickListener when one is set.
 */
package app.dialog;

import android.view.View;

public final class TipDialogOkListener implements View.OnClickListener {

    public final TipDialog dialog;

    public TipDialogOkListener(TipDialog dialog) {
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
