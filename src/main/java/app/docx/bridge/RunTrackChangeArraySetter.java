/*
 * Replaces the entry at a given index in one child array of a CTRunTrackChangeImpl, taking the
 * index and the new value as the two BiConsumer arguments. caseIndex is fixed at construction and
 * chooses among four arrays. The value is cast to the type that the chosen array holds, so the
 * caller must pair caseIndex with a matching element type.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeArraySetter implements BiConsumer<Object, Object> {
    public final int caseIndex;
    public final CTRunTrackChangeImpl target;
    public RunTrackChangeArraySetter(CTRunTrackChangeImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * Example: with caseIndex 1, accept(0, x) requires x to be a CTSSup and stores it as the first
     * SSup entry. Passing a CTMarkupRange there throws ClassCastException.
     */
    @Override public void accept(Object i, Object value) {
        switch (caseIndex) {
            case 0: {
                target.setBookmarkEndArray(((Integer) i).intValue(), (CTMarkupRange) value);
                return;
            }
            case 1: {
                target.setSSupArray(((Integer) i).intValue(), (CTSSup) value);
                return;
            }
            case 2: {
                target.setCustomXmlArray(((Integer) i).intValue(), (CTCustomXmlRun) value);
                return;
            }
            default: {
                target.setMoveToArray(((Integer) i).intValue(), (CTRunTrackChange) value);
                return;
            }
        }
    }
}
