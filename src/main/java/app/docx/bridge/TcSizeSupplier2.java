/*
 * Reports, through Supplier, the length of one repeated child list of a CTTcImpl. The count is
 * read again on each get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * Bridge class: size getters for TcSizeSupplier2 group.
 * Index 0: sizeOfCustomXmlInsRangeStartArray, 1: sizeOfInsArray
 */
public final class TcSizeSupplier2 implements Supplier<Object> {

    public final CTTcImpl target;
    public final int index;

    public TcSizeSupplier2(CTTcImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Only index 0 counts custom XML insertion range starts, and any other index counts
        // insertions.
        switch (index) {
            case 0: return target.sizeOfCustomXmlInsRangeStartArray();
            default: return target.sizeOfInsArray();
        }
    }
}
