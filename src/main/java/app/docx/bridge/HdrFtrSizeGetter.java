/*
 * Returns, autoboxed as an Integer, how many moveToRangeStart children a CTHdrFtrImpl holds when
 * kind is 0, or how many ins children it holds for any other kind. Each get queries the target
 * anew.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrSizeGetter implements Supplier {
    public final int kind;
    public final CTHdrFtrImpl target;

    public HdrFtrSizeGetter(final CTHdrFtrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfMoveToRangeStartArray();
            }
            default: {
                return target.sizeOfInsArray();
            }
        }
    }
}
