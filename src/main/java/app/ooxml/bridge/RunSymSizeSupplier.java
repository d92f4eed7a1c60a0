/*
 * Reports how many Sym children (selector 0) or Separator children (any other value) one CTRImpl
 * holds, boxed as an Integer.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunSymSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTRImpl target;

    public RunSymSizeSupplier(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfSymArray());
            default:
                return Integer.valueOf(target.sizeOfSeparatorArray());
        }
    }
}
