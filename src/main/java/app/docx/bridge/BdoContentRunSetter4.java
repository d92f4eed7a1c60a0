/*
 * Writes a value into one of three index-addressed arrays of a CTBdoContentRunImpl, with the array
 * picked by the int given at construction. Both fields are final, so one instance always targets
 * the same node and array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRel;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

/**
 * Sets the element at the given index in one of the target's arrays, chosen by the variant.
 */
public final class BdoContentRunSetter4 implements BiConsumer {
    public final CTBdoContentRunImpl target;
    public final int variant;

        public BdoContentRunSetter4(CTBdoContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object index, Object value) {
            // Both arguments are cast before the setter runs, so a wrongly typed index or value
            // throws ClassCastException and writes nothing. Variants 0 and 1 take CTMarkup; every
            // other value, such as 2 or -1, takes CTRel for the sub-document array.
            switch (this.variant) {
                case 0 -> this.target.setCustomXmlInsRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                case 1 -> this.target.setCustomXmlMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                default -> this.target.setSubDocArray(((Integer) index).intValue(), (CTRel) value);
            }
        }
    }
