/*
 * Defers a one-argument static call: selector 0 passes the target as a MapRecordDetailsActivity$5
 * to finishUpdate, any other value passes it as a PersonalInfoActivity to postRefresh.
 */
package com.zalvivex.tankeapp.activity;

public final class TargetDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TargetDispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                MapRecordDetailsActivity$5.finishUpdate((MapRecordDetailsActivity$5) obj);
                return;
            default:
                PersonalInfoActivity.postRefresh((PersonalInfoActivity) obj);
                return;
        }
    }
}
