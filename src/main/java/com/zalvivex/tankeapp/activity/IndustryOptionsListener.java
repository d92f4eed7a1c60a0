/*
 * Bridges the picker library's option-select callback to IndustryCustActivity, passing the stored
 * activity and RegionList along with the chosen indexes to the static pickRegion.
 */
package com.zalvivex.tankeapp.activity;

import android.view.View;

import app.region.RegionList;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public final class IndustryOptionsListener implements OnOptionsSelectListener {
    public final IndustryCustActivity activity;
    public final RegionList picker;

    public IndustryOptionsListener(IndustryCustActivity activity, RegionList regionList) {
        super();
        this.activity = activity;
        this.picker = regionList;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The View argument is dropped; only the three indexes go on.
        IndustryCustActivity.pickRegion(this.activity, this.picker, options1, options2, options3);
    }
}
