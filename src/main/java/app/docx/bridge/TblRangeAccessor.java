/*
 * Maps an index to an element of one CTTblImpl through a second set of four operations, selected
 * by the final int given at construction. Variants 0 and 2 insert and return the new element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class TblRangeAccessor implements Function {
    public final CTTblImpl target;
    public final int variant;

        public TblRangeAccessor(CTTblImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Variant 1 reads move-to range ends, and any other value, such as 3 or -1, reads the
            // math paragraph array. For example, variant 2 with 0 inserts a comment range end
            // first and returns it.
            return switch (this.variant) {
                case 0 -> this.target.insertNewPermEnd((Integer) object);
                case 1 -> this.target.getMoveToRangeEndArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewCommentRangeEnd((Integer) object);
                default -> this.target.getOMathParaArray(((Integer) object).intValue());
            };
        }
    }
