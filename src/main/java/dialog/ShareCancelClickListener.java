/*
 * Cancel-text click listener for ShareDialog that dismisses the dialog without calling
 * ShareListener.
 */
package dialog;

import android.view.View;

public final class ShareCancelClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public ShareCancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
