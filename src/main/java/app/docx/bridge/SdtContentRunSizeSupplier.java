/*
 * Supplier reporting how many moveFromRangeEnd children (opIndex 0) or customXmlInsRangeStart
 * children (any other opIndex) a CTSdtContentRunImpl holds, boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunSizeSupplier implements Supplier {
    public final int opIndex;
    public final CTSdtContentRunImpl impl;

    public SdtContentRunSizeSupplier(CTSdtContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTSdtContentRunImpl instance = this.impl;
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfMoveFromRangeEndArray();
                // Without this break, the case 0 count would be overwritten by the
                // customXmlInsRangeStart count.
                break;
            default:
                result = instance.sizeOfCustomXmlInsRangeStartArray();
        }
        return Integer.valueOf(result);
    }
}
