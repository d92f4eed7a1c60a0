/*
 * Maps an index to an element of one CTTcImpl through a second set of four operations, chosen by
 * the final int given at construction. Variants 0 and 2 insert and return the new element; 1 and
 * others read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class TcRangeAccessor implements Function {
    public final CTTcImpl target;
    public final int variant;

        public TcRangeAccessor(CTTcImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Any variant outside 0 to 2 reads the insert array. For example, variant 1 with 0
            // returns the first custom XML insert range start. A null or non-Integer argument
            // fails in every branch.
            return switch (this.variant) {
                case 0 -> this.target.insertNewMoveFromRangeStart((Integer) object);
                case 1 -> this.target.getCustomXmlInsRangeStartArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewCustomXmlMoveFromRangeEnd((Integer) object);
                default -> this.target.getInsArray(((Integer) object).intValue());
            };
        }
    }
