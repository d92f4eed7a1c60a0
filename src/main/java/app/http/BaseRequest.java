/*
 * Holds the settings that every request carries: priority, headers, cookie jar, SSL config, and
 * connect and read timeouts. A RequestBuilder takes all of them from the global Http configuration
 * when it is constructed, and the BaseRequest constructor copies them from the builder.
 */
package app.http;

import security.CookieJar;
import security.SecurityDefaults;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    public final int priority;
    public final Headers headers;
    public final CookieJar cookies;
    public final SecurityDefaults.SslConfig callback;
    public final int timeout;
    public final int readTimeout;

    public <T extends RequestBuilder<T>> BaseRequest(RequestBuilder<T> builder) {
        priority = builder.priority;
        headers = builder.headers;
        cookies = builder.cookies;
        callback = builder.callback;
        timeout = builder.timeout;
        readTimeout = builder.readTimeout;
    }

    public static abstract class RequestBuilder<T extends RequestBuilder<T>> {
        public final int priority;
        public final Headers headers;
        public final CookieJar cookies;
        public final SecurityDefaults.SslConfig callback;
        public final int timeout;
        public final int readTimeout;

        public RequestBuilder() {
            headers = new Headers();
            cookies = Http.getConfig().cookieJar;
            callback = Http.getConfig().sslConfig;
            timeout = Http.getConfig().connectTimeout;
            readTimeout = Http.getConfig().readTimeout;
            // These fields are final and are set only in this constructor, so every builder,
            // subclasses included, carries the global values and a priority of 1.
            priority = 1;
            // Copies every global header value into the builder's own new Headers object using
            // add, so a key with several values keeps all of them.
            Iterator it = Http.getConfig().headers.map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Iterator it2 = ((List) entry.getValue()).iterator();
                while (it2.hasNext()) {
                    String value = (String) it2.next();
                    headers.add(key, value);
                }
            }
        }
    }
}
