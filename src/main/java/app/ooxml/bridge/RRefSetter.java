/*
 * Writes a supplied element at a given index into an R element's FootnoteReference, Cr or YearLong
 * list, selected by opIndex 0, 1 or any other value.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;

public final class RRefSetter implements BiConsumer {

    public final int opIndex;
    public final CTRImpl target;

    public RRefSetter(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Every code other than 0 takes a CTEmpty, so the cast cannot tell the Cr and YearLong
        // cases apart and only opIndex decides which list is written.
        switch (opIndex) {
            case 0:
                target.setFootnoteReferenceArray((Integer) a, (CTFtnEdnRef) b);
                break;
            case 1:
                target.setCrArray((Integer) a, (CTEmpty) b);
                break;
            default:
                target.setYearLongArray((Integer) a, (CTEmpty) b);
                break;
        }
    }
}
