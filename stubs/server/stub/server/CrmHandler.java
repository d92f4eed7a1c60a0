// Stand-in server for the app's backend: the customer CRM endpoints (customers and their follow-ups, the
// imported contacts with the PC sheet upload page, group SMS with its balance, replies and recharge orders,
// the secondary accounts opened on bought ports, and the data bank folders with their files and the PC upload
// page of their documents). Each account's records live here while the server runs,
// seeded from the crm_*.tsv files of the data dir.
package stub.server;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public final class CrmHandler extends ScreenHandler {
    static final Pattern MOBILE = Pattern.compile("1[0-9]{10}");
    /** Follow-up status codes the screens know: 0 待跟进, 1 跟进中, 2 无意向, 3 已删除, 4 有意向, 5 很大意向, 6 已成交. */
    static final Pattern STATUS = Pattern.compile("[0-6]");
    /** getClientCount's list, in the order the CRM home reads it by position. */
    static final int[] COUNT_ORDER = {0, 1, 3, 4, 5, 6};
    static final int CLIENT_PAGE = 10;
    static final int CONTACT_PAGE = 20;
    static final int SMS_PAGE = 10;
    /** One SMS is 70 characters; a longer text costs one more per 70 characters. */
    static final int SMS_CHARS = 70;

    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Per account (appuser_id): customers, imported contacts, sent SMS, recharge orders, opened accounts. */
    private final Map<String, List<Map<String, Object>>> clients = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> contacts = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> sms = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> empowered = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> files = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        routes.put("/app/client/getClientCount", call -> signedIn(call, this::clientCount));
        routes.put("/app/client/addClient", call -> signedIn(call, this::addClient));
        routes.put("/app/client/editClient", call -> signedIn(call, this::editClient));
        routes.put("/app/client/getList", call -> signedIn(call, this::clientList));
        routes.put("/app/client/delClient", call -> signedIn(call, this::deleteClient));
        routes.put("/app/client/getClientDetails", call -> signedIn(call, this::clientDetails));

        routes.put("/app/contacts/getList", call -> signedIn(call, this::contactList));
        routes.put("/app/contacts/deleteByUserId", call -> signedIn(call, this::deleteContacts));
        routes.put("/web-import/", this::importSheet);
        routes.put("/web-upload/", this::uploadDocument);

        routes.put("/app/smsdetails/getSmsCount", call -> signedIn(call, (c, user) -> Call.ok("获取成功", balance(user))));
        routes.put("/app/smsdetails/add", call -> signedIn(call, this::sendSms));
        routes.put("/app/smsdetails/getList", call -> signedIn(call, this::smsList));
        routes.put("/app/smsdetails/getDetails", call -> signedIn(call, this::smsDetails));
        routes.put("/app/smsdetails/getUpList", call -> signedIn(call, this::smsReplies));
        routes.put("/app/smsorder/payNotice", call -> signedIn(call, this::tierNotice));
        routes.put("/app/smsorder/rechargeA1", call -> signedIn(call, (c, user) -> newOrder(c, user, 1)));
        routes.put("/app/smsorder/rechargeV1", call -> signedIn(call, (c, user) -> newOrder(c, user, 2)));
        routes.put("/app/smsorder/getRechargeList", call -> signedIn(call, this::rechargeList));

        routes.put("/app/userEmpower/getList", call -> signedIn(call, this::empowerList));
        routes.put("/app/userEmpower/addEmpower", call -> signedIn(call, this::addEmpower));
        routes.put("/app/databank/getList", call -> signedIn(call, this::dataBankList));
        routes.put("/app/picturevideo/getList", call -> signedIn(call, this::fileList));
        routes.put("/app/picturevideo/add", call -> signedIn(call, this::addFile));
        // The file screen's delete and rename: the app reads "删除成功" / "修改成功" in the reply.
        routes.put("/app/picturevideo/delete", call -> signedIn(call, (c, user) -> {
            Map<String, Object> file = find(list(files, user), "picturevideo_id", c.param("picturevideo_id"));
            return file != null && list(files, user).remove(file) ? Call.ok("删除成功", null) : Call.fail("02", "文件不存在");
        }));
        routes.put("/app/picturevideo/updateName", call -> signedIn(call, (c, user) -> {
            Map<String, Object> file = find(list(files, user), "picturevideo_id", c.param("picturevideo_id"));
            if (file == null) {
                return Call.fail("02", "文件不存在");
            }
            if (c.param("filename").trim().isEmpty()) {
                return Call.fail("02", "请输入文件名称");
            }
            file.put("filename", c.param("filename").trim());
            return Call.ok("修改成功", null);
        }));
    }

    // ---- customers ----

    private Object clientCount(Call call, Map<String, Object> user) {
        List<Map<String, Object>> mine = list(clients, user);
        String today = now().substring(0, 10);
        int total = 0;
        int followedToday = 0;
        int finishedToday = 0;
        int[] byStatus = new int[7];
        for (Map<String, Object> c : mine) {
            int status = (Integer) c.get("follow_status");
            byStatus[status]++;
            if (status != 3) {
                total++;
            }
            if (String.valueOf(c.get("follow_time")).startsWith(today)) {
                followedToday++;
                if (status == 6) {
                    finishedToday++;
                }
            }
        }
        List<Object> counts = new ArrayList<>();
        for (int status : COUNT_ORDER) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("status", status);
            entry.put("num", byStatus[status]);
            counts.add(entry);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total_num", total);
        reply.put("today_follow_num", followedToday);
        reply.put("today_finish_num", finishedToday);
        reply.put("list", counts);
        return Call.ok("获取成功", reply);
    }

    private Object addClient(Call call, Map<String, Object> user) {
        return newClient(call, user, call.param("compellation"), call.param("details"));
    }

    /** editClient without client_id adds (the fields of the edit form: true_name, content); with it, edits. */
    private Object editClient(Call call, Map<String, Object> user) {
        if (call.param("client_id").isEmpty()) {
            return newClient(call, user, call.param("true_name"), call.param("content"));
        }
        Map<String, Object> client = find(list(clients, user), "client_id", call.param("client_id"));
        if (client == null) {
            return Call.fail("02", "客户不存在");
        }
        if (call.params.containsKey("phone")) {
            String phone = call.param("phone").trim();
            if (!MOBILE.matcher(phone).matches()) {
                return Call.fail("02", "请输入正确的手机号码");
            }
            Map<String, Object> same = find(list(clients, user), "phone", phone);
            if (same != null && same != client) {
                return Call.fail("02", "该客户已存在");
            }
            client.put("phone", phone);
        }
        if (call.params.containsKey("status")) {
            if (!STATUS.matcher(call.param("status")).matches()) {
                return Call.fail("02", "请选择状态");
            }
            client.put("follow_status", Integer.parseInt(call.param("status")));
        }
        for (String field : new String[]{"compellation", "wechat_name", "is_added_wechat", "business", "details", "label"}) {
            if (call.params.containsKey(field)) {
                client.put(field, call.param(field).trim());
            }
        }
        if (!call.param("content").trim().isEmpty()) {
            follow(client, call.param("content").trim());
        }
        return Call.ok("修改成功", null);
    }

    private Object newClient(Call call, Map<String, Object> user, String name, String followUp) {
        String phone = call.param("phone").trim();
        if (phone.isEmpty()) {
            return Call.fail("02", "请输入手机号");
        }
        if (!MOBILE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号码");
        }
        if (!STATUS.matcher(call.param("status")).matches()) {
            return Call.fail("02", "请选择状态");
        }
        if (call.param("is_added_wechat").isEmpty()) {
            return Call.fail("02", "请选择是否添加微信");
        }
        List<Map<String, Object>> mine = list(clients, user);
        if (find(mine, "phone", phone) != null) {
            return Call.fail("02", "该客户已存在");
        }
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("client_id", String.valueOf(nextId.getAndIncrement()));
        client.put("phone", phone);
        client.put("compellation", name.trim());
        client.put("wechat_name", call.param("wechat_name").trim());
        client.put("is_added_wechat", call.param("is_added_wechat"));
        client.put("follow_status", Integer.parseInt(call.param("status")));
        client.put("business", call.param("business").trim());
        client.put("details", call.param("details").trim());
        client.put("label", call.param("label").trim());
        client.put("follow_content", "");
        client.put("create_time", now());
        client.put("follow_time", now());
        client.put("contentList", new ArrayList<Map<String, Object>>());
        if (!followUp.trim().isEmpty()) {
            follow(client, followUp.trim());
        }
        mine.add(0, client);
        return Call.ok("添加成功", null);
    }

    @SuppressWarnings("unchecked")
    private void follow(Map<String, Object> client, String content) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("customerfollow_id", String.valueOf(nextId.getAndIncrement()));
        entry.put("customer_id", client.get("client_id"));
        entry.put("content", content);
        entry.put("status", client.get("follow_status"));
        entry.put("create_time", now());
        ((List<Map<String, Object>>) client.get("contentList")).add(0, entry);
        client.put("follow_content", content);
        client.put("follow_time", entry.get("create_time"));
    }

    /** Customers of one status (all but the deleted ones when none is given), newest follow-up first, by page. */
    private Object clientList(Call call, Map<String, Object> user) {
        String status = call.param("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : list(clients, user)) {
            int s = (Integer) c.get("follow_status");
            if (status.isEmpty() ? s != 3 : String.valueOf(s).equals(status)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"client_id", "compellation", "phone", "follow_time", "follow_content"}) {
                    row.put(field, c.get(field));
                }
                rows.add(row);
            }
        }
        rows.sort((a, b) -> String.valueOf(b.get("follow_time")).compareTo(String.valueOf(a.get("follow_time"))));
        return Call.ok("获取成功", page(rows, call, CLIENT_PAGE));
    }

    /** A customer is first moved to 已删除 (status 3); deleting it there removes it. */
    private Object deleteClient(Call call, Map<String, Object> user) {
        List<Map<String, Object>> mine = list(clients, user);
        Map<String, Object> client = find(mine, "client_id", call.param("client_id"));
        if (client == null) {
            return Call.fail("02", "客户不存在");
        }
        if ((Integer) client.get("follow_status") == 3) {
            mine.remove(client);
        } else {
            client.put("follow_status", 3);
        }
        return Call.ok("删除成功", null);
    }

    private Object clientDetails(Call call, Map<String, Object> user) {
        Map<String, Object> client = find(list(clients, user), "client_id", call.param("client_id"));
        if (client == null) {
            return Call.fail("02", "客户不存在");
        }
        return Call.ok("获取成功", client);
    }

    // ---- imported contacts ----

    private Object contactList(Call call, Map<String, Object> user) {
        return Call.ok("获取成功", page(list(contacts, user), call, CONTACT_PAGE));
    }

    /** contacts_id: the ids to delete, comma separated. */
    private Object deleteContacts(Call call, Map<String, Object> user) {
        List<String> ids = new ArrayList<>();
        for (String id : call.param("contacts_id").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Call.fail("02", "请选择要删除的联系人");
        }
        int removed = 0;
        List<Map<String, Object>> mine = list(contacts, user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (ids.contains(String.valueOf(mine.get(i).get("contacts_id")))) {
                mine.remove(i);
                removed++;
            }
        }
        return Call.ok("成功删除" + removed + "条", null);
    }

    /**
     * The PC upload page the import link opens (?userId=appuser_id). POST a sheet (.xlsx or .xls) as
     * multipart/form-data or as the body itself: its rows join the account's contacts. The first row may
     * name the columns (号码/电话/手机 and 公司/名称/姓名, as the app's own export writes them).
     */
    private Object importSheet(Call call) throws Exception {
        Map<String, Object> user = linkUser(call);
        if (user == null) {
            return Call.fail("02", "用户不存在");
        }
        if (!"POST".equals(call.method)) {
            return Call.ok("请用电脑浏览器上传Excel表格（POST 表格文件到本地址）", null);
        }
        if (!member(user)) {
            return Call.fail("03", "此功能需开通会员方可使用");
        }
        String type = call.header("Content-Type");
        byte[] sheet = type != null && type.startsWith("multipart/") ? call.multipart(new LinkedHashMap<>(), new String[1]) : call.raw;
        if (sheet == null || sheet.length == 0) {
            return Call.fail("02", "请选择要导入的表格");
        }
        List<String[]> rows = new ArrayList<>();
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(sheet))) {
            Sheet first = workbook.getSheetAt(0);
            DataFormatter format = new DataFormatter();
            int phoneCol = 0;
            int nameCol = 1;
            boolean header = false;
            Row top = first.getRow(first.getFirstRowNum());
            if (top != null) {
                for (int c = 0; c < top.getLastCellNum(); c++) {
                    String title = format.formatCellValue(top.getCell(c));
                    if (title.contains("号码") || title.contains("电话") || title.contains("手机")) {
                        phoneCol = c;
                        header = true;
                    } else if (title.contains("公司") || title.contains("名称") || title.contains("姓名")) {
                        nameCol = c;
                        header = true;
                    }
                }
            }
            for (int r = first.getFirstRowNum() + (header ? 1 : 0); r <= first.getLastRowNum(); r++) {
                Row row = first.getRow(r);
                if (row != null) {
                    rows.add(new String[]{format.formatCellValue(row.getCell(phoneCol)), format.formatCellValue(row.getCell(nameCol))});
                }
            }
        } catch (Exception e) {
            return Call.fail("02", "无法读取表格，请上传Excel文件");
        }
        int added = 0;
        synchronized (this) {
            prepare(user);
            List<Map<String, Object>> mine = list(contacts, user);
            for (String[] row : rows) {
                String phone = row[0].replaceAll("[\\s-]", "");
                if (!phone.matches("\\+?[0-9]{5,20}") || find(mine, "phone", phone) != null) {
                    continue;
                }
                Map<String, Object> contact = new LinkedHashMap<>();
                contact.put("contacts_id", nextId.getAndIncrement());
                contact.put("name", row[1].trim());
                contact.put("phone", phone);
                contact.put("user_id", user.get("appuser_id"));
                contact.put("create_time", now());
                mine.add(contact);
                added++;
            }
        }
        return Call.ok("成功导入" + added + "条", added);
    }

    /** The account a PC page's link names (?userId=appuser_id), or null. */
    private Map<String, Object> linkUser(Call call) {
        for (Map<String, Object> u : data.usersByPhone.values()) {
            if (id(u).equals(call.param("userId"))) {
                return u;
            }
        }
        return null;
    }

    // ---- group SMS ----

    /** SMS left on the account (sms_count): none until bought, which only a test's StubServer.grant does. */
    private int balance(Map<String, Object> user) {
        return number(user.get("sms_count"), 0);
    }

    /**
     * phones (comma separated) and content. Each number costs one SMS per 70 characters; the balance must
     * cover them all. Numbers that are not mobile numbers fail (status 20) and cost nothing.
     */
    private Object sendSms(Call call, Map<String, Object> user) throws Exception {
        List<String> phones = new ArrayList<>();
        for (String p : call.param("phones").split(",")) {
            if (!p.trim().isEmpty() && !phones.contains(p.trim())) {
                phones.add(p.trim());
            }
        }
        String content = call.param("content").trim();
        if (phones.isEmpty()) {
            return Call.fail("02", "请选择联系人");
        }
        if (content.isEmpty()) {
            return Call.fail("02", "请输入短信内容");
        }
        int each = (content.length() + SMS_CHARS - 1) / SMS_CHARS;
        int valid = 0;
        for (String p : phones) {
            if (MOBILE.matcher(p).matches()) {
                valid++;
            }
        }
        int cost = valid * each;
        int left = balance(user);
        if (cost > left) {
            return Call.fail("00", "短信余额不足，需要" + cost + "条，剩余" + left + "条，请先充值");
        }
        user.put("sms_count", String.valueOf(left - cost));
        Map<String, String> replies = new LinkedHashMap<>();
        for (Map<String, String> row : data.table("crm_sms_replies.tsv")) {
            replies.put(row.get("mobile"), row.get("content"));
        }
        String id = String.valueOf(nextId.getAndIncrement());
        List<Map<String, Object>> smslist = new ArrayList<>();
        List<Map<String, Object>> up = new ArrayList<>();
        for (String p : phones) {
            boolean ok = MOBILE.matcher(p).matches();
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("smslist_id", String.valueOf(nextId.getAndIncrement()));
            one.put("smsdetails_id", id);
            one.put("mobile", p);
            one.put("status", ok ? "10" : "20");
            one.put("send_status", ok ? "1" : "0");
            one.put("error_message", ok ? "" : "号码格式错误");
            one.put("create_time", now());
            smslist.add(one);
            if (ok && replies.containsKey(p)) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("smsdetails_id", id);
                reply.put("mobile", p);
                reply.put("content", replies.get(p));
                reply.put("create_time", now());
                up.add(reply);
            }
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("smsdetails_id", id);
        record.put("content", content);
        record.put("phones", String.join(",", phones));
        record.put("num", phones.size());
        record.put("deduct", cost);
        record.put("smsup_count", String.valueOf(up.size()));
        record.put("create_time", now());
        record.put("smslist", smslist);
        record.put("uplist", up);
        list(sms, user).add(0, record);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("smsdetails_id", id);
        reply.put("deduct", cost);
        reply.put("residue", left - cost);
        return Call.ok("发送成功", reply);
    }

    private Object smsList(Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : list(sms, user)) {
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.remove("smslist");
            row.remove("uplist");
            rows.add(row);
        }
        return Call.ok("获取成功", page(rows, call, SMS_PAGE));
    }

    private Object smsDetails(Call call, Map<String, Object> user) {
        Map<String, Object> record = find(list(sms, user), "smsdetails_id", call.param("smsdetails_id"));
        if (record == null) {
            return Call.fail("02", "短信记录不存在");
        }
        Map<String, Object> reply = new LinkedHashMap<>(record);
        reply.remove("uplist");
        return Call.ok("获取成功", reply);
    }

    private Object smsReplies(Call call, Map<String, Object> user) {
        Map<String, Object> record = find(list(sms, user), "smsdetails_id", call.param("smsdetails_id"));
        if (record == null) {
            return Call.fail("02", "短信记录不存在");
        }
        return Call.ok("获取成功", record.get("uplist"));
    }

    // ---- SMS recharge ----

    /** The tier (1-3) as {mark, number, price}: numbers from crm_sms_tiers.tsv, prices from the system parameters. */
    private Map<String, Object> tier(String mark) throws Exception {
        Properties params = data.properties("systemparams.properties");
        for (Map<String, String> row : data.table("crm_sms_tiers.tsv")) {
            if (row.get("mark").equals(mark)) {
                Map<String, Object> tier = new LinkedHashMap<>();
                tier.put("mark", mark);
                tier.put("number", Integer.parseInt(row.get("number")));
                tier.put("price", Double.parseDouble(params.getProperty(row.get("price_param"), "0")));
                return tier;
            }
        }
        return null;
    }

    private Object tierNotice(Call call, Map<String, Object> user) throws Exception {
        Map<String, Object> tier = tier(call.param("mark"));
        return tier == null ? Call.fail("02", "请选择充值套餐") : Call.ok("获取成功", tier);
    }

    /**
     * An unpaid order for the tier; data is what the pay SDK takes (Alipay's order string, WeChat's pay
     * request). The balance grows only once an order is paid, which the pay stand-ins never report.
     */
    private Object newOrder(Call call, Map<String, Object> user, int payWay) throws Exception {
        Map<String, Object> tier = tier(call.param("mark"));
        if (tier == null) {
            return Call.fail("02", "请选择充值套餐");
        }
        String flowNo = "SMS" + System.currentTimeMillis() + nextId.getAndIncrement();
        Map<String, Object> order = new LinkedHashMap<>(tier);
        order.put("flow_no", flowNo);
        order.put("pay_way", payWay);
        order.put("status", "0");
        order.put("pay_time", "");
        order.put("create_time", now());
        list(orders, user).add(0, order);
        return payRequest(payWay, flowNo, tier.get("price"), tier.get("number") + "条短信");
    }

    /** Paid orders only, newest first. */
    private Object rechargeList(Call call, Map<String, Object> user) {
        List<Map<String, Object>> paid = new ArrayList<>(list(orders, user));
        paid.removeIf(o -> !"1".equals(o.get("status")));
        paid.sort((a, b) -> String.valueOf(b.get("pay_time")).compareTo(String.valueOf(a.get("pay_time"))));
        return Call.ok("获取成功", page(paid, call, SMS_PAGE));
    }

    // ---- secondary accounts ----

    /** The opened accounts and the ports left (port_count, senior_port_count: bought, which only a test's StubServer.grant does). */
    private Object empowerList(Call call, Map<String, Object> user) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", list(empowered, user));
        reply.put("port_count", number(user.get("port_count"), 0));
        reply.put("senior_port_count", number(user.get("senior_port_count"), 0));
        return Call.ok("获取成功", reply);
    }

    /**
     * phone, money, vipFlag (member_times of a plan in member_meals.tsv, the plans member/getMealList
     * lists: 0 for life, else years), portType 1 (normal) or 2 (senior); each account takes a port of that type.
     * The opened phone's own account (made if new) is a member until the plan's end.
     */
    private Object addEmpower(Call call, Map<String, Object> user) throws Exception {
        String phone = call.param("phone").trim();
        if (!MOBILE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        if (phone.equals(user.get("phone"))) {
            return Call.fail("02", "不能为自己开通");
        }
        Map<String, String> plan = null;
        for (Map<String, String> row : data.table("member_meals.tsv")) {
            if (row.get("member_times").equals(call.param("vipFlag"))) {
                plan = row;
            }
        }
        if (plan == null) {
            return Call.fail("02", "请选择套餐");
        }
        if (!call.param("money").matches("[0-9]+(\\.[0-9]{1,2})?")) {
            return Call.fail("02", "请输入正确的订单金额");
        }
        if (!call.param("portType").matches("[12]")) {
            return Call.fail("02", "端口类型错误");
        }
        List<Map<String, Object>> mine = list(empowered, user);
        if (find(mine, "phone", phone) != null) {
            return Call.fail("02", "该账号已开通");
        }
        String port = "1".equals(call.param("portType")) ? "port_count" : "senior_port_count";
        int ports = number(user.get(port), 0);
        if (ports <= 0) {
            return Call.fail("02", "端口数量不足，请先购买端口");
        }
        user.put(port, String.valueOf(ports - 1));
        int years = Integer.parseInt(plan.get("member_times"));
        Calendar end = Calendar.getInstance();
        if (years == 0) {
            end.set(2099, Calendar.DECEMBER, 31, 23, 59, 59);
        } else {
            end.add(Calendar.YEAR, years);
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("phone", phone);
        account.put("money", call.param("money"));
        account.put("vip_flag", call.param("vipFlag"));
        account.put("vip_time_end", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        account.put("port_type", call.param("portType"));
        account.put("create_time", now());
        mine.add(0, account);
        Map<String, Object> opened = data.usersByPhone.get(phone);
        if (opened == null) {
            opened = AccountHandler.newUser(data, 40000 + nextId.getAndIncrement(), phone);
            data.usersByPhone.put(phone, opened);
        }
        opened.put("is_vip", "1");
        opened.put("vip_time_end", account.get("vip_time_end"));
        return Call.ok("添加成功", null);
    }

    // ---- data bank (资料文件) ----

    /** The folders of crm_databanks.tsv, each with how many files the account keeps in it. */
    private Object dataBankList(Call call, Map<String, Object> user) throws Exception {
        List<Object> folders = new ArrayList<>();
        for (Map<String, String> row : data.table("crm_databanks.tsv")) {
            int num = 0;
            for (Map<String, Object> f : list(files, user)) {
                if (row.get("databank_id").equals(f.get("databank_id"))) {
                    num++;
                }
            }
            Map<String, Object> folder = new LinkedHashMap<>(row);
            folder.put("num", num);
            folders.add(folder);
        }
        return Call.ok("获取成功", folders);
    }

    private Object fileList(Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : list(files, user)) {
            if (f.get("databank_id").equals(call.param("databank_id"))) {
                rows.add(f);
            }
        }
        return Call.ok("获取成功", rows);
    }

    /** type 1 picture, 2 video (with video_cover), 3 document; filename, file_url and file_size as uploaded. */
    private Object addFile(Call call, Map<String, Object> user) throws Exception {
        boolean known = false;
        for (Map<String, String> row : data.table("crm_databanks.tsv")) {
            known |= row.get("databank_id").equals(call.param("databank_id"));
        }
        if (!known) {
            return Call.fail("02", "资料夹不存在");
        }
        if (!call.param("type").matches("[123]")) {
            return Call.fail("02", "文件类型错误");
        }
        String url = call.param("file_url").trim();
        if (url.isEmpty()) {
            return Call.fail("02", "文件上传失败，请重试");
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("picturevideo_id", String.valueOf(nextId.getAndIncrement()));
        file.put("databank_id", call.param("databank_id"));
        file.put("type", Integer.parseInt(call.param("type")));
        file.put("filename", call.param("filename").isEmpty() ? (dot > 0 ? name.substring(0, dot) : name) : call.param("filename"));
        file.put("postfix", dot > 0 ? name.substring(dot + 1) : "");
        file.put("file_url", url);
        file.put("video_cover", call.param("video_cover"));
        double size = 0;
        try {
            size = Double.parseDouble(call.param("file_size"));
        } catch (NumberFormatException e) {
            // size not given
        }
        file.put("file_size", size);
        file.put("status", 1);
        file.put("create_time", now());
        list(files, user).add(0, file);
        return Call.ok("上传成功", null);
    }

    /**
     * The PC upload page of the data bank's documents (?userId=appuser_id). POST a file with the folder's
     * databank_id as multipart/form-data: it is kept on the upload host as the app's uploads are and added to
     * the folder as a document (type 3).
     */
    private Object uploadDocument(Call call) throws Exception {
        Map<String, Object> user = linkUser(call);
        if (user == null) {
            return Call.fail("02", "用户不存在");
        }
        if (!"POST".equals(call.method)) {
            return Call.ok("请用电脑浏览器上传文件（POST 文件和资料夹 databank_id 到本地址）", null);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String[] fileName = new String[1];
        byte[] file = call.multipart(fields, fileName);
        if (file == null || file.length == 0) {
            return Call.fail("02", "请选择要上传的文件");
        }
        int dot = fileName[0].lastIndexOf('.');
        String key = "ydx/dataBank/" + data.newToken(16) + (dot < 0 ? "" : fileName[0].substring(dot));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("databank_id", fields.getOrDefault("databank_id", ""));
        params.put("type", "3");
        params.put("filename", dot < 0 ? fileName[0] : fileName[0].substring(0, dot));
        params.put("file_url", "https://pic.vendor.example/" + key);
        params.put("file_size", String.valueOf(file.length));
        Map<?, ?> reply;
        synchronized (this) {
            prepare(user);
            reply = (Map<?, ?>) addFile(new Call("POST", call.path, params, call.headers, ""), user);
        }
        if ("01".equals(reply.get("resultCode"))) {
            data.uploads.put(key, file);
        }
        return reply;
    }

    // ---- helpers ----

    /** Seeds an account's records from the crm_*.tsv files (owner column = phone) on its first request. */
    private final Map<String, Boolean> seeded = new ConcurrentHashMap<>();

    @Override
    void prepare(Map<String, Object> user) throws Exception {
        String id = id(user);
        if (seeded.putIfAbsent(id, Boolean.TRUE) != null) {
            return;
        }
        String phone = String.valueOf(user.get("phone"));
        for (Map<String, String> row : data.table("crm_clients.tsv")) {
            if (row.get("owner").equals(phone)) {
                Map<String, Object> client = new LinkedHashMap<>();
                client.put("client_id", String.valueOf(nextId.getAndIncrement()));
                client.put("phone", row.get("phone"));
                client.put("compellation", row.get("compellation"));
                client.put("wechat_name", row.get("wechat_name"));
                client.put("is_added_wechat", row.get("is_added_wechat"));
                client.put("follow_status", Integer.parseInt(row.get("status")));
                client.put("business", row.get("business"));
                client.put("details", row.get("details"));
                client.put("label", row.get("label"));
                client.put("follow_content", "");
                client.put("create_time", row.get("create_time"));
                client.put("follow_time", row.get("create_time"));
                client.put("contentList", new ArrayList<Map<String, Object>>());
                list(clients, user).add(client);
            }
        }
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> all, Map<String, Object> user) {
        return all.computeIfAbsent(id(user), k -> new ArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get(field)).equals(value)) {
                return row;
            }
        }
        return null;
    }
}
