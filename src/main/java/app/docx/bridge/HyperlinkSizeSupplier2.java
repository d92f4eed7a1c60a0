/*
 * Reports, through Supplier, the length of one repeated child list of a CTHyperlinkImpl. The
 * constructor index picks which list is counted.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/**
 * Bridge class: size getters for HyperlinkSizeSupplier2 group.
 * Index 0: sizeOfPermEndArray, 1: sizeOfCustomXmlMoveToRangeStartArray
 */
public final class HyperlinkSizeSupplier2 implements Supplier<Object> {

    public final CTHyperlinkImpl target;
    public final int index;

    public HyperlinkSizeSupplier2(CTHyperlinkImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts permission ends, and any other index counts custom XML move-to range
        // starts.
        switch (index) {
            case 0: return target.sizeOfPermEndArray();
            default: return target.sizeOfCustomXmlMoveToRangeStartArray();
        }
    }
}
