/*
 * Same shape as PickerDispatchRunnable but bound to other static methods: selector 0 calls
 * InduRecordDetailsActivity$6.exportFirstTwentyContacts, any other value
 * ShortVideoRecordDetailsActivity$6.exportAllContactsFromDialog, each after casting the stored
 * listener.
 */
package com.zalvivex.tankeapp.activity;

import dialog.ActionSheetDialog;

public final class PickerDispatchRunnableB implements Runnable {
    public final int type;
    public final ActionSheetDialog.OnItemSelectListener target;

    public PickerDispatchRunnableB(ActionSheetDialog.OnItemSelectListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        ActionSheetDialog.OnItemSelectListener variableArg = this.target;
        switch (type) {
            case 0:
                InduRecordDetailsActivity$6.exportFirstTwentyContacts((InduRecordDetailsActivity$6) variableArg);
                return;
            // Every non-zero selector reaches this branch, so the listener must be a
            // ShortVideoRecordDetailsActivity$6.
            default:
                ShortVideoRecordDetailsActivity$6.exportAllContactsFromDialog((ShortVideoRecordDetailsActivity$6) variableArg);
                return;
        }
    }
}
