/*
 * Removes, as a Consumer, the element at a boxed Integer index from the proofErr, sSubSup,
 * customXmlInsRangeEnd or limLow list, for selector 0, 1, 2 or any other value. A null index
 * throws NullPointerException on unboxing before any removal.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgSubRemover implements Consumer {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgSubRemover(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeProofErr((int) t);
            case 1 -> target.removeSSubSup((int) t);
            case 2 -> target.removeCustomXmlInsRangeEnd((int) t);
            default -> target.removeLimLow((int) t);
        }
    }
}
