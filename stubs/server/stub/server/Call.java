// Stand-in server for the app's backend: one request as a handler sees it (path, form/query fields, headers, the parts
// of a multipart post).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * The text fields of a multipart body into fields, its file part's name into fileName[0]; returns the file's bytes
     * (null when the body is no multipart or holds no file).
     */
    public byte[] multipart(Map<String, String> fields, String[] fileName) {
        String type = header("Content-Type");
        if (raw == null || type == null || !type.startsWith("multipart/") || type.indexOf("boundary=") < 0) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] file = null;
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (filename.find()) {
                fileName[0] = new String(filename.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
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
