/*
 * Adds each accepted object to the caller-supplied list of Escher records.
 */
package org.apache.poi.hssf.record;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.ddf.EscherRecord;

public final class EscherRecordListAppender implements Consumer {
    public final List records;

    public EscherRecordListAppender(final ArrayList records) {
        this.records = records;
    }

    @Override
    public final void accept(final Object o) {
        // The cast throws ClassCastException for a non-EscherRecord object, so nothing is added
        // then.
        this.records.add((EscherRecord)o);
    }
}
