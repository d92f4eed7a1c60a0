// Stand-in server for the app's backend: one request as a handler sees it (path, form/query fields, headers).
package stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    /** Form fields of the body and query parameters (the body wins). */
    public final Map<String, String> params;
    public final Map<String, List<String>> headers;
    /** The raw request body (UTF-8), for posts that are not forms. */
    public final String body;
    /** The raw request body, for uploads (multipart or a file posted as it is). */
    public byte[] raw;

    public Call(String method, String path, Map<String, String> params, Map<String, List<String>> headers, String body) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.body = body;
    }

    /** The field's value, "" when it was not posted. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The app's reply shape: {"resultCode":"01","message":...,"data":...}. */
    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", "01");
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** A refusal: resultCode other than "01" with its message. */
    public static Map<String, Object> fail(String resultCode, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", resultCode);
        reply.put("message", message);
        return reply;
    }
}
