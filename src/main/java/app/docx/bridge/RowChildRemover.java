/*
 * Removes one child of a CTRowImpl at a boxed Integer index, from the array that caseIndex
 * selects: 0 for CustomXml, 1 for MoveFromRangeEnd, and any other value for Sdt. Nothing is
 * returned. Later entries in that array move down one index.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowChildRemover implements Consumer<Object> {
    public final int caseIndex;
    public final CTRowImpl target;
    public RowChildRemover(CTRowImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public void accept(Object i) {
        switch (caseIndex) {
            case 0: target.removeCustomXml(((Integer) i).intValue());
                return;
            case 1: target.removeMoveFromRangeEnd(((Integer) i).intValue());
                return;
            default: target.removeSdt(((Integer) i).intValue());
                return;
        }
    }
}
