/*
 * Cancel-text click listener for DeleteDialog that dismisses the dialog and passes nothing to
 * DeleteListener.
 */
package dialog;

import android.view.View;

public final class DeleteCancelClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteCancelClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
