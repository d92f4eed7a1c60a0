/*
 * Defers a call on an action-sheet listener: run() casts the stored OnItemSelectListener to
 * InduRecordDetailsActivity$6 for selector 0, or to ShortVideoRecordDetailsActivity$6 otherwise,
 * and calls that class's static export method.
 */
package com.zalvivex.tankeapp.activity;

import dialog.ActionSheetDialog;

public final class PickerDispatchRunnable implements Runnable {
    public final int type;
    public final ActionSheetDialog.OnItemSelectListener target;

    /**
     * Listener first, selector second; a listener of the wrong class fails only at run()'s cast.
     */
    public PickerDispatchRunnable(ActionSheetDialog.OnItemSelectListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        ActionSheetDialog.OnItemSelectListener variableArg = this.target;
        switch (type) {
            case 0:
                InduRecordDetailsActivity$6.exportFirstTenContacts((InduRecordDetailsActivity$6) variableArg);
                return;
            default:
                ShortVideoRecordDetailsActivity$6.exportTwentyContacts((ShortVideoRecordDetailsActivity$6) variableArg);
                return;
        }
    }
}
