/*
 * Wraps sdt run content as an untyped Supplier returning a boxed count. It counts move-to range
 * ends for code 0 and comment range ends for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class SdtContentRunCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl target;

    public SdtContentRunCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public Object get() {

        // Nothing is cached; each call asks the content again.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfMoveToRangeEndArray());
            default:
                return Integer.valueOf(target.sizeOfCommentRangeEndArray());
        }
    }
}
