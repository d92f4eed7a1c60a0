/*
 * Static shortcuts for showing a loading dialog and MessageDialog prompts. showLoading first
 * closes the loading dialog it tracked last, if the reference still holds it, then creates, labels
 * and shows a new one; dismissLoading closes that tracked one. The confirm and single-button
 * methods fill a MessageDialog.Builder and show the built dialog at once, giving the caller no
 * handle to it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.SoftReference;

public final class DialogHelper {

    /**
     * Soft reference to the last dialog from showLoading. It is null until the first call, and the
     * garbage collector may clear its referent, which is why dismissLoading also checks get().
     */
    public static SoftReference<LoadingDialog> loadingDialogRef;

    /**
     * 显示弹框
     */
    public static LoadingDialog showLoading(Context context, String message) {
        dismissLoading();
        loadingDialogRef = new SoftReference<LoadingDialog>(new LoadingDialog(context));
        LoadingDialog dialog = loadingDialogRef.get();
        // A null or empty message falls back to the default loading text; any other string is
        // shown as given.
        if (TextUtils.isEmpty(message)) {
            dialog.messageView.setText("加载中...");
        } else {
            dialog.messageView.setText(message);
        }
        loadingDialogRef.get().show();
        return loadingDialogRef.get();
    }

    public static void dismissLoading() {
        if (loadingDialogRef != null && loadingDialogRef.get() != null) {
            loadingDialogRef.get().dismiss();
        }
    }

    public static void showConfirmDialog(Context context,
                                         String title,
                                         String content,
                                         String cancelText,
                                         String okText,
                                         MessageDialog.OkListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.title = title;
        builder.content = content;
        builder.cancelText = cancelText;
        builder.okText = okText;
        builder.okListener = listener;
        // When okText is non-empty, tapping ok dismisses the dialog and then calls
        // listener.onClickOk().
        builder.build().show();
    }


    public static void showSingleButtonDialog(Context context,
                                              String title,
                                              String content,
                                              MessageDialog.OkListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.title = title;
        builder.content = content;
        //cancel button visibility
        builder.visibility = View.GONE;
        // Fixed ok label. With cancelText left null, build() attaches no dismiss listener to the
        // hidden cancel view.
        builder.okText = "确定";
        builder.okListener = listener;
        builder.build().show();
    }
}
