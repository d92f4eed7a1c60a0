/*
 * Exposes a CTDirContentRunImpl as a supplier of a child-list count: the FldSimple list for
 * selector 0 and the move-from-range-end list for any other value.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunSizeSupplier implements Supplier<Integer> {
    public final int selector;
    public final CTDirContentRunImpl target;

    public DirContentRunSizeSupplier(CTDirContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Integer get() {
        // Each call reads the current count rather than a cached one.
        switch (selector) {
            case 0:
                return target.sizeOfFldSimpleArray();
            default:
                return target.sizeOfMoveFromRangeEndArray();
        }
    }
}
