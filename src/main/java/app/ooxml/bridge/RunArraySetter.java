/*
 * Replaces the entry at a boxed index in the EndnoteReference, PgNum or EndnoteRef list of one
 * CTRImpl, chosen by selectors 0, 1 and any other value. The numbering matches RunElementRemover
 * and RunElementSizeSupplier. PgNum and EndnoteRef values are cast to CTEmpty, and
 * EndnoteReference values to CTFtnEdnRef.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdnRef;

public final class RunArraySetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTRImpl target;

    public RunArraySetter(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                target.setEndnoteReferenceArray(((Integer) index).intValue(), (CTFtnEdnRef) value);
                break;
            case 1:
                target.setPgNumArray(((Integer) index).intValue(), (CTEmpty) value);
                break;
            default:
                target.setEndnoteRefArray(((Integer) index).intValue(), (CTEmpty) value);
                break;
        }
    }
}
