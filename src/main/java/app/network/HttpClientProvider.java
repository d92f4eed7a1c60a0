package app.network;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client. Every request for a host of the app's server (the "*.example"
 * hosts) goes to the server named by the setting "tanke.server" (a Java system property, else
 * the environment variable TANKE_SERVER), e.g. http://127.0.0.1:8765; unset, URLs stay as written.
 * The uploads through the upload SDK (qiniu) take their configuration from here too.
 */
public final class HttpClientProvider {
    public static final String SERVER_PROPERTY = "tanke.server";
    public static final String SERVER_ENV = "TANKE_SERVER";

    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = redirect(request.url());
                    return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
                }
            }).build();
        }
        return sClient;
    }

    /** The server setting; null when unset. */
    public static String serverBase() {
        String base = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            base = System.getenv(SERVER_ENV);
        }
        return TextUtils.isEmpty(base) ? null : base;
    }

    /** The upload SDK's configuration for the app's uploads: with the server setting, they go to that server. */
    public static Configuration.Builder uploadConfiguration() {
        String base = serverBase();
        HttpUrl server = base == null ? null : HttpUrl.parse(base);
        Configuration.Builder builder = new Configuration.Builder();
        return server == null ? builder : builder.zone(new FixedZone(new String[]{server.host() + ":" + server.port()})).useHttps(false);
    }

    /** A URL of the app's server pointed at the server setting; other URLs as given. */
    public static HttpUrl redirect(HttpUrl url) {
        String base = serverBase();
        HttpUrl server = base == null ? null : HttpUrl.parse(base);
        if (server == null || url == null || !url.host().endsWith(".example")) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** The same for a URL string, for the HttpURLConnection and URL.openStream callers. */
    public static String redirect(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl redirected = redirect(parsed);
        return redirected == parsed ? url : redirected.toString();
    }
}
