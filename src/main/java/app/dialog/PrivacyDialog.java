/*
 * Modal dialog over widget_dialog_tip_fwxy with two text links and sure and cancel buttons, all
 * reporting to the one callback given at construction. The buttons dismiss before forwarding,
 * while the links forward without dismissing, so the caller tells them apart by the clicked view.
 * Back is routed through the cancel button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import display.ScreenUtils;

/**
 * @description: 用户协议dialog
 *
 */
public final class PrivacyDialog extends Dialog {

    /**
     * May be null; each of the four listeners checks it before calling.
     */
    public final View.OnClickListener clickListener;

    public View splitView;

    public PrivacyDialog(Context context, final View.OnClickListener callback) {
        super(context, R.style.Alert_Dialog_Style);
        this.clickListener = callback;
        // Outside taps are ignored, so the choice has to come from a button or back.
        setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.widget_dialog_tip_fwxy, null);
        setContentView(view);

        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        // The title row is hidden, and nothing in this class shows it again.
        titleLayout.setVisibility(View.GONE);

        splitView = view.findViewById(R.id.tip_split);
        cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);
        sureButton = (Button) view.findViewById(R.id.dialog_btn_sure);
        userAgreementView = (TextView) view.findViewById(R.id.tv_yhxy);
        privacyPolicyView = (TextView) view.findViewById(R.id.tv_yszc);


        userAgreementView.setOnClickListener(new AgreementYhxyListener(this));
        privacyPolicyView.setOnClickListener(new AgreementYszcListener(this));
        sureButton.setOnClickListener(new AgreementSureListener(this));
        cancelButton.setOnClickListener(new AgreementCancelListener(this));

        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.alpha = 1.0f;
        // Width comes from ScreenUtils.getDialogWidth(); height stays as the window attributes
        // already had it.
        param.width = ScreenUtils.getDialogWidth();
        window.setAttributes(param);

    }

    public Button cancelButton, sureButton;
    public TextView userAgreementView, privacyPolicyView;

    @Override
    public void onBackPressed() {
        // While the cancel button is enabled, back acts as a cancel tap, so the callback sees the
        // same view as for a real cancel; otherwise the default back handling runs.
        if (cancelButton != null && cancelButton.isEnabled()) {
            cancelButton.performClick();
            return;
        }
        super.onBackPressed();
    }

}
