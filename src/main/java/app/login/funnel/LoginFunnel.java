/*
 * Collects one login page visit as a numbered event stream. onPageShow opens a visit through
 * resetVisit. The other handlers act only while active is true: each records a label with
 * addPageTrail and usually sends one event through emit, which adds the shared visit fields and
 * passes an unmodifiable map to the EventSink. Prefetch and auth handlers share timing and flag
 * fields between their start and result calls. A visit ends in emitPageLeave on restart, real
 * destroy or login success, while backgrounding emits a leave and keeps it open. Handler
 * exceptions go to reportError.
 */
package app.login.funnel;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 登录页漏斗事件采集器。
 *
 * <p>把登录页的 展示 / 预取 / 授权 / 验证码 / 后端快登 / 最终登录结果
 * 串成一条带序号、带路径的事件流,在「页面离开」事件里汇总成一条以 '>' 分隔的路径串。
 * 事件由注入的 {@link EventSink} 发出;采集自身的异常交给 {@link ErrorReporter},不向调用方抛出。
 */
public final class LoginFunnel {

    /**
     * Clock and IdSource declare no methods. Time always comes from SystemClock.elapsedRealtime().
     */
    public interface Clock {
    }

    public interface IdSource {
    }

    /**
     * Asked once per new visit in resetVisit: 1 marks a first visit, more than 1 a repeat,
     * anything else unknown, and an exception falls back to 0.
     */
    public interface VisitCounter {
        int nextVisitCount();
    }

    // region ===== 事件载体 =====

    /**
     * 事件载体。实现类负责真正发出一个事件,参数值均为安全词表下的低基数字符串。
     */
    public interface EventSink {
        void send(String eventName, Map<String, String> params);
    }

    /**
     * 内部自保回调:漏斗采集自身抛异常时,把异常上报出去。
     */
    public interface ErrorReporter {
        void report(String place, RuntimeException error);
    }

    // endregion

    // region ===== 安全词表(对外取值一律收敛到固定集合,不透传原始字符串) =====

    private static final String UNKNOWN = "other";
    /**
     * Checked against the freshly built random id, which Character.forDigit renders in lowercase.
     */
    public static final java.util.regex.Pattern VISIT_ID_PATTERN =
            java.util.regex.Pattern.compile("[0-9a-f]{16}");
    public static final java.util.regex.Pattern DIGITS_PATTERN =
            java.util.regex.Pattern.compile("[0-9]{1,4}");

    /**
     * Each list below is an allowlist for validOrOther: matching is exact and case-sensitive, and
     * any other value, null included, becomes the shared fallback label.
     */
    public static final List<String> ENTRY_POINTS = Arrays.asList("privacy", "push", UNKNOWN);
    // 触发来源:预取与授权共用本集合。init(初始化) / retry(重试) / manual(手动)。
    public static final List<String> AUTH_TRIGGERS = Arrays.asList("init", "retry", "manual", UNKNOWN);
    public static final List<String> EXTEND_SOURCES = Arrays.asList("pf", "au", UNKNOWN);
    public static final List<String> AUTH_RESULTS =
            Arrays.asList("token_ok", "token_fail", "cancel", "close", UNKNOWN);
    public static final List<String> QUICK_SERVER_RESULTS =
            Arrays.asList(
                    "ok_new", "ok_login", "disabled", "fail20", "fail", "net_err", "bad_json", UNKNOWN);
    public static final List<String> CODE_TAP_BLOCKS =
            Arrays.asList("none", "bad_phone", "countdown", UNKNOWN);
    public static final List<String> CODE_RESULTS =
            Arrays.asList("sent", "exists", "fail", "check_fail", "net_err", "bad_json", UNKNOWN);
    public static final List<String> CODE_REQUESTS =
            Arrays.asList("check", "send", UNKNOWN);
    public static final List<String> GENERIC_RESULTS =
            Arrays.asList("ok", "fail", "net_err", "bad_json", "agree_prompt", "bad_input", UNKNOWN);
    public static final List<String> LOGIN_RESULTS =
            Arrays.asList(
                    "ok", "disabled", "captcha", "not_reg", "fail", "net_err", "bad_json",
                    "agree_prompt", "bad_input", UNKNOWN);
    public static final List<String> LOGIN_METHODS =
            Arrays.asList("quick", "pwd", "reg", UNKNOWN);

    // endregion

    // region ===== 依赖注入 =====

    /** 事件载体。 */
    public final EventSink sink;
    public final Clock timing;
    public final VisitCounter visitCounter;
    public final IdSource visitIdSource;
    public final ErrorReporter errorReporter;

