/*
 * Reports, through Supplier, the length of one repeated child list of a CTHdrFtrImpl. The count is
 * boxed to Integer and read again on each call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/**
 * Bridge class: size getters for HdrFtrSizeSupplier2 group.
 * Index 0: sizeOfCustomXmlArray, 1: sizeOfTblArray
 */
public final class HdrFtrSizeSupplier2 implements Supplier<Object> {

    public final CTHdrFtrImpl target;
    public final int index;

    public HdrFtrSizeSupplier2(CTHdrFtrImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts custom XML children, and every other index counts tables.
        switch (index) {
            case 0: return target.sizeOfCustomXmlArray();
            default: return target.sizeOfTblArray();
        }
    }
}
