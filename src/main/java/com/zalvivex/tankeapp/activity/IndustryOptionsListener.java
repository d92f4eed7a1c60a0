package com.zalvivex.tankeapp.activity;

import android.view.View;

import app.region.RegionList;

import l2.c_2;

public final class IndustryOptionsListener implements c_2 {
    public final IndustryCustActivity activity;
    public final RegionList picker;

    public IndustryOptionsListener(IndustryCustActivity activity, RegionList regionList) {
        super();
        this.activity = activity;
        this.picker = regionList;
    }

    @Override
    public final void onOptionsSelect(int i, int i2, int i3, View view) {
        // Forwards the three selected option indexes, with the held activity and picker; the view
        // is not used.
        IndustryCustActivity.applyOptions(this.activity, this.picker, i, i2, i3);
    }
}
