/*
 * Gives TipDialog2 title and content setters named for a confirm dialog; each just forwards to the
 * parent's showTitle or setMessage.
 */
package dialog;

import android.content.Context;
import android.view.View;

import app.dialog.TipDialog2;

/**
 * 二次确认弹窗：带标题的 TipDialog2，确定/取消两个按钮.
 * 点击任一按钮先关闭弹窗，再把被点的按钮交给回调（id 为 dialog_btn_sure / dialog_btn_cancel）.
 */
public final class ConfirmDialog extends TipDialog2 {

    public ConfirmDialog(Context context, View.OnClickListener callback) {
        super(context, callback);
    }

    /**
     * 设置 标题
     */
    public void setTitleText(String title) {
        showTitle(title);
    }

    /**
     * 设置 内容
     */
    public void setContentText(String content) {
        setMessage(content);
    }
}
