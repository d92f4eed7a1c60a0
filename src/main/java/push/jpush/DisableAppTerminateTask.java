/*
 * Runnable that turns off the JPush app-terminate option for the stored context;
 * JPushComplianceHelper runs it under runGuarded during init.
 */
package push.jpush;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

public final class DisableAppTerminateTask implements Runnable {
    
    public final Context context;

    public DisableAppTerminateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        JCollectionAuth.enableAppTerminate(this.context, false);
    }
}
