/*
 * Consumer that removes the child at a boxed index from the Del, D, FldSimple or EqArr list of one
 * CTOMathArgImpl, chosen by selectors 0, 1, 2 and any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgRemover implements Consumer<Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgRemover(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            // Selector k here clears the kind that OMathArgElementFactory inserts at selector 2k;
            // for example, 1 here removes a D and 2 there inserts one.
            case 0:
                target.removeDel(((Integer) index).intValue());
                break;
            case 1:
                target.removeD(((Integer) index).intValue());
                break;
            case 2:
                target.removeFldSimple(((Integer) index).intValue());
                break;
            default:
                target.removeEqArr(((Integer) index).intValue());
                break;
        }
    }
}
