/*
 * Delayed step scheduled by JPushIdManager.onJiguangIdChanged. After the wait it rereads the OAID
 * from SessionCache and reports the captured ID with that OAID or with an empty one. It then
 * clears the pending-upload flag and the manager's handler references.
 */
package push.jpush;

import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.base.SessionCache;

public final class OaidUploadTask implements Runnable {
    
    public final JPushIdManager manager;
    public final String jiguangId;

    public OaidUploadTask(JPushIdManager manager, String jiguangId) {
        this.manager = manager;
        this.jiguangId = jiguangId;
    }

    @Override
    public final void run() {
        String oaid = SessionCache.getInstance().getString("oaid");
        boolean isEmpty = TextUtils.isEmpty(oaid);
        if (isEmpty || oaid.equals("")) {
            Log.w("JPushIdManager", "等待超时，OAID 未就绪，先上报极光 ID");
            this.manager.reportDevice("", this.jiguangId, false);
        } else {
            Log.i("JPushIdManager", "等待期间 OAID 就绪，联合上报: oaid=".concat(oaid));
            this.manager.reportDevice(oaid, this.jiguangId, false);
        }
        // The literal matches JPushIdManager's pending-upload key, so after this runs onOaidReady
        // no longer reports early.
        this.manager.prefs.edit().remove("pending_upload").apply();
        this.manager.cancelPendingUpload();
    }
}
