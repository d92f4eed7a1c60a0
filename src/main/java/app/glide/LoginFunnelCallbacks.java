/*
 * Reacts to activity lifecycle events for the whole app and keeps shared static state in step. On
 * each resume it scans UserLogRetryManager's queue under that class's lock and picks at most one
 * due entry whose account snapshot matches the signed-in user. It marks that entry active, sends
 * it after releasing the lock, and records the screen name unless it is a login-flow screen. Start
 * and stop keep two counts of started activities, one in HomeResumeHelper.lifecycleTracker under
 * its lock and one in LoginFunnel2, to detect leaving and returning to the foreground. The other
 * callbacks do nothing.
 */
package app.glide;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.UserLogRetryManager;

import home.HomeResumeHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import app.login.funnel.LifecycleTracker;
import app.login.funnel.LoginFunnel;
import app.login.funnel.LoginFunnel2;

public final class LoginFunnelCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // A send needs both values set; every path that skips or drops an entry resets
        // eventIdToSend to "".
        String eventIdToSend = "";
        boolean needSend = false;
        synchronized (UserLogRetryManager.class) {
            // While a retry is active the scan is skipped, so this path starts at most one send at
            // a time.
            if (!UserLogRetryManager.retryActive) {
                UserLogRetryManager.expireOldEntries();
                UserLogRetryManager.recoverStuckSending();
                JSONArray queue = UserLogRetryManager.readQueueLocked();
                long now = System.currentTimeMillis();
                int i = 0;
                // Picks the first due entry that belongs to the signed-in user
                while (true) {
                    if (i >= queue.length()) {
                        break;
                    }
                    JSONObject entry = queue.optJSONObject(i);
                    if (entry != null) {
                        String status = entry.optString("status");
                        if ("PENDING".equals(status) || "RETRY_PENDING".equals(status)) {
                            // A missing nextRetryAt reads as 0, so such an entry is due at once.
                            if (now >= entry.optLong("nextRetryAt", 0)) {
                                eventIdToSend = entry.optString("eventId");
                                if (TextUtils.isEmpty(eventIdToSend)) {
                                    eventIdToSend = entry.optString("contact_click_event_id");
                                }
                                if (TextUtils.isEmpty(eventIdToSend)) {
                                    // An entry with neither id is dropped and the scan stops
                                    // there, so later entries wait for the next resume.
                                    UserLogRetryManager.discardQueueItem(queue, i, entry);
                                    eventIdToSend = "";
                                    break;
                                } else {
                                    String savedUserId = entry.optString("appuser_id_snapshot");
                                    if (TextUtils.isEmpty(savedUserId)) {
                                        UserLogRetryManager.markEventFinished(eventIdToSend, "DISCARDED_NO_ACCOUNT_CONTEXT", "no_account_context", "no_account_context");
                                        eventIdToSend = "";
                                    } else if (TextUtils.isEmpty(SessionCache.getInstance().getSessionId())) {
                                        // Without a session the entry is rescheduled, not dropped,
                                        // and the scan goes on, so each later due entry with an id
                                        // and a snapshot is rescheduled the same way.
                                        UserLogRetryManager.scheduleRetry(eventIdToSend, "session_id_not_ready", false);
                                        eventIdToSend = "";
                                    } else {
                                        String currentUserId = SessionCache.getInstance().getString("appuser_id");
                                        if (TextUtils.isEmpty(currentUserId)) {
                                            UserLogRetryManager.scheduleRetry(eventIdToSend, "appuser_id_not_ready", false);
                                            eventIdToSend = "";
                                        } else if (TextUtils.equals(savedUserId, currentUserId)) {
                                            // The flags are set before the lock is released, so
                                            // another resume finds retryActive set and skips the
                                            // scan.
                                            UserLogRetryManager.retryActive = true;
                                            UserLogRetryManager.activeEventId = eventIdToSend;
                                            needSend = true;
                                            break;
                                        } else {
                                            UserLogRetryManager.markEventFinished(eventIdToSend, "DISCARDED_ACCOUNT_CHANGED", "account_changed", "account_changed");
                                            eventIdToSend = "";
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
            }
        }
        if (needSend && !TextUtils.isEmpty(eventIdToSend)) {
            UserLogRetryManager.sendEventById(eventIdToSend, true);
        }
        try {
            String screenName;
            if (activity == null) {
                screenName = null;
            } else {
                screenName = activity.getClass().getSimpleName();
            }
            // Login-flow screens are not remembered as the last screen
            if (screenName != null && !"LoginActivity".equals(screenName) && !screenName.contains("QuickLogin")
                    && !screenName.contains("Cmcc") && !"ProtocolDetailActivity".equals(screenName)) {
                LoginFunnel2.lastScreen = screenName;
            }
        } catch (Throwable e) {
            Log.w("LoginFunnel", "onActivityResumed", e);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        LifecycleTracker tracker = HomeResumeHelper.lifecycleTracker;
        boolean changingConfigurations = activity != null && activity.isChangingConfigurations();
        long now = SystemClock.elapsedRealtime();
        synchronized (tracker) {
            int startedCount = tracker.startedCount;
            // The count never goes below zero; a stop that arrives at zero leaves it at zero.
            if (startedCount > 0) {
                startedCount--;
                tracker.startedCount = startedCount;
            }
            // Only the stop of the last started activity records the config-change flag and the
            // stop time, which onActivityStarted compares against.
            if (tracker.startedCount == 0) {
                tracker.stoppedForConfigChange = changingConfigurations;
                tracker.lastStoppedAt = now;
            }
        }
        try {
            int startedActivities = LoginFunnel2.startedActivities;
            if (startedActivities > 0) {
                LoginFunnel2.startedActivities = startedActivities - 1;
            }
            boolean changing = activity != null && activity.isChangingConfigurations();
            // The app counts as backgrounded only when no activity is started and the stop is not
            // part of a configuration change.
            if (LoginFunnel2.startedActivities == 0 && !changing) {
                LoginFunnel2.inBackground = true;
                LoginFunnel funnel = LoginFunnel2.funnel;
                if (funnel != null) {
                    funnel.onAppBackground();
                }
            }
        } catch (Throwable e) {
            Log.w("LoginFunnel", "onActivityStopped", e);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        LifecycleTracker tracker = HomeResumeHelper.lifecycleTracker;
        long now = SystemClock.elapsedRealtime();
        synchronized (tracker) {
            int startedCount = tracker.startedCount;
            // Only a start from zero started activities can count as a new foreground visit.
            if (startedCount == 0) {
                // A start within 3 s of a configuration-change stop is not a new foreground session
                boolean returnAfterConfigChange;
                if (tracker.stoppedForConfigChange) {
                    long lastStoppedAt = tracker.lastStoppedAt;
                    // Stopped for a configuration change at 10000 ms, a start at 12500 ms gives a
                    // gap of 2500 ≤ 3000 and is not counted, while a start at 13500 ms is counted;
                    // the now ≥ lastStoppedAt test rejects a negative gap.
                    returnAfterConfigChange = now - lastStoppedAt <= 3000L && now >= lastStoppedAt;
                } else {
                    returnAfterConfigChange = false;
                }
                if (!returnAfterConfigChange) {
                    tracker.foregroundCount += 1L;
                }
            }
            // The flag is cleared on every start, so it affects only the first start after the
            // stop that set it.
            tracker.stoppedForConfigChange = false;
            tracker.startedCount = startedCount + 1;
        }
        try {
            // Because of the pre-increment, only the step from 0 to 1 while inBackground is set
            // counts as a return to the foreground.
            if (++LoginFunnel2.startedActivities == 1 && LoginFunnel2.inBackground) {
                LoginFunnel2.inBackground = false;
                LoginFunnel funnel = LoginFunnel2.funnel;
                if (funnel != null) {
                    // The funnel's lock is held while active is checked and "fg" is added; a
                    // RuntimeException there goes to reportError and does not escape.
                    synchronized (funnel) {
                        try {
                            if (funnel.active) {
                                funnel.addPageTrail("fg");
                            }
                        } catch (RuntimeException e) {
                            funnel.reportError("appForeground", e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("LoginFunnel", "onActivityStarted", e);
        }
    }
}
