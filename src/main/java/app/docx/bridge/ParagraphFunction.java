/*
 * Maps an Integer position to a child of the wrapped CTPImpl through a Function. Kinds 1 and 3
 * insert a new moveToRangeEnd or sdt element at the position and return it, and every other kind
 * returns an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphFunction implements Function {

    public final int kind;
    public final CTPImpl target;

    public ParagraphFunction(CTPImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 reads customXmlInsRangeEnd, kind 2 del, and the default customXmlInsRangeStart, so
     * kind 4 and kind 10 give the same result; a null index throws NullPointerException on
     * unboxing.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getCustomXmlInsRangeEndArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewMoveToRangeEnd((Integer) index);
            case 2:
                return this.target.getDelArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewSdt((Integer) index);
            default:
                return this.target.getCustomXmlInsRangeStartArray(((Integer) index).intValue());
        }
    }
}
