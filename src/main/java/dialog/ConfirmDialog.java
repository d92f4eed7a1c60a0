package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import display.ScreenUtils;

/**
 * 二次确认弹窗：标题、内容、确定/取消两个按钮.
 * 点击任一按钮先关闭弹窗，再把被点的按钮交给回调（id 为 dialog_btn_sure / dialog_btn_cancel）.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {

    public final View.OnClickListener clickListener;

    public TextView titleView, contentView;

    public Button cancelButton, sureButton;

    public ConfirmDialog(Context context, View.OnClickListener callback) {
        super(context, R.style.Alert_Dialog_Style);
        this.clickListener = callback;
        setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.widget_dialog_confirm, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_message);
        cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);
        sureButton = (Button) view.findViewById(R.id.dialog_btn_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.alpha = 1.0f;
        param.width = ScreenUtils.getDialogWidth();
        window.setAttributes(param);
    }

    /**
     * 设置 标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置 内容
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * 设置 确定按钮 文字
     */
    public void setSureText(String str) {
        sureButton.setText(str);
    }

    /**
     * 设置 取消按钮 文字
     */
    public void setCancelText(String str) {
        cancelButton.setText(str);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
