/*
 * Exposes a CTTblImpl as a two-argument consumer that replaces the child at an index: a CTPerm in
 * the PermEnd list for selector 0, otherwise a CTMarkupRange in the comment-range-end list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblPermSetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTTblImpl target;

    public TblPermSetter(CTTblImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // A value not of the chosen type throws ClassCastException.
        switch (selector) {
            case 0:
                target.setPermEndArray(index, (CTPerm) value);
                return;
            default:
                target.setCommentRangeEndArray(index, (CTMarkupRange) value);
        }
    }
}
