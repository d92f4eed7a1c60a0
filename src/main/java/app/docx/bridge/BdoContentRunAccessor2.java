/*
 * Maps an index to an element of one CTBdoContentRunImpl, with the int fixed at construction
 * deciding whether apply inserts a new child at that index or reads an existing one. Both fields
 * are final, so each instance stays bound to one node and one operation.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class BdoContentRunAccessor2 implements Function {
    public final CTBdoContentRunImpl target;
    public final int variant;

        public BdoContentRunAccessor2(CTBdoContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Variants 0, 2 and 4 insert and return the new element; 1 and 3 read. Any other
            // value, negatives included, reads the custom XML insert range start array. For
            // example, variant 1 with argument 3 returns getRArray(3).
            return switch (this.variant) {
                case 0 -> this.target.insertNewMoveFromRangeEnd((Integer) object);
                case 1 -> this.target.getRArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewMoveTo((Integer) object);
                case 3 -> this.target.getMoveFromRangeStartArray(((Integer) object).intValue());
                case 4 -> this.target.insertNewBdo((Integer) object);
                default -> this.target.getCustomXmlInsRangeStartArray(((Integer) object).intValue());
            };
        }
    }
