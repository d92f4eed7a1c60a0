/*
 * Returns, through a Supplier, the current count of del children (opIndex 0), bookmarkStart
 * children (1) or customXml children (any other value) of a CTSimpleFieldImpl.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldSizeSupplier2 implements Supplier {
    public final int opIndex;
    public final CTSimpleFieldImpl impl;

    public SimpleFieldSizeSupplier2(CTSimpleFieldImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTSimpleFieldImpl instance = this.impl;
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfDelArray();
                break;
            case 1:
                result = instance.sizeOfBookmarkStartArray();
                break;
            default:
                result = instance.sizeOfCustomXmlArray();
        }
        // The primitive count is boxed because the raw Supplier's get returns Object; callers cast
        // it back to Integer.
        return Integer.valueOf(result);
    }
}
