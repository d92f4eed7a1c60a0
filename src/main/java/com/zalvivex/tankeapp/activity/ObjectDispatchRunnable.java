/*
 * Defers a one-argument static call: selector 0 passes a BuildingSourceActivity to
 * BuildingSourceActivity$6$1.refreshActivity, any other value runs
 * MainHomeFragment.runOnCreateTask.
 */
package com.zalvivex.tankeapp.activity;

public final class ObjectDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Despite its name, fragment is the selector stored in type.
     */
    public ObjectDispatchRunnable(int fragment, Object obj) {
        this.type = fragment;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BuildingSourceActivity$6$1.refreshActivity((BuildingSourceActivity) this.target);
                return;
            default:
                MainHomeFragment.runOnCreateTask((MainHomeFragment) this.target);
        }
    }
}
