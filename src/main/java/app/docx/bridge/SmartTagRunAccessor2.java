/*
 * Resolves an index against one CTSmartTagRunImpl, with the operation fixed by the
 * construction-time int. Variants 0, 2 and 4 insert a new child at the index and return it; 1, 3
 * and every other value read an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class SmartTagRunAccessor2 implements Function {
    public final CTSmartTagRunImpl target;
    public final int variant;

        public SmartTagRunAccessor2(CTSmartTagRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // For example, variant 4 with 1 inserts a move-from element at position 1 and returns
            // it, while variant 5 or -2 reads getOMathParaArray. A null or non-Integer argument
            // fails in every branch.
            return switch (this.variant) {
                case 0 -> this.target.insertNewCustomXml((Integer) object);
                case 1 -> this.target.getSubDocArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewCommentRangeEnd((Integer) object);
                case 3 -> this.target.getMoveFromRangeEndArray(((Integer) object).intValue());
                case 4 -> this.target.insertNewMoveFrom((Integer) object);
                default -> this.target.getOMathParaArray(((Integer) object).intValue());
            };
        }
    }
