/*
 * Static steps for assembling OkHttp form POSTs in two phases: fields are added to a shared
 * FormBody.Builder while a fresh Request.Builder carries the URL, then buildPostRequest freezes
 * the form and attaches it with the given method.
 */
package com.zalvivex.tankeapp.activity;

import com.zalvivex.tankeapp.base.SessionCache;

import okhttp3.Request;
import okhttp3.FormBody;

public final class RequestBuilderHelper {

    /**
     * The whole text of builder, not just content, is appended to finalBuilder: builder "a" plus
     * content "b" adds "ab". Returns count + multiplier, so 3 and 4 give 7.
     */
    public static int appendAndAdd(StringBuilder builder, String content, StringBuilder finalBuilder, int count, int multiplier) {
        builder.append(content);
        finalBuilder.append(builder.toString());
        return count + multiplier;
    }

    public static Request.Builder addFormField(FormBody.Builder formBuilder, String key, String value, String url) {
        formBuilder.add(key, value);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        return requestBuilder;
    }

    /**
     * Adds the session id under sessionField and then key=value, returns a new builder for url.
     */
    public static Request.Builder addSessionAndField(FormBody.Builder formBuilder, String sessionField, String key, String value, String url) {
        formBuilder.add(sessionField, SessionCache.getInstance().getSessionId());
        return addFormField(formBuilder, key, value, url);
    }

    public static Request buildPostRequest(FormBody.Builder formBuilder, Request.Builder requestBuilder, String method) {
        FormBody formBody = formBuilder.build();
        requestBuilder.method(method, formBody);
        return requestBuilder.build();
    }
}
