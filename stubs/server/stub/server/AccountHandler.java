// Stand-in server for the app's backend: the account endpoints (SMS code, sign-in, the signed-in user, logout,
// and what the app reports about the session). Sending an SMS is a device's job: the code is printed instead.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class AccountHandler extends ScreenHandler {
    static final Pattern PHONE = Pattern.compile("1[0-9]{10}");
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long RESEND_MS = 60 * 1000L;

    /** The last code issued to each phone number (a test reads it here; a person reads the console). */
    private static final Map<String, Issued> CODES = new ConcurrentHashMap<>();

    private final AtomicLong nextUserId = new AtomicLong(10001);

    static final class Issued {
        final String code;
        final long issuedAt;

        Issued(String code, long issuedAt) {
            this.code = code;
            this.issuedAt = issuedAt;
        }
    }

    /** The code last issued to phone, or null. */
    public static String lastCode(String phone) {
        Issued issued = CODES.get(phone);
        return issued == null ? null : issued.code;
    }

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        try {
            for (Map<String, String> row : data.table("users.tsv")) {
                Map<String, Object> user = newUser(data, nextUserId.getAndIncrement(), row.get("phone"));
                user.put("nickname", row.get("nickname"));
                data.usersByPhone.put(row.get("phone"), user);
            }
        } catch (Exception e) {
            throw new IllegalStateException("users.tsv", e);
        }
        routes.put("/app/mobileMessage/getVerificationCode", call -> sendCode(call));
        routes.put("/app/mobileMessage/checkVerificationCode", call -> checkCode(call, data));
        routes.put("/app/user/getAppUser", call -> {
            Map<String, Object> user = data.userOf(call);
            return user == null ? signedOut() : Call.ok("获取成功", user);
        });
        routes.put("/app/user/logOut", call -> {
            if (data.userOf(call) == null) {
                return signedOut();
            }
            data.sessions.remove(call.param("session_id"));
            return Call.ok("退出成功", null);
        });
        routes.put("/app/user/updateTime", call -> record(data, call, "app_type", "equipment_id"));
        routes.put("/app/user/saveLoginAddress", call -> record(data, call, "latitude", "longitude", "login_province", "login_city"));
        routes.put("/app/user/setJiGuangId", call -> record(data, call, "jiguang_id", "equipment_id", "equipment_name", "app_type", "download_type"));
        // The device report posts no session_id: the device is kept on the account its jiguang_id is bound to
        // (setJiGuangId); a guest's device is answered alike.
        routes.put("/app/push/add", call -> {
            for (Map<String, Object> user : data.usersByPhone.values()) {
                if (!call.param("jiguang_id").isEmpty() && call.param("jiguang_id").equals(user.get("jiguang_id"))) {
                    for (String field : new String[]{"equipment_id", "equipment_name", "app_type", "download_type"}) {
                        user.put(field, call.param(field));
                    }
                }
            }
            return Call.ok("添加成功", null);
        });
    }

    /** The reply to a request whose session_id is unknown or ended: the app opens sign-in on "06". */
    static Map<String, Object> signedOut() {
        return Call.fail("06", "登录已失效，请重新登录");
    }

    private Object sendCode(Call call) {
        String phone = call.param("phone").trim();
        if (!PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        if (call.param("message_type").isEmpty()) {
            return Call.fail("02", "缺少短信类型");
        }
        long now = System.currentTimeMillis();
        Issued last = CODES.get(phone);
        if (last != null && now - last.issuedAt < RESEND_MS) {
            return Call.fail("02", "验证码已发送，请" + ((RESEND_MS - (now - last.issuedAt)) / 1000 + 1) + "秒后再试");
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        CODES.put(phone, new Issued(code, now));
        System.out.println("[stub-server] SMS code for " + phone + " (type " + call.param("message_type") + "): " + code);
        System.out.flush();
        return Call.ok("验证码已发送", null);
    }

    /**
     * Checks phone + yzm against the code last issued. On success the phone's account (made on its
     * first sign-in) gets a new session, returned in data with the account's fields.
     */
    private Object checkCode(Call call, DataStore data) throws Exception {
        String phone = call.param("phone").trim();
        String code = call.param("yzm").trim();
        if (!PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        if (code.isEmpty()) {
            return Call.fail("02", "请输入验证码");
        }
        Issued issued = CODES.get(phone);
        if (issued == null) {
            return Call.fail("02", "请先获取验证码");
        }
        if (System.currentTimeMillis() - issued.issuedAt > CODE_TTL_MS) {
            return Call.fail("02", "验证码已过期，请重新获取");
        }
        if (!issued.code.equals(code)) {
            return Call.fail("02", "验证码错误");
        }
        Map<String, Object> user = data.usersByPhone.get(phone);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser(data, nextUserId.getAndIncrement(), phone);
            data.usersByPhone.put(phone, user);
        }
        String sessionId = data.newToken(32);
        data.sessions.put(sessionId, phone);
        Map<String, Object> reply = new LinkedHashMap<>(user);
        reply.put("session_id", sessionId);
        reply.put("is_new", isNew ? "1" : "0");
        return Call.ok("验证成功", reply);
    }

    /** A new account of phone with the fields of user_defaults.properties, unpaid: no membership, no minutes. */
    static Map<String, Object> newUser(DataStore data, long id, String phone) throws Exception {
        Map<String, Object> user = new LinkedHashMap<>();
        Properties defaults = data.properties("user_defaults.properties");
        for (String name : defaults.stringPropertyNames()) {
            user.put(name, defaults.getProperty(name));
        }
        user.put("appuser_id", String.valueOf(id));
        user.put("phone", phone);
        user.put("nickname", phone);
        user.put("is_vip", "0");
        user.put("vip_time_end", null);
        user.put("digital_time", "0");
        return user;
    }

    /** Stores the posted fields on the signed-in account (what the app reports about its session). */
    private static Object record(DataStore data, Call call, String... fields) {
        Map<String, Object> user = data.userOf(call);
        if (user == null) {
            return signedOut();
        }
        for (String field : fields) {
            if (call.params.containsKey(field)) {
                user.put(field, call.param(field));
            }
        }
        user.put("last_active_time", String.valueOf(System.currentTimeMillis()));
        return Call.ok("操作成功", null);
    }
}
