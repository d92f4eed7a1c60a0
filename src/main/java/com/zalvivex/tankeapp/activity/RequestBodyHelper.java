package com.zalvivex.tankeapp.activity;

import ec.a0_2;
import ec.r_2;
import ec.u_2;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class RequestBodyHelper {

    /**
     * Each call adds exactly one encoded entry to both names and values, which keeps them aligned
     * by index, then returns a new builder for url.
     */
    public static a0_2.a_2 addPairsToBuilder(
            String key, boolean alreadyEncoded,
            Charset charset, ArrayList names,
            String value, boolean encoded,
            Charset charset2, ArrayList values,
            String url) {

        // 将处理后的 key 和 value 添加到列表中
        names.add(u_2.c(key, alreadyEncoded, charset));
        values.add(u_2.c(value, encoded, charset2));

        // 返回新的请求构建器
        a0_2.a_2 builder = new a0_2.a_2();
        builder.f(url);
        return builder;
    }

    /**
     * names and values are passed to r_2 exactly as given; the caller keeps them paired.
     */
    public static a0_2 buildBodyRequest(ArrayList names, ArrayList values, a0_2.a_2 builder, String method) {
        // 创建表单数据
        r_2 formBody = new r_2(names, values);

        // 设置请求方法和表单数据
        builder.b(method, formBody);

        // 构建请求并返回
        return builder.a();
    }
}
