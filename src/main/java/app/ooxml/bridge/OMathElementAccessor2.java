/*
 * Turns an index into a child of a math element. Even opIndex codes insert a new child at that
 * index and return it, and odd codes return an existing child from a different list.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathElementAccessor2 implements Function {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathElementAccessor2(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object apply(Object p) {
        // Codes 0, 2, 4 and 6 insert into the lists that OMathChildRemover codes 0 to 3 remove
        // from. Codes above 6 or below 0 read the CustomXmlInsRangeEnd list.
        switch (opIndex) {
            case 0:
                return target.insertNewBar((Integer) p);
            case 1:
                return target.getRArray((Integer) p);
            case 2:
                return target.insertNewMoveTo((Integer) p);
            case 3:
                return target.getProofErrArray((Integer) p);
            case 4:
                return target.insertNewCustomXmlMoveFromRangeStart((Integer) p);
            case 5:
                return target.getPermStartArray((Integer) p);
            case 6:
                return target.insertNewIns((Integer) p);
            default:
                return target.getCustomXmlInsRangeEndArray((Integer) p);
        }
    }
}
