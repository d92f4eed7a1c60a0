/*
 * Dialog that wraps the widget_dialog_loading layout, is centered and sized to its content, and
 * shows a message TextView.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

public final class LoadingDialog extends Dialog {


    /**
     * Public so that DialogHelper can replace the default text after construction.
     */
    public TextView messageView = null;

    public LoadingDialog(Context context) {
        super(context);
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.widget_dialog_loading, null);
        setContentView(view);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        messageView.setText("加载中...");
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.CENTER;
        param.alpha = 1.0f;
        // WRAP_CONTENT in both directions keeps the window no larger than the inflated layout.
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
    }


}
