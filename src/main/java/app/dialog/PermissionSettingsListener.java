/*
 * A message-dialog OK callback that opens the app's permission settings through PermissionUtils2,
 * using the context given when it was built.
 */
package app.dialog;

import android.content.Context;

/**
 * "去设置": opens the app's permission settings.
 */
public final class PermissionSettingsListener implements MessageDialog.OkListener {

    public final Context context;

    public PermissionSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClickOk() {
        PermissionUtils2.openPermissionSettings(context);
    }
}
