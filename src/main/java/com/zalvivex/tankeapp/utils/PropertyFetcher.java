package com.zalvivex.tankeapp.utils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

/**
 * kind is read only in get(). The other methods cast target the same way whatever kind is.
 */
public final class PropertyFetcher
implements RetryQueue.RetryScheduler,
vd.a0_2,
ParagraphPropertyFetcher.ParaPropFetcher {
    public final int kind;
    public final Object target;

    public PropertyFetcher(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Debounce: cancels any pending flush without interrupting one already running, then schedules
     * a new one l2 ms later. Of several calls within the delay, only the last flush runs.
     */
    public final void scheduleDelayed(long l2) {
        SearchSubmitManager searchSubmitManager = (SearchSubmitManager)this.target;
        ScheduledFuture<?> scheduledFuture = searchSubmitManager.pendingFlush;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }
        ScheduledExecutorService scheduledExecutorService = searchSubmitManager.executor;
        searchSubmitManager.pendingFlush = scheduledExecutorService.schedule(new com.airbnb.lottie.s_2(2, searchSubmitManager), l2, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void fetch(CTTextParagraphProperties cTTextParagraphProperties, Consumer consumer) {
        XSLFTextParagraph.n((Function)this.target, cTTextParagraphProperties, consumer);
    }

    @Override
    public final Object get() {
        // Kind 2 casts target to CellValueRecordInterface. Every other kind, including 0, casts
        // target to g0_2 and returns its getName().
        switch (this.kind) {
            case 2: {
                return HSSFSheet.a((CellValueRecordInterface)this.target);
            }
            default: {
                return ((org.apache.commons.compress.archivers.zip.g0_2)this.target).getName();
            }
        }
    }
}
