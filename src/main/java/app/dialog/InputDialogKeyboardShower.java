/*
 * Runnable that focuses InputDialog's inputView and asks the input method service to show the soft
 * keyboard for that view.
 */
package app.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputDialogKeyboardShower implements Runnable {

    public final InputDialog dialog;

    public InputDialogKeyboardShower(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the keyboard is simply not requested.
        if (imm != null) {
            imm.showSoftInput(dialog.inputView, 0);
        }
    }

}
