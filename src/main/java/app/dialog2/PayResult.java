package app.dialog2;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: "resultStatus" ("9000" is success) and "memo", the
 * SDK's message.
 */
public final class PayResult {
    public String resultStatus;
    public String message;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        message = rawResult.get("memo");
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + message + "}";
    }
}
