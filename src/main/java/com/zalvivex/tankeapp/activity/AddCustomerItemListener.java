package com.zalvivex.tankeapp.activity;

import android.content.Intent;

import java.util.List;

import dialog.ActionSheetDialog;

/**
 * Opens customer creation prefilled with the chosen phone and the row's name, then sets and saves
 * setIsCRM on the row.
 */
class AddCustomerItemListener implements ActionSheetDialog.OnItemSelectListener {
    final InduRecordDetailsActivity$2 owner;

    final List phones;

    public AddCustomerItemListener(InduRecordDetailsActivity$2 owner, List phones) {
        this.owner = owner;
        this.phones = phones;
    }

    @Override
    public void onSelectItem(String item, int position) {
        Intent intent = new Intent(this.owner.activity, CustomerAddActivity.class);
        intent.putExtra("phone", (String) this.phones.get(position));
        intent.putExtra("storeName", this.owner.activity.listDatas.get(position).getEntName());
        this.owner.activity.startActivity(intent);
        // The flag is saved right after the screen starts, whether or not a customer is actually
        // added.
        this.owner.activity.exportDatas.clear();
        this.owner.activity.listDatas.get(position).setIsCRM(true);
        InduRecordDetailsActivity activity = this.owner.activity;
        activity.exportDatas.add(activity.listDatas.get(position));
        activity = this.owner.activity;
        activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(position));
        this.owner.activity.myIndustryAdapter.notifyItemChanged(position);
    }
}
