/*
 * Resolves an index against one CTSimpleFieldImpl. Variants 0, 2 and 4 insert a new child there
 * and return it; 1, 3 and all other values read an existing element. The target and variant are
 * final.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class SimpleFieldAccessor3 implements Function {
    public final CTSimpleFieldImpl target;
    public final int variant;

        public SimpleFieldAccessor3(CTSimpleFieldImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Both kinds of branch cast the argument to Integer, so null or another type fails.
            // For example, variant 3 with 0 returns getBdoArray(0), and variant 6 reads the dir
            // array.
            return switch (this.variant) {
                case 0 -> this.target.insertNewCustomXmlInsRangeStart((Integer) object);
                case 1 -> this.target.getHyperlinkArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewMoveToRangeEnd((Integer) object);
                case 3 -> this.target.getBdoArray(((Integer) object).intValue());
                case 4 -> this.target.insertNewCustomXmlMoveToRangeEnd((Integer) object);
                default -> this.target.getDirArray(((Integer) object).intValue());
            };
        }
    }
