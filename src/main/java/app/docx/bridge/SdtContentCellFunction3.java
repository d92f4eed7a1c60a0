/*
 * Maps an Integer position to a child of the wrapped CTSdtContentCellImpl through a Function.
 * Kinds 0 and 2 insert a new customXml or moveToRangeStart element and return it, and kind 1 and
 * every other value return an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellFunction3 implements Function {

    public final int kind;
    public final CTSdtContentCellImpl target;

    public SdtContentCellFunction3(CTSdtContentCellImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 reads moveFromRangeStart and the default reads commentRangeEnd, so kind 3 and kind 9
     * behave alike; the read branches unbox, and a null index throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewCustomXml((Integer) index);
            case 1:
                return this.target.getMoveFromRangeStartArray(((Integer) index).intValue());
            case 2:
                return this.target.insertNewMoveToRangeStart((Integer) index);
            default:
                return this.target.getCommentRangeEndArray(((Integer) index).intValue());
        }
    }
}
