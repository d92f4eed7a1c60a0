/*
 * Switches the dialog's choice to Alipay. If WeChat is currently selected, it clears the flag and
 * swaps the two option backgrounds, so Alipay gets the WeChat one.
 */
package app.dialog2;

import android.view.View;

import com.zalvivex.tankeapp.R;

public final class AlipaySelectListener implements View.OnClickListener {
    public final PayDialog dialog;

    public AlipaySelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (!dialog.selected)
            return;
        dialog.selected = false;
        dialog.wechatView.setBackgroundResource(R.drawable.zhengfangxing_pre);
        dialog.alipayView.setBackgroundResource(R.drawable.zhengfangxing);
    }
}
