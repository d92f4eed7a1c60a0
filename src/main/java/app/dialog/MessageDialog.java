/*
 * Dialog with title, content, cancel and ok text views from layout_dialog, filled in by the nested
 * Builder. build() sets text and listeners only for non-empty fields, so an empty field keeps the
 * layout's own text and gets no click handler. Ok taps go through OkClickListener, which dismisses
 * and then calls okListener; cancel taps go through DismissClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;

public final class MessageDialog extends Dialog {
    public OkListener okListener;
    public TextView titleText, contentText, cancelText, okText;

    public MessageDialog(Context context) {
        super(context);

        setContentView(R.layout.layout_dialog);
        // The transparent ColorDrawable replaces the window background, so the layout's own
        // background is what shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setCanceledOnTouchOutside(true);
        titleText = (TextView) findViewById(R.id.tvTitle);
        contentText = (TextView) findViewById(R.id.tvContent);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        okText = (TextView) findViewById(R.id.tvOK);
    }


    /**
     * Callback for the ok button. OkClickListener calls it after the dialog has been dismissed.
     */
    public interface OkListener {
        void onClickOk();
    }

    public static final class Builder {
        public String title, content, cancelText, okText;
        public MessageDialog.OkListener okListener;
        /**
         * Applied to the cancel view on every build, whether or not cancelText was set.
         */
        public int visibility = View.VISIBLE;
        public final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @return 返回dialog
         */
        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(context);
            // The title view is touched only when the title is non-empty; with no title the
            // layout's own title and visibility stay as they are.
            if (!TextUtils.isEmpty(title)) {
                dialog.titleText.setText(title);
                if (!TextUtils.isEmpty(title)) {
                    dialog.titleText.setVisibility(View.VISIBLE);
                } else {
                    dialog.titleText.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(content)) {
                dialog.contentText.setText(content);
                // Alignment depends on the line count, which is unknown until layout, so it is
                // chosen in a pre-draw listener.
                dialog.contentText.getViewTreeObserver().addOnPreDrawListener(new DialogTextPreDrawListener(dialog));
            }
            if (!TextUtils.isEmpty(cancelText)) {
                dialog.cancelText.setText(cancelText);
                dialog.cancelText.setOnClickListener(new DismissClickListener(dialog));
            }
            if (!TextUtils.isEmpty(okText)) {
                dialog.okText.setText(okText);
                dialog.okText.setOnClickListener(new OkClickListener(dialog));
            }
            // 设置取消按钮是否显示
            dialog.cancelText.setVisibility(visibility);
            // OkClickListener reads dialog.okListener at click time, so assigning it after the
            // click listeners is enough.
            dialog.okListener = okListener;

            return dialog;
        }
    }
}
