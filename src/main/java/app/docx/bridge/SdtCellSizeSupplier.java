/*
 * Gives a raw Supplier view of one CTSdtContentCellImpl array size. The selector fixed at
 * construction picks bookmarkStart or ins for every get call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtCellSizeSupplier implements Supplier {
    public final int selector;
    public final CTSdtContentCellImpl target;

    public SdtCellSizeSupplier(CTSdtContentCellImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts bookmarkStart; any other value counts ins.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfBookmarkStartArray();
            default:
                return this.target.sizeOfInsArray();
        }
    }
}
