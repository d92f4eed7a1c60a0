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

    /**
     * Order matches MathArgSubRemover, MathArgSizeSupplier2 and the even cases of MathArgInserter.
     */
    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgSetter2(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object arg0, Object arg1) {
        // Selectors outside 0 to 2 set limLow. An arg1 of the wrong type throws
        // ClassCastException.
        switch (selector) {
            case 0 -> target.setProofErrArray((int) arg0, (CTProofErr) arg1);
            case 1 -> setSSubSup(arg0, arg1);
            case 2 -> target.setCustomXmlInsRangeEndArray((int) arg0, (CTMarkup) arg1);
            default -> setLimLow(arg0, arg1);
        }
    }

    /**
     * Same cast-and-set as the inline cases, for sSubSup.
     */
    private void setSSubSup(Object arg0, Object arg1) {
        target.setSSubSupArray((int) arg0, (CTSSubSup) arg1);

    }

    private void setLimLow(Object arg0, Object arg1) {
        target.setLimLowArray((int) arg0, (CTLimLow) arg1);
    }
}
