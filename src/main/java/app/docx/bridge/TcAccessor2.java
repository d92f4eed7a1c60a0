/*
 * Inserts into or reads from one CTTcImpl at a given index, with the operation fixed by the final
 * int from construction. Variants 1 and 3 read; 0, 2 and every unlisted value insert.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class TcAccessor2 implements Function {
    public final CTTcImpl target;
    public final int variant;

        public TcAccessor2(CTTcImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Because the default arm inserts, an unexpected variant such as 5 or -1 adds a custom
            // XML delete range start at the index instead of reading. For example, variant 3 with
            // 2 returns getBookmarkEndArray(2).
            return switch (this.variant) {
                case 0 -> this.target.insertNewCustomXmlMoveToRangeStart((Integer) object);
                case 1 -> this.target.getPermStartArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewBookmarkStart((Integer) object);
                case 3 -> this.target.getBookmarkEndArray(((Integer) object).intValue());
                default -> this.target.insertNewCustomXmlDelRangeStart((Integer) object);
            };
        }
    }
