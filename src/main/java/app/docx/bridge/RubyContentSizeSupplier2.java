/*
 * Supplies the length of one child list of a CTRubyContentImpl as a boxed Integer, so a count can
 * be passed where a Supplier is expected. opIndex 0 counts permStart, and anything else counts
 * customXmlInsRangeEnd.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentSizeSupplier2 implements Supplier {
    public final int opIndex;
    public final CTRubyContentImpl impl;

    public RubyContentSizeSupplier2(CTRubyContentImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTRubyContentImpl instance = this.impl;
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfPermStartArray();
                break;
            default:
                result = instance.sizeOfCustomXmlInsRangeEndArray();
        }
        // Integer.valueOf boxes the primitive count, so an empty list yields 0 rather than null.
        return Integer.valueOf(result);
    }
}
