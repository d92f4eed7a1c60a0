/*
 * Handles the cancel button of PrivacyDialog: it closes the dialog first, then passes the clicked
 * view to the dialog's callback when one was given.
 */
package app.dialog;

import android.view.View;

public final class AgreementCancelListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public AgreementCancelListener(PrivacyDialog dialog) {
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
