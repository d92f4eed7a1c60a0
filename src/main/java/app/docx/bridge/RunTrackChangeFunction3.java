/*
 * Maps an Integer position to a child of the wrapped CTRunTrackChangeImpl through a Function with
 * eight branches. Even kinds 0, 2, 4 and 6 insert a new element at the position and return it, and
 * odd kinds 1, 3 and 5 plus every value past the listed cases read an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeFunction3 implements Function {

    public final int kind;
    public final CTRunTrackChangeImpl target;

    public RunTrackChangeFunction3(CTRunTrackChangeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The default reads customXmlMoveToRangeEnd, so kind 7, kind 12 and kind -1 all read that
     * list; for example kind 6 with index 2 adds a moveTo at position 2, while kind 5 with index 2
     * reads the r element there. A null index throws NullPointerException on the read branches.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewBookmarkEnd((Integer) index);
            case 1:
                return this.target.getInsArray(((Integer) index).intValue());
            case 2:
                return this.target.insertNewSSup((Integer) index);
            case 3:
                return this.target.getCustomXmlMoveFromRangeEndArray(((Integer) index).intValue());
            case 4:
                return this.target.insertNewCustomXml((Integer) index);
            case 5:
                return this.target.getR2Array(((Integer) index).intValue());
            case 6:
                return this.target.insertNewMoveTo((Integer) index);
            default:
                return this.target.getCustomXmlMoveToRangeEndArray(((Integer) index).intValue());
        }
    }
}
