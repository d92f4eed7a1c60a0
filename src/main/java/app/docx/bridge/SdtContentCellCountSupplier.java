/*
 * Wraps sdt cell content as an untyped Supplier returning a boxed count. It counts move-from
 * elements for code 0 and custom XML deletion range ends for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class SdtContentCellCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl target;

    public SdtContentCellCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public Object get() {

        // The count is read fresh on each call.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfMoveFromArray());
            default:
                return Integer.valueOf(target.sizeOfCustomXmlDelRangeEndArray());
        }
    }
}
