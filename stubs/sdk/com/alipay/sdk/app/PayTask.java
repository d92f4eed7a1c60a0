// Alipay PayTask stand-in (billing): every payment answers unpaid — resultStatus 6001, the user left the cashier —
// unless a test has set the next answer itself with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String sNextStatus;
    private static volatile String sNextMemo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payV2 call (e.g. "9000"); it is used once. */
    public static void setNextResult(String resultStatus, String memo) {
        sNextStatus = resultStatus;
        sNextMemo = memo;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = "6001";
        String memo = "用户中途取消";
        if (sNextStatus != null) {
            status = sNextStatus;
            memo = sNextMemo == null ? "" : sNextMemo;
            sNextStatus = null;
            sNextMemo = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", memo);
        return result;
    }
}
