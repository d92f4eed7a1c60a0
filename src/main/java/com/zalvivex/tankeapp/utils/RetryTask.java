package com.zalvivex.tankeapp.utils;

import java.util.Map;

import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.aggregates.CustomViewSettingsRecordAggregate;
import org.apache.poi.hssf.record.aggregates.PageSettingsBlock;
import org.apache.poi.hssf.record.aggregates.RecordAggregate;

/**
 * 重试上报任务。
 *
 * <p>持有三个上下文对象：
 * <ul>
 *   <li>作为重试回调时，{@link #processWithStatus} 把上报结果交给 {@link RetryQueue#applyResult}</li>
 *   <li>作为记录访问器时，{@link #visitRecord} 把记录交给 {@link PageSettingsBlock}</li>
 * </ul>
 */
public final class RetryTask implements RetryQueue.ProcessCallback, RecordAggregate.RecordVisitor {
    /**
     * The field types depend on the role. For retry, owner is the RetryQueue, kind the
     * ReportRequest and target the PendingEvent. For visiting, they are PageSettingsBlock, Map and
     * CustomViewSettingsRecordAggregate. A mismatch fails with ClassCastException on first call.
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

    @Override
    public final void visitRecord(Record row) {
        PageSettingsBlock.a((PageSettingsBlock) this.owner, (Map) this.kind, (CustomViewSettingsRecordAggregate) this.target, row);
    }
}
