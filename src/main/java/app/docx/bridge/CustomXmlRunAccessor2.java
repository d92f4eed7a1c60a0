/*
 * Resolves an index against one CTCustomXmlRunImpl. Here the odd variants 1 and 3 insert and
 * return the new element, while 0, 2 and every other value read an existing one. The target and
 * variant are final and set at construction.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class CustomXmlRunAccessor2 implements Function {
    public final CTCustomXmlRunImpl target;
    public final int variant;

        public CustomXmlRunAccessor2(CTCustomXmlRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Any variant beyond 0 to 3, negatives included, reads the simple field array. For
            // example, variant 3 with 1 inserts a new bdo element at position 1 and returns it.
            return switch (this.variant) {
                case 0 -> this.target.getInsArray(((Integer) object).intValue());
                case 1 -> this.target.insertNewDir((Integer) object);
                case 2 -> this.target.getCustomXmlMoveToRangeStartArray(((Integer) object).intValue());
                case 3 -> this.target.insertNewBdo((Integer) object);
                default -> this.target.getFldSimpleArray(((Integer) object).intValue());
            };
        }
    }
