/*
 * Persists per-user retry queues and runs one report at a time. retryPendingEvents prunes every
 * stored queue and picks the current user's head event. It bumps that event's attempt count and
 * back-off and saves before dispatching. The outcome comes back through RetryTask into
 * applyResult, which clears busy and edits a freshly loaded copy. When that save commits,
 * applyResult calls retryPendingEvents again, so the queue drains one event per round.
 */
package com.zalvivex.tankeapp.utils;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;
import json.JsonParser;

/**
 * 待重试事件队列管理器。
 *
 * <p>按用户把待重试事件以 JSON 形式保存在 SharedPreferences 中，键为 "user:" + 用户 ID。
 * 处理流程：
 * <ol>
 *   <li>{@link #retryPendingEvents} 清理其他用户的过期事件，并重试当前用户的队列头事件</li>
 *   <li>上报结果返回后，{@link #applyResult} 根据响应码决定是否保留事件</li>
 * </ol>
 *
 * <p>重试策略：第 n 次尝试后，下次尝试至少等待 {@link #MIN_RETRY_DELAY_MS} &lt;&lt; (n - 1) 毫秒。
 *
 * <p>响应码处理：
 * <ul>
 *   <li>"01"、"03"：从队列中移除该事件</li>
 *   <li>"06"：记录当前登录凭据的哈希，凭据不变时不再重试</li>
 * </ul>
 */
public final class RetryQueue {
    static final int MAX_ATTEMPTS = 8;
    static final long MIN_RETRY_INTERVAL_MS = 2000L;
    /**
     * Three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    static final long MAX_EVENT_AGE_MS = 3L * 24 * 60 * 60 * 1000;
    /**
     * Once a stored list grows past this, loadEventState drops entries from the front until 100
     * remain.
     */
    static final int MAX_PENDING_EVENTS_PER_USER = 100;
    private static final long MIN_RETRY_DELAY_MS = 30_000L;
    private static final long MAIN_THREAD_RETRY_DELAY_MS = 1_000L;

    /**
     * True while a report is in flight. It is set just before dispatch and cleared first thing in
     * applyResult. Meanwhile a further retryPendingEvents call only prunes storage.
     */
    public boolean busy;
    public final JsonParser gson = new JsonParser();
    public final Storage storage;
    public final Clock clock;
    public final SessionProvider session;
    public final Dispatcher dispatcher;
    public final RetryScheduler scheduler;

    public RetryQueue(
            Storage storage,
            Clock clock,
            SessionProvider sessionProvider,
            Dispatcher dispatcher,
            RetryScheduler retryScheduler
    ) {
        this.storage = storage;
        this.clock = clock;
        this.session = sessionProvider;
        this.dispatcher = dispatcher;
        this.scheduler = retryScheduler;
    }

