/*
 * Builds a full-width bottom sheet that shows an amount and lets the user choose WeChat or Alipay
 * and then pay. The constructor inflates the layout and attaches four click listeners, each of
 * which holds this dialog and reads or writes its public fields. The selected flag is the shared
 * state: the two select listeners toggle it and swap backgrounds, and the pay listener passes it
 * to callback before dismissing.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import display.ScreenUtils;

import com.zalvivex.tankeapp.R;

public final class PayDialog extends Dialog {
    public final PayCallback callback;
    public boolean selected = true;// true微信，false 支付宝
    public TextView moneyView;
    public TextView payView;
    public View wechatView;
    public View alipayView;

    public PayDialog(final Context context, String money, PayCallback callback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.callback = callback;

        setCanceledOnTouchOutside(true);

        View view = View.inflate(context, R.layout.widget_dialog_pay, null);
        setContentView(view);

        moneyView = view.findViewById(R.id.tv_money);
        payView = view.findViewById(R.id.tv_pay);

        wechatView = view.findViewById(R.id.view_wechat);
        alipayView = view.findViewById(R.id.view_alipay);

        moneyView.setText("￥" + money);
        view.findViewById(R.id.ll_container).setOnClickListener(new DismissClickListener(this));
        payView.setOnClickListener(new PayClickListener(this));
        wechatView.setOnClickListener(new WechatSelectListener(this));
        alipayView.setOnClickListener(new AlipaySelectListener(this));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        lp.alpha = 1.0f; // 透明度
        // The height fills the screen below the status bar. For example, a 2340 px screen with a
        // 90 px status bar gives 2250 px.
        lp.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(context);
        lp.width = ScreenUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
    }

    public interface PayCallback {
        void onClick(boolean weixn);
    }
}
