/*
 * Replaces the entry at a boxed index in one CTRImpl, writing a CTSym into the Sym list for
 * selector 0 and a CTEmpty into the Separator list for any other value. RunSymRemover and
 * RunSymSizeSupplier share this numbering.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;

public final class RunSymSeparatorSetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTRImpl target;

    public RunSymSeparatorSetter(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                target.setSymArray(((Integer) index).intValue(), (CTSym) value);
                break;
            default:
                target.setSeparatorArray(((Integer) index).intValue(), (CTEmpty) value);
                break;
        }
    }
}
