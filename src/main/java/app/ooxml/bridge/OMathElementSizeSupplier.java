/*
 * Gives the length of the M, Box, CustomXmlDelRangeEnd or SPre list of one CTOMathImpl as a boxed
 * Integer. It uses the selector numbering shared with OMathElementRemover and
 * OMathElementArraySetter, so indices 0 to size minus one are the ones those classes can address.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathElementSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathElementSizeSupplier(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfMArray());
            case 1:
                return Integer.valueOf(target.sizeOfBoxArray());
            case 2:
                return Integer.valueOf(target.sizeOfCustomXmlDelRangeEndArray());
            default:
                return Integer.valueOf(target.sizeOfSPreArray());
        }
    }
}
