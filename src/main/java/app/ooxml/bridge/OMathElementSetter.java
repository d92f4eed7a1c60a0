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

    /**
     * Selector picks the setter. Kinds and order match OMathElementRemover2 and the even cases of
     * OMathElementAccessor.
     */
    public final CTOMathImpl target;
    public final int selector;

    public OMathElementSetter(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object arg0, Object arg1) {
        // Selectors outside 0 to 2, negatives included, fall to fldSimple. A null or non-Integer
        // arg0 throws.
        switch (selector) {
            case 0 -> target.setSdtArray((int) arg0, (CTSdtRun) arg1);
            case 1 -> target.setDelArray((int) arg0, (CTRunTrackChange) arg1);
            case 2 -> target.setCustomXmlMoveToRangeEndArray((int) arg0, (CTMarkup) arg1);
            default -> target.setFldSimpleArray((int) arg0, (CTSimpleField) arg1);
        }
    }

}
