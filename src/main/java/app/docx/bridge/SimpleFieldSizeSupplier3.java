/*
 * Reports, through Supplier, the length of one repeated child list of a CTSimpleFieldImpl. The
 * constructor index picks which list is counted.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * Bridge class: size getters for SimpleFieldSizeSupplier3 group.
 * Index 0: sizeOfSdtArray, 1: sizeOfCustomXmlMoveFromRangeEndArray
 */
public final class SimpleFieldSizeSupplier3 implements Supplier<Object> {

    public final CTSimpleFieldImpl target;
    public final int index;

    public SimpleFieldSizeSupplier3(CTSimpleFieldImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts structured document tags, and every other index counts custom XML
        // move-from range ends.
        switch (index) {
            case 0: return target.sizeOfSdtArray();
            default: return target.sizeOfCustomXmlMoveFromRangeEndArray();
        }
    }
}
