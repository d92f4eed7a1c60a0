/*
 * Handles the pay button. If a callback is set, it receives the current choice (true for WeChat,
 * false for Alipay), and then the dialog is dismissed.
 */
package app.dialog2;

import android.view.View;

public final class PayClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public PayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PayDialog.PayCallback callback = dialog.callback;
        if (callback != null)
            callback.onClick(dialog.selected);

        dialog.dismiss();
    }
}
