package com.zalvivex.tankeapp.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Runs MainHomeFragment$63.applyListData later, using the fragment, items and array captured at
 * construction.
 */
public final class FragmentListRunnable implements Runnable {
    public final MainHomeFragment$63 fragment;
    public final List items;
    public final JSONArray array;

    public FragmentListRunnable(MainHomeFragment$63 fragment, ArrayList items, JSONArray array) {
        this.fragment = fragment;
        this.items = items;
        this.array = array;
    }

    @Override
    public final void run() {
        MainHomeFragment$63.applyListData(this.fragment, this.items, this.array);
    }
}
