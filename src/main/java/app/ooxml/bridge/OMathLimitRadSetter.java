/*
 * Writes a new value into an existing slot of one CTOMathImpl child list, taking a boxed index and
 * the element as a BiConsumer. The selector fixed at construction picks the LimLow,
 * CommentRangeEnd, MoveFromRangeEnd or Rad list, the same numbering OMathLimitRemover and
 * OMathLimitSizeSupplier use. Both range cases cast the value to CTMarkupRange.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimLow;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTRad;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

public final class OMathLimitRadSetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathLimitRadSetter(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Casts the value to CTLimLow before writing, so passing another element type fails with
     * ClassCastException.
     */
    private void setLimLowArrayEntry(Object index, Object value) {
        target.setLimLowArray(((Integer) index).intValue(), (CTLimLow) value);
    }

    private void setRadArrayEntry(Object index, Object value) {
        target.setRadArray(((Integer) index).intValue(), (CTRad) value);
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                setLimLowArrayEntry(index, value);
                break;
            case 1:
                target.setCommentRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            case 2:
                target.setMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            default:
                setRadArrayEntry(index, value);
                break;
        }
    }
}
