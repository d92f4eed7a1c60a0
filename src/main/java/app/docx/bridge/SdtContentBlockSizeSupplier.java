/*
 * Returns a boxed count of the entries in one CTSdtContentBlockImpl child array. caseIndex 0
 * counts PermEnd, and any other value counts CustomXmlDelRangeEnd. There are only two branches, so
 * caseIndex 1 and above share the default.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTSdtContentBlockImpl target;
    public SdtContentBlockSizeSupplier(CTSdtContentBlockImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfPermEndArray();
            default: return target.sizeOfCustomXmlDelRangeEndArray();
        }
    }
}
