/*
 * Writes a supplied element into a given slot of a math argument element, with opIndex choosing
 * which of four child lists is written. The index comes first and the element second, in the order
 * the raw BiConsumer passes them.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTPhant;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSub;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

public final class MathArgPhantSetter implements BiConsumer {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgPhantSetter(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Codes 0 to 2 select fixed lists. Any other value writes a CustomXmlMoveToRangeStart, so
        // the second argument must then be a CTTrackChange.
        switch (opIndex) {
            case 0:
                target.setCustomXmlMoveFromRangeEndArray((Integer) a, (CTMarkup) b);
                break;
            case 1:
                setPhant(a, b);
                break;
            case 2:
                target.setSSubArray((Integer) a, (CTSSub) b);
                break;
            default:
                target.setCustomXmlMoveToRangeStartArray((Integer) a, (CTTrackChange) b);
                break;
        }
    }

    private void setPhant(Object a, Object b) {
        target.setPhantArray((Integer) a, (CTPhant) b);
    }
}
