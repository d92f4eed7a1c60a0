package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.zalvivex.tankeapp.R.Ids;
import com.zalvivex.tankeapp.utils.WeChatLauncher;

/**
 * Same confirm handling as CopyPhoneItemListener, but for a single number fixed at construction.
 */
class CopyPhoneConfirmListener implements View.OnClickListener {
    final InduRecordDetailsActivity$2 owner;

    final String phone;

    public CopyPhoneConfirmListener(InduRecordDetailsActivity$2 owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // Other buttons are ignored. If the launch fails, the copied number stays on the
        // clipboard.
        if (view.getId() == Ids.dialog_btn_sure) {
            ((ClipboardManager) this.owner.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", this.phone));
            if (!WeChatLauncher.launchWeChat(this.owner.activity)) {
                this.owner.activity.showToast2("无法自动打开微信，请手动打开微信");
                return;
            }

        }

    }
}
