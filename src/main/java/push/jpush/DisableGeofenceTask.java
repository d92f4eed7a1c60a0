/*
 * Runnable that turns off the JPush geofence feature for the stored context; JPushComplianceHelper
 * runs it under runGuarded during init.
 */
package push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public final class DisableGeofenceTask implements Runnable {
    
    public final Context context;

    public DisableGeofenceTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        JPushInterface.setGeofenceEnable(this.context, false);
    }
}
