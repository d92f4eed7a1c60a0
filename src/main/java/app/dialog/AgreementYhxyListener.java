/*
 * Forwards taps on PrivacyDialog's userAgreementView to the dialog's callback without dismissing,
 * so the dialog stays open while the caller reacts.
 */
package app.dialog;

import android.view.View;

public final class AgreementYhxyListener implements View.OnClickListener {

    public final PrivacyDialog dialog;

    public AgreementYhxyListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(v);
        }
    }

}
