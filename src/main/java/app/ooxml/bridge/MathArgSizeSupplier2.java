/*
 * Reports one child list's length of a math argument element as a boxed Integer. Selector 0 counts
 * proofErr, 1 counts sSubSup, 2 counts customXmlInsRangeEnd and any other value counts limLow, the
 * same mapping used by MathArgSetter2 and MathArgSubRemover.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgSizeSupplier2 implements Supplier {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgSizeSupplier2(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object get() {
        return switch (selector) {
            case 0 -> target.sizeOfProofErrArray();
            case 1 -> target.sizeOfSSubSupArray();
            case 2 -> target.sizeOfCustomXmlInsRangeEndArray();
            default -> target.sizeOfLimLowArray();
        };
    }
}
