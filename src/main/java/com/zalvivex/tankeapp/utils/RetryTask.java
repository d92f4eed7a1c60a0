package com.zalvivex.tankeapp.utils;

/**
 * 重试上报任务。
 *
 * <p>持有三个上下文对象：作为重试回调时，{@link #processWithStatus} 把上报结果交给
 * {@link RetryQueue#applyResult}。
 */
public final class RetryTask implements RetryQueue.ProcessCallback {
    /**
     * owner is the RetryQueue, kind the ReportRequest and target the PendingEvent. A mismatch
     * fails with ClassCastException on first call.
     */
    public final Object kind;
    public final Object owner;
    public final Object target;

    public RetryTask(Object owner, Object kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    public final void processWithStatus(String status) {
        RetryQueue retryQueue = (RetryQueue) owner;
        RetryQueue.ReportRequest reportRequest = (RetryQueue.ReportRequest) kind;
        RetryQueue.PendingEvent pendingEvent = (RetryQueue.PendingEvent) target;
        retryQueue.applyResult(reportRequest, pendingEvent, status);
    }
}
