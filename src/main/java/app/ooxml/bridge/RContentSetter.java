/*
 * Overwrites the child at a given index in the Ptab, Ruby or Br list of an R element with a
 * supplied element. It uses the same opIndex codes as RChildRemover.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPTab;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRuby;

public final class RContentSetter implements BiConsumer {

    public final int opIndex;
    public final CTRImpl target;

    public RContentSetter(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // The element is cast to CTPTab, CTRuby or CTBr according to the code, so passing one
        // list's type under another code throws ClassCastException. Any code other than 0 or 1
        // writes the Br list.
        switch (opIndex) {
            case 0:
                target.setPtabArray((Integer) a, (CTPTab) b);
                break;
            case 1:
                target.setRubyArray((Integer) a, (CTRuby) b);
                break;
            default:
                target.setBrArray((Integer) a, (CTBr) b);
                break;
        }
    }
}
