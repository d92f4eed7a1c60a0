/*
 * Reports, boxed as an Integer, how many entries one CTTxbxContentImpl child array holds.
 * caseIndex 0 reads MoveToRangeEnd, and any other value reads CustomXmlDelRangeStart. target is
 * not modified.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentSizeSupplier3 implements Supplier<Object> {
    public final int caseIndex;
    public final CTTxbxContentImpl target;
    public TxbxContentSizeSupplier3(CTTxbxContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfMoveToRangeEndArray();
            default: return target.sizeOfCustomXmlDelRangeStartArray();
        }
    }
}
