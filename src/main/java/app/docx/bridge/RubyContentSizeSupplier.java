/*
 * Turns a CTRubyContentImpl into a raw Supplier of one array size. The selector fixed at
 * construction chooses the array that each get call measures.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentSizeSupplier implements Supplier {
    public final int selector;
    public final CTRubyContentImpl target;

    public RubyContentSizeSupplier(CTRubyContentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts customXmlMoveToRangeEnd; anything else counts ins.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfCustomXmlMoveToRangeEndArray();
            default:
                return this.target.sizeOfInsArray();
        }
    }
}
