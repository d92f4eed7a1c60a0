/*
 * Reports, as a boxed Integer, the current length of one CTOMathArgImpl child list chosen by a
 * fixed selector. It uses the same numbering as OMathArgRangeRemover, so a size of n read here
 * means indices 0 to n minus one are the ones a removal there can address.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgRangeSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgRangeSizeSupplier(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfMoveToRangeEndArray());
            case 1:
                return Integer.valueOf(target.sizeOfCustomXmlDelRangeStartArray());
            case 2:
                return Integer.valueOf(target.sizeOfCustomXmlInsRangeStartArray());
            default:
                return Integer.valueOf(target.sizeOfSdtArray());
        }
    }
}
