/*
 * Dismisses the DeleteDialog first, then reports R.id.ll_qq if a DeleteListener is set, so the
 * callback runs with the dialog already closing.
 */
package dialog;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class DeleteQqClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteQqClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onClick(R.id.ll_qq);
        }
    }
}
