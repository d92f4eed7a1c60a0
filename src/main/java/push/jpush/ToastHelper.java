/*
 * Shows a toast by starting a new ToastRunnable thread for each call.
 */
package push.jpush;

import android.content.Context;

public final class ToastHelper {
    
    public static void showToast(Context context, String message) {
        new Thread(new ToastRunnable(context, message)).start();
    }
}
