/*
 * Defers a no-argument static call chosen by the stored selector: 0 calls
 * InduRecordDetailsActivity$6.grantContactsPermissionOnce, anything else
 * ShortVideoRecordDetailsActivity$6.grantContactsAccessAgain.
 */
package com.zalvivex.tankeapp.activity;

public final class RecordDispatchRunnableB implements Runnable {
    public final int type;

    public RecordDispatchRunnableB(int i) {
        this.type = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InduRecordDetailsActivity$6.grantContactsPermissionOnce();
                return;
            default:
                ShortVideoRecordDetailsActivity$6.grantContactsAccessAgain();
        }
    }
}
