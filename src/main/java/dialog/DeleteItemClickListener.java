/*
 * Passes a tap on the delete row to DeleteListener as R.id.ll_delete; it does nothing when there
 * is no listener and never dismisses the dialog.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class DeleteItemClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteItemClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_delete);
        }
    }
}
