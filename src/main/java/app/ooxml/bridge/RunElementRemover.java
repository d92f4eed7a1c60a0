/*
 * Removes the child at a boxed index from the EndnoteReference, PgNum or EndnoteRef list of one
 * CTRImpl, picked by selectors 0, 1 and any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementRemover implements Consumer<Object> {

    public final int selector;
    public final CTRImpl target;

    public RunElementRemover(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            case 0:
                target.removeEndnoteReference(((Integer) index).intValue());
                break;
            case 1:
                target.removePgNum(((Integer) index).intValue());
                break;
            // Selector 2 lands here; it removes the kind RunElementFactory inserts at selector 4.
            default:
                target.removeEndnoteRef(((Integer) index).intValue());
                break;
        }
    }
}
