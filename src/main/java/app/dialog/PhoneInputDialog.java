/*
 * Dialog with an EditText for a phone number and cancel and sure buttons, styled with
 * Alert_Dialog_Style, that reports the number by broadcast.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivex.tankeapp.R;

/**
 * 类描述：输入手机号
 *
 */
public final class PhoneInputDialog extends Dialog implements View.OnClickListener {

    public Button cancelButton;
    public Button sureButton;
    public final Context context;
    public EditText phoneInput;


    public PhoneInputDialog(Context context) {
        super(context, R.style.Alert_Dialog_Style);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_cancel) {//取消
            dismiss();
        } else if (v.getId() == R.id.dialog_btn_sure) {//确定
            // The "SendTiSms" broadcast carries the typed text as the "phone" extra and is limited
            // to this app's package. It goes out before the empty check, so an empty entry is
            // still broadcast, but the dialog closes only when the text is non-empty.
            Intent intent = new Intent("SendTiSms").putExtra("phone", phoneInput.getText().toString());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            if (phoneInput.getText().toString().length() == 0) {
                return;
            }
            dismiss();
        }

    }
}