    public void retryPendingEvents() {
        ReportRequest currentSession = SearchSubmitManager.getSession();

        List<String> userIds = new ArrayList<>();
        for (String key : ((SearchSubmitManager.PreferencesStore) storage).preferences.getAll().keySet()) {
            if (key.startsWith("user:")) {
                userIds.add(key.substring(5));
            }
        }
        for (String userId : userIds) {
            boolean isCurrentUser =
                    currentSession != null
                            && currentSession.hasCredentials()
                            && userId.equals(currentSession.userId);
            if (!isCurrentUser) {
                // Load-then-save rewrites other users' queues without their expired, invalid or
                // excess events.
                saveEventState(userId, loadEventState(userId));
            }
        }

        if (busy) {
            return;
        }

        // With no session yet, another try is scheduled one second later.
        if (currentSession == null) {
            ((PropertyFetcher) scheduler).scheduleDelayed(MAIN_THREAD_RETRY_DELAY_MS);
            return;
        }
        if (!currentSession.hasCredentials()) {
            return;
        }

        String userId = currentSession.userId;
        UserEventState eventState = loadEventState(userId);
        // This save persists the pruning; a failed commit or an empty queue ends the attempt.
        if (!saveEventState(userId, eventState) || eventState.events.isEmpty()) {
            return;
        }

        // A 06 response stored this hash, so the user is skipped while the secret stays the same;
        // a new secret hashes differently.
        String hash = sha256Hex(currentSession.secret);
        if (hash.equals(eventState.blockedUser)) {
            return;
        }

        PendingEvent eventToReport = eventState.events.get(0);
        // Only the head event is considered; if its back-off has not elapsed, scheduleDelayed gets
        // the remaining wait.
        long quietTime = eventToReport.nextAttemptAtMs - System.currentTimeMillis();
        if (quietTime > 0L) {
            ((PropertyFetcher) scheduler).scheduleDelayed(quietTime);
            return;
        }

        eventToReport.attempts++;
        // Exponential back-off: after attempt 1 the next is at least 30 s away, after 2 at least
        // 60 s, after 3 at least 120 s.
        eventToReport.nextAttemptAtMs = System.currentTimeMillis() + (MIN_RETRY_DELAY_MS << (eventToReport.attempts - 1));
        eventState.blockedUser = null;
        // The bumped attempt count is committed before dispatch, so a report that never returns
        // still counts toward MAX_ATTEMPTS.
        if (!saveEventState(userId, eventState)) {
            return;
        }

        busy = true;
        try {
            RetryTask retryTask = new RetryTask(this, currentSession, eventToReport);
            SearchSubmitManager manager = (SearchSubmitManager) ((DelegatingCallback) dispatcher).target;
            SearchSubmitTask reportRunnable = new SearchSubmitTask(currentSession, retryTask, eventToReport, manager);
            // 在主线程直接执行，否则投递到主线程；投递失败时交给管理器执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                reportRunnable.run();
            } else if (!SearchSubmitManager.mainHandler.post(reportRunnable)) {
                // Status 00 is neither a removal nor a block code, so the event stays queued while
                // applyResult clears busy.
                manager.runInBackground(() -> retryTask.processWithStatus("00"));
            }
        } catch (RuntimeException unexpected) {
            // A failure while building or starting the report takes the same 00 path, so busy is
            // cleared.
            applyResult(currentSession, eventToReport, "00");
        }
    }

    public void applyResult(
            ReportRequest reportedSession,
            PendingEvent reportedEvent,
            String responseCode
    ) {
        busy = false;
        String userId = reportedSession.userId;
        // The queue is reloaded instead of reusing the reported object, so removal matches by
        // eventId on the fresh copy.
        UserEventState eventState = loadEventState(userId);

        if ("01".equals(responseCode) || "03".equals(responseCode)) {
            eventState.events.removeIf(new DedupPredicate(0, reportedEvent));
        } else if ("06".equals(responseCode)) {
            eventState.blockedUser = sha256Hex(reportedSession.secret);
        }

        // On a successful commit the next head event is tried at once, so results drain the queue
        // one report at a time.
        if (saveEventState(userId, eventState)) {
            retryPendingEvents();
        }
    }

    public UserEventState loadEventState(String userId) {
        UserEventState eventState;
        try {
            eventState = gson.fromJson(
                    UserEventState.class,
                    ((SearchSubmitManager.PreferencesStore) storage).preferences.getString("user:" + userId, "{}")
            );
        } catch (RuntimeException unexpected) {
            eventState = null;
        }
        // Unparsable JSON, a missing key (default "{}") or a parsed object with no events list all
        // start from an empty state.
        if (eventState == null || eventState.events == null) {
            eventState = new UserEventState();
        }

        long now = System.currentTimeMillis();
        eventState.events.removeIf(new ExpiredEventFilter(now));
        // Excess entries go from index 0, the same end that retries are taken from.
        while (eventState.events.size() > MAX_PENDING_EVENTS_PER_USER) {
            eventState.events.remove(0);
        }
        // An empty queue has nothing to block, so a stale blocked hash is dropped.
        if (eventState.events.isEmpty()) {
            eventState.blockedUser = null;
        }

        return eventState;
    }

    public boolean saveEventState(String userId, UserEventState eventState) {
        String json = gson.toJson(eventState);
        return ((SearchSubmitManager.PreferencesStore) storage).preferences.edit().putString("user:" + userId, json).commit();
    }

    public static String sha256Hex(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving 64 characters for SHA-256.
                builder.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException unexpected) {
            throw new IllegalStateException(unexpected);
        }
    }

    public static boolean isBlankString(String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            // Both checks are needed because some space characters, such as the no-break space,
            // are not whitespace to isWhitespace.
            if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    public interface Storage {}

    public interface Clock {}

    public interface SessionProvider {}

    public interface Dispatcher {}

    public interface ProcessCallback {
        void processWithStatus(String status);
    }

    public interface RetryScheduler {}

    public static final class ReportRequest {
        public final String userId;
        public final String secret;

        public ReportRequest(String userId, String secret) {
            this.userId = userId;
            this.secret = secret;
        }

        /**
         * Both fields must be non-null and non-empty; retryPendingEvents hashes the secret only
         * after this check passes.
         */
        public final boolean hasCredentials() {
            return userId != null && !userId.isEmpty() && secret != null && !secret.isEmpty();
        }
    }

    public static final class UserEventState {
        /**
         * Stored under the JSON key blockedLogin; applyResult writes the SHA-256 hex of the secret
         * here.
         */
        @SerializedName("blockedLogin")
        String blockedUser;

        @SerializedName("events")
        List<PendingEvent> events = new ArrayList<>();
    }

    public static final class PendingEvent {
        @SerializedName("eventId")
        String eventId;

        @SerializedName("version")
        String version;

        @SerializedName("source")
        String source;

        @SerializedName("method")
        String method;

        @SerializedName("keywords")
        String keywords;

        @SerializedName("occurredAtMs")
        long occurredAtMs;

        @SerializedName("attempts")
        int attempts;

        @SerializedName("nextAttemptAtMs")
        long nextAttemptAtMs;
    }
}
