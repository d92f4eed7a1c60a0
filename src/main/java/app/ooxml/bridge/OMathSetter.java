/*
 * Replaces the child at a given index in the CustomXmlMoveFromRangeEnd, OMathPara, MoveFrom or
 * CustomXmlDelRangeStart list of a math element, as chosen by opIndex.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

public final class OMathSetter implements BiConsumer {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathSetter(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // The required type of the second argument changes with the code: CTMarkup for 0,
        // CTOMathPara for 1, CTRunTrackChange for 2, and CTTrackChange for every other value,
        // negatives included.
        switch (opIndex) {
            case 0:
                target.setCustomXmlMoveFromRangeEndArray((Integer) a, (CTMarkup) b);
                break;
            case 1:
                target.setOMathParaArray((Integer) a, (CTOMathPara) b);
                break;
            case 2:
                target.setMoveFromArray((Integer) a, (CTRunTrackChange) b);
                break;
            default:
                target.setCustomXmlDelRangeStartArray((Integer) a, (CTTrackChange) b);
                break;
        }
    }
}
