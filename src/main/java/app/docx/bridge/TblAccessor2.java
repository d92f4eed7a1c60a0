/*
 * Inserts into or reads from one CTTblImpl at a given index, with the operation fixed by the final
 * int from construction. Variants 0 and 2 insert; 1 and others read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * Inserts or gets an element of the target at the given index, the operation chosen by the variant.
 */
public final class TblAccessor2 implements Function {
    public final CTTblImpl target;
    public final int variant;

        public TblAccessor2(CTTblImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object apply(Object object) {
            // Every variant outside 0 to 2 reads custom XML move-to range starts. For example,
            // variant 1 with 3 returns getCustomXmlArray(3). The argument must be a non-null
            // Integer.
            return switch (this.variant) {
                case 0 -> this.target.insertNewCustomXmlDelRangeEnd((Integer) object);
                case 1 -> this.target.getCustomXmlArray(((Integer) object).intValue());
                case 2 -> this.target.insertNewOMath((Integer) object);
                default -> this.target.getCustomXmlMoveToRangeStartArray(((Integer) object).intValue());
            };
        }
    }
