/*
 * Reports the current length of one repeated child list of a CTBdoContentRunImpl through the
 * Supplier interface. The index fixed at construction picks the list, and each get call reads the
 * count again.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

/**
 * Bridge class: size getters for BdoContentRunSizeSupplier2 group.
 * Index 0: sizeOfRArray, 1: sizeOfMoveFromRangeStartArray, 2: sizeOfCustomXmlInsRangeStartArray
 */
public final class BdoContentRunSizeSupplier2 implements Supplier<Object> {

    public final CTBdoContentRunImpl target;
    public final int index;

    public BdoContentRunSizeSupplier2(CTBdoContentRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Any index other than 0 or 1, negatives included, reads the custom XML insertion range
        // start count. The int result is boxed to Integer.
        switch (index) {
            case 0: return target.sizeOfRArray();
            case 1: return target.sizeOfMoveFromRangeStartArray();
            default: return target.sizeOfCustomXmlInsRangeStartArray();
        }
    }
}
