/*
 * Sets the entry at an index in one CTTxbxContentImpl child array, taking the index and the new
 * element as the two BiConsumer arguments. caseIndex 0 writes CommentRangeEnd and expects a
 * CTMarkupRange. Any other value writes OMath and expects a CTOMath.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentArraySetter implements BiConsumer<Object, Object> {
    public final int caseIndex;
    public final CTTxbxContentImpl target;
    public TxbxContentArraySetter(CTTxbxContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * A value of the wrong type for the chosen branch throws ClassCastException before target
     * changes.
     */
    @Override public void accept(Object i, Object value) {
        switch (caseIndex) {
            case 0: {
                target.setCommentRangeEndArray(((Integer) i).intValue(), (CTMarkupRange) value);
                return;
            }
            default: {
                target.setOMathArray(((Integer) i).intValue(), (CTOMath) value);
                return;
            }
        }
    }
}
