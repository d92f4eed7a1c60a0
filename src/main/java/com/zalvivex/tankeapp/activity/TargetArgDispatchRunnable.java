/*
 * Defers a two-argument static call: selector 0 sends a String to
 * BuildingSourceActivity$6$1.applyText, any other value sends a List to
 * MapStoresActivity$6.applyCategoriesOnResponse, with receiver and argument cast to match.
 */
package com.zalvivex.tankeapp.activity;

import java.util.List;

public final class TargetArgDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public TargetArgDispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object variableArg = this.argument;
        Object receiver = this.target;
        switch (type) {
            case 0:
                BuildingSourceActivity$6$1.applyText((BuildingSourceActivity$6$1) receiver, (String) variableArg);
                return;
            // Any non-zero selector ends here; a receiver or argument of another type makes the
            // cast throw ClassCastException.
            default:
                MapStoresActivity$6.applyCategoriesOnResponse((MapStoresActivity$6) receiver, (List) variableArg);
                return;
        }
    }
}
