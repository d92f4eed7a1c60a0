/*
 * Reports, through Supplier, the length of one repeated child list of a CTSmartTagRunImpl. The
 * constructor index picks the list, and each call reads it anew.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * Bridge class: size getters for SmartTagRunSizeSupplier3 group.
 * Index 0: sizeOfCustomXmlMoveFromRangeStartArray, 1: sizeOfRArray
 */
public final class SmartTagRunSizeSupplier3 implements Supplier<Object> {

    public final CTSmartTagRunImpl target;
    public final int index;

    public SmartTagRunSizeSupplier3(CTSmartTagRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts custom XML move-from range starts, and every other index counts
        // runs.
        switch (index) {
            case 0: return target.sizeOfCustomXmlMoveFromRangeStartArray();
            default: return target.sizeOfRArray();
        }
    }
}
