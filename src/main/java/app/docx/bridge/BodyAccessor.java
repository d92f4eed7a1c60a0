/*
 * Turns an index into an element of a CTBodyImpl. Variants 0, 2 and 4 insert a new child there and
 * return it, and 1 and 3 read an existing one. The node and variant are final and set at
 * construction.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class BodyAccessor implements Function {
    public final CTBodyImpl target;
    public final int variant;

        public BodyAccessor(CTBodyImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // The argument must be a non-null Integer: another type throws ClassCastException, and
            // null fails when unboxed in every branch. Unlisted variants read bookmark ends. For
            // example, variant 1 with 0 returns getTblArray(0).
            return switch (this.variant) {
                case 0 -> this.target.insertNewCustomXmlInsRangeEnd((Integer) object);
                case 1 -> this.target.getTblArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewCustomXmlMoveToRangeEnd((Integer) object);
                case 3 -> this.target.getCommentRangeStartArray(((Integer) object).intValue());
                case 4 -> this.target.insertNewSdt((Integer) object);
                default -> this.target.getBookmarkEndArray(((Integer) object).intValue());
            };
        }
    }
