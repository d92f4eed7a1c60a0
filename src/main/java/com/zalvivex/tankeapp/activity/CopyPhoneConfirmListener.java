/*
 * Handles clicks on a confirm dialog. On the sure button it puts the stored phone number on the
 * clipboard as plain text and tries to launch WeChat, showing a toast when launching fails.
 */
package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.WeChatLauncher;

class CopyPhoneConfirmListener implements View.OnClickListener {
    final InduRecordDetailsActivity owner;

    final String phone;

    public CopyPhoneConfirmListener(InduRecordDetailsActivity owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // Any other button, such as cancel, does nothing.
        if (view.getId() == R.id.dialog_btn_sure) {
            ((ClipboardManager) this.owner.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.phone));
            if (!WeChatLauncher.launch(this.owner)) {
                this.owner.showToast2("无法自动打开微信，请手动打开微信");
                return;
            }

        }

    }
}
