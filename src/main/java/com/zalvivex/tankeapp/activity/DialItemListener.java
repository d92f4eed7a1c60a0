/*
 * Handles a pick from an action sheet of phone numbers for dialing. It reports a dial click, opens
 * the dial chooser for the chosen number, then flags the row as called, persists it and redraws
 * that row.
 */
package com.zalvivex.tankeapp.activity;

import com.zalvivex.tankeapp.utils.NavigationDialUtils;

import java.util.List;

import dialog.ActionSheetDialog;
import app.login.funnel.TrackEvents;

class DialItemListener implements ActionSheetDialog.OnItemSelectListener {
    final InduRecordDetailsActivity owner;

    final int row;

    final List phones;

    public DialItemListener(InduRecordDetailsActivity owner, int row, List phones) {
        this.owner = owner;
        this.row = row;
        this.phones = phones;
    }

    @Override
    public void onSelectItem(String item, int position) {
        TrackEvents.reportDialClick();
        InduRecordDetailsActivity activity = this.owner;
        // The activity is passed for both arguments; the number comes from phones at the selected
        // sheet position.
        NavigationDialUtils.showDialChooser(activity, this.owner, (String) this.phones.get(position));
        this.owner.exportDatas.clear();
        // Setting the entity name to its own current value leaves it unchanged; only setIsCalled
        // alters the row.
        this.owner.listDatas.get(row).setEntName(this.owner.listDatas.get(row).getEntName());
        this.owner.listDatas.get(row).setIsCalled(true);
        activity = this.owner;
        // exportDatas is cleared and refilled with just this row before the entity is saved.
        activity.exportDatas.add(activity.listDatas.get(row));
        activity = this.owner;
        activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(row));
        this.owner.myIndustryAdapter.notifyItemChanged(row);
    }
}
