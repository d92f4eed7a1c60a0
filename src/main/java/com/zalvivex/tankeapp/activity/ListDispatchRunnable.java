/*
 * Defers handing a list to one of two static methods: selector 0 passes it to
 * MapStoresActivity$6.applyCategoriesOnFailure, any other value to MainHomeFragment.applyList,
 * with the target cast to match.
 */
package com.zalvivex.tankeapp.activity;

import java.util.List;

public final class ListDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final List items;

    /**
     * Parameter order is target, items, selector; here the selector comes last.
     */
    public ListDispatchRunnable(Object target, List items, int type) {
        this.type = type;
        this.target = target;
        this.items = items;
    }

    @Override
    public final void run() {
        int type = this.type;
        List itemList = this.items;
        Object receiver = this.target;
        switch (type) {
            case 0:
                MapStoresActivity$6.applyCategoriesOnFailure((MapStoresActivity$6) receiver, itemList);
                return;
            default:
                MainHomeFragment.applyList((MainHomeFragment) receiver, itemList);
                return;
        }
    }
}
