package com.zalvivex.tankeapp.activity;

import ec.a0_2;
import ec.r_2;

public final class RequestBuilderHelper {

    /**
     * Copies the whole of builder into finalBuilder each call, e.g. builder "a" plus content "b"
     * appends "ab"; returns count + multiplier.
     */
    public static int appendAndAdd(StringBuilder builder, String content, StringBuilder finalBuilder, int count, int multiplier) {
        builder.append(content);
        finalBuilder.append(builder.toString());
        return count + multiplier;
    }

    public static a0_2.a_2 addFormField(r_2.a_2 formBuilder, String key, String value, String url) {
        formBuilder.a(key, value);
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.f(url);
        return requestBuilder;
    }

    public static a0_2 buildPostRequest(r_2.a_2 formBuilder, a0_2.a_2 requestBuilder, String method) {
        // The form body is built here, so fields added to formBuilder afterwards are not sent.
        r_2 formBody = formBuilder.c();
        requestBuilder.b(method, formBody);
        return requestBuilder.a();
    }
}
