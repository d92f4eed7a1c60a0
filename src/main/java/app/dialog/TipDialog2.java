/*
 * Modal tip dialog over widget_dialog_tip2 with an optional title, a message and sure and cancel
 * buttons, built the same way as TipDialog but without showSureOnly or the text-size setters. Both
 * buttons go through listeners that dismiss first and then forward the clicked view to
 * clickListener. Back key presses send a "BackPressed" broadcast and then fall through to the
 * default handling. The class is not final.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import display.ScreenUtils;

/**
 * @description: 提示框
 */
public class TipDialog2 extends Dialog {

    public LinearLayout titleLayout, contentLayout, sureLayout, cancelLayout;

    public TextView titleView, messageView;

    public View splitView;

    public Button cancelButton, sureButton;

    /**
     * Kept so that onKeyDown can send the back-press broadcast.
     */
    public final Context context;

    /**
     * May be null. Both button listeners check it and pass the clicked button, so callers compare
     * the view against cancelButton or sureButton.
     */
    public final View.OnClickListener clickListener;


    public TipDialog2(Context context, final View.OnClickListener callback) {
        super(context, R.style.Alert_Dialog_Style);
        this.clickListener = callback;
        this.context = context;
        // Outside taps do not close it, so it is closed by a button or by back.
        setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.widget_dialog_tip2, null);
        setContentView(view);

        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        // Hidden by default; showTitle() makes it visible.
        titleLayout.setVisibility(View.GONE);

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        splitView = view.findViewById(R.id.tip_split);
        cancelLayout = (LinearLayout) view.findViewById(R.id.llt_cancel);
        sureLayout = (LinearLayout) view.findViewById(R.id.llt_sure);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        cancelButton = (Button) view.findViewById(R.id.dialog_btn_cancel);
        sureButton = (Button) view.findViewById(R.id.dialog_btn_sure);

        // Both listeners dismiss before calling clickListener.
        sureButton.setOnClickListener(new TipDialog2OkListener(this));
        cancelButton.setOnClickListener(new TipDialog2CancelListener(this));

        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.alpha = 1.0f;
        // Width comes from ScreenUtils.getDialogWidth(); height stays as the window attributes
        // already had it.
        param.width = ScreenUtils.getDialogWidth();
        window.setAttributes(param);

    }

    /**
     * 设置 取消按钮 文字
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * 设置 确定按钮 文字
     */
    public void setSureText(String text) {
        sureButton.setText(text);
    }

    /**
     * 设置 提示文字
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 设置 标题
     */
    public void showTitle(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // With the title shown, the content area switches to the common_white background in place
        // of its layout default.
        contentLayout.setBackgroundResource(R.drawable.common_white);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //捕获返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sent only for the back key and without a target package; other keys skip straight to
            // the default handling.
            Intent intent = new Intent("BackPressed");
            context.sendBroadcast(intent);
        }
        // The key is not consumed, so the dialog's normal back behavior still follows the
        // broadcast.
        return super.onKeyDown(keyCode, event);
    }



}
