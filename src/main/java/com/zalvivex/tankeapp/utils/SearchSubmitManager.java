/*
 * Wires together the search-submit pipeline: a single-thread scheduled executor, an HttpSubmitter
 * whose callbacks go through an ExecutorForwarder bound to this manager, and a RetryQueue backed
 * by private SharedPreferences. It also builds ReportRequests from the cached user id and session
 * id, moving that read onto the main thread when called from elsewhere. pendingFlush is shared
 * with the PropertyFetcher handed to the queue, which replaces it on each debounce.
 */
package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zalvivex.tankeapp.base.SessionCache;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import app.network.HttpClientProvider;

public final class SearchSubmitManager {
    private static final String PREFS_NAME = "home_search_submit";
    public static volatile SearchSubmitManager instance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RetryQueue repository;
    public final HttpSubmitter client;
    /**
     * A single core thread runs background tasks and scheduled flushes one at a time.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    public ScheduledFuture<?> pendingFlush;

    public SearchSubmitManager(Context context) {
        Context appCtx = context.getApplicationContext();
        SharedPreferences prefs = appCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Cancelled flushes leave the work queue at once, so repeated debounce cancels do not pile
        // up dead tasks.
        this.executor.setRemoveOnCancelPolicy(true);
        this.client = new HttpSubmitter(HttpClientProvider.getClient(), new ExecutorForwarder(this));
        this.repository = new RetryQueue(
            new PreferencesStore(prefs),
            new OfficeRecordFactory(0),
            new OfficeTypeFactory(0),
            new DelegatingCallback(this),
            new PropertyFetcher(0, this)
        );
    }

    // Reads the session on the main thread, waiting at most two seconds when called from elsewhere.
    public static RetryQueue.ReportRequest getSession() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return SearchSubmitManager.readSession();
        }
        FutureTask<RetryQueue.ReportRequest> task = new FutureTask<RetryQueue.ReportRequest>(SearchSubmitManager::readSession);
        // post fails when the main looper is quitting, and the caller then gets null.
        if (!mainHandler.post(task)) {
            return null;
        }
        try {
            // If the main thread is busy for more than two seconds, a TimeoutException leads to
            // cancel below, so a task that has not started never runs late, and null is returned.
            return task.get(2L, TimeUnit.SECONDS);
        }
        catch (InterruptedException ignore) {
            // The interrupt flag is restored so code further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException | TimeoutException ignore) {
        }
        task.cancel(false);
        return null;
    }

    public static RetryQueue.ReportRequest readSession() {
        SessionCache cache = SessionCache.getInstance();
        // A new ReportRequest is built on every call, and nothing is cached here.
        return new RetryQueue.ReportRequest(cache.getString("appuser_id"), cache.getSessionId());
    }

    public final void runInBackground(Runnable task) {
        this.executor.execute(task);
    }

    public static final class PreferencesStore
    implements RetryQueue.Storage {
        public final SharedPreferences preferences;

        public PreferencesStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
