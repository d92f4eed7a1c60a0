/*
 * Builds a centred, modal text-input dialog from a layout and exposes its title, message, input
 * and confirm views as public fields so callers can fill them before showing it. The constructor
 * wires the confirm and cancel buttons to separate listener objects that each receive this dialog,
 * and keeps the caller's click callback in a field they can reach. showInput asks for the soft
 * keyboard and defers focusing to a runnable posted on the input view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

import display.ScreenUtils;

/**
 * @description: 输入框弹窗（标题、说明、输入框、取消/确定）
 */
public final class InputDialog extends Dialog {

    public TextView titleView, messageView;

    public EditText inputView;

    public Button sureButton;

    public final View.OnClickListener clickListener;

    public InputDialog(Context context, final View.OnClickListener callback) {
        super(context, R.style.Alert_Dialog_Style);
        this.clickListener = callback;
        // Touching outside does not close the dialog, so apart from the back key the buttons are
        // the only way out.
        setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.widget_dialog_input, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        inputView = (EditText) view.findViewById(R.id.et_input);
        sureButton = (Button) view.findViewById(R.id.dialog_btn_sure);
        sureButton.setOnClickListener(new InputDialogOkListener(this));
        view.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new InputDialogCancelListener(this));

        // 居中，宽度取弹窗宽度，高度随内容
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ScreenUtils.getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置 标题（弹窗无系统标题栏，文字显示在布局的标题上）
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 输入的文字
     */
    public String getInputText() {
        // The text comes back exactly as typed and is not trimmed, so whitespace-only input is
        // returned as non-empty.
        return inputView.getText().toString();
    }

    /**
     * 弹出后让输入框获得焦点并打开软键盘
     */
    public void showInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // View.post runs the runnable on the UI thread after pending work, and holds it until the
        // view is attached if it is not yet, so it acts on the dialog once it is showing.
        inputView.post(new InputDialogKeyboardShower(this));
    }
}
