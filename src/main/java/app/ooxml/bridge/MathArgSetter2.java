/*
 * Replaces the element at an index in the proofErr, sSubSup, customXmlInsRangeEnd or limLow list
 * of a math argument element, chosen by selectors 0 to 3. These match the selectors of
 * MathArgSizeSupplier2 and MathArgSubRemover, so one selector value counts, removes and sets
 * within the same list.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimLow;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSubSup;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;

/**
 * java util functional Method Reference
 */
public final class MathArgSetter2 implements BiConsumer {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgSetter2(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selectors outside 0 to 2 set limLow. A value of the wrong type throws
        // ClassCastException.
        switch (selector) {
            case 0 -> target.setProofErrArray((int) index, (CTProofErr) value);
            case 1 -> setSSubSup(index, value);
            case 2 -> target.setCustomXmlInsRangeEndArray((int) index, (CTMarkup) value);
            default -> setLimLow(index, value);
        }
    }

    /**
     * Used for selector 1; the index is unboxed from Integer, so a null index throws
     * NullPointerException.
     */
    private void setSSubSup(Object index, Object value) {
        target.setSSubSupArray((int) index, (CTSSubSup) value);

    }

    private void setLimLow(Object index, Object value) {
        target.setLimLowArray((int) index, (CTLimLow) value);
    }
}
