/*
 * Returns the number of EndnoteReference, PgNum or EndnoteRef children in one CTRImpl as a boxed
 * Integer. It is numbered like RunElementRemover and RunArraySetter, so the result bounds the
 * indices they accept.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTRImpl target;

    public RunElementSizeSupplier(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfEndnoteReferenceArray());
            case 1:
                return Integer.valueOf(target.sizeOfPgNumArray());
            default:
                return Integer.valueOf(target.sizeOfEndnoteRefArray());
        }
    }
}
