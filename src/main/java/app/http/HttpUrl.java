package app.http;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

public final class HttpUrl {
    public final String scheme;
    public final String host;
    public final int port;
    public final String path;
    public final String query;
    public final String fragment;

    /**
     * The path is stored as "/a/b", and the query as a string, both with each segment and value
     * encoded, so that an encoded "/", "&" or "=" stays inside its piece. buildUrl parses both
     * again.
     */
    public HttpUrl(HttpUrlBuilder builder) {
        scheme = builder.scheme;
        host = builder.host;
        port = builder.port;
        path = joinPath(builder.path, true);
        query = new QueryParams(builder.query).toQueryString(true);
        fragment = builder.fragment;
    }

    /**
     * Strips every leading and trailing slash, then splits on "/" and decodes each segment.
     * "/a/b/" gives [a, b], "a//b" gives [a, "", b], "a%2Fb" gives ["a/b"], and empty input
     * gives [].
     */
    public static LinkedList<String> splitPath(String path) {
        LinkedList<String> list = new LinkedList();
        if (!TextUtils.isEmpty(path)) {
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            for (String segment : path.split("/")) {
                list.add(Uri.decode(segment));
            }
        }

        return list;
    }

    /**
     * Drops one "?", splits on "&", and splits each pair at its first "=", then decodes the
     * value; keys stay as they are. "b&d=" gives b="" and d="", "a=x%26y" gives a="x&y". In "=c"
     * the "=" is at index 0, so "=c" is the key. Empty pieces are dropped by add2.
     */
    public static QueryParams parseQuery(String query) {
        QueryParams.QueryParamsBuilder builder = new QueryParams.QueryParamsBuilder(0);
        if (!TextUtils.isEmpty(query)) {
            if (query.startsWith("?"))
                query = query.substring(1);

            String[] params = query.split("&");
            int flagPos;
            String key;
            String value;
            for (String param : params) {
                flagPos = param.indexOf("=");
                key = param;
                value = "";

                if (flagPos > 0) {
                    key = param.substring(0, flagPos);
                    if (flagPos < param.length() - 1)
                        value = Uri.decode(param.substring(flagPos + 1));
                }

                builder.add2(value, key);
            }
        }

        return new QueryParams(builder);
    }

    /**
     * An empty list gives "/". With fullEncode each segment is encoded on its own, so a "/" inside
     * a segment becomes %2F.
     */
    public static String joinPath(LinkedList<String> pathList/* 一个path可能被分割成多个串 */, boolean fullEncode) {
        if (pathList.isEmpty())
            return "/";

        StringBuilder path = new StringBuilder();
        Iterator it = pathList.iterator();

        while (it.hasNext()) {
            String p = (String) it.next();
            path.append("/");
            if (fullEncode)
                p = Uri.encode(p);

            path.append(p);
        }

        return path.toString();
    }

    public final String buildUrl(boolean fullEncode) {
        String path = joinPath(splitPath(this.path), fullEncode);

        // Parsing again lets encoding apply to each value. Keys stay as they are.
        String query = parseQuery(this.query).toQueryString(fullEncode);
        if (!TextUtils.isEmpty(query))
            query = String.format("?%s", query);
        else
            query = "";

        String fragment = this.fragment;
        if (!TextUtils.isEmpty(fragment)) {
            if (fullEncode)
                fragment = Uri.encode(fragment);
            fragment = String.format("#%s", fragment);
        }
        else
            fragment = "";

        // The port is left out when it is 80 or not positive. Because the builder maps a missing
        // port to 80, a URL without a port prints none; 8080 prints ":8080".
        return scheme + "://" + host + (port > 0 && port != 80 ? String.format(Locale.US, ":%d", port) : "") + path + query + fragment;
    }

    @Override
    public final String toString() {
        return buildUrl(false);
    }

    public static final class HttpUrlBuilder {
        public final String scheme;
        public final String host;
        public final int port;
        public final LinkedList<String> path;
        public final QueryParams.QueryParamsBuilder query;
        public final String fragment;

        /**
         * URI.create throws IllegalArgumentException for a malformed URL. The raw path and query
         * are split first and each piece decoded after, so an encoded "/", "&" or "=" does not
         * split it.
         */
        public HttpUrlBuilder(String url) {
            URI uri = URI.create(url);
            scheme = uri.getScheme();
            host = uri.getHost();
            int port = uri.getPort();
            // A missing port (-1) is stored as 80.
            this.port = port > 0 ? port : 80;
            path = splitPath(uri.getRawPath());
            QueryParams params = parseQuery(uri.getRawQuery());
            LinkedHashMap p = new LinkedHashMap();
            Iterator it = params.params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry p1 = (Map.Entry) it.next();
                // Each value list is copied, so this builder owns its own lists.
                p.put(p1.getKey(), new ArrayList((Collection) p1.getValue()));
            }
            query = new QueryParams.QueryParamsBuilder(p);
            fragment = uri.getFragment();
        }
    }
}
