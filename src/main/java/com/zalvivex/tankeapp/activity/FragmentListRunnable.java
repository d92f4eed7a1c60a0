/*
 * Packages a callback, an item list and a JSON array so that the static applyListData step can run
 * later, on whatever thread executes this Runnable.
 */
package com.zalvivex.tankeapp.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Runs HomeCategoriesCallback.applyListData later, using the callback, items and array captured at
 * construction.
 */
public final class FragmentListRunnable implements Runnable {
    public final HomeCategoriesCallback callback;
    /**
     * Typed as a raw List though the constructor takes an ArrayList; the reference is kept, not
     * copied.
     */
    public final List items;
    public final JSONArray array;

    public FragmentListRunnable(HomeCategoriesCallback callback, ArrayList items, JSONArray array) {
        this.callback = callback;
        this.items = items;
        this.array = array;
    }

    @Override
    public final void run() {
        HomeCategoriesCallback.applyListData(this.callback, this.items, this.array);
    }
}
