/*
 * Handles the result of the contacts-write permission request for exporting one row. On denial it
 * stores a flag in PreferenceStore, hides the permission banner and shows a permission dialog. On
 * grant it marks the row exported, saves it and may drop it from the list. It then exports
 * exportDatas to contacts through CustomerServiceLauncher. When the export completes, the UI
 * thread refreshes the list, count label and empty view, shows a toast and opens
 * OpenChatGuideActivity.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import java.util.ArrayList;

import support.CustomerServiceLauncher;
import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;

class ExportPermissionCallback implements PermissionUtils.PermissionCallback {
   final InduRecordDetailsActivity owner;
   final int position;

   public ExportPermissionCallback(InduRecordDetailsActivity owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onDenied() {
      // Stores true with the WRITE_CONTACTS permission name as the key.
      PreferenceStore.put(true, "android.permission.WRITE_CONTACTS");
      this.owner.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
      PermissionUtils2.showPermissionDialog(this.owner, "通讯录");
   }

   @Override
   public void onGranted() {
      this.owner.exportDatas.clear();
      // exportDatas ends up holding only this row, so a single entity is exported.
      this.owner.listDatas.get(this.position).setExport(true);
      InduRecordDetailsActivity activity = this.owner;
      activity.exportDatas.add(activity.listDatas.get(this.position));
      activity = this.owner;
      activity.mapInfoDaoUtil.updateMapInfoEntity(activity.listDatas.get(this.position));
      activity = this.owner;
      // When is_notDownloaded is 1 the row leaves the list before the export starts; exportDatas
      // still holds the entity, so the export still includes it.
      if (activity.is_notDownloaded == 1) {
         activity.listDatas.remove(this.position);
      }

      // Checked rows are gathered after any removal and before the export; the count label uses
      // this snapshot, e.g. 4 checked rows where the exported one was checked and removed gives
      // 3个.
      ArrayList checkedList = new ArrayList();

      for(int i = 0; i < this.owner.listDatas.size(); ++i) {
         if (this.owner.listDatas.get(i).getIsCheck()) {
            checkedList.add(this.owner.listDatas.get(i));
         }
      }

      activity = this.owner;
      CustomerServiceLauncher.exportContacts(activity, activity.exportDatas, new CompletionListener() {
         @Override
         public void onComplete() {
            // The view changes are posted with runOnUiThread, so they run on the UI thread
            // whatever thread onComplete is called on.
            ExportPermissionCallback.this.owner.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  ExportPermissionCallback callback = ExportPermissionCallback.this;
                  callback.owner.myIndustryAdapter.notifyItemChanged(callback.position);
                  ExportPermissionCallback.this.owner.llLoadingView.setVisibility(View.GONE);
                  InduRecordDetailsActivity current = owner;
                  StringBuilder countText = new StringBuilder();
                  countText.append(checkedList.size());
                  countText.append("个");
                  current.tv_count.setText(countText.toString());
                  // The full-list notify follows the single-item one, so a removed row is
                  // reflected too.
                  owner.myIndustryAdapter.notifyDataSetChanged();
                  if (owner.listDatas.isEmpty()) {
                     owner.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                  } else {
                     owner.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                  }

                  owner.showToast2("成功导出通讯录");
                  // count is always the string "1", for the one exported row.
                  String count = String.valueOf(1);
                  owner.startActivity((new Intent(ExportPermissionCallback.this.owner, OpenChatGuideActivity.class)).putExtra("count", count));
               }
            });
         }
      });
      // This runs right after the export is started, not on completion, so the banner hides at
      // once.
      this.owner.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
   }
}
