/*
 * Click listener on the action sheet's cancel text that only dismisses the held dialog and reports
 * no selection.
 */
package dialog;

import android.view.View;

public final class ActionSheetCancelClickListener implements View.OnClickListener {
    public final ActionSheetDialog dialog;

    public ActionSheetCancelClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
