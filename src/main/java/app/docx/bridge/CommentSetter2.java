/*
 * Writes a value at an index into one of three arrays of a CTCommentImpl, with the array chosen by
 * the int given at construction. The final fields keep each instance tied to one node and one
 * array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * Sets the element at the given index in one of the target's arrays, chosen by the variant.
 */
public final class CommentSetter2 implements BiConsumer {
    public final CTCommentImpl target;
    public final int variant;

        public CommentSetter2(CTCommentImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object index, Object value) {
            // Variants 0 and 1 both need a CTMarkup value but target different arrays; every other
            // variant needs a CTRunTrackChange for the move-to array. Both casts happen before the
            // call, so a mismatch throws ClassCastException and the target stays unchanged.
            switch (this.variant) {
                case 0 -> this.target.setCustomXmlMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                case 1 -> this.target.setCustomXmlDelRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                default -> this.target.setMoveToArray(((Integer) index).intValue(), (CTRunTrackChange) value);
            }
        }
    }
