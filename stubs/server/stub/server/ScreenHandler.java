// Stand-in server for the app's backend: a group of endpoints (one class per screen area), listed in StubServer.handlers(),
// and what the groups share: the signed-in check, the page of a list, numbers and times as the replies write them.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class ScreenHandler {
    /** The server's data, for the groups that keep it (set in register). */
    DataStore data;

    /** Puts this group's routes under their paths, e.g. "/app/user/getAppUser". */
    public abstract void register(Map<String, Route> routes, DataStore data);

    interface UserRoute {
        Object handle(Call call, Map<String, Object> user) throws Exception;
    }

    /** Brings this group's records of the account up to date before one of its routes runs. */
    void prepare(Map<String, Object> user) throws Exception {
    }

    /** route for the account signed in under session_id, run under this group's lock after prepare; else the signed-out reply. */
    Object signedIn(Call call, UserRoute route) throws Exception {
        Map<String, Object> user = data.userOf(call);
        if (user == null) {
            return AccountHandler.signedOut();
        }
        synchronized (this) {
            prepare(user);
            return route.handle(call, user);
        }
    }

    interface UploadRoute {
        Object handle(Map<String, Object> user, Map<String, String> fields, String fileName, byte[] file) throws Exception;
    }

    /** The same for a multipart post (session_id among its fields): route gets its text fields and its file. */
    Object upload(Call call, UploadRoute route) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        String[] fileName = new String[1];
        byte[] file = call.multipart(fields, fileName);
        Map<String, Object> user = data.userOf(call, fields);
        if (user == null) {
            return AccountHandler.signedOut();
        }
        synchronized (this) {
            prepare(user);
            return route.handle(user, fields, fileName[0], file);
        }
    }

    static boolean signedIn(DataStore data, Call call) {
        return data.userOf(call) != null;
    }

    /** The one member check of the server: is_vip set and vip_time_end not past. */
    static boolean member(Map<String, Object> user) {
        Date end = MemberCenterHandler.parse(String.valueOf(user.get("vip_time_end")));
        return "1".equals(String.valueOf(user.get("is_vip"))) && end != null && !end.before(new Date());
    }

    static String id(Map<String, Object> user) {
        return String.valueOf(user.get("appuser_id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static int number(Object text, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(text).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The '|'-separated parts of text, trimmed, without the empty ones. */
    static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        for (String part : (text == null ? "" : text).split("\\|")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** Page currentPage (from 1; the first when none is posted) of rows, size a page; a page past the end is empty. */
    static <T> List<T> page(List<T> rows, Call call, int size) {
        int from = Math.min(rows.size(), (Math.max(1, number(call.param("currentPage"), 1)) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /**
     * The reply to a recharge order, which stays unpaid: data is what the pay SDK takes (payWay 1: Alipay's order
     * string, else WeChat's pay request).
     */
    Object payRequest(int payWay, String flowNo, Object money, String subject) {
        if (payWay == 1) {
            return Call.ok("下单成功", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + flowNo
                    + "&total_amount=" + money + "&subject=" + subject);
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", "stub");
        req.put("partnerid", "stub");
        req.put("prepayid", flowNo);
        req.put("packageValue", "Sign=WXPay");
        req.put("noncestr", data.newToken(16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("sign", data.newToken(32));
        return Call.ok("下单成功", req);
    }

    /** The named fields of row, in that order. */
    static Map<String, Object> pick(Map<String, ?> row, String... fields) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : fields) {
            item.put(field, row.get(field));
        }
        return item;
    }
}
