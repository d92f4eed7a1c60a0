/*
 * Builds and sends one user-behaviour log as a signed form POST, asynchronously. reportUserLog is
 * the short form, with no contact fields and no callback. reportUserLogWithCallback checks the
 * session, builds the form, signs a timestamp into headers and enqueues the call.
 * UserLogResponseCallback then receives the outcome together with the optional UserLogCallback.
 */
package com.zalvivex.tankeapp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.activity.IndustrySource2Activity;
import com.zalvivex.tankeapp.base.SessionCache;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import app.network.HttpClientProvider;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用户行为日志统一上报工具。
 */
public final class UserLogReporter {

    /**
     * Sends no contact fields and no callback. Because attrs is null, this path gets a new
     * OkHttpClient instead of the provider's client.
     */
    public static void reportUserLog(String logName, String sign, String type) {
        reportUserLogWithCallback(logName, sign, type, "", "", "", null, null);
    }

    public static void reportUserLogWithCallback(String logName, String sign, String type,
                                                 String contactClickEventId, String contactPageCode, String contactPageName,
                                                 String attrs, UserLogCallback callback) {
        String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session id nothing is sent. Any callback gets session_id_not_ready with
        // countAsRetry false, so no retry is used up.
        if (TextUtils.isEmpty(sessionId)) {
            if (callback != null) {
                callback.onPendingRetry("session_id_not_ready", false);
            }
            return;
        }
        // Null name, sign and type become empty strings so the form never receives a null value.
        String safeLogName = logName == null ? "" : logName;
        String safeSign = sign == null ? "" : sign;
        String safeType = type == null ? "" : type;
        OkHttpClient baseClient = (attrs == null) ? HttpClientProvider.getClient() : HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder().add("session_id", sessionId).add("app_type", "2");
        formBuilder.add("type", safeType);
        formBuilder.add("name", safeLogName);
        // Contact fields and attrs are sent only when non-empty, so the short form sends none of
        // them.
        if (!TextUtils.isEmpty(contactClickEventId)) {
            formBuilder.add("contact_click_event_id", contactClickEventId);
        }
        if (!TextUtils.isEmpty(contactPageCode)) {
            formBuilder.add("contact_page_code", contactPageCode);
        }
        if (!TextUtils.isEmpty(contactPageName)) {
            formBuilder.add("contact_page_name", contactPageName);
        }
        if (!TextUtils.isEmpty(attrs)) {
            // attrs is capped at 200 chars, so a 250-char value sends only its first 200; the log
            // line below still prints the full value.
            String safeAttrs = attrs.length() > 200 ? attrs.substring(0, 200) : attrs;
            formBuilder.add("attrs", safeAttrs);
        }
        // sign is added only for type "2".
        if (TextUtils.equals("2", safeType)) {
            formBuilder.add("sign", safeSign);
        }
        StringBuilder logBuilder = new StringBuilder("addUserLogWithName start name=").append(safeLogName)
                .append(", type=").append(safeType).append(", contactClickEventId=");
        logBuilder.append(contactClickEventId).append(", pageCode=").append(contactPageCode).append(", pageName=");
        Log.i("FuntionMarkTool", logBuilder.append(contactPageName).append(", attrs=").append(attrs).toString());
        String timestamp = System.currentTimeMillis() + "";
        ArrayList<String> headerValues = new ArrayList<>(20);
        // The signature hashes salt, appuser_id and this timestamp together; the same timestamp
        // string goes into its own header, so the header carries exactly the hashed value.
        String signature = IndustrySource2Activity.MD5("YOUR_LOG_SIGN_SALT"
                + SessionCache.getInstance().getString("appuser_id") + timestamp + "YOUR_LOG_SIGN_SALT");
        headerValues.add("signatrue");
        headerValues.add(signature.trim());
        headerValues.add("timestamp");
        headerValues.add(timestamp.trim());
        // Headers.of reads this array as alternating name/value pairs, so entries must be added in
        // pairs.
        String[] namesAndValues = headerValues.toArray(new String[headerValues.size()]);
        Request.Builder requestBuilder = new Request.Builder().url("https://log.example/app/userLog/addV2");
        requestBuilder.method("POST", formBuilder.build());
        requestBuilder.headers(Headers.of(namesAndValues));
        Request request = requestBuilder.build();
        // enqueue returns at once; the result arrives on an OkHttp worker thread through
        // UserLogResponseCallback, which holds the caller's callback, possibly null.
        baseClient.newCall(request).enqueue(new UserLogResponseCallback(callback));
    }

    /**
     * Told when a report did not reach the server and should be tried again; countAsRetry says
     * whether the attempt counts against the retry limit.
     */
    public interface UserLogCallback {
        void onPendingRetry(String reason, boolean countAsRetry);
    }
}
