/*
 * Builds form-encoded POST requests and queues them on the client from HttpClientProvider,
 * reporting results only through the supplied callback.
 */
package app.home;

import okhttp3.Request;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import app.network.HttpClientProvider;

public final class HomeApi {

    public static void requestFunctionList(String token, String pType, Callback responseCallback) {
        // app_type is always sent as "2"; session_id and p_type come from the caller.
        FormBody.Builder builder = new FormBody.Builder().add("session_id", token).add("app_type", "2");
        builder.add("p_type", pType);
        enqueue(HttpClientProvider.getClient(), "https://api.example/app/sectorization/getIndexFunctionListV2", builder, responseCallback);
    }

    public static Call enqueue(OkHttpClient client, String url, FormBody.Builder builder, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.method("POST", builder.build());
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // Returns at once; the returned Call can cancel the request before the callback fires.
        call.enqueue(callback);
        return call;
    }
}
