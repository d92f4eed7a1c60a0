/*
 * Reports, through Supplier, the length of one repeated child list of a CTSdtContentRunImpl. The
 * count is read anew on each get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

/**
 * Bridge class: size getters for SdtRunSizeSupplier2 group.
 * Index 0: sizeOfCustomXmlMoveFromRangeEndArray, 1: sizeOfBookmarkEndArray, 2: sizeOfCustomXmlArray
 */
public final class SdtRunSizeSupplier2 implements Supplier<Object> {

    public final CTSdtContentRunImpl target;
    public final int index;

    public SdtRunSizeSupplier2(CTSdtContentRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Indexes other than 0 and 1 count custom XML children, so index 7 gives the same result
        // as index 2.
        switch (index) {
            case 0: return target.sizeOfCustomXmlMoveFromRangeEndArray();
            case 1: return target.sizeOfBookmarkEndArray();
            default: return target.sizeOfCustomXmlArray();
        }
    }
}
