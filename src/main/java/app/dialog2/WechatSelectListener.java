/*
 * Switches the dialog's choice to WeChat. If Alipay is currently selected, it sets the flag and
 * swaps the two option backgrounds, so WeChat gets the Alipay one.
 */
package app.dialog2;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class WechatSelectListener implements View.OnClickListener {
    public final PayDialog dialog;

    public WechatSelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.selected)
            return;

        dialog.selected = true;
        dialog.wechatView.setBackgroundResource(R.drawable.zhengfangxing);
        dialog.alipayView.setBackgroundResource(R.drawable.zhengfangxing_pre);
    }
}
