/*
 * Runnable that turns off JPush auto-wakeup for the stored context; JPushComplianceHelper runs it
 * under runGuarded during init.
 */
package push.jpush;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

public final class DisableAutoWakeupTask implements Runnable {
    
    public final Context context;

    public DisableAutoWakeupTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        JCollectionAuth.enableAutoWakeup(this.context, false);
    }
}
