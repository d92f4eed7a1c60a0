/*
 * Stores query parameters as an ordered map from key to a list of values and renders them as
 * "k=v&k=v". The builder's add2 takes the value first and then the key, skips empty keys, treats a
 * null value as "", and appends, so a repeated key keeps every value in insertion order.
 * QueryParams uses the builder's map itself, not a copy.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;

import body.FileBinary;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QueryParams {
    public final Map<String, List<Object>> params;

    public QueryParams(QueryParamsBuilder builder) {
        params = builder.params;
    }

    public final String toQueryString(boolean urlEncode) {
        StringBuilder sb = new StringBuilder();
        Map<String, List<Object>> params = this.params;
        for (String key : params.keySet()) {
            for (Object val : params.get(key)) {
                // Only CharSequence values are written, so FileBinary and other objects never
                // appear in the string.
                if (val instanceof CharSequence) {
                    String value = val.toString();
                    if (urlEncode)
                        value = Uri.encode(value);
                    // Keys are appended as they are and only values are encoded. For example,
                    // a=["x y"] with encoding gives "a=x%20y".
                    sb.append("&").append(key).append("=").append(value);
                }
            }
        }
        // Drops the "&" in front of the first pair; an empty map gives "".
        if (sb.length() > 0)
            sb.deleteCharAt(0);

        return sb.toString();
    }

    @Override
    public final String toString() {
        return toQueryString(false);
    }

    // 查询参数封装
    public static final class QueryParamsBuilder {
        public final Map<String, List<Object>> params;

        public QueryParamsBuilder(int ignored) {
            params = new LinkedHashMap();
        }

        public QueryParamsBuilder(LinkedHashMap map) {
            params = map;
        }

        public final void add2(String value, String key) {
            // 参数key为空时忽略之，value为null时按空串处理
            if (TextUtils.isEmpty(key))
                return;

            Map<String, List<Object>> params = this.params;
            if (!params.containsKey(key))
                params.put(key, new ArrayList(1));

            if (value == null)
                value = "";

            Object value2;
            if ((Object) value instanceof File)
                value2 = new FileBinary((File) (Object) value);
            else
                value2 = value;

            params.get(key).add(value2);
        }
    }
}
