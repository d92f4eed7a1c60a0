/*
 * Defers a no-argument static call chosen by the stored selector: 0 calls
 * InduRecordDetailsActivity$6.grantContactsPermission, anything else
 * ShortVideoRecordDetailsActivity$6.grantContactsAccess; no receiver is stored because both
 * targets are static.
 */
package com.zalvivex.tankeapp.activity;

public final class RecordDispatchRunnable implements Runnable {
    public final int type;

    public RecordDispatchRunnable(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InduRecordDetailsActivity$6.grantContactsPermission();
                return;
            default:
                ShortVideoRecordDetailsActivity$6.grantContactsAccess();
        }
    }
}
