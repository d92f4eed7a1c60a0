/*
 * Reports, through Supplier, the length of one repeated child list of a CTTxbxContentImpl. The
 * constructor index picks which list is counted.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/**
 * Bridge class: size getters for TxbxContentDelSizeSupplier group.
 * Index 0: sizeOfDelArray, 1: sizeOfMoveToRangeStartArray
 */
public final class TxbxContentDelSizeSupplier implements Supplier<Object> {

    public final CTTxbxContentImpl target;
    public final int index;

    public TxbxContentDelSizeSupplier(CTTxbxContentImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts deletions, and every other index, negatives included, counts move-to
        // range starts.
        switch (index) {
            case 0: return target.sizeOfDelArray();
            default: return target.sizeOfMoveToRangeStartArray();
        }
    }
}
