/*
 * Resolves an index against one CTSimpleFieldImpl through a second set of four operations, fixed
 * by the int passed at construction. Variants 0 and 2 insert and return the new element; 1 and
 * others read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class SimpleFieldSdtAccessor implements Function {
    public final CTSimpleFieldImpl target;
    public final int variant;

        public SimpleFieldSdtAccessor(CTSimpleFieldImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Any variant from 3 upward, or below 0, reads the custom XML move-from range end
            // array. For example, variant 1 with 2 returns getSdtArray(2).
            return switch (this.variant) {
                case 0 -> this.target.insertNewSmartTag((Integer) object);
                case 1 -> this.target.getSdtArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewMoveFromRangeEnd((Integer) object);
                default -> this.target.getCustomXmlMoveFromRangeEndArray(((Integer) object).intValue());
            };
        }
    }
