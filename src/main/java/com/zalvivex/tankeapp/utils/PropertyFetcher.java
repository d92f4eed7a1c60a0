package com.zalvivex.tankeapp.utils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.logging.log4j.message.SimpleMessage;
import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;

/**
 * kind is read only in get(). The other methods cast target the same way whatever kind is.
 */
public final class PropertyFetcher
implements RetryQueue.RetryScheduler,
org.apache.logging.log4j.util.Supplier,
ParagraphPropertyFetcher.ParaPropFetcher {
    public final int kind;
    public final Object target;

    public PropertyFetcher(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    /**
     * Debounce: cancels any pending flush without interrupting one already running, then schedules
     * a new one delayMs ms later. Of several calls within the delay, only the last flush runs.
     */
    public final void scheduleDelayed(long delayMs) {
        SearchSubmitManager searchSubmitManager = (SearchSubmitManager)this.target;
        ScheduledFuture<?> scheduledFuture = searchSubmitManager.pendingFlush;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
        searchSubmitManager.pendingFlush = searchSubmitManager.executor.schedule(() -> searchSubmitManager.repository.retryPendingEvents(), delayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void fetch(CTTextParagraphProperties cTTextParagraphProperties, Consumer consumer) {
        // target picks the spacing element (before, after or line) of the properties.
        CTTextSpacing spc = ((Function<CTTextParagraphProperties, Supplier<CTTextSpacing>>)this.target).apply(cTTextParagraphProperties).get();
        if (spc != null) {
            if (spc.isSetSpcPct()) {
                consumer.accept(POIXMLUnits.parsePercent(spc.getSpcPct().xgetVal())*0.001);
            } else if (spc.isSetSpcPts()) {
                consumer.accept(-spc.getSpcPts().getVal()*0.01);
            }
        }
    }

    @Override
    public final Object get() {
        // Kind 2 casts target to CellValueRecordInterface and describes the record. Every other
        // kind, including 0, casts target to ZipArchiveEntry and returns its getName().
        switch (this.kind) {
            case 2: {
                CellValueRecordInterface cval = (CellValueRecordInterface)this.target;
                if (cval instanceof Record) {
                    return new SimpleMessage("record id = " + Integer.toHexString(((Record) cval).getSid()));
                }
                return new SimpleMessage("record = " + cval);
            }
            default: {
                return ((ZipArchiveEntry)this.target).getName();
            }
        }
    }
}
