/*
 * Cancel handler for TipDialog2: it dismisses the dialog first, then passes the clicked view to
 * clickListener when one is set.
 */
package app.dialog;

import android.view.View;

public final class TipDialog2CancelListener implements View.OnClickListener {

    public final TipDialog2 dialog;

    public TipDialog2CancelListener(TipDialog2 dialog) {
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
