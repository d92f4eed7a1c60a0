/*
 * Returns, boxed as an Integer, how many LimLow, CommentRangeEnd, MoveFromRangeEnd or Rad children
 * one CTOMathImpl holds, for selectors 0, 1, 2 and any other value, matching the numbering of
 * OMathLimitRemover and OMathLimitRadSetter.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathLimitSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathLimitSizeSupplier(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfLimLowArray());
            case 1:
                return Integer.valueOf(target.sizeOfCommentRangeEndArray());
            case 2:
                return Integer.valueOf(target.sizeOfMoveFromRangeEndArray());
            default:
                return Integer.valueOf(target.sizeOfRadArray());
        }
    }
}
