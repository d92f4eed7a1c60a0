/*
 * Reports, through Supplier, the length of one repeated child list of a CTFtnEdnImpl. The count is
 * read anew on each get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * Bridge class: size getters for FtnEdnSizeSupplier2 group.
 * Index 0: sizeOfDelArray, 1: sizeOfTblArray
 */
public final class FtnEdnSizeSupplier2 implements Supplier<Object> {

    public final CTFtnEdnImpl target;
    public final int index;

    public FtnEdnSizeSupplier2(CTFtnEdnImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 reads the deletion count, and every other index reads the table count.
        switch (index) {
            case 0: return target.sizeOfDelArray();
            default: return target.sizeOfTblArray();
        }
    }
}
