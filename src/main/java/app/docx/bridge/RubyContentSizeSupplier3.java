/*
 * Reports how many children one list of the wrapped CTRubyContentImpl holds, boxed as an Integer
 * and exposed through a no-argument Supplier.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentSizeSupplier3 implements Supplier {

    public final int kind;
    public final CTRubyContentImpl target;

    public RubyContentSizeSupplier3(CTRubyContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 counts bookmarkStart and every other value moveFromRangeStart; each call queries the
     * target again rather than caching a count.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.target.sizeOfBookmarkStartArray();
            default:
                return this.target.sizeOfMoveFromRangeStartArray();
        }
    }
}
