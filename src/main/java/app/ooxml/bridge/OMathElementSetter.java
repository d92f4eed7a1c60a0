/*
 * Replaces the element at an index in the sdt, del, customXmlMoveToRangeEnd or fldSimple list of a
 * math element, chosen by the selector. Paired with OMathElementRemover2 under the same selector,
 * it edits one list. Each branch casts the value to that list's type, so a mismatched value throws
 * ClassCastException.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;

/**
 * java util functional Method Reference
 */
public final class OMathElementSetter implements BiConsumer {

    public final CTOMathImpl target;
    public final int selector;

    public OMathElementSetter(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selectors outside 0 to 2, negatives included, fall to fldSimple. A null or non-Integer
        // index throws.
        switch (selector) {
            case 0 -> target.setSdtArray((int) index, (CTSdtRun) value);
            case 1 -> target.setDelArray((int) index, (CTRunTrackChange) value);
            case 2 -> target.setCustomXmlMoveToRangeEndArray((int) index, (CTMarkup) value);
            default -> target.setFldSimpleArray((int) index, (CTSimpleField) value);
        }
    }

}