    /** 本 SDK 版本号,经 sanitizeToken 收敛后取前 32 字符,缺省退 "unknown"。 */
    public final String sdkVersion;
    /** 通道来源,仅 ^[0-9]{1,4}$ 保留,缺省退 "0"。 */
    public final String sourceTag;

    // endregion

    // region ===== 访问级状态 =====

    public boolean active;
    /**
     * Set by onPageDestroyed(true), so the next onPageShow counts as the same visit and only
     * clears this flag.
     */
    public boolean recreating;
    /**
     * Incremented by emit before each send, so the first event of a visit carries seq 1;
     * resetVisit sets it back to 0.
     */
    public int seq;
    /**
     * elapsedRealtime base for the t field of every event and the dw field of the leave event.
     */
    public long visitStartMs;
    public int visitCount;
    public String visitorType = "u";
    public String visitId = "0000000000000000";
    /**
     * Number of backgrounds in this visit, reported as lc on each leave.
     */
    public int lifecycleCount;
    /**
     * Holds at most 40 labels, oldest removed first; pathTruncated records that a removal happened
     * so the leave path starts with "..>".
     */
    public final ArrayList<String> pageTrail = new ArrayList<>();
    public boolean pathTruncated;

    /**
     * True from onPrefetchStart to onPrefetchResult; only then does the result carry el, and net,
     * op and src from the start call instead of -1 and the fallback label.
     */
    public boolean prefetching;
    public long prefetchStartMs;
    public String prefetchSource = UNKNOWN;
    public boolean prefetchExtended;
    public int prefetchNetType = -1;
    public int prefetchOperator = -1;

    /**
     * Once a start or a result has been seen, authStarted stays true for the rest of the visit and
     * keeps the start's source in src.
     */
    public boolean authStarted;
    /**
     * True only from onAuthStart to the first onAuthResult; it gates el and drops later duplicate
     * results.
     */
    public boolean authPending;
    public long authStartMs;
    /**
     * Limits login_auth_show to one event per auth start; cleared by onAuthStart and resetVisit.
     */
    public boolean authShown;
    public boolean authExtended;
    public String authSource = UNKNOWN;

    // endregion

    public LoginFunnel(EventSink sink, Clock timing,
                       VisitCounter visitCounter,
                       IdSource visitIdSource, ErrorReporter errorReporter,
                       String sourceTag) {
        this.sink = sink;
        this.timing = timing;
        this.visitCounter = visitCounter;
        this.visitIdSource = visitIdSource;
        this.errorReporter = errorReporter;
        // The fixed literal is sanitized like any token; an empty result falls back to "unknown"
        // and longer ones are cut to 32 chars.
        String version = LogSanitizer.sanitizeToken("4.11.6");
        if (version == null || version.isEmpty()) {
            version = "unknown";
        }
        this.sdkVersion = version.length() > 32 ? version.substring(0, 32) : version;
        String tag = sourceTag == null ? "" : sourceTag.trim();
        // " 12 " becomes "12", while null, "" and "12345" all become "0".
        if (!DIGITS_PATTERN.matcher(tag).matches()) {
            tag = "0";
        }
        this.sourceTag = tag;
    }

    // region ===== 生命周期 / 入口 =====

    /** 页面可见:新访问开始,清空累计并发出入口事件;页面重建(recreate)后的那次 show 合并,不重置。 */
    public final synchronized void onPageShow(String rawEntry, String rawFrom) {
        try {
            long now = SystemClock.elapsedRealtime();
            // A show that follows a configuration-change destroy keeps the visit, its seq and its
            // trail, and emits nothing.
            boolean rebuild = active && recreating;
            if (rebuild) {
                recreating = false;
                return;
            }
            if (active) {
                // The open visit is closed with a restart leave before resetVisit, so that leave
                // still uses the old start time and trail.
                emitPageLeave(now, "restart", null);
                active = false;
                recreating = false;
                prefetching = false;
                authPending = false;
            }
            resetVisit(now);
            addPageTrail("show");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("ent", validOrOther(rawEntry, ENTRY_POINTS));
            String from = LogSanitizer.sanitizeToken(rawFrom);
            // A source that sanitizes to empty, including null, is reported as "none".
            params.put("from", from == null || from.isEmpty() ? "none" : from);
            emit("login_page_show", params, now);
        } catch (RuntimeException fault) {
            reportError("pageShow", fault);
        }
    }

