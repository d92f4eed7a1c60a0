/*
 * Exposes one CTSdtContentBlockImpl array size through a raw Supplier. The selector fixed at
 * construction chooses between the moveTo and oMathPara counts.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtBlockSizeSupplier implements Supplier {
    public final int selector;
    public final CTSdtContentBlockImpl target;

    public SdtBlockSizeSupplier(CTSdtContentBlockImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Only selector 0 gives the moveTo count; every other value gives oMathPara.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfMoveToArray();
            default:
                return this.target.sizeOfOMathParaArray();
        }
    }
}
