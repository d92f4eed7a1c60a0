/*
 * Submits one pending event only while the session it was queued under is still current. It
 * compares the stored ReportRequest with a fresh readSession result. On a match it hands the event
 * to the manager's HttpSubmitter. Otherwise it reports "06" on the manager's executor, and any
 * RuntimeException reports "00" the same way.
 */
package com.zalvivex.tankeapp.utils;

public final class SearchSubmitTask
implements Runnable {
    public final SearchSubmitManager manager;
    public final RetryQueue.PendingEvent request;
    public final RetryQueue.ProcessCallback callback;
    public final RetryQueue.ReportRequest key;

    public SearchSubmitTask(RetryQueue.ReportRequest reportRequest, RetryQueue.ProcessCallback processCallback, RetryQueue.PendingEvent pendingEvent, SearchSubmitManager searchSubmitManager) {
        this.manager = searchSubmitManager;
        this.key = reportRequest;
        this.request = pendingEvent;
        this.callback = processCallback;
    }

    @Override
    public final void run() {
        RetryQueue.ReportRequest reportRequest = this.key;
        RetryQueue.PendingEvent pendingEvent = this.request;
        RetryQueue.ProcessCallback processCallback = this.callback;
        SearchSubmitManager searchSubmitManager = this.manager;
        try {
            // readSession is called directly on whatever thread runs this task, not through
            // getSession.
            RetryQueue.ReportRequest reportRequest2 = SearchSubmitManager.readSession();
            // Submits only while the current session still matches the one the event was queued with.
            if (reportRequest2.hasCredentials() && reportRequest.userId.equals(reportRequest2.userId) && reportRequest.secret.equals(reportRequest2.secret)) {
                searchSubmitManager.client.submit(pendingEvent, reportRequest.secret, processCallback);
                return;
            }
            searchSubmitManager.runInBackground(() -> processCallback.processWithStatus("06"));
            return;
        }
        catch (RuntimeException runtimeException) {
            // This catches, for example, a NullPointerException when the stored key has a null
            // userId or secret, or a throw from submit itself.
            searchSubmitManager.runInBackground(() -> processCallback.processWithStatus("00"));
            return;
        }
    }
}
