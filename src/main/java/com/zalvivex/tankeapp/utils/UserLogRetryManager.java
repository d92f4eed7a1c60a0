/*
 * Keeps a persisted queue of user-log events, stored as one JSON array string in SessionCache, and
 * moves each event through retry states until it is discarded or retrying is given up.
 * sendEventById checks the account context, marks the event SENDING and hands it to
 * UserLogReporter. The reporter's pending-retry callback returns the event to RETRY_PENDING
 * through scheduleRetry. recoverStuckSending and expireOldEntries clean up events stuck in flight
 * or older than seven days. Every queue read and write happens under the class monitor, and each
 * read parses the stored text afresh, so changes count only once written back. The latest outcome
 * is kept as a separate JSON object, and two static fields track which event holds the
 * active-retry slot.
 */
package com.zalvivex.tankeapp.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.base.SessionCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserLogRetryManager {
    /**
     * A SENDING item whose last attempt is at least this old (one minute) is treated as lost by
     * recoverStuckSending.
     */
    private static final long SENDING_TIMEOUT_MS = 60 * 1000L;
    /**
     * Delay added to the current time for nextRetryAt whenever an item goes back to RETRY_PENDING:
     * 30 seconds.
     */
    private static final long RETRY_INTERVAL_MS = 30 * 1000L;
    /**
     * Once the counted retries reach this value, the item becomes FAILED_MAX_RETRY with
     * nextRetryAt 0. For example, 9 counted retries plus one more gives 10 and ends retrying.
     */
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. expireOldEntries drops items whose createdAt is
     * further back than this.
     */
    private static final long MAX_RETRY_DURATION_MS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Both keys name SessionCache strings: the queue as a JSON array, and the latest outcome as
     * one JSON object that each new result replaces.
     */
    private static final String QUEUE_KEY = "user_log_retry_queue_v1";
    private static final String LAST_RESULT_KEY = "user_log_retry_last_result_v1";

    /**
     * This class only ever clears retryActive, in releaseActiveEvent, together with activeEventId.
     * An empty activeEventId means no event owns the slot.
     */
    public static boolean retryActive;
    public static String activeEventId = "";

    /**
     * Returns SENDING items whose attempt timed out to RETRY_PENDING, or to FAILED_MAX_RETRY when
     * the count runs out. The timeout itself counts as a retry.
     */
    public static synchronized void recoverStuckSending() {
        JSONArray queue = readQueueLocked();
        long now = System.currentTimeMillis();
        boolean changed = false;

        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            if (item == null) continue;
            if (!"SENDING".equals(item.optString("status"))) continue;

            long lastAttemptAt = item.optLong("lastAttemptAt", 0L);
            // A missing or zero lastAttemptAt counts as timed out at once. Example: a
            // lastAttemptAt of 1,000,000 and now of 1,060,000 differ by 60,000, which reaches the
            // timeout.
            if (lastAttemptAt <= 0L || (now - lastAttemptAt) >= SENDING_TIMEOUT_MS) {
                int retryCount = item.optInt("retryCount", 0) + 1;
                String terminalReason = "";
                String status = retryCount >= MAX_RETRY_COUNT ? "FAILED_MAX_RETRY" : "RETRY_PENDING";
                if ("FAILED_MAX_RETRY".equals(status)) {
                    terminalReason = "max_retry_reached";
                }
                try {
                    item.put("status", status);
                    item.put("updatedAt", now);
                    item.put("retryCount", retryCount);
                    item.put("lastErrorReason", "sending_timeout");
                    item.put("nextRetryAt", "RETRY_PENDING".equals(status) ? now + RETRY_INTERVAL_MS : 0L);
                    item.put("terminalReason", terminalReason);
                } catch (JSONException ignored) {
                }
                // Called for each recovered item, so when several recover in one pass the stored
                // result describes the last one in queue order.
                saveLastResult(item, status, "sending_timeout", terminalReason);
                changed = true;
            }
        }

        // Storage is rewritten only when an item changed, though readQueueLocked may already have
        // saved normalized fields.
        if (changed) {
            writeQueueLocked(queue);
        }
    }

    /**
     * Keeps items by createdAt age; an age of exactly 604,800,000 ms still stays. Null entries are
     * dropped, no result is recorded for removed items, and the queue is written even when nothing
     * was removed.
     */
    public static synchronized void expireOldEntries() {
        JSONArray queue = readQueueLocked();
        JSONArray newQueue = new JSONArray();
        long now = System.currentTimeMillis();

        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            if (item == null) {
                continue;
            }
            long createdAt = item.optLong("createdAt", now);
            if ((now - createdAt) <= MAX_RETRY_DURATION_MS) {
                newQueue.put(item);
            }
        }
        writeQueueLocked(newQueue);
    }

    /**
     * Tries one queued event: it looks the event up, checks the event still belongs to the current
     * account, marks it SENDING and passes it to UserLogReporter. The lock is taken only around
     * queue reads and writes, so the report call runs without holding it. Every early exit calls
     * releaseActiveEvent, and so does the pending-retry callback.
     */
    public static void sendEventById(String eventId, boolean releaseActiveOnFinish) {
        if (TextUtils.isEmpty(eventId)) {
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        JSONObject target = null;
        synchronized (UserLogRetryManager.class) {
            JSONArray queue = readQueueLocked();
            for (int i = 0; i < queue.length(); i++) {
                JSONObject item = queue.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(eventId, item.optString("eventId"))) {
                    target = item;
                    break;
                }
            }
        }
        // An id absent from the queue changes nothing except possibly the active slot.
        if (target == null) {
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        String appUserIdSnapshot = target.optString("appuser_id_snapshot");
        // An item without an account snapshot cannot be matched to any user, so it is finished as
        // discarded rather than retried.
        if (TextUtils.isEmpty(appUserIdSnapshot)) {
            markEventFinished(eventId,
                    "DISCARDED_NO_ACCOUNT_CONTEXT",
                    "no_account_context",
                    "no_account_context");
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        String currentSessionId = SessionCache.getInstance().getSessionId();
        // A missing session or user id is treated as not ready. The retry is scheduled without
        // counting it, so these waits do not raise retryCount.
        if (TextUtils.isEmpty(currentSessionId)) {
            Log.w("UserLogRetryManager", "sendEventById session not ready eventId=" + eventId);
            scheduleRetry(eventId, "session_id_not_ready", false);
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        String currentAppUserId = SessionCache.getInstance().getString("appuser_id");
        if (TextUtils.isEmpty(currentAppUserId)) {
            Log.w("UserLogRetryManager", "sendEventById appuser not ready eventId=" + eventId);
            scheduleRetry(eventId, "appuser_id_not_ready", false);
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        // Events recorded under another account are discarded, not sent under the current one.
        if (!TextUtils.equals(appUserIdSnapshot, currentAppUserId)) {
            Log.w("UserLogRetryManager", "sendEventById account changed eventId=" + eventId
                    + ", snapshot=" + appUserIdSnapshot + ", current=" + currentAppUserId);
            markEventFinished(eventId,
                    "DISCARDED_ACCOUNT_CHANGED",
                    "account_changed",
                    "account_changed");
            releaseActiveEvent(eventId, releaseActiveOnFinish);
            return;
        }

        Log.i("UserLogRetryManager", "sendEventById start eventId=" + eventId);
        // Mark the event as in flight before handing it to the reporter
        synchronized (UserLogRetryManager.class) {
            // The queue is read afresh here instead of editing target, which came from an earlier
            // parse, so changes made in between are kept. The lastAttemptAt set below is what
            // recoverStuckSending measures its timeout from.
            JSONArray queue = readQueueLocked();
            long now = System.currentTimeMillis();
            for (int i = 0; i < queue.length(); i++) {
                JSONObject item = queue.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(eventId, item.optString("eventId"))) {
                    try {
                        item.put("status", "SENDING");
                        item.put("updatedAt", now);
                        item.put("lastAttemptAt", now);
                        item.put("lastErrorReason", "");
                        item.put("nextRetryAt", 0L);
                        item.put("terminalReason", "");
                    } catch (JSONException ignored) {
                    }
                    break;
                }
            }
            writeQueueLocked(queue);
        }
        String contactName = target.optString("name");
        // contactInfo is always empty, and the fields below come from target, the copy read before
        // the SENDING update. Missing values default to type "8" and to the event id for
        // contact_click_event_id.
        String contactInfo = "";
        String logType = target.optString("type", "8");
        String contactClickEventId = target.optString("contact_click_event_id", eventId);
        String contactPageCode = target.optString("contact_page_code");
        String contactPageName = target.optString("contact_page_name");
        // Empty names and the escaped literal name are both replaced by the other escaped
        // constant. normalizeQueueItems applies the same rewrite to stored items.
        String logName = TextUtils.isEmpty(contactName) || TextUtils.equals("\u9996\u9875\u5ba2\u670d", contactName)
                ? "\u8054\u7cfb\u5ba2\u670d"
                : contactName;

        UserLogReporter.reportUserLogWithCallback(
                logName,
                contactInfo,
                logType,
                contactClickEventId,
                contactPageCode,
                contactPageName,
                null,
                new UserLogReporter.UserLogCallback() {
                    @Override
                    public void onPendingRetry(String reason, boolean shouldCountRetry) {
                        Log.w("UserLogRetryManager", "sendEventById pendingRetry eventId=" + eventId
                                + ", reason=" + reason + ", countAsRetry=" + shouldCountRetry);
                        scheduleRetry(eventId, reason, shouldCountRetry);
                        releaseActiveEvent(eventId, releaseActiveOnFinish);
                    }
                });
    }

    /**
     * Updates only the first item with a matching eventId. An unknown id changes no item, but the
     * queue is still rewritten.
     */
    public static synchronized void scheduleRetry(String eventId, String lastErrorReason, boolean countAsRetry) {
        JSONArray queue = readQueueLocked();
        long now = System.currentTimeMillis();
        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(eventId, item.optString("eventId"))) {
                int retryCount = item.optInt("retryCount", 0);
                if (countAsRetry) {
                    retryCount++;
                }
                // The limit is checked even when the attempt is not counted, so an item already at
                // 10 becomes FAILED_MAX_RETRY. Example: retryCount 3 with countAsRetry true
                // becomes 4, giving RETRY_PENDING and a nextRetryAt of now + 30,000.
                String finalStatus = retryCount >= MAX_RETRY_COUNT ? "FAILED_MAX_RETRY" : "RETRY_PENDING";
                if (lastErrorReason == null) {
                    lastErrorReason = "";
                }
                String terminalReason = "";
                if ("FAILED_MAX_RETRY".equals(finalStatus)) {
                    terminalReason = "max_retry_reached";
                }
                try {
                    item.put("status", finalStatus);
                    item.put("updatedAt", now);
                    item.put("lastErrorReason", lastErrorReason);
                    item.put("retryCount", retryCount);
                    item.put("nextRetryAt", "RETRY_PENDING".equals(finalStatus) ? now + RETRY_INTERVAL_MS : 0L);
                    item.put("terminalReason", terminalReason);
                } catch (JSONException ignored) {
                }
                saveLastResult(item, finalStatus, lastErrorReason, terminalReason);
                break;
            }
        }
        writeQueueLocked(queue);
    }

    /**
     * Sets a terminal status and clears nextRetryAt, but keeps the item and its retryCount. The
     * parameter order differs from saveLastResult: terminalReason comes before lastErrorReason.
     */
    public static synchronized void markEventFinished(String eventId, String finalStatus, String terminalReason, String lastErrorReason) {
        JSONArray queue = readQueueLocked();
        long now = System.currentTimeMillis();
        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(eventId, item.optString("eventId"))) {
                try {
                    item.put("status", finalStatus);
                    item.put("updatedAt", now);
                    item.put("lastErrorReason", lastErrorReason);
                    item.put("nextRetryAt", 0L);
                    item.put("terminalReason", terminalReason);
                } catch (JSONException ignored) {
                }
                saveLastResult(item, finalStatus, lastErrorReason, terminalReason);
                break;
            }
        }
        writeQueueLocked(queue);
    }

    /**
     * Replaces the stored outcome with a snapshot built from item, so callers update item first to
     * include the new retryCount and updatedAt. A missing contact_click_event_id falls back to
     * eventId, and a missing updatedAt to the current time.
     */
    public static synchronized void saveLastResult(JSONObject item, String finalStatus, String lastErrorReason, String terminalReason) {
        JSONObject result = new JSONObject();
        try {
            result.put("eventId", item.optString("eventId"));
            result.put("contact_click_event_id", item.optString("contact_click_event_id", item.optString("eventId")));
            result.put("contact_page_code", item.optString("contact_page_code"));
            result.put("contact_page_name", item.optString("contact_page_name"));
            result.put("finalStatus", finalStatus);
            result.put("updatedAt", item.optLong("updatedAt", System.currentTimeMillis()));
            result.put("retryCount", item.optInt("retryCount", 0));
            result.put("lastErrorReason", lastErrorReason);
            result.put("appuser_id_snapshot", item.optString("appuser_id_snapshot"));
            result.put("phone_snapshot", item.optString("phone_snapshot"));
            result.put("terminalReason", terminalReason);
        } catch (JSONException ignored) {
        }
        SessionCache.getInstance().putString(LAST_RESULT_KEY, result.toString());
    }

    /**
     * Returns a fresh parse on each call; changes to the returned array last only if passed to
     * writeQueueLocked. Missing or empty storage gives an empty array without writing anything.
     * Synchronized callers already hold this monitor and simply re-enter it.
     */
    public static synchronized JSONArray readQueueLocked() {
        String queueJson = SessionCache.getInstance().getString(QUEUE_KEY);
        if (TextUtils.isEmpty(queueJson)) {
            return new JSONArray();
        }

        try {
            JSONArray queue = new JSONArray(queueJson);
            boolean normalized = normalizeQueueItems(queue);
            // Normalized fields are saved at once, so later reads find them already filled.
            if (normalized) {
                writeQueueLocked(queue);
            }
            return queue;
        } catch (JSONException e) {
            Log.e("UserLogRetryManager", "readQueueLocked invalid queue payload, reset to empty", e);
            SessionCache.getInstance().putString(QUEUE_KEY, "[]");
            recordQueueParseFailure();
            return new JSONArray();
        }
    }

    /**
     * Fills defaults into each object item in place and reports whether anything changed; null or
     * non-object entries are skipped. If a put throws, the rest of that item is skipped.
     */
    public static synchronized boolean normalizeQueueItems(JSONArray queue) {
        boolean changed = false;
        long now = System.currentTimeMillis();

        for (int i = 0; i < queue.length(); i++) {
            JSONObject item = queue.optJSONObject(i);
            if (item == null) {
                continue;
            }

            String currentName = item.optString("name");
            String eventId = item.optString("eventId");
            String contactClickEventId = item.optString("contact_click_event_id");

            try {
                // The two ids back each other up. An item with only contact_click_event_id "abc"
                // gains eventId "abc", and one with only eventId gains the same value as
                // contact_click_event_id.
                if (TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(contactClickEventId)) {
                    eventId = contactClickEventId;
                    item.put("eventId", eventId);
                    changed = true;
                }

                if (TextUtils.isEmpty(item.optString("contact_click_event_id")) && !TextUtils.isEmpty(eventId)) {
                    item.put("contact_click_event_id", eventId);
                    changed = true;
                }

                String normalizedName = currentName;
                if (TextUtils.isEmpty(normalizedName) || TextUtils.equals("\u9996\u9875\u5ba2\u670d", normalizedName)) {
                    normalizedName = "\u8054\u7cfb\u5ba2\u670d";
                }
                if (!TextUtils.equals(normalizedName, currentName)) {
                    item.put("name", normalizedName);
                    changed = true;
                }

                // These checks use currentName, the name before rewriting. So the page code "home"
                // and the page name are filled only for items that originally carried the escaped
                // literal name.
                if (TextUtils.isEmpty(item.optString("contact_page_code")) && TextUtils.equals("\u9996\u9875\u5ba2\u670d", currentName)) {
                    item.put("contact_page_code", "home");
                    changed = true;
                }

                if (TextUtils.isEmpty(item.optString("contact_page_name")) && TextUtils.equals("\u9996\u9875\u5ba2\u670d", currentName)) {
                    item.put("contact_page_name", "\u9996\u9875");
                    changed = true;
                }

                if (TextUtils.isEmpty(item.optString("type"))) {
                    item.put("type", "8");
                    changed = true;
                }

                // createdAt is filled first so that updatedAt and nextRetryAt can copy it. An item
                // lacking all three gets now for each.
                if (!item.has("createdAt")) {
                    item.put("createdAt", now);
                    changed = true;
                }
                if (!item.has("updatedAt")) {
                    item.put("updatedAt", item.optLong("createdAt", now));
                    changed = true;
                }
                if (!item.has("nextRetryAt")) {
                    item.put("nextRetryAt", item.optLong("createdAt", now));
                    changed = true;
                }
            } catch (JSONException ignored) {
            }
        }

        return changed;
    }

    /**
     * Writes the same keys as saveLastResult, blank except updatedAt, retryCount 0 and the two
     * reasons, so readers of the latest result see one shape.
     */
    public static synchronized void recordQueueParseFailure() {
        JSONObject result = new JSONObject();
        try {
            result.put("eventId", "");
            result.put("contact_click_event_id", "");
            result.put("contact_page_code", "");
            result.put("contact_page_name", "");
            result.put("finalStatus", "");
            result.put("updatedAt", System.currentTimeMillis());
            result.put("retryCount", 0);
            result.put("lastErrorReason", "queue_parse_failed");
            result.put("appuser_id_snapshot", "");
            result.put("phone_snapshot", "");
            result.put("terminalReason", "queue_parse_failed");
        } catch (JSONException ignored) {
        }
        SessionCache.getInstance().putString(LAST_RESULT_KEY, result.toString());
    }

    /**
     * Copies every object entry except the one at invalidIndex, so null or non-object entries are
     * dropped too, and an index out of range removes nothing. invalidItem only feeds the
     * DISCARDED_INVALID_RECORD outcome.
     */
    public static synchronized void discardQueueItem(JSONArray queue, int invalidIndex, JSONObject invalidItem) {
        JSONArray newQueue = new JSONArray();
        for (int i = 0; i < queue.length(); i++) {
            if (i == invalidIndex) {
                continue;
            }
            JSONObject item = queue.optJSONObject(i);
            if (item != null) {
                newQueue.put(item);
            }
        }
        saveLastResult(invalidItem,
                "DISCARDED_INVALID_RECORD",
                "queue_item_invalid",
                "queue_item_invalid");
        writeQueueLocked(newQueue);
    }

    public static synchronized void releaseActiveEvent(String eventId, boolean releaseActiveOnFinish) {
        // Callers that pass false leave the slot untouched.
        if (!releaseActiveOnFinish) {
            return;
        }
        // The slot is cleared when no owner is recorded or when the owner is this event; a
        // different owner keeps it.
        if (TextUtils.isEmpty(activeEventId) || TextUtils.equals(activeEventId, eventId)) {
            retryActive = false;
            activeEventId = "";
        }
    }

    /**
     * The whole queue is serialized on every write, replacing the stored string.
     */
    public static synchronized void writeQueueLocked(JSONArray queue) {
        SessionCache.getInstance().putString(QUEUE_KEY, queue.toString());
    }
}
