/*
 * Holds the global HTTP settings. Headers, query parameters and interceptors come from a builder,
 * while cookies, SSL, timeouts, conversion, retries, the connector and the buffer pools are fixed
 * defaults. The builder presets the common request headers before anything else is added.
 */
package app.http;

import connect.Connector;
import core.Converter;
import core.Interceptor;
import retry.RetryPolicy;
import security.CookieJar;
import security.SecurityDefaults;
import util.BufferPool;
import util.ChunkPool;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// http配置
public final class HttpConfig {
    public final Headers headers;
    public final CookieJar cookieJar;
    public final SecurityDefaults.SslConfig sslConfig;
    public final int connectTimeout;
    public final int readTimeout;
    public final QueryParams queryParams;
    public final Converter.Factory converterFactory;
    public final RetryPolicy retryPolicy;
    public final Connector.Factory callFactory;
    public final List<Interceptor> interceptors;
    public final BufferPool bufferPool = new BufferPool();
    public final ChunkPool chunkPool = new ChunkPool();

    public HttpConfig(HttpConfigBuilder builder) {
        Charset.defaultCharset();
        // The Headers object is shared rather than copied, so later changes made through the
        // builder's headers show up here.
        headers = builder.headers;
        cookieJar = SecurityDefaults.COOKIE_JAR;
        sslConfig = SecurityDefaults.SSL_CONFIG;
        // Both timeouts are fixed at 10 000 ms, and the builder offers no way to change them.
        connectTimeout = 10 * 1000;
        readTimeout = 10 * 1000;
        queryParams = new QueryParams(builder.queryParams);
        converterFactory = Converter.DEFAULT;
        retryPolicy = new RetryPolicy();
        callFactory = Connector.DEFAULT;
        // The unmodifiable list is a view, so interceptors added to the builder's list afterwards
        // are still visible here.
        interceptors = Collections.unmodifiableList(builder.interceptors);
    }

    // 配置构建器，预置默认请求头
    public static final class HttpConfigBuilder {
        public final Headers headers;
        public final QueryParams.QueryParamsBuilder queryParams;
        public final ArrayList<Interceptor> interceptors;

        public HttpConfigBuilder() {
            headers = new Headers();
            queryParams = new QueryParams.QueryParamsBuilder(0);
            interceptors = new ArrayList();
            headers.set("Accept", "*/*");
            headers.set("Accept-Encoding", "gzip, deflate");
            headers.set("Content-Type", "application/x-www-form-urlencoded");
            headers.set("Connection", "keep-alive");
            headers.set("User-Agent", Headers.USER_AGENT);
            headers.set("Accept-Language", Headers.ACCEPT_LANGUAGE);
        }
    }
}
