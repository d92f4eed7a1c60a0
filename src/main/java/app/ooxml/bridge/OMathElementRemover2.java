/*
 * Removes, as a Consumer, the element at a boxed Integer index from the sdt, del,
 * customXmlMoveToRangeEnd or fldSimple list of a math element, for selector 0, 1, 2 or any other
 * value. This is the same numbering OMathElementSetter uses.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathElementRemover2 implements Consumer {

    public final CTOMathImpl target;
    public final int selector;

    public OMathElementRemover2(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeSdt((int) t);
            case 1 -> target.removeDel((int) t);
            case 2 -> target.removeCustomXmlMoveToRangeEnd((int) t);
            default -> target.removeFldSimple((int) t);
        }
    }
}
