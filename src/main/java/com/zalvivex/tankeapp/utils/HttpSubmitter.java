/*
 * Posts one queued search event as a form to a fixed endpoint with OkHttp and reports a status
 * string back through a callback. submit builds the form from the event fields and the given
 * session id, then enqueues the call asynchronously. Both the failure path and the response path
 * hand their status to callback.processWithStatus on callbackExecutor rather than on OkHttp's own
 * callback thread. A network failure always yields "00", and a response yields its resultCode when
 * one can be read.
 */
package com.zalvivex.tankeapp.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpSubmitter {
    private static final String ENDPOINT = "https://api.example/app/homesearch/submit";
    public final OkHttpClient httpClient;
    public final String url;
    public final Executor callbackExecutor;

    /**
     * The url is always ENDPOINT whatever client is given, and callbackExecutor is the
     * ExecutorForwarder passed in.
     */
    public HttpSubmitter(OkHttpClient client, ExecutorForwarder callbackExecutor) {
        this.httpClient = client;
        this.url = ENDPOINT;
        this.callbackExecutor = callbackExecutor;
    }

    public final void submit(RetryQueue.PendingEvent request, String sessionId, RetryQueue.ProcessCallback callback) {
        // app_type is always "2", and occurredAtMs is sent as its decimal string, so 1500 becomes
        // "1500".
        FormBody formBody = new FormBody.Builder()
            .add("session_id", sessionId)
            .add("event_id", request.eventId)
            .add("keywords", request.keywords)
            .add("app_type", "2")
            .add("app_version", request.version)
            .add("submit_method", request.method)
            .add("keyword_source", request.source)
            .add("occurred_at_ms", String.valueOf(request.occurredAtMs))
            .build();
        Request.Builder httpRequest = new Request.Builder();
        httpRequest.url(this.url);
        httpRequest.method("POST", formBody);
        Request post = httpRequest.build();
        // enqueue returns at once, so submit never blocks, and exactly one of the two callbacks
        // below delivers a status per call.
        this.httpClient.newCall(post).enqueue(new Callback(){
            @Override
            public final void onFailure(Call call, IOException e) {
                HttpSubmitter.this.callbackExecutor.execute(() -> callback.processWithStatus("00"));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                // Falls back to "00" when the response is unsuccessful, has no resultCode or cannot be read.
                String code = "00";
                try {
                    String parsed = "00";
                    // Example: a successful body {"resultCode":"01"} gives "01", while a body of
                    // [] makes getAsJsonObject throw, so the catch below leaves "00".
                    try {
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String string = body.string();
                                JsonObject jsonObject = JsonParser.parseString(string).getAsJsonObject();
                                if (jsonObject.has("resultCode")) {
                                    parsed = jsonObject.get("resultCode").getAsString();
                                }
                            }
                        }
                    }
                    catch (Throwable throwable) {
                        // On any throw the response is closed before rethrowing, with a failing
                        // close attached as suppressed, so the body is released on this path too.
                        try {
                            response.close();
                        }
                        catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    response.close();
                    // code takes the parsed value only after close returns, so a throw from close
                    // also leaves "00".
                    code = parsed;
                }
                catch (IOException | RuntimeException ignore) {
                }
                // code is reassigned above, so it is copied into a final local that the lambda can
                // capture.
                String result = code;
                HttpSubmitter.this.callbackExecutor.execute(() -> callback.processWithStatus(result));
            }
        });
    }

}
