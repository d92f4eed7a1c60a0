/*
 * Removes the child at a given position from one of four child lists of a math argument element.
 * The list is fixed by opIndex when the object is built, and the index arrives through the raw
 * Consumer interface.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgChildRemover implements Consumer {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgChildRemover(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a) {
        // Code k here removes from the list that code 2k inserts into in MathArgElementAccessor.
        // Values other than 0, 1 and 2, negatives included, reach the bookmark-start removal.
        switch (opIndex) {
            case 0:
                target.removeMoveFromRangeStart((Integer) a);
                break;
            case 1:
                target.removeMoveTo((Integer) a);
                break;
            case 2:
                target.removeBox((Integer) a);
                break;
            default:
                target.removeBookmarkStart((Integer) a);
                break;
        }
    }
}
