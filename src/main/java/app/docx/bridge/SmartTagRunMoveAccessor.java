/*
 * Resolves an index against one CTSmartTagRunImpl through a further four operations, chosen by the
 * final int given at construction. Variants 0 and 2 insert and return the new element, and 1 and
 * others read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class SmartTagRunMoveAccessor implements Function {
    public final CTSmartTagRunImpl target;
    public final int variant;

        public SmartTagRunMoveAccessor(CTSmartTagRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Any variant other than 0 to 2 reads the run array. For example, variant 3 with 0
            // returns getRArray(0), and variant 1 with 0 reads the first custom XML move-from
            // range start.
            return switch (this.variant) {
                case 0 -> this.target.insertNewMoveToRangeStart((Integer) object);
                case 1 -> this.target.getCustomXmlMoveFromRangeStartArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewCustomXmlMoveToRangeEnd((Integer) object);
                default -> this.target.getRArray(((Integer) object).intValue());
            };
        }
    }
