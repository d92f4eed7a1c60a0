/*
 * Turns a CTSdtContentRunImpl into a raw Supplier of one of three array sizes. The selector fixed
 * at construction chooses which size method get calls.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtRunSizeSupplier implements Supplier {
    public final int selector;
    public final CTSdtContentRunImpl target;

    public SdtRunSizeSupplier(CTSdtContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts moveTo and 1 counts customXmlInsRangeEnd; any other value counts
        // customXmlDelRangeEnd.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfMoveToArray();
            case 1:
                return this.target.sizeOfCustomXmlInsRangeEndArray();
            default:
                return this.target.sizeOfCustomXmlDelRangeEndArray();
        }
    }
}
