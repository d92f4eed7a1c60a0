/*
 * Dismisses the pay dialog on any click; PayDialog attaches it to the layout's outer container.
 */
package app.dialog2;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PayDialog dialog;

    public DismissClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
