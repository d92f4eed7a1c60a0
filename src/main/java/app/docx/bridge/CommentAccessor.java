/*
 * Inserts into or reads from one CTCommentImpl at a given index, with the operation fixed by the
 * int passed at construction. Even variants 0, 2 and 4 insert and return the new element; 1, 3 and
 * any other value read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class CommentAccessor implements Function {
    public final CTCommentImpl target;
    public final int variant;

        public CommentAccessor(CTCommentImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // The argument is cast to Integer in every branch, so a null or non-Integer argument
            // fails. For example, variant 3 with 2 returns getTblArray(2), and variant 9 falls to
            // the move-to range end read.
            return switch (this.variant) {
                case 0 -> this.target.insertNewDel((Integer) object);
                case 1 -> this.target.getPermEndArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewMoveFrom((Integer) object);
                case 3 -> this.target.getTblArray(((Integer) object).intValue());
                case 4 -> this.target.insertNewIns((Integer) object);
                default -> this.target.getMoveToRangeEndArray(((Integer) object).intValue());
            };
        }
    }
