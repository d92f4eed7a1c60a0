/*
 * Counts one child list of a CTPImpl paragraph for the Supplier interface: kind 0 gives
 * moveFromRangeEnd children, kind 1 gives r children, and any other value gives bdo children. The
 * int is autoboxed, and each call reads the current count.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphSizeGetter implements Supplier {
    public final int kind;
    public final CTPImpl target;

    public ParagraphSizeGetter(final CTPImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfMoveFromRangeEndArray();
            }
            case 1: {
                return target.sizeOfRArray();
            }
            default: {
                return target.sizeOfBdoArray();
            }
        }
    }
}
