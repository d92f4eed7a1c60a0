/*
 * Reports, through Supplier, the length of one repeated child list of a CTSdtContentRunImpl. The
 * index fixed at construction picks the list, and each get call reads it again.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

/**
 * Bridge class: size getters for SdtRunMoveToEndSizeSupplier group.
 * Index 0: sizeOfCustomXmlMoveToRangeEndArray, 1: sizeOfInsArray, 2: sizeOfCustomXmlMoveToRangeStartArray
 */
public final class SdtRunMoveToEndSizeSupplier implements Supplier<Object> {

    public final CTSdtContentRunImpl target;
    public final int index;

    public SdtRunMoveToEndSizeSupplier(CTSdtContentRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Indexes other than 0 and 1, negatives included, count custom XML move-to range starts.
        // The int result is boxed to Integer.
        switch (index) {
            case 0: return target.sizeOfCustomXmlMoveToRangeEndArray();
            case 1: return target.sizeOfInsArray();
            default: return target.sizeOfCustomXmlMoveToRangeStartArray();
        }
    }
}
