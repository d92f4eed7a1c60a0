package com.zalvivex.tankeapp.activity;

import com.zalvivex.tankeapp.utils.NavigationDialUtils;

import java.util.List;

import dialog.ActionSheetDialog;
import app.login.funnel.TrackEvents;

/**
 * Action sheet handler that dials the chosen number and marks the row as called.
 */
class DialItemListener implements ActionSheetDialog.OnItemSelectListener {
    final InduRecordDetailsActivity$2 owner;

    final List phones;

    public DialItemListener(InduRecordDetailsActivity$2 owner, List phones) {
        this.owner = owner;
        this.phones = phones;
    }

    @Override
    public void onSelectItem(String item, int position) {
        TrackEvents.reportDialClick();
        InduRecordDetailsActivity activity = this.owner.activity;
        NavigationDialUtils.showDialChooser(activity, this.owner.activity, (String) this.phones.get(position));
        // exportDatas is reset to hold only this row, the same as in the other row actions.
        this.owner.activity.exportDatas.clear();
        this.owner.activity.listDatas.get(position).setEntName(this.owner.activity.listDatas.get(position).getEntName());
        this.owner.activity.listDatas.get(position).setIsCalled(true);
        activity = this.owner.activity;
        activity.exportDatas.add(activity.listDatas.get(position));
        activity = this.owner.activity;
        activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(position));
        this.owner.activity.myIndustryAdapter.notifyItemChanged(position);
    }
}
