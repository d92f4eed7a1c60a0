/*
 * Runs a blocking Alipay payV2 call with the given order string, then reports the outcome through
 * a broadcast with action "alipay". Nothing is sent if the activity is gone or finishing.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.zalvivex.tankeapp.base.BaseActivity;

import java.util.Map;

public final class AlipayTask implements Runnable {
    public final Activity activity;
    public final String payInfo;

    public AlipayTask(BaseActivity activity, String s) {
        this.activity = activity;
        payInfo = s;
    }

    @Override
    public final void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(payInfo, true);
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent("alipay");
            PayResult payResult = new PayResult(result);
            // With no SDK result, receivers get only a "msg" extra carrying a failure text.
            if (result == null) {
                intent.putExtra("msg", "支付失败，请检查");
                activity.sendBroadcast(intent);
                return;
            }

            Log.e("hehe", "payResult:" + payResult);
            // Only status "9000" counts as success, and that case sends "success"=true with no
            // "msg". Any other status sends the SDK's message as "msg" and no "success" extra.
            if (TextUtils.equals(payResult.resultStatus, "9000")) {
                // 支付成功
                intent.putExtra("success", true);
                activity.sendBroadcast(intent);
            }
            else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                intent.putExtra("msg", payResult.message);
                activity.sendBroadcast(intent);
            }
        }
    }
}