    /** 应用退到后台:记一次页面离开。 */
    public final synchronized void onAppBackground() {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // Counted before the leave so lc includes this background; "bg" is added afterwards,
            // so it shows in the next leave's path, not this one.
            lifecycleCount++;
            emitPageLeave(now, "background", null);
            addPageTrail("bg");
        } catch (RuntimeException fault) {
            reportError("appBackground", fault);
        }
    }

    /** 授权点击。 */
    public final synchronized void onAuthClick(int operatorValue, int agree) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("vt", String.valueOf(operatorValue));
            params.put("c", String.valueOf(agree));
            params.put("src", authStarted ? authSource : UNKNOWN);
            // Both values are clamped to -9..99 for the label, so operator 150 with agree 1 gives
            // "ac991", and -20 with 0 gives "ac-90".
            addPageTrail("ac" + String.valueOf(Math.max(-9, Math.min(99, operatorValue)))
                    + String.valueOf(Math.max(-9, Math.min(99, agree))));
            emit("login_auth_click", params, now);
        } catch (RuntimeException fault) {
            reportError("authClick", fault);
        }
    }

    /** token 预取开始。 */
    public final synchronized void onPrefetchStart(int netType, int operatorValue, String source) {
        try {
            if (!active) {
                return;
            }
            prefetching = true;
            // Start time used for el when the matching result arrives.
            prefetchStartMs = SystemClock.elapsedRealtime();
            prefetchSource = validOrOther(source, AUTH_TRIGGERS);
            prefetchExtended = false;
            prefetchNetType = netType;
            prefetchOperator = operatorValue;
            addPageTrail("pf");
        } catch (RuntimeException fault) {
            reportError("prefetchStart", fault);
        }
    }

    /** token 预取结果;el 仅在记到开始时刻时才带出。 */
    public final synchronized void onPrefetchResult(String errorRaw, boolean success) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("ok", success ? "1" : "0");
            if (!success) {
                putIfNotEmpty(params, "code", LogSanitizer.extractResultCode(errorRaw));
                putIfNotEmpty(params, "msg", LogSanitizer.sanitize(errorRaw));
            }
            // A result with no pending start gets no el, and net and op are reported as -1.
            if (prefetching) {
                params.put("el", String.valueOf(Math.max(0, now - prefetchStartMs)));
            }
            params.put("net", String.valueOf(prefetching ? prefetchNetType : -1));
            params.put("op", String.valueOf(prefetching ? prefetchOperator : -1));
            params.put("src", prefetching ? prefetchSource : UNKNOWN);
            params.put("ext", prefetchExtended ? "1" : "0");
            // Cleared after use, so a second result for the same start reports no timing and the
            // fallback source.
            prefetching = false;
            prefetchExtended = false;
            addPageTrail(success ? "pf_ok" : "pf_err");
            emit("login_prefetch", params, now);
        } catch (RuntimeException fault) {
            reportError("prefetchResult", fault);
        }
    }

    /** 预取(pf)或授权(au)的扩展消息。 */
    public final synchronized void onExtendMessage(String messageRaw) {
        try {
            if (!active) {
                return;
            }
            // Any value outside the list is logged as "ext_other" and sets neither flag.
            String message = validOrOther(messageRaw, EXTEND_SOURCES);
            if ("pf".equals(message)) {
                prefetchExtended = true;
            } else if ("au".equals(message)) {
                authExtended = true;
            }
            addPageTrail("ext_" + message);
        } catch (RuntimeException fault) {
            reportError("extendMsg", fault);
        }
    }

    // endregion

    // region ===== 授权 =====

    public final synchronized void onAuthStart(String source) {
        try {
            if (!active) {
                return;
            }
            authStarted = true;
            authPending = true;
            authStartMs = SystemClock.elapsedRealtime();
            authSource = validOrOther(source, AUTH_TRIGGERS);
            authShown = false;
            authExtended = false;
            addPageTrail("au");
        } catch (RuntimeException fault) {
            reportError("authStart", fault);
        }
    }

    public final synchronized void onAuthResult(String resultRaw, String detailRaw) {
        try {
            // A result with no earlier start is accepted and then marks authStarted, so a second
            // stray result is dropped; after onAuthStart only the first result passes.
            if (!active || (authStarted && !authPending)) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            String result = validOrOther(resultRaw, AUTH_RESULTS);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("r", result);
            if ("token_fail".equals(result)) {
                putIfNotEmpty(params, "code", LogSanitizer.extractResultCode(detailRaw));
                putIfNotEmpty(params, "msg", LogSanitizer.sanitize(detailRaw));
            }
            // el is measured from onAuthStart, so it is omitted when the result did not follow a
            // start.
            if (authPending) {
                params.put("el", String.valueOf(Math.max(0, now - authStartMs)));
            }
            params.put("shwn", authShown ? "1" : "0");
            params.put("src", authStarted ? authSource : UNKNOWN);
            params.put("ext", authExtended ? "1" : "0");
            // Set even without a start, which is what makes the guard above reject later results.
            authStarted = true;
            authPending = false;
            addPageTrail(toAuthEventKey(result));
            emit("login_auth_result", params, now);
        } catch (RuntimeException fault) {
            reportError("authResult", fault);
        }
    }

    /** 授权页展示(每次授权只发一次);el 为「起授权→见授权页」时长,未起授权时省略。 */
    public final synchronized void onAuthShown(String showEvent) {
        try {
            // A second show for the same auth start is ignored until onAuthStart clears authShown.
            if (!active || authShown) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            authShown = true;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("act", normalizeVendor(showEvent));
            if (authPending) {
                params.put("el", String.valueOf(Math.max(0, now - authStartMs)));
            }
            params.put("src", authStarted ? authSource : UNKNOWN);
            addPageTrail("au_show");
            emit("login_auth_show", params, now);
        } catch (RuntimeException fault) {
            reportError("authShown", fault);
        }
    }

    // endregion

    // region ===== 验证码 =====

    public final synchronized void onCodeTap(String blockRaw, boolean blocked, boolean agree) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("ok", blocked ? "1" : "0");
            params.put("blk", validOrOther(blockRaw, CODE_TAP_BLOCKS));
            params.put("agr", agree ? "1" : "0");
            addPageTrail("code_tap");
            emit("login_code_tap", params, now);
        } catch (RuntimeException fault) {
            reportError("codeTap", fault);
        }
    }

    public final synchronized void onCodeResult(
            String resultRaw, String requestRaw, String codeRaw, String msgRaw) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            String result = validOrOther(resultRaw, CODE_RESULTS);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("r", result);
            params.put("req", validOrOther(requestRaw, CODE_REQUESTS));
            // sanitizeSafeCode omits the whole code when it holds seven or more consecutive
            // digits, so such a code never appears.
            putIfNotEmpty(params, "code", LogSanitizer.sanitizeSafeCode(codeRaw));
            putIfNotEmpty(params, "msg", LogSanitizer.sanitize(msgRaw));
            addPageTrail("code_" + result);
            emit("login_code_result", params, now);
        } catch (RuntimeException fault) {
            reportError("codeResult", fault);
        }
    }

    // endregion

    // region ===== 后端结果 =====

    public final synchronized void onQuickServer(String resultRaw, String codeRaw, String msgRaw) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            String result = validOrOther(resultRaw, QUICK_SERVER_RESULTS);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("r", result);
            putIfNotEmpty(params, "code", LogSanitizer.sanitizeSafeCode(codeRaw));
            putIfNotEmpty(params, "msg", LogSanitizer.sanitize(msgRaw));
            // src is the auth start's source once auth has started, otherwise the fallback label.
            params.put("src", authStarted ? authSource : UNKNOWN);
            addPageTrail("qs_" + result);
            emit("login_quick_server", params, now);
        } catch (RuntimeException fault) {
            reportError("quickServer", fault);
        }
    }

    public final synchronized void onLoginSucceeded(String methodRaw) {
        try {
            if (!active) {
                return;
            }
            String method = validOrOther(methodRaw, LOGIN_METHODS);
            long now = SystemClock.elapsedRealtime();
            // The leave carries how=ok and the method; the flags cleared below make later handlers
            // return early until the next onPageShow.
            emitPageLeave(now, "ok", method);
            active = false;
            recreating = false;
            prefetching = false;
            authPending = false;
        } catch (RuntimeException fault) {
            reportError("loginSucceeded", fault);
        }
    }

    // endregion

    // region ===== 页面结束 =====

    public final synchronized void onPageDestroyed(boolean configChange) {
        try {
            if (!active) {
                return;
            }
            // The visit stays open across a configuration change; onPageShow later clears
            // recreating instead of starting a new visit.
            if (configChange) {
                recreating = true;
                addPageTrail("recreate");
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // A real destroy closes the visit with a destroy leave.
            emitPageLeave(now, "destroy", null);
            active = false;
            recreating = false;
            prefetching = false;
            authPending = false;
        } catch (RuntimeException fault) {
            reportError("pageDestroyed", fault);
        }
    }

    // endregion

    // region ===== 内部 =====

    public static String normalizeVendor(String name) {
        if (name == null) {
            return UNKNOWN;
        }
        // The checks are case-sensitive substring tests on the raw name; other names pass through
        // sanitizeToken and become the fallback label when empty.
        if (name.contains("Cmcc")) {
            return "cmcc";
        }
        if (name.contains("YDQuickLogin")) {
            return "yd";
        }
        String safe = LogSanitizer.sanitizeToken(name);
        return safe == null || safe.isEmpty() ? UNKNOWN : safe;
    }

    public static String toAuthEventKey(String eventName) {
        if ("token_ok".equals(eventName)) {
            return "au_ok";
        }
        if ("token_fail".equals(eventName)) {
            return "au_err";
        }
        // Other results become "au_" plus the result, e.g. "au_cancel" or "au_other".
        return "au_".concat(eventName);
    }

    public static String validOrOther(String value, List<String> allowlist) {
        // Matches with List.contains, so only exact, case-sensitive entries survive.
        return value != null && allowlist.contains(value) ? value : UNKNOWN;
    }

    public static void putIfNotEmpty(LinkedHashMap<String, String> params, String key, String value) {
        // Null and empty values leave the key out entirely, so the sink never sees an empty code
        // or msg.
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    public final void addPageTrail(String eventName) {
        String safe = LogSanitizer.sanitizeToken(eventName);
        // Labels are cut to 24 chars and an empty label becomes the fallback label, so every trail
        // entry is non-empty.
        if (safe.length() > 24) {
            safe = safe.substring(0, 24);
        }
        pageTrail.add(safe.isEmpty() ? UNKNOWN : safe);
        // Only one label is added per call, so removing a single head entry keeps the size at 40.
        if (pageTrail.size() > 40) {
            pageTrail.remove(0);
            pathTruncated = true;
        }
    }

    /**
     * 把每段连续数字中的第 7 位换成 a-f 字母并重新计数,保证结果里不出现 7 位及以上的连续数字。
     */
    public static String scrambleDigitRuns(String source) {
        char[] chars = source.toCharArray();
        int runLength = 0;
        for (int i = 0; i < chars.length; i++) {
            int ch = chars[i];
            if (ch >= '0' && ch <= '9') {
                // The first six digits of a run are kept; the seventh becomes a letter and
                // restarts the count, so "12345678" becomes "123456b8" since 7 % 6 = 1 maps to
                // 'b'.
                if (++runLength <= 6) {
                    continue;
                }
                chars[i] = (char) ((ch - '0') % 6 + 'a');
            }
            // Non-digits, including the letters a-f of a hex id, also end the run.
            runLength = 0;
        }
        return new String(chars);
    }

    /** 开始一次新访问:重置访问级状态,读取访问次数并生成 visitId(失败时按时刻等派生兜底)。 */
    public final void resetVisit(long now) {
        // Clears every visit-level field so nothing carries over from the previous visit's
        // prefetch or auth.
        active = true;
        recreating = false;
        visitStartMs = now;
        seq = 0;
        lifecycleCount = 0;
        pageTrail.clear();
        pathTruncated = false;
        prefetching = false;
        prefetchExtended = false;
        prefetchSource = UNKNOWN;
        prefetchNetType = -1;
        prefetchOperator = -1;
        authStarted = false;
        authPending = false;
        authShown = false;
        authExtended = false;
        authSource = UNKNOWN;
        try {
            visitCount = visitCounter.nextVisitCount();
            // A count of 0 or less is reported as "u", the same as when the counter throws.
            visitorType = visitCount == 1 ? "1" : (visitCount > 1 ? "0" : "u");
        } catch (RuntimeException fault) {
            visitCount = 0;
            visitorType = "u";
            reportError("visitCounter", fault);
        }
        String generated = null;
        try {
            String hexId;
            // Only the nullness of visitIdSource is consulted; with it null, the malformed-id
            // report below fires and the fallback id is used.
            if (visitIdSource == null) {
                hexId = null;
            } else {
                byte[] idBytes = new byte[8];
                LoginFunnel2.random.nextBytes(idBytes);
                StringBuilder hex = new StringBuilder(16);
                // Each byte becomes two hex digits, high nibble first, giving 16 characters for
                // the 8 bytes.
                for (byte b : idBytes) {
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                    hex.append(Character.forDigit(b & 0xf, 16));
                }
                hexId = hex.toString();
            }
            // A matching id is still scrambled, so a visit id never holds seven consecutive
            // digits.
            if (hexId != null && VISIT_ID_PATTERN.matcher(hexId).matches()) {
                generated = scrambleDigitRuns(hexId);
            } else {
                reportError("visitId", new IllegalStateException("malformed visit id"));
            }
        } catch (RuntimeException fault) {
            reportError("visitId", fault);
        }
        if (generated == null) {
            // Mixes the start time, the visit count shifted into the high half and the identity
            // hash, so the fallback differs between visits and instances.
            long fallback = now * -7046029254386353131L
                    ^ ((long) visitCount << 32)
                    ^ System.identityHashCode(this);
            // %016x writes all 64 bits as exactly 16 lowercase hex digits, negative values
            // included, matching the random id's shape.
            generated = scrambleDigitRuns(String.format(Locale.ROOT, "%016x", fallback));
        }
        visitId = generated;
    }

    public final void emitPageLeave(long now, String exitType, String method) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("how", exitType);
        if (method != null) {
            params.put("m", method);
        }
        // Whole seconds rounded down: a visit of 61999 ms reports 61.
        long durationSeconds = Math.max(0, (now - visitStartMs) / 1000);
        params.put("dw", String.valueOf(durationSeconds));
        // The most recent label, or "none" when the trail is empty.
        params.put(
                "last", pageTrail.isEmpty() ? "none" : pageTrail.get(pageTrail.size() - 1));
        StringBuilder joined = new StringBuilder();
        for (String label : pageTrail) {
            if (joined.length() > 0) {
                joined.append('>');
            }
            joined.append(label);
        }
        String path;
        // The tail is built from the newest label backwards while "..>" plus the tail stays within
        // 80 chars: with 40 labels of 9 chars it keeps 7 labels, a 69 char tail and a 72 char
        // path.
        if (pathTruncated || joined.length() > 80) {
            StringBuilder tail = new StringBuilder();
            for (int index = pageTrail.size() - 1; index >= 0; index--) {
                String label = pageTrail.get(index);
                int projectedLength = label.length() + (tail.length() == 0 ? 0 : 1);
                if (tail.length() + 3 + projectedLength > 80) {
                    break;
                }
                if (tail.length() > 0) {
                    tail.insert(0, '>');
                }
                tail.insert(0, label);
            }
            path = "..>" + tail;
        } else {
            path = joined.toString();
        }
        params.put("path", path);
        // The lc count covers only backgrounds in this visit, since resetVisit clears it.
        params.put("lc", String.valueOf(lifecycleCount));
        emit("login_page_leave", params, now);
    }

    public final synchronized void onGenericResult(
            String eventName,
            String trailPrefix,
            List<String> allowlist,
            String resultRaw,
            String codeRaw,
            String msgRaw) {
        try {
            if (!active) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            String result = validOrOther(resultRaw, allowlist);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("r", result);
            putIfNotEmpty(params, "code", LogSanitizer.sanitizeSafeCode(codeRaw));
            putIfNotEmpty(params, "msg", LogSanitizer.sanitize(msgRaw));
            // A null trailPrefix throws inside the try and is reported under eventName, so no
            // event is sent.
            addPageTrail(trailPrefix.concat(result));
            emit(eventName, params, now);
        } catch (RuntimeException fault) {
            reportError(eventName, fault);
        }
    }

    public final void emit(String eventName, LinkedHashMap<String, String> params, long now) {
        // Shared fields are added after the event's own keys, so they come last in the map; seq
        // still advances if the send fails.
        params.put("seq", String.valueOf(++seq));
        params.put("t", String.valueOf(Math.max(0, now - visitStartMs)));
        params.put("vn", String.valueOf(visitCount));
        params.put("fs", visitorType);
        params.put("dt", sourceTag);
        params.put("v", sdkVersion);
        params.put("vid", visitId);
        try {
            // The sink gets a read-only view, and its failures are reported instead of reaching
            // the handler.
            sink.send(eventName, Collections.unmodifiableMap(params));
        } catch (RuntimeException fault) {
            reportError("sink ".concat(eventName), fault);
        }
    }

    /**
     * Never throws: a null reporter is skipped and a failing reporter's exception is dropped.
     */
    public final void reportError(String what, RuntimeException fault) {
        try {
            if (errorReporter != null) {
                errorReporter.report("LoginFunnel." + what, fault);
            }
        } catch (RuntimeException ignored) {
            // 上报自身失败时忽略
        }
    }

    // endregion
}
