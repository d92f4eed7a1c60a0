/*
 * Reports, as a boxed Integer, how many continuationSeparator, footnoteReference or monthShort
 * children a CTRImpl run holds, for kind 0, kind 1 and any other kind respectively. Each get reads
 * the current count.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunSizeGetter implements Supplier {
    public final int kind;
    public final CTRImpl target;

    public RunSizeGetter(final CTRImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfContinuationSeparatorArray();
            }
            case 1: {
                return target.sizeOfFootnoteReferenceArray();
            }
            default: {
                return target.sizeOfMonthShortArray();
            }
        }
    }
}
