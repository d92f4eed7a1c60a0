/*
 * Overwrites the child at a given index in an R element's InstrText list, for opIndex 0 with the
 * element cast to CTText. For any other code it writes the MonthLong list with the element cast to
 * CTEmpty.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

public final class RTextSetter implements BiConsumer {

    public final int opIndex;
    public final CTRImpl target;

    public RTextSetter(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Codes match RRemover and RTextSizeSupplier, so one code sets, removes and counts the
        // same list.
        switch (opIndex) {
            case 0:
                target.setInstrTextArray((Integer) a, (CTText) b);
                break;
            default:
                target.setMonthLongArray((Integer) a, (CTEmpty) b);
                break;
        }
    }
}
