package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R.Ids;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import java.util.ArrayList;

import contacts.CustomerServiceLauncher;
import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;

/**
 * Handles the contacts-permission result when exporting the row at position. Both outcomes hide
 * the contacts-permission banner.
 */
class ExportPermissionCallback implements PermissionUtils.PermissionCallback {
   final InduRecordDetailsActivity$2 owner;
   final int position;

   public ExportPermissionCallback(InduRecordDetailsActivity$2 owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onDenied() {
      // Stores true under the permission name before the permission dialog is shown.
      PreferenceStore.save(true, "android.permission.WRITE_CONTACTS");
      this.owner.activity.findViewById(Ids.ll_permission_contacts).setVisibility(View.GONE);
      PermissionUtils2.showPermissionDialog(this.owner.activity, "通讯录");
   }

   @Override
   public void onGranted() {
      // exportDatas is cleared first, so the export holds only this one row.
      this.owner.activity.exportDatas.clear();
      this.owner.activity.listDatas.get(this.position).setExport(true);
      InduRecordDetailsActivity activity = this.owner.activity;
      activity.exportDatas.add(activity.listDatas.get(this.position));
      activity = this.owner.activity;
      // The export flag is saved before the row may be removed below, while position still names
      // this row.
      activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(this.position));
      activity = this.owner.activity;
      // When is_notDownloaded is 1, the exported row leaves the list and every later index shifts
      // down by one.
      if (activity.is_notDownloaded == 1) {
         activity.listDatas.remove(this.position);
      }

      // The checked rows are collected now. The count shown on completion comes from this
      // snapshot, not from the list at that time.
      ArrayList checkedList = new ArrayList();

      for(int i = 0; i < this.owner.activity.listDatas.size(); ++i) {
         if (this.owner.activity.listDatas.get(i).getIsCheck()) {
            checkedList.add(this.owner.activity.listDatas.get(i));
         }
      }

      activity = this.owner.activity;
      // The completion work is posted through runOnUiThread, so it touches views only on the UI
      // thread.
      CustomerServiceLauncher.exportContacts(activity, activity.exportDatas, new CompletionListener() {
         @Override
         public void onComplete() {
            ExportPermissionCallback.this.owner.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  ExportPermissionCallback callback = ExportPermissionCallback.this;
                  callback.owner.activity.myIndustryAdapter.notifyItemChanged(callback.position);
                  ExportPermissionCallback.this.owner.activity.llLoadingView.setVisibility(View.GONE);
                  InduRecordDetailsActivity current = owner.activity;
                  StringBuilder countText = new StringBuilder();
                  countText.append(checkedList.size());
                  countText.append("个");
                  current.tv_count.setText(countText.toString());
                  owner.activity.myIndustryAdapter.notifyDataSetChanged();
                  if (owner.activity.listDatas.isEmpty()) {
                     owner.activity.findViewById(Ids.tv_nodata).setVisibility(View.VISIBLE);
                  } else {
                     owner.activity.findViewById(Ids.tv_nodata).setVisibility(View.GONE);
                  }

                  owner.activity.showToast2("成功导出通讯录");
                  // The guide screen always gets count "1", whatever number of rows is checked.
                  String count = String.valueOf(1);
                  owner.activity.startActivity((new Intent(ExportPermissionCallback.this.owner.activity, OpenChatGuideActivity.class)).putExtra("count", count));
               }
            });
         }
      });
      this.owner.activity.findViewById(Ids.ll_permission_contacts).setVisibility(View.GONE);
   }
}
