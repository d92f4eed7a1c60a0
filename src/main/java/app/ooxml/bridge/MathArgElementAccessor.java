/*
 * Maps an index to a child of a math argument element, with the operation chosen by opIndex. Even
 * codes insert a new child at that index and return it, and odd codes return an existing child
 * from a different list.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgElementAccessor implements Function {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgElementAccessor(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object apply(Object a) {
        // Any opIndex above 6 or below 0 falls to the Rad lookup. An argument that is not an
        // Integer fails the cast with ClassCastException.
        switch (opIndex) {
            case 0:
                return target.insertNewMoveFromRangeStart((Integer) a);
            case 1:
                return target.getAccArray((Integer) a);
            case 2:
                return target.insertNewMoveTo((Integer) a);
            case 3:
                return target.getOMathParaArray((Integer) a);
            case 4:
                return target.insertNewBox((Integer) a);
            case 5:
                return target.getFArray((Integer) a);
            case 6:
                return target.insertNewBookmarkStart((Integer) a);
            default:
                return target.getRadArray((Integer) a);
        }
    }
}
