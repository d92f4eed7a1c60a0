// Stand-in server for the app's backend: the member account's endpoints (membership plans, orders, activation
// codes; wallet, withdrawal account, withdrawals, income; invitations and agent registration; password, phone,
// signed-in devices, account closing; feedback, customer service, system messages; scan login). State lives here
// while the server runs, seeded from member_*.tsv / member_center.properties of the data dir. Payment is never
// confirmed here (the billing stand-ins answer unpaid), so an order leaves membership as it was.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class MemberCenterHandler extends ScreenHandler {
    static final int PAGE = 10;
    /** How long a scanned login code may be confirmed. */
    static final long SCAN_TTL_MS = 5 * 60 * 1000L;
    /** The notice signature's secret, as the app sends it (BuyMemberActivity.goVipSendNoice). */
    static final String NOTICE_SECRET = "YOUR_NOTICE_SIGN_SECRET";

    private Properties settings;
    private final AtomicLong nextId = new AtomicLong(30001);
    private final Set<String> seededPhones = new HashSet<>();

    /** Per account (appuser_id): wallet flows, coupons, orders, feedback, read messages, password hash. */
    private final Map<String, List<Map<String, Object>>> flows = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> coupons = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Set<String>> readMessages = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Session id -> the device signed in with it (id, equipment_name, login_time). */
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    /** Scanned login codes: token -> {scanned_at, appuser_id once confirmed}. */
    private final Map<String, Map<String, Object>> scans = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        try {
            settings = data.properties("member_center.properties");
            for (Map<String, String> row : data.table("users.tsv")) {
                seededPhones.add(row.get("phone"));
            }
            seedInvitees();
        } catch (Exception e) {
            throw new IllegalStateException("member center data", e);
        }
        // The account endpoints of AccountHandler, extended: the signed-in user's wallet and membership fields are
        // brought up to date before they are returned, a code check answers is_correct and records the device of
        // the session it opens, and the app's device reports name that device.
        Route getAppUser = routes.get("/app/user/getAppUser");
        routes.put("/app/user/getAppUser", call -> {
            Map<String, Object> user = data.userOf(call);
            if (user != null) {
                synchronized (this) {
                    prepare(user);
                }
            }
            return getAppUser.handle(call);
        });
        Route checkCode = routes.get("/app/mobileMessage/checkVerificationCode");
        routes.put("/app/mobileMessage/checkVerificationCode", call -> afterCheck(call, checkCode.handle(call)));
        for (String path : new String[]{"/app/user/setJiGuangId", "/app/user/updateTime"}) {
            Route report = routes.get(path);
            routes.put(path, call -> {
                Map<String, Object> device = devices.get(call.param("session_id"));
                if (device != null && !call.param("equipment_name").isEmpty()) {
                    device.put("equipment_name", call.param("equipment_name"));
                }
                return report.handle(call);
            });
        }

        // membership
        routes.put("/app/member/getMealList", call -> signedIn(call, this::mealList));
        routes.put("/app/payment/payByIospayA1", call -> signedIn(call, (c, u) -> order(c, u, "alipay")));
        routes.put("/app/payment/payByIospayV1", call -> signedIn(call, (c, u) -> order(c, u, "wechat")));
        routes.put("/app/member/redeemActivationCode", call -> signedIn(call, this::redeem));
        routes.put("/app/searchrecord/goVipSendNoice", call -> signedIn(call, this::vipNotice));
        routes.put("/app/advert/uploadData", call -> signedIn(call, this::uploadData));
        // wallet
        routes.put("/app/user/updateAliPayAccount", call -> signedIn(call, (c, u) -> setAlipay(c, u, "")));
        routes.put("/app/agent/setAlipay", call -> signedIn(call, (c, u) -> setAlipay(c, u, "agent_")));
        routes.put("/app/withdrawal/add", call -> signedIn(call, (c, u) -> withdraw(c, u, false)));
        routes.put("/app/withdrawal/cashOut", call -> signedIn(call, (c, u) -> withdraw(c, u, true)));
        routes.put("/app/cashflowv1/getList", call -> signedIn(call, this::cashList));
        routes.put("/app/withdrawal/getFlowList", call -> signedIn(call, this::flowList));
        // invitations
        routes.put("/app/user/getUserList", call -> signedIn(call, this::invitees));
        routes.put("/app/user/registerAgent", call -> signedIn(call, this::registerAgent));
        // settings
        routes.put("/app/user/updateLoginPassword", call -> signedIn(call, this::updatePassword));
        routes.put("/app/user/checkPhone", this::checkPhone);
        routes.put("/app/user/findLoginPassword", this::findPassword);
        routes.put("/app/user/updatePhone", call -> signedIn(call, this::updatePhone));
        routes.put("/app/user/getUserLoginList", call -> signedIn(call, this::deviceList));
        routes.put("/app/user/delUserLoginEquipment", call -> signedIn(call, this::removeDevice));
        routes.put("/app/user/unsubscribe", call -> signedIn(call, this::unsubscribe));
        // feedback, service, messages
        routes.put("/app/feedback/addRecord", call -> signedIn(call, this::addFeedback));
        routes.put("/app/systemparam/contactInfo", call -> signedIn(call, (c, u) -> contactInfo()));
        routes.put("/app/message/getList", call -> signedIn(call, this::messageList));
        routes.put("/app/message/getDetail", call -> signedIn(call, this::messageDetail));
        // scan login
        routes.put("/app/user/appScan", this::scanned);
        routes.put("/app/user/scanLoginAffirm", call -> signedIn(call, this::confirmScan));
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static Date parse(String text) {
        try {
            return text == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The fields the screens read that follow from this handler's records: the wallet balance (its flows), the
     * withdrawal account (null until one is set, which the wallet reads as "none"), and membership, which lapses
     * once vip_time_end has passed.
     */
    @Override
    void prepare(Map<String, Object> user) throws Exception {
        double balance = balance(user);
        user.put("balance", balance);
        user.put("agent_balance", balance);
        for (String field : new String[]{"alipay_name", "alipay_account", "agent_alipay_name", "agent_alipay_account"}) {
            if (str(user.get(field)).isEmpty()) {
                user.put(field, null);
            }
        }
        user.putIfAbsent("agent_minimum_withdrawal", settings.getProperty("agent_minimum_withdrawal", "100"));
        if (!member(user)) {
            user.put("is_vip", "0");
        }
    }

    // ---- account extensions ----

    @SuppressWarnings("unchecked")
    private Object afterCheck(Call call, Object reply) {
        if (!(reply instanceof Map) || !"01".equals(((Map<String, Object>) reply).get("resultCode"))) {
            return reply;
        }
        Map<String, Object> body = (Map<String, Object>) reply;
        Map<String, Object> result = (Map<String, Object>) body.get("data");
        result.put("is_correct", 1);
        String session = str(result.get("session_id"));
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", data.newToken(16));
        String agent = call.header("User-Agent");
        device.put("equipment_name", agent == null || agent.isEmpty() ? "Android设备" : agent);
        device.put("login_time", now());
        devices.put(session, device);
        return reply;
    }

    // ---- membership ----

    /** The plans of member_meals.tsv by sort_num; a non-member's first look opens the member_coupons.tsv coupons. */
    private Object mealList(Call call, Map<String, Object> user) throws Exception {
        List<Map<String, Object>> mine = coupons.get(id(user));
        if (mine == null) {
            mine = new ArrayList<>();
            if (!member(user)) {
                for (Map<String, String> row : data.table("member_coupons.tsv")) {
                    Map<String, Object> coupon = new LinkedHashMap<>();
                    coupon.put("coupon_id", row.get("coupon_id") + "-" + id(user));
                    coupon.put("vip_meal_id", row.get("vip_meal_id"));
                    coupon.put("discount_amount", Double.parseDouble(row.get("discount_amount")));
                    coupon.put("set_meal", 1);
                    coupon.put("valid_until", format(new Date(System.currentTimeMillis() + Long.parseLong(row.get("valid_hours")) * 3600_000L)));
                    mine.add(coupon);
                }
            }
            coupons.put(id(user), mine);
        }
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, String> row : data.table("member_meals.tsv")) {
            Map<String, Object> plan = new LinkedHashMap<>(row);
            plan.put("price", Double.parseDouble(row.get("price")));
            plan.put("original_price", Double.parseDouble(row.get("original_price")));
            plan.put("member_times", Integer.parseInt(row.get("member_times")));
            plan.put("sort_num", Integer.parseInt(row.get("sort_num")));
            plan.put("status", 1);
            Map<String, Object> coupon = usableCoupon(user, row.get("id"), null);
            if (coupon != null) {
                plan.put("coupon", coupon);
            }
            plans.add(plan);
        }
        plans.sort(Comparator.comparingInt(p -> (Integer) p.get("sort_num")));
        return Call.ok("获取成功", plans);
    }

    /** The user's unexpired coupon for the plan (with couponId, that one only), or null. */
    private Map<String, Object> usableCoupon(Map<String, Object> user, String mealId, String couponId) {
        for (Map<String, Object> coupon : coupons.getOrDefault(id(user), new ArrayList<>())) {
            Date until = parse(str(coupon.get("valid_until")));
            if (mealId.equals(coupon.get("vip_meal_id")) && until != null && until.after(new Date())
                    && (couponId == null || couponId.equals(coupon.get("coupon_id")))) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * An order for the plan, at its price less the coupon (both cut to whole yuan, as the app shows them). It is
     * stored unpaid: membership only follows a payment notice, which the billing stand-ins never send.
     */
    private Object order(Call call, Map<String, Object> user, String channel) throws Exception {
        Map<String, String> meal = null;
        for (Map<String, String> row : data.table("member_meals.tsv")) {
            if (row.get("id").equals(call.param("id"))) {
                meal = row;
            }
        }
        if (meal == null) {
            return Call.fail("02", "套餐不存在");
        }
        int amount = (int) Double.parseDouble(meal.get("price"));
        String couponId = call.param("coupon_id");
        if (!couponId.isEmpty()) {
            Map<String, Object> coupon = usableCoupon(user, meal.get("id"), couponId);
            if (coupon == null) {
                return Call.fail("02", "优惠券已失效");
            }
            amount -= (int) ((Double) coupon.get("discount_amount")).doubleValue();
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + data.newToken(8);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_no", orderNo);
        order.put("appuser_id", id(user));
        order.put("meal_id", meal.get("id"));
        order.put("coupon_id", couponId);
        order.put("amount", amount);
        order.put("channel", channel);
        order.put("status", "unpaid");
        order.put("create_time", now());
        orders.add(order);
        if ("alipay".equals(channel)) {
            return Call.ok("下单成功", "app_id=" + settings.getProperty("alipay_app_id", "stub") + "&method=alipay.trade.app.pay"
                    + "&out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + meal.get("title"));
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", settings.getProperty("wechat_app_id", "stub"));
        req.put("partnerid", settings.getProperty("wechat_partner_id", "stub"));
        req.put("prepayid", "wx" + orderNo);
        req.put("noncestr", data.newToken(32));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("packageValue", "Sign=WXPay");
        req.put("sign", sha256(orderNo + amount).substring(0, 32).toUpperCase());
        return Call.ok("下单成功", req);
    }

    /** Activation codes are a licence server's to check, which the stand-in can't reach: every code is invalid. */
    private Object redeem(Call call, Map<String, Object> user) {
        return Call.fail("02", "激活码无效");
    }

    /** The page's notice to the sales team; the signature is md5(secret + appuser_id + timestamp + secret). */
    private Object vipNotice(Call call, Map<String, Object> user) {
        String timestamp = str(call.header("timestamp"));
        String expected = md5(NOTICE_SECRET + id(user) + timestamp + NOTICE_SECRET);
        if (timestamp.isEmpty() || !expected.equals(call.header("signatrue"))) {
            return Call.fail("02", "签名错误");
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("appuser_id", id(user));
        notice.put("source", call.param("source"));
        notice.put("create_time", now());
        notices.add(notice);
        return Call.ok("发送成功", null);
    }

    private Object uploadData(Call call, Map<String, Object> user) {
        Map<String, Object> report = new LinkedHashMap<>(call.params);
        report.remove("session_id");
        report.put("appuser_id", id(user));
        report.put("create_time", now());
        reports.add(report);
        return Call.ok("上报成功", null);
    }

    // ---- wallet ----

    /** The account's flows: member_wallet_flows.tsv rows of its phone at first use, then its withdrawals. */
    private List<Map<String, Object>> flowsOf(Map<String, Object> user) throws Exception {
        List<Map<String, Object>> list = flows.get(id(user));
        if (list == null) {
            list = new ArrayList<>();
            for (Map<String, String> row : data.table("member_wallet_flows.tsv")) {
                if (row.get("phone").equals(user.get("phone"))) {
                    Map<String, Object> flow = new LinkedHashMap<>(row);
                    flow.remove("phone");
                    list.add(flow);
                }
            }
            flows.put(id(user), list);
        }
        return list;
    }

    private double balance(Map<String, Object> user) throws Exception {
        long cents = 0;
        for (Map<String, Object> flow : flowsOf(user)) {
            long money = Math.round(Double.parseDouble(str(flow.get("money"))) * 100);
            cents += "1".equals(flow.get("type")) ? money : -money;
        }
        return cents / 100.0;
    }

    private Object setAlipay(Call call, Map<String, Object> user, String prefix) {
        String name = call.param("alipay_name").trim();
        String account = call.param("alipay_account").trim();
        if (name.isEmpty()) {
            return Call.fail("02", "请输入支付宝姓名");
        }
        if (account.isEmpty()) {
            return Call.fail("02", "请输入支付宝账号");
        }
        user.put(prefix + "alipay_name", name);
        user.put(prefix + "alipay_account", account);
        return Call.ok("设置成功", null);
    }

    /** A withdrawal to the saved Alipay account: above the balance (or, for agents, below their minimum) refused. */
    private Object withdraw(Call call, Map<String, Object> user, boolean agent) throws Exception {
        if (agent && !"1".equals(str(user.get("is_agent")))) {
            return Call.fail("02", "您还不是代理");
        }
        String prefix = agent ? "agent_" : "";
        String account = str(user.get(prefix + "alipay_account"));
        if (account.isEmpty()) {
            return Call.fail("02", "请先设置提现支付宝账号");
        }
        String text = call.param("money").trim();
        if (!text.matches("[0-9]+(\\.[0-9]{1,2})?") || !(Double.parseDouble(text) > 0)) {
            return Call.fail("02", "请输入正确的金额");
        }
        double money = Double.parseDouble(text);
        if (agent) {
            double minimum = Double.parseDouble(str(user.get("agent_minimum_withdrawal")));
            if (money < minimum) {
                return Call.fail("02", "提现金额不能小于" + minimum + "元");
            }
        }
        if (Math.round(money * 100) > Math.round(balance(user) * 100)) {
            return Call.fail("02", "余额不足");
        }
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("type", "2");
        flow.put("name", "提现");
        flow.put("money", String.format("%.2f", money));
        flow.put("remark", "提现至支付宝 " + account + "（" + str(user.get(prefix + "alipay_name")) + "），审核中");
        flow.put("create_time", now());
        flowsOf(user).add(flow);
        return Call.ok("提现申请已提交", null);
    }

    private List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> str(b.get("create_time")).compareTo(str(a.get("create_time"))));
        return sorted;
    }

    /** The income and withdrawals as one-line entries (title, create_time), newest first. */
    private Object cashList(Call call, Map<String, Object> user) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> flow : page(newestFirst(flowsOf(user)), call, PAGE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", id(user));
            row.put("title", flow.get("name") + ("1".equals(flow.get("type")) ? " +" : " -") + flow.get("money") + "元");
            row.put("create_time", flow.get("create_time"));
            rows.add(row);
        }
        return Call.ok("获取成功", rows);
    }

    private Object flowList(Call call, Map<String, Object> user) throws Exception {
        return Call.ok("获取成功", page(newestFirst(flowsOf(user)), call, PAGE));
    }

    // ---- invitations ----

    /** Accounts of member_invitees.tsv, made at start, each invited by the account of inviter_phone. */
    private void seedInvitees() throws Exception {
        for (Map<String, String> row : data.table("member_invitees.tsv")) {
            Map<String, Object> user = newAccount(row.get("phone"));
            user.putAll(pick(row, "nickname", "commend_type", "create_time", "new_login_time"));
            user.put("invite_by_phone", row.get("inviter_phone"));
            data.usersByPhone.putIfAbsent(row.get("phone"), user);
        }
    }

    private Map<String, Object> newAccount(String phone) throws Exception {
        Map<String, Object> user = AccountHandler.newUser(data, nextId.getAndIncrement(), phone);
        user.put("create_time", now());
        return user;
    }

    private boolean invitedBy(Map<String, Object> invitee, Map<String, Object> user) {
        return id(user).equals(invitee.get("invite_by")) || (invitee.get("invite_by") == null && user.get("phone").equals(invitee.get("invite_by_phone")));
    }

    /** The accounts this one invited: newest registration first (time_sort 0) or last active first (1), by date range. */
    private Object invitees(Call call, Map<String, Object> user) {
        String sortKey = "1".equals(call.param("time_sort")) ? "new_login_time" : "create_time";
        String start = call.param("createTimeStart");
        String end = call.param("createTimeEnd");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> other : data.usersByPhone.values()) {
            String created = str(other.get("create_time"));
            String day = created.length() >= 10 ? created.substring(0, 10) : created;
            if (invitedBy(other, user) && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                mine.add(other);
            }
        }
        mine.sort((a, b) -> str(b.get(sortKey)).compareTo(str(a.get(sortKey))));
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> other : page(mine, call, PAGE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"appuser_id", "phone", "nickname", "logo_img", "commend_type", "create_time", "new_login_time"}) {
                row.put(field, str(other.get(field)));
            }
            row.put("is_vip", member(other) ? 1 : 0);
            row.put("status", 1);
            rows.add(row);
        }
        return Call.ok("获取成功", rows);
    }

    /** An agent opens an account for a new phone number, counted as the agent's invitation. */
    private Object registerAgent(Call call, Map<String, Object> user) throws Exception {
        if (!"1".equals(str(user.get("is_agent")))) {
            return Call.fail("02", "您还不是代理，无法注册");
        }
        String phone = call.param("phone").trim();
        if (!AccountHandler.PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        if (data.usersByPhone.containsKey(phone)) {
            return Call.fail("02", "该手机号已注册");
        }
        Map<String, Object> invitee = newAccount(phone);
        invitee.put("invite_by", id(user));
        invitee.put("commend_type", "代理注册");
        invitee.put("new_login_time", "");
        invitee.put("equipment_id", call.param("equipment_id"));
        data.usersByPhone.put(phone, invitee);
        return Call.ok("注册成功", null);
    }

    // ---- password, phone, devices, closing ----

    private static boolean codeMatches(String phone, String code) {
        String issued = AccountHandler.lastCode(phone);
        return issued != null && !code.isEmpty() && issued.equals(code.trim());
    }

    private Object updatePassword(Call call, Map<String, Object> user) {
        if (!codeMatches(str(user.get("phone")), call.param("yzm"))) {
            return Call.fail("02", "验证码错误");
        }
        String password = call.param("new_login_password");
        if (password.isEmpty()) {
            return Call.fail("02", "请输入新密码");
        }
        passwords.put(id(user), sha256(password));
        return Call.ok("密码修改成功", null);
    }

    private Object checkPhone(Call call) {
        String phone = call.param("phone").trim();
        if (!AccountHandler.PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("is_exist", data.usersByPhone.containsKey(phone) ? 1 : 0);
        return Call.ok("查询成功", result);
    }

    private synchronized Object findPassword(Call call) {
        String phone = call.param("phone").trim();
        Map<String, Object> user = data.usersByPhone.get(phone);
        if (user == null) {
            return Call.fail("02", "账号不存在");
        }
        if (!codeMatches(phone, call.param("yzm"))) {
            return Call.fail("02", "验证码错误");
        }
        String password = call.param("login_password");
        if (password.isEmpty()) {
            return Call.fail("02", "请输入新密码");
        }
        passwords.put(id(user), sha256(password));
        return Call.ok("密码重置成功", null);
    }

    /**
     * Moves the account to a new number once the codes of both numbers are right. An account that already holds the
     * new number refuses, unless it holds nothing but what its code check made (never used, no membership or money).
     */
    private Object updatePhone(Call call, Map<String, Object> user) throws Exception {
        String oldPhone = str(user.get("phone"));
        String phone = call.param("phone").trim();
        if (!oldPhone.equals(call.param("old_phone").trim()) || !codeMatches(oldPhone, call.param("old_yzm"))) {
            return Call.fail("02", "原手机号验证失败，请重新验证");
        }
        if (!AccountHandler.PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        if (phone.equals(oldPhone)) {
            return Call.fail("02", "输入号码与登录账号相同，请更换其它号码");
        }
        if (!codeMatches(phone, call.param("yzm"))) {
            return Call.fail("02", "验证码错误");
        }
        Map<String, Object> holder = data.usersByPhone.get(phone);
        if (holder != null) {
            boolean unused = !seededPhones.contains(phone) && holder.get("last_active_time") == null
                    && !member(holder) && holder.get("invite_by") == null
                    && holder.get("invite_by_phone") == null && flowsOf(holder).isEmpty();
            if (!unused) {
                return Call.fail("02", "该手机号已注册");
            }
            data.sessions.values().removeIf(phone::equals);
        }
        data.usersByPhone.remove(oldPhone);
        data.usersByPhone.put(phone, user);
        user.put("phone", phone);
        if (oldPhone.equals(user.get("nickname"))) {
            user.put("nickname", phone);
        }
        data.sessions.replaceAll((session, p) -> oldPhone.equals(p) ? phone : p);
        return Call.ok("手机号更换成功", null);
    }

    /** The account's live sessions as devices (top-level "list"): this one first and not removable. */
    private Object deviceList(Call call, Map<String, Object> user) {
        String current = call.param("session_id");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> session : data.sessions.entrySet()) {
            if (!session.getValue().equals(user.get("phone"))) {
                continue;
            }
            Map<String, Object> device = devices.computeIfAbsent(session.getKey(), k -> {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", data.newToken(16));
                d.put("equipment_name", "未知设备");
                d.put("login_time", "");
                return d;
            });
            Map<String, Object> row = new LinkedHashMap<>(device);
            boolean self = session.getKey().equals(current);
            row.put("delFlag", self ? "0" : "1");
            if (self) {
                list.add(0, row);
            } else {
                list.add(row);
            }
        }
        Map<String, Object> reply = Call.ok("获取成功", null);
        reply.put("list", list);
        return reply;
    }

    /** Signs the device out: its session ends. The device in use cannot remove itself. */
    private Object removeDevice(Call call, Map<String, Object> user) {
        String id = call.param("id");
        for (Iterator<Map.Entry<String, String>> it = data.sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> session = it.next();
            Map<String, Object> device = devices.get(session.getKey());
            if (session.getValue().equals(user.get("phone")) && device != null && id.equals(device.get("id"))) {
                if (session.getKey().equals(call.param("session_id"))) {
                    return Call.fail("02", "不能删除当前设备");
                }
                it.remove();
                devices.remove(session.getKey());
                return Call.ok("删除成功", null);
            }
        }
        return Call.fail("02", "登录记录不存在");
    }

    private Object unsubscribe(Call call, Map<String, Object> user) {
        if (member(user)) {
            return Call.fail("02", "会员未到期，请联系客服处理");
        }
        String phone = str(user.get("phone"));
        data.usersByPhone.remove(phone);
        data.sessions.values().removeIf(phone::equals);
        return Call.ok("注销成功", null);
    }

    // ---- feedback, customer service, messages ----

    private Object addFeedback(Call call, Map<String, Object> user) {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return Call.fail("02", "请输入内容");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("appuser_id", id(user));
        record.put("content", content);
        record.put("create_time", now());
        feedback.add(record);
        return Call.ok("提交成功", null);
    }

    private Object contactInfo() {
        Map<String, Object> result = new LinkedHashMap<>();
        String tel = settings.getProperty("service_tel", "");
        String wechat = settings.getProperty("wechat", "");
        result.put("service_tel", tel.isEmpty() ? null : tel);
        result.put("wechat", wechat.isEmpty() ? null : wechat);
        return Call.ok("获取成功", result);
    }

    /** member_messages.tsv rows for every account ("*") or this one's phone, newest first. */
    private List<Map<String, String>> messagesOf(Map<String, Object> user) throws Exception {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : data.table("member_messages.tsv")) {
            if ("*".equals(row.get("phone")) || row.get("phone").equals(user.get("phone"))) {
                mine.add(row);
            }
        }
        mine.sort((a, b) -> b.get("create_time").compareTo(a.get("create_time")));
        return mine;
    }

    private Object messageList(Call call, Map<String, Object> user) throws Exception {
        Set<String> read = readMessages.getOrDefault(id(user), new HashSet<>());
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> message : page(messagesOf(user), call, PAGE)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("appusermessage_id", message.get("appusermessage_id"));
            row.put("title", message.get("title"));
            row.put("create_time", message.get("create_time"));
            row.put("is_read", read.contains(message.get("appusermessage_id")) ? 1 : 0);
            row.put("user_id", id(user));
            rows.add(row);
        }
        return Call.ok("获取成功", rows);
    }

    private Object messageDetail(Call call, Map<String, Object> user) throws Exception {
        for (Map<String, String> message : messagesOf(user)) {
            if (message.get("appusermessage_id").equals(call.param("appusermessage_id"))) {
                readMessages.computeIfAbsent(id(user), k -> new HashSet<>()).add(message.get("appusermessage_id"));
                Map<String, Object> result = new LinkedHashMap<>(message);
                result.remove("phone");
                result.put("is_read", 1);
                return Call.ok("获取成功", result);
            }
        }
        return Call.fail("02", "消息不存在");
    }

    // ---- scan login ----

    /** The app read the code of a web login page: the page's token is marked scanned. */
    private Object scanned(Call call) {
        String token = call.param("token").trim();
        if (token.isEmpty() || token.contains("/")) {
            return Call.fail("02", "二维码无效");
        }
        Map<String, Object> scan = new LinkedHashMap<>();
        scan.put("scanned_at", System.currentTimeMillis());
        scans.put(token, scan);
        return Call.ok("扫码成功", null);
    }

    /** Confirms the web login of a scanned, unexpired, unused code for this account. */
    private Object confirmScan(Call call, Map<String, Object> user) {
        Map<String, Object> scan = scans.get(call.param("token").trim());
        if (scan == null) {
            return Call.fail("02", "二维码无效，请重新扫描");
        }
        if (scan.containsKey("appuser_id")) {
            return Call.fail("02", "二维码已使用");
        }
        if (System.currentTimeMillis() - (Long) scan.get("scanned_at") > SCAN_TTL_MS) {
            return Call.fail("02", "二维码已失效，请重新扫描");
        }
        scan.put("appuser_id", id(user));
        scan.put("confirmed_at", now());
        return Call.ok("登录成功", null);
    }

    // ---- helpers ----

    static String md5(String text) {
        return hex("MD5", text);
    }

    static String sha256(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
