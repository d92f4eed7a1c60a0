/*
 * Writes a supplied element at a given index into one of three lists of a math element. opIndex 0
 * selects the SSubSup list, 1 the Phant list, and any other value the Hyperlink list.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTPhant;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSubSup;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;

public final class OMathScriptSetter implements BiConsumer {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathScriptSetter(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Each branch goes through a private helper that casts the index to Integer and the
        // element to that list's type. A wrong element type therefore throws ClassCastException
        // and nothing is written.
        switch (opIndex) {
            case 0:
                setSSubSup(a, b);
                break;
            case 1:
                setPhant(a, b);
                break;
            default:
                setHyperlink(a, b);
                break;
        }
    }

    private void setSSubSup(Object a, Object b) {
        target.setSSubSupArray((Integer) a, (CTSSubSup) b);
    }

    private void setPhant(Object a, Object b) {
        target.setPhantArray((Integer) a, (CTPhant) b);
    }

    private void setHyperlink(Object a, Object b) {
        target.setHyperlinkArray((Integer) a, (CTHyperlink) b);
    }
}
