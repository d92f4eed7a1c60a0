/*
 * Removes, as a Consumer, the element at the given index from one of four child lists of a math
 * element, picked by the selector. Selectors 0 to 2 name customXmlMoveFromRangeEnd, oMathPara and
 * moveFrom. Any other value, negatives included, removes from customXmlDelRangeStart.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathRemover implements Consumer {

    public final CTOMathImpl target;
    public final int selector;

    public OMathRemover(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeCustomXmlMoveFromRangeEnd((int) t);
            case 1 -> target.removeOMathPara((int) t);
            case 2 -> target.removeMoveFrom((int) t);
            default -> target.removeCustomXmlDelRangeStart((int) t);
        }
    }

}
