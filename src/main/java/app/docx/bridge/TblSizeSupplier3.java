/*
 * Reports, through Supplier, the length of one repeated child list of a CTTblImpl. The count is
 * boxed to Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * Bridge class: size getters for TblSizeSupplier3 group.
 * Index 0: sizeOfMoveToRangeEndArray, 1: sizeOfOMathParaArray
 */
public final class TblSizeSupplier3 implements Supplier<Object> {

    public final CTTblImpl target;
    public final int index;

    public TblSizeSupplier3(CTTblImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts move-to range ends, and every other index counts OMathPara children.
        switch (index) {
            case 0: return target.sizeOfMoveToRangeEndArray();
            default: return target.sizeOfOMathParaArray();
        }
    }
}
