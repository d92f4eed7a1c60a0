package com.zalvivex.tankeapp.activity;

import okhttp3.Request;
import okhttp3.FormBody;

import java.nio.charset.Charset;
import java.util.List;

public final class RequestBodyHelper {

    /**
     * Each call adds exactly one encoded entry to both names and values, which keeps them aligned
     * by index, then returns a new builder for url.
     */
    public static Request.Builder addPairsToBuilder(
            String key, boolean alreadyEncoded,
            Charset charset, List names,
            String value, boolean encoded,
            Charset charset2, List values,
            String url) {

        // 将处理后的 key 和 value 添加到列表中
        names.add(formEncode(key, alreadyEncoded, charset));
        values.add(formEncode(value, encoded, charset2));

        // 返回新的请求构建器
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        return builder;
    }

    /**
     * names and values are passed to FormBody exactly as given; the caller keeps them paired.
     */
    public static Request buildBodyRequest(List names, List values, Request.Builder builder, String method) {
        // 创建表单数据
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            formBuilder.addEncoded((String) names.get(i), (String) values.get(i));
        }
        FormBody formBody = formBuilder.build();

        // 设置请求方法和表单数据
        builder.method(method, formBody);

        // 构建请求并返回
        return builder.build();
    }

    /**
     * Form-encodes one name or value as FormBody does (charset null means UTF-8).
     */
    private static String formEncode(String s, boolean alreadyEncoded, Charset charset) {
        FormBody.Builder builder = new FormBody.Builder(charset);
        return (alreadyEncoded ? builder.addEncoded(s, "") : builder.add(s, "")).build().encodedName(0);
    }
}
