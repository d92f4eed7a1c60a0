/*
 * Removes, as a Consumer, the element at the given index from one of four child lists of a math
 * argument element, chosen by the selector. Selectors 0 to 2 name customXmlMoveFromRangeEnd, phant
 * and sSub. Any other value, negatives included, removes from customXmlMoveToRangeStart.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgRemover2 implements Consumer {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgRemover2(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeCustomXmlMoveFromRangeEnd((int) t);
            case 1 -> target.removePhant((int) t);
            case 2 -> target.removeSSub((int) t);
            default -> target.removeCustomXmlMoveToRangeStart((int) t);
        }
    }

}
