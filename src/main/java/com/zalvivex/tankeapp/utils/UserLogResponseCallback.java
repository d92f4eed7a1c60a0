package com.zalvivex.tankeapp.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server's answer to one user-log report. A failed call, an HTTP error or a
 * resultCode other than "01" goes to the callback (when there is one) as a report to retry.
 */
public final class UserLogResponseCallback implements Callback {

    public final UserLogReporter.UserLogCallback callback;

    public UserLogResponseCallback(UserLogReporter.UserLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("FuntionMarkTool", "addUserLogWithName failed: " + e);
        if (callback != null) {
            callback.onPendingRetry("network_error", true);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String resultCode = "";
        try {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                resultCode = new JSONObject(body.string()).optString("resultCode");
            } else {
                resultCode = "http_" + response.code();
            }
        } catch (Exception e) {
            resultCode = "bad_response";
        } finally {
            response.close();
        }
        Log.i("FuntionMarkTool", "addUserLogWithName resultCode=" + resultCode);
        if (!"01".equals(resultCode) && callback != null) {
            callback.onPendingRetry("result_" + resultCode, true);
        }
    }
}
