/*
 * Turns an Integer position into a child of the wrapped CTHdrFtrImpl through a Function. Kinds 1
 * and 3 create a new element at that position and return it, and every other kind reads an element
 * already there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrFunction implements Function {

    public final int kind;
    public final CTHdrFtrImpl target;

    public HdrFtrFunction(CTHdrFtrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The read branches unbox with intValue(), so a null index throws NullPointerException; kind 4
     * and kind -1 both reach the default and return the oMath element at the index, while kind 1
     * adds a bookmarkEnd.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getPArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewBookmarkEnd((Integer) index);
            case 2:
                return this.target.getCustomXmlDelRangeEndArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewCustomXmlMoveToRangeEnd((Integer) index);
            default:
                return this.target.getOMathArray(((Integer) index).intValue());
        }
    }
}
