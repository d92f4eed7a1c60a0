/*
 * Stores a value at an index in one of three arrays of a CTBodyImpl. The array, and the value type
 * it requires, are chosen by the int given at construction, and both fields are final.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

/**
 * Sets the element at the given index in one of the target's arrays, chosen by the variant.
 */
public final class BodySetter3 implements BiConsumer {
    public final CTBodyImpl target;
    public final int variant;

        public BodySetter3(CTBodyImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object index, Object value) {
            // Listing the default arm first does not change matching: 0 and 1 still reach their
            // own arms, and only other values, such as 2 or -5, set a custom XML delete range end
            // as CTMarkup. Casts run before the setter, so a mismatched value throws
            // ClassCastException with nothing written.
            switch (this.variant) {
                default -> this.target.setCustomXmlDelRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                case 0 -> this.target.setCommentRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                case 1 -> this.target.setCustomXmlMoveToRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
            }
        }
    }
