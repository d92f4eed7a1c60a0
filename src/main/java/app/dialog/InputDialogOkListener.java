/*
 * Ok handler for InputDialog. Unlike the cancel listener it does not dismiss, so closing is left
 * to the clickListener that receives the view.
 */
package app.dialog;

import android.view.View;

public final class InputDialogOkListener implements View.OnClickListener {

    public final InputDialog dialog;

    public InputDialogOkListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.inputView.getText().length();
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(v);
        }
    }

}
