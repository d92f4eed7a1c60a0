/*
 * Handles the index chosen in an action sheet on the records activity. Index 0 opens a course page
 * in X5WebViewActivity, while indexes 1 to 3 pass contact exports of 10, 20 and Integer.MAX_VALUE
 * to handleContactsPermission. The second callback stores TRUE under the write-contacts key, which
 * the $2 click handler reads to show the settings dialog instead of requesting.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;

import dialog.ActionSheetDialog;
import prefs.PreferenceStore;

class InduRecordDetailsActivity$6 implements ActionSheetDialog.OnItemSelectListener {
    final /* synthetic */ InduRecordDetailsActivity this$0;

    public InduRecordDetailsActivity$6(InduRecordDetailsActivity induRecordDetailsActivity) {
        this.this$0 = induRecordDetailsActivity;
    }

    @Override
    public void onSelectItem(String item, int i) {
        // Only the index matters; the item text is ignored, and indexes outside 0 to 3 do nothing.
        switch (i) {
            case 0:
                this.this$0.startActivity(new Intent(new Intent(this.this$0, X5WebViewActivity.class).putExtra("navigationItemtitle", "微信加人技巧").putExtra("url", "https://course.example/static/app/dist/#/course/1872b852ea6842bca0f801e4916879b2")));
                return;
            case 1:
                this.this$0.handleContactsPermission(
                        () -> this.this$0.exportContacts(10),
                        () -> PreferenceStore.put(Boolean.TRUE, "android.permission.WRITE_CONTACTS"));
                return;
            case 2:
                this.this$0.handleContactsPermission(
                        () -> this.this$0.exportContacts(20),
                        () -> PreferenceStore.put(Boolean.TRUE, "android.permission.WRITE_CONTACTS"));
                return;
            case 3:
                this.this$0.handleContactsPermission(
                        () -> this.this$0.exportContacts(Integer.MAX_VALUE),
                        () -> PreferenceStore.put(Boolean.TRUE, "android.permission.WRITE_CONTACTS"));
                return;
            default:
                return;
        }
    }
}
