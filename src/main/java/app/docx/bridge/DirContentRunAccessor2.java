/*
 * Resolves an index against one CTDirContentRunImpl, choosing the operation by the int fixed at
 * construction. Variants 1 and 3 insert a new child at the index and return it; 0, 2 and every
 * other value read an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class DirContentRunAccessor2 implements Function {
    public final CTDirContentRunImpl target;
    public final int variant;

        public DirContentRunAccessor2(CTDirContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // The argument must be a non-null Integer in every branch. For example, variant 2 with
            // 4 returns getOMathParaArray(4), while variant 7 reads the custom XML delete range
            // end array.
            return switch (this.variant) {
                case 0 -> this.target.getProofErrArray(((Integer) object).intValue());
                case 1 -> this.target.insertNewCustomXmlMoveToRangeStart((Integer) object);
                case 2 -> this.target.getOMathParaArray(((Integer) object).intValue());
                case 3 -> this.target.insertNewIns((Integer) object);
                default -> this.target.getCustomXmlDelRangeEndArray(((Integer) object).intValue());
            };
        }
    }
