/*
 * Defers reading one value from the held record until get(), with kind choosing the accessor: 0
 * reads a TextObjectRecord, 1 calls UseSelFSRecord.a, and other kinds read a WindowOneRecord. A
 * record that does not match its kind fails with ClassCastException only when get() runs.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class TextAlignSelectedTabsSupplier implements Supplier {
    public final int kind;
    public final Record record;

    public TextAlignSelectedTabsSupplier(final int kind, final Record record) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                return ((WindowOneRecord)this.record).getNumSelectedTabs();
            }
            case 1: {
                return UseSelFSRecord.a((UseSelFSRecord) this.record);
            }
            case 0: {
                return ((TextObjectRecord)this.record).getVerticalTextAlignment();
            }
        }
    }
}
