/*
 * Returns the size of one child array of a CTPImpl as a boxed Integer. caseIndex 0 selects
 * SmartTag, 1 selects OMathPara, and any other value selects CustomXmlDelRangeStart. Reading a
 * size leaves target unchanged.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphSizeSupplier2 implements Supplier<Object> {
    public final int caseIndex;
    public final CTPImpl target;
    public ParagraphSizeSupplier2(CTPImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfSmartTagArray();
            case 1: return target.sizeOfOMathParaArray();
            default: return target.sizeOfCustomXmlDelRangeStartArray();
        }
    }
}
