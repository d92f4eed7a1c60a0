/*
 * Ok handler for MessageDialog: it dismisses the dialog, then calls okListener.onClickOk() if the
 * Builder set a listener.
 */
package app.dialog;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public OkClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.okListener != null) {
            dialog.okListener.onClickOk();
        }
    }

}
