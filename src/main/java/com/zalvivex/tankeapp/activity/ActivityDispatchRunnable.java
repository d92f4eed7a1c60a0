/*
 * Stores an activity and a selector; run() casts the activity to the class that selector picks and
 * calls that class's static handler.
 */
package com.zalvivex.tankeapp.activity;

import com.zalvivex.tankeapp.base.BaseActivity;

public final class ActivityDispatchRunnable implements Runnable {
    public final int type;
    public final BaseActivity activity;

    public ActivityDispatchRunnable(BaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BuildingSourceActivity$7.updateActivity((BuildingSourceActivity) this.activity);
                return;
            case 1:
                PersonalInfoActivity.postUpdate((PersonalInfoActivity) this.activity);
                return;
            // Any selector besides 0 and 1 lands here, so the activity must be a
            // ShortVideoRecordDetailsActivity or the cast throws.
            default:
                ShortVideoRecordDetailsActivity.exportAllContacts((ShortVideoRecordDetailsActivity) this.activity);
                return;
        }
    }
}
