/*
 * Turns an HTTP status and a JSON body from a paged query into an immutable result. Its code is 1
 * for success, 2 for failure and 3 for an expired login. fromResponse checks the status, then
 * resultCode, then the shape of data, and reads each count through intField. Any parse, cast or
 * null error is caught and reported as code 2, so callers always get a result object rather than
 * an exception.
 */
package app.region;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class ApiResult {
    public final int code;
    public final String message;
    public final JsonArray list;
    public final int total;
    public final int totalPage;

    public ApiResult(int code, String message, JsonArray list, int total, int totalPage) {
        this.code = code;
        this.message = message;
        this.list = list;
        this.total = total;
        this.totalPage = totalPage;
    }

    /**
     * Failures carry an empty array and zero counts, so readers of list never meet null.
     */
    public static ApiResult failure(String message) {
        return new ApiResult(2, message, new JsonArray(), 0, 0);
    }

    public static ApiResult fromResponse(int code, String body) {
        if (code < 200 || code >= 300) {
            return failure("服务暂不可用，请重试");
        }
        JsonObject root;
        String message;
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
            // If resultCode is absent, calling getAsString() on null throws. The catch below turns that into
            // a failure.
            String resultCode = root.get("resultCode").getAsString();
            message = root.has("message") && root.get("message") instanceof JsonPrimitive
                    ? root.get("message").getAsString()
                    : "查询失败，请重试";
            // Code 06 is checked before the generic branch so an expired session is reported as
            // code 3 rather than as an ordinary failure.
            if ("06".equals(resultCode)) {
                return new ApiResult(3, "登录已失效，请重新登录", new JsonArray(), 0, 0);
            }
            if (!"01".equals(resultCode)) {
                // An empty server message falls back to the generic text.
                return failure(message.isEmpty() ? "查询失败，请重试" : message);
            }

            // A non-object data or non-array list throws ClassCastException, and a missing data
            // makes intField fail on null; the catch below turns both into a failure.
            JsonObject data = (JsonObject) root.get("data");
            int total = intField(data, "total");
            int totalPage = intField(data, "totalPage");
            int size = intField(data, "pageSize");
            JsonArray list = (JsonArray) data.get("list");
            // Cross-checks the counts. For example, pageSize 10 with 12 items, total 3 with 5
            // items, and total 5 with totalPage 0 are all rejected, while an empty page with total
            // 0 and totalPage 0 passes.
            if (list == null || size == 0 || list.size() > size
                    || list.size() > total
                    || total > 0 && totalPage == 0
                    || total == 0 && totalPage != 0) {
                return failure("查询结果异常，请重试");
            }
            // One string or number in the list fails the whole page.
            for (JsonElement item : list) {
                if (!(item instanceof JsonObject)) return failure("查询结果异常，请重试");
            }
            return new ApiResult(1, "", list, total, totalPage);
        } catch (RuntimeException e) {
            return failure("查询结果异常，请重试");
        }
    }

    /**
     * Accepts a JSON number or a string of ASCII digits only, so negatives, decimals such as 10.0
     * and 1e3 are rejected. A digit string above Integer.MAX_VALUE makes parseInt throw
     * NumberFormatException.
     */
    public static int intField(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !(value instanceof JsonPrimitive) || value.getAsJsonPrimitive().isBoolean()) {
            throw new IllegalArgumentException("Missing numeric field");
        }
        String text = value.getAsString();
        if (!text.matches("[0-9]+")) throw new IllegalArgumentException("Invalid numeric field");
        return Integer.parseInt(text);
    }
}
