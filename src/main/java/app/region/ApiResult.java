package app.region;

import j5.n_2;
import j5.q_2;
import j5.s_2;
import j5.t_2;

/**
 * code is 1 for success, 2 for failure, 3 for an expired login. Non-success results carry an empty
 * list and zero totals.
 */
public final class ApiResult {
    public final int code;
    public final String message;
    public final j5.l list;
    public final int total;
    public final int totalPage;

    public ApiResult(int code, String message, j5.l list, int total, int totalPage) {
        this.code = code;
        this.message = message;
        this.list = list;
        this.total = total;
        this.totalPage = totalPage;
    }

    public static ApiResult failure(String message) {
        return new ApiResult(2, message, new j5.l(), 0, 0);
    }

    public static ApiResult fromResponse(int code, String body) {
        // A non-2xx status fails without reading the body.
        if (code < 200 || code >= 300) {
            return failure("服务暂不可用，请重试");
        }
        q_2 root;
        String message;
        try {
            root = s_2.b(body).a();
            // If resultCode is absent, calling c() on null throws. The catch below turns that into
            // a failure.
            String resultCode = root.d("resultCode").c();
            message = root.a.containsKey("message") && root.d("message") instanceof t_2
                    ? root.d("message").c()
                    : "查询失败，请重试";
            if ("06".equals(resultCode)) {
                return new ApiResult(3, "登录已失效，请重新登录", new j5.l(), 0, 0);
            }
            if (!"01".equals(resultCode)) {
                return failure(message.isEmpty() ? "查询失败，请重试" : message);
            }

            // A data or list of the wrong type throws ClassCastException, which is also caught
            // below.
            q_2 data = (q_2) root.a.get("data");
            int total = intField(data, "total");
            int totalPage = intField(data, "totalPage");
            int size = intField(data, "pageSize");
            j5.l list = (j5.l) data.a.get("list");
            // Rejects inconsistent paging. Example: total 5 with totalPage 0 fails, while total 0,
            // totalPage 0 and an empty list passes.
            if (list == null || size == 0 || list.a.size() > size
                    || list.a.size() > total
                    || total > 0 && totalPage == 0
                    || total == 0 && totalPage != 0) {
                return failure("查询结果异常，请重试");
            }
            for (n_2 item : list) {
                if (!(item instanceof q_2)) return failure("查询结果异常，请重试");
            }
            return new ApiResult(1, "", list, total, totalPage);
        } catch (RuntimeException e) {
            return failure("查询结果异常，请重试");
        }
    }

    /**
     * Only unsigned digit strings are accepted, so "-1" and "1.5" are rejected. Digits beyond int
     * range make parseInt throw.
     */
    public static int intField(q_2 object, String key) {
        n_2 value = object.d(key);
        if (value == null || !(value instanceof t_2) || value.b().a instanceof Boolean) {
            throw new IllegalArgumentException("Missing numeric field");
        }
        String text = value.c();
        if (!text.matches("[0-9]+")) throw new IllegalArgumentException("Invalid numeric field");
        return Integer.parseInt(text);
    }
}
