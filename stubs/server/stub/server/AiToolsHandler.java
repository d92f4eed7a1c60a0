// Stand-in server for the app's backend: the AI tools' endpoints — digital humans (made from an uploaded
// training video, a cloned voice and a script; audited and rendered over time), cloned voices, minute
// recharges (orders stay unpaid until a payment service confirms them; none does here) and the call robot's
// cases and applications. Data: ai_settings.properties, ai_digital_videos.tsv,
// ai_voices.tsv, ai_call_cases.tsv, content_sensitive_words.tsv, systemparams.properties.
package stub.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

public final class AiToolsHandler extends ScreenHandler {
    /** Where the files this server keeps for the AI tools are served (videos made, voice samples). */
    static final String FILES = "https://api.example/digital/files/";

    private Properties settings;
    private final AtomicLong nextId = new AtomicLong(5001);

    /** Per account (appuser_id): digital humans, cloned voices, minute orders, robot applications. */
    private final Map<String, List<Map<String, Object>>> videos = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> voices = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> applications = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    /** The files served under FILES, by name. */
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        try {
            settings = data.properties("ai_settings.properties");
        } catch (IOException e) {
            throw new IllegalStateException("ai data", e);
        }
        routes.put("/app/digital/getVideoList", call -> signedIn(call, this::videoList));
        routes.put("/app/digital/addVideo", call -> upload(call, this::addVideo));
        routes.put("/app/digital/delVideo", call -> signedIn(call, this::deleteVideo));
        routes.put("/app/digital/reportVideo", call -> signedIn(call, this::reportVideo));
        routes.put("/app/digital/getAudionList", call -> signedIn(call, this::voiceList));
        routes.put("/app/digital/addAudio", call -> upload(call, this::addVoice));
        routes.put("/app/digital/delAudio", call -> signedIn(call, this::deleteVoice));
        routes.put("/app/digital/rechargeA1", call -> signedIn(call, (c, user) -> newOrder(c, user, 1)));
        routes.put("/app/digital/rechargeV1", call -> signedIn(call, (c, user) -> newOrder(c, user, 2)));
        routes.put("/app/digital/getRechargeList", call -> signedIn(call, this::rechargeList));
        routes.put("/app/aicallcase/getIndustryCaseList", call -> signedIn(call, this::caseList));
        routes.put("/app/aicallcase/join", call -> signedIn(call, this::join));
        routes.put("/app/aicallcase/sendNoice", call -> signedIn(call, this::notice));
        routes.put("/digital/files/*", call -> {
            byte[] file;
            synchronized (this) {
                file = files.get(call.path.substring("/digital/files/".length()));
            }
            return file != null ? file : Call.fail("404", "no such file: " + call.path);
        });
    }

    /** The account's rows from the data files, the first time the account is seen. */
    @Override
    void prepare(Map<String, Object> user) throws IOException {
        String owner = id(user);
        if (videos.containsKey(owner)) {
            return;
        }
        List<Map<String, Object>> myVoices = new ArrayList<>();
        for (Map<String, String> row : data.table("ai_voices.tsv")) {
            if (row.get("phone").equals(user.get("phone"))) {
                myVoices.add(voice(row.get("title"), row.get("sex"), row.get("create_time"), null));
            }
        }
        voices.put(owner, myVoices);
        List<Map<String, Object>> myVideos = new ArrayList<>();
        for (Map<String, String> row : data.table("ai_digital_videos.tsv")) {
            if (row.get("phone").equals(user.get("phone"))) {
                Map<String, Object> voice = myVoices.isEmpty() ? null : myVoices.get(0);
                myVideos.add(video(row.get("title"), row.get("text"), voice == null ? "" : str(voice.get("modul_id")), row.get("create_time"), null));
            }
        }
        videos.put(owner, myVideos);
        orders.put(owner, new ArrayList<>());
        applications.put(owner, new ArrayList<>());
    }

    // ---- digital humans ----

    private Map<String, Object> video(String title, String text, String modulId, String createTime, byte[] training) {
        String id = String.valueOf(nextId.getAndIncrement());
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("digitalvideo_id", id);
        v.put("title", title);
        v.put("text", text);
        v.put("modul_id", modulId);
        v.put("create_time", createTime);
        // The audit reads the script: a word the sensitive-word list marks rejects it.
        v.put("reject", rejectReason(text));
        if (training != null) {
            files.put(id + "-source.mp4", training);
            v.put("old_video_url", FILES + id + "-source.mp4");
        }
        return v;
    }

    private String rejectReason(String text) {
        try {
            for (Map<String, String> row : data.table("content_sensitive_words.tsv")) {
                String word = row.get("word");
                if (word != null && !word.isEmpty() && text.contains(word)) {
                    return "口播文案含违规词“" + word + "”";
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * The row as the list shows it now: audit_status 0 (waiting) until audit_seconds have passed since it was
     * made, then 2 (refused, with the reason) or 1 (passed); a passed one is rendered in steps of
     * render_step_seconds (status 1 preprocessing, 2 processing, 3 postprocessing) and is done (4) with its
     * video after that.
     */
    private Map<String, Object> shown(Map<String, Object> v) {
        long elapsed = (System.currentTimeMillis() - time(str(v.get("create_time")))) / 1000;
        long audit = setting("audit_seconds", 30);
        long step = setting("render_step_seconds", 15);
        Map<String, Object> row = new LinkedHashMap<>(v);
        row.remove("reject");
        String reason = (String) v.get("reject");
        row.put("reason", "");
        row.put("video_url", "");
        row.put("status", "0");
        if (elapsed < audit) {
            row.put("audit_status", "0");
        } else if (reason != null) {
            row.put("audit_status", "2");
            row.put("reason", reason);
        } else {
            row.put("audit_status", "1");
            long status = Math.min(4, 1 + (elapsed - audit) / Math.max(1, step));
            row.put("status", String.valueOf(status));
            if (status == 4) {
                String name = v.get("digitalvideo_id") + ".mp4";
                if (!files.containsKey(name)) {
                    try {
                        files.put(name, MediaHandler.clipBytes(str(v.get("digitalvideo_id")), seconds(str(v.get("text")))));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                row.put("video_url", FILES + name);
            }
        }
        return row;
    }

    private Object videoList(Call call, Map<String, Object> user) {
        String keywords = call.param("keywords").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> v : videos.get(id(user))) {
            if (keywords.isEmpty() || str(v.get("title")).contains(keywords)) {
                found.add(shown(v));
            }
        }
        return Call.ok("获取成功", page(found, call, (int) setting("page_size", 10)));
    }

    /** multipart: session_id, file (the training video), name, content (the script), modul_id (a cloned voice). */
    private Object addVideo(Map<String, Object> user, Map<String, String> fields, String fileName, byte[] file) {
        String name = fields.getOrDefault("name", "").trim();
        String text = fields.getOrDefault("content", "").trim();
        if (file == null || file.length == 0) {
            return Call.fail("02", "请选择训练视频");
        }
        if (name.isEmpty()) {
            return Call.fail("02", "请输入数字人名称");
        }
        if (text.isEmpty()) {
            return Call.fail("02", "请输入口播文案");
        }
        Map<String, Object> voice = null;
        for (Map<String, Object> v : voices.get(id(user))) {
            if (str(v.get("modul_id")).equals(fields.getOrDefault("modul_id", ""))) {
                voice = shownVoice(v);
            }
        }
        if (voice == null) {
            return Call.fail("02", "请选择克隆声音");
        }
        if (!"0".equals(voice.get("status"))) {
            return Call.fail("02", "该克隆声音尚未完成，请稍后再试");
        }
        // The minutes bought pay for the video: one minute for every chars_per_minute characters of script.
        long need = minutes(text);
        long left = number(str(user.get("digital_time")));
        if (left < need) {
            return Call.fail("08", "数字人时长不足（剩余" + left + "分钟，本次需要" + need + "分钟），请先充值");
        }
        Map<String, Object> v = video(name, text, str(voice.get("modul_id")), now(), file);
        if (v.get("reject") == null) {
            user.put("digital_time", String.valueOf(left - need));
        }
        videos.get(id(user)).add(0, v);
        return Call.ok("提交成功", null);
    }

    private Map<String, Object> ownVideo(Call call, Map<String, Object> user) {
        for (Map<String, Object> v : videos.get(id(user))) {
            if (str(v.get("digitalvideo_id")).equals(call.param("digitalvideo_id"))) {
                return v;
            }
        }
        return null;
    }

    private Object deleteVideo(Call call, Map<String, Object> user) {
        Map<String, Object> v = ownVideo(call, user);
        if (v == null) {
            return Call.fail("02", "数字人不存在");
        }
        Map<String, Object> row = shown(v);
        if ("1".equals(row.get("audit_status")) && Integer.parseInt(str(row.get("status"))) < 4) {
            return Call.fail("02", "数字人生成中，暂不能删除");
        }
        videos.get(id(user)).remove(v);
        return Call.ok("删除成功", null);
    }

    private Object reportVideo(Call call, Map<String, Object> user) {
        Map<String, Object> v = ownVideo(call, user);
        if (v == null) {
            return Call.fail("02", "数字人不存在");
        }
        String type = call.param("report_type");
        if (!type.matches("[1-5]")) {
            return Call.fail("02", "请选择举报类型");
        }
        if (type.equals("5") && call.param("content").trim().isEmpty()) {
            return Call.fail("02", "请输入理由");
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("appuser_id", id(user));
        report.put("digitalvideo_id", v.get("digitalvideo_id"));
        report.put("report_type", type);
        report.put("content", call.param("content").trim());
        report.put("create_time", now());
        reports.add(report);
        return Call.ok("举报成功，我们会尽快处理", null);
    }

    // ---- cloned voices ----

    private Map<String, Object> voice(String title, String sex, String createTime, byte[] sample) {
        String id = String.valueOf(nextId.getAndIncrement());
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("digitalaudioclone_id", id);
        v.put("modul_id", id);
        v.put("title", title);
        v.put("sex", sex);
        v.put("language", "zh");
        v.put("create_time", createTime);
        v.put("demo_url", "");
        if (sample != null) {
            files.put(id + ".m4a", sample);
            v.put("demo_url", FILES + id + ".m4a");
        }
        return v;
    }

    /** status 2 (cloning) until clone_seconds have passed since the sample came, then 0 (ready). */
    private Map<String, Object> shownVoice(Map<String, Object> v) {
        long elapsed = (System.currentTimeMillis() - time(str(v.get("create_time")))) / 1000;
        Map<String, Object> row = new LinkedHashMap<>(v);
        row.put("status", elapsed < setting("clone_seconds", 5) ? "2" : "0");
        row.put("is_select", "0");
        return row;
    }

    private Object voiceList(Call call, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : voices.get(id(user))) {
            rows.add(shownVoice(v));
        }
        return Call.ok("获取成功", rows);
    }

    /** multipart: session_id, file (the voice sample), name, gender ("1" man, "2" woman). */
    private Object addVoice(Map<String, Object> user, Map<String, String> fields, String fileName, byte[] file) {
        String name = fields.getOrDefault("name", "").trim();
        String gender = fields.getOrDefault("gender", "");
        if (file == null || file.length == 0) {
            return Call.fail("02", "请上传或录制声音");
        }
        if (name.isEmpty()) {
            return Call.fail("02", "请输入音色名称");
        }
        if (!gender.equals("1") && !gender.equals("2")) {
            return Call.fail("02", "请选择音频所属性别");
        }
        // Cloning is for accounts holding digital human minutes.
        if (number(str(user.get("digital_time"))) <= 0) {
            return Call.fail("08", "数字人时长不足，请先充值");
        }
        // The list's sex: "1" man, "0" woman.
        voices.get(id(user)).add(0, voice(name, gender.equals("1") ? "1" : "0", now(), file));
        return Call.ok("提交成功", null);
    }

    private Object deleteVoice(Call call, Map<String, Object> user) {
        List<Map<String, Object>> mine = voices.get(id(user));
        for (Map<String, Object> v : mine) {
            if (str(v.get("digitalaudioclone_id")).equals(call.param("digitalaudioclone_id"))) {
                mine.remove(v);
                return Call.ok("删除成功", null);
            }
        }
        return Call.fail("02", "克隆声音不存在");
    }

    // ---- minute recharges ----

    /** An order for the posted minutes at the price of systemparams; it stays unpaid (status 0) until paid. */
    private Object newOrder(Call call, Map<String, Object> user, int payWay) throws IOException {
        long minutes = number(call.param("minutes").trim());
        if (minutes < 1) {
            return Call.fail("02", "请输入充值时长");
        }
        BigDecimal price = new BigDecimal(data.properties("systemparams.properties").getProperty("digital_minutes_price", "0"));
        String money = price.multiply(BigDecimal.valueOf(minutes)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String flowNo = "DH" + System.currentTimeMillis() + nextId.getAndIncrement();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("flow_no", flowNo);
        order.put("minutes", String.valueOf(minutes));
        order.put("money", money);
        order.put("pay_way", String.valueOf(payWay));
        order.put("status", "0");
        order.put("remarks", "数字人时长充值");
        order.put("pay_time", "");
        order.put("create_time", now());
        orders.get(id(user)).add(0, order);
        return payRequest(payWay, flowNo, money, "数字人时长" + minutes + "分钟");
    }

    /** The paid orders, newest first. */
    private Object rechargeList(Call call, Map<String, Object> user) {
        // Nothing in this class ever sets an order's status to "1", so this list always comes back
        // empty here. The app's real backend lists an order once a payment service confirms it.
        List<Map<String, Object>> paid = new ArrayList<>(orders.get(id(user)));
        paid.removeIf(o -> !"1".equals(o.get("status")));
        return Call.ok("获取成功", page(paid, call, (int) setting("page_size", 10)));
    }

    // ---- call robot ----

    /** The recorded cases of one industry (id), or of every industry when id is empty. */
    private Object caseList(Call call, Map<String, Object> user) throws IOException {
        String industry = call.param("id").trim();
        List<Map<String, Object>> cases = new ArrayList<>();
        for (Map<String, String> row : data.table("ai_call_cases.tsv")) {
            if (industry.isEmpty() || industry.equals(row.get("industry_id"))) {
                cases.add(pick(row, "title", "url", "create_time"));
            }
        }
        return Call.ok("获取成功", cases);
    }

    /** An application to use the robot; signed as md5(secret + appuser_id + timestamp + secret) in the headers. */
    private Object join(Call call, Map<String, Object> user) {
        if (!signed(call, user, settings.getProperty("join_secret", ""))) {
            return Call.fail("02", "签名错误");
        }
        String phone = call.param("phone").trim();
        if (!AccountHandler.PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        for (String field : new String[]{"company_name", "industry", "words", "image"}) {
            if (call.param(field).trim().isEmpty()) {
                return Call.fail("02", field.equals("image") ? "请上传营业执照" : "请完善申请信息");
            }
        }
        for (Map<String, Object> a : applications.get(id(user))) {
            if (a.get("company_name").equals(call.param("company_name").trim())) {
                return Call.fail("02", "该公司已提交申请，请耐心等待审核");
            }
        }
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("phone", phone);
        application.put("company_name", call.param("company_name").trim());
        application.put("industry", call.param("industry").trim());
        application.put("words", call.param("words"));
        application.put("image", call.param("image"));
        application.put("status", "0");
        application.put("create_time", now());
        applications.get(id(user)).add(application);
        return Call.ok("提交成功", null);
    }

    private Object notice(Call call, Map<String, Object> user) {
        if (!signed(call, user, settings.getProperty("notice_secret", ""))) {
            return Call.fail("02", "签名错误");
        }
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("appuser_id", id(user));
        notice.put("create_time", now());
        notices.add(notice);
        return Call.ok("发送成功", null);
    }

    private static boolean signed(Call call, Map<String, Object> user, String secret) {
        String timestamp = call.header("timestamp");
        return timestamp != null && !timestamp.isEmpty()
                && md5(secret + id(user) + timestamp + secret).equals(call.header("signatrue"));
    }

    // ---- helpers ----

    private long minutes(String text) {
        long perMinute = Math.max(1, setting("chars_per_minute", 200));
        return Math.max(1, (text.length() + perMinute - 1) / perMinute);
    }

    /** The length of the video a script makes, at chars_per_minute. */
    private int seconds(String text) {
        long perMinute = Math.max(1, setting("chars_per_minute", 200));
        return (int) Math.max(1, text.length() * 60 / perMinute);
    }

    private long setting(String name, long fallback) {
        return number(settings.getProperty(name, String.valueOf(fallback)));
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
