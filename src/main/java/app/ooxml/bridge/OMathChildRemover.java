/*
 * Removes the child at a given index from one of four lists of a math element chosen by opIndex.
 * Code k here removes from the list that code 2k inserts into in OMathElementAccessor2.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathChildRemover implements Consumer {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathChildRemover(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a) {
        // Unlisted codes, negatives included, remove from the Ins list.
        switch (opIndex) {
            case 0:
                target.removeBar((Integer) a);
                break;
            case 1:
                target.removeMoveTo((Integer) a);
                break;
            case 2:
                target.removeCustomXmlMoveFromRangeStart((Integer) a);
                break;
            default:
                target.removeIns((Integer) a);
                break;
        }
    }
}
