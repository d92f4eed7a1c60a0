/*
 * Wraps a tracked run change as an untyped Function mapping an Integer index to a child element,
 * chosen by the code set at construction. Codes 0, 2, 4 and 6 insert a new child at the index and
 * return it; codes 1, 3 and 5 and the default return the child already there.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class RunTrackChangeAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl target;

    public RunTrackChangeAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl content, int operation) {
        this.operation = operation;
        target = content;
    }

    @Override
    public Object apply(Object obj) {

        // Only the inserting branches change the element, so passing the same index twice to code
        // 0 adds two children.
        switch (operation) {
            case 0:
                return target.insertNewF(((Integer) obj).intValue());
            case 1:
                return target.getLimUppArray(((Integer) obj).intValue());
            case 2:
                return target.insertNewPhant(((Integer) obj).intValue());
            case 3:
                return target.getCustomXmlInsRangeStartArray(((Integer) obj).intValue());
            case 4:
                return target.insertNewCustomXmlMoveFromRangeStart(((Integer) obj).intValue());
            case 5:
                return target.getMoveToRangeEndArray(((Integer) obj).intValue());
            case 6:
                return target.insertNewM(((Integer) obj).intValue());
            default:
                return target.getDArray(((Integer) obj).intValue());
        }
    }
}
