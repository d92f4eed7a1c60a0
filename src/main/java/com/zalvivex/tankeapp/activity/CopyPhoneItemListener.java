/*
 * Handles a pick from an action sheet of phone numbers by showing a tip dialog. The dialog's sure
 * button copies the chosen number to the clipboard and launches WeChat, with a toast when
 * launching fails, so nothing is copied unless the user confirms.
 */
package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.WeChatLauncher;

import java.util.List;

import app.dialog.TipDialog;
import dialog.ActionSheetDialog;

class CopyPhoneItemListener implements ActionSheetDialog.OnItemSelectListener {
    final InduRecordDetailsActivity owner;

    final List phones;

    public CopyPhoneItemListener(InduRecordDetailsActivity owner, List phones) {
        this.owner = owner;
        this.phones = phones;
    }

    @Override
    public void onSelectItem(String item, final int position) {
        // position is final so the anonymous handler can read it later; the number is looked up in
        // phones only when the sure button is clicked.
        TipDialog dialog = new TipDialog(this.owner, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dialog_btn_sure) {
                    ((ClipboardManager) CopyPhoneItemListener.this.owner.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", (CharSequence) CopyPhoneItemListener.this.phones.get(position)));
                    if (!WeChatLauncher.launch(CopyPhoneItemListener.this.owner)) {
                        CopyPhoneItemListener.this.owner.showToast2("无法自动打开微信，请手动打开微信");
                        return;
                    }

                }

            }
        });
        // The leading newline puts a blank line above the title; every setting is applied before
        // show().
        dialog.showTitle("\n温馨提示");
        dialog.setTitleSizeDefault();
        dialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
        dialog.setMessageSize(15.0F);
        dialog.setSureText("打开微信");
        dialog.setCancelText("取消");
        dialog.show();
    }
}
