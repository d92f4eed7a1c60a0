/*
 * Handles a pick from an action sheet of one row's phone numbers. It opens the customer-add screen
 * prefilled with the chosen number and the row's entity name, then marks that row as CRM, saves it
 * and redraws its list item.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;

import java.util.List;

import dialog.ActionSheetDialog;

class AddCustomerItemListener implements ActionSheetDialog.OnItemSelectListener {
    final InduRecordDetailsActivity owner;

    final int row;

    final List phones;

    public AddCustomerItemListener(InduRecordDetailsActivity owner, int row, List phones) {
        this.owner = owner;
        this.row = row;
        this.phones = phones;
    }

    @Override
    public void onSelectItem(String item, int position) {
        // The sheet position indexes phones directly, so the sheet must list these numbers in the
        // same order.
        Intent intent = new Intent(this.owner, CustomerAddActivity.class);
        intent.putExtra("phone", (String) this.phones.get(position));
        intent.putExtra("storeName", this.owner.listDatas.get(row).getEntName());
        this.owner.startActivity(intent);
        // exportDatas is reset to hold only this row once its CRM flag is set; the entity is then
        // persisted and only its own item is redrawn.
        this.owner.exportDatas.clear();
        this.owner.listDatas.get(row).setIsCRM(true);
        InduRecordDetailsActivity activity = this.owner;
        activity.exportDatas.add(activity.listDatas.get(row));
        activity = this.owner;
        activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(row));
        this.owner.myIndustryAdapter.notifyItemChanged(row);
    }
}
