/*
 * Removes the child at a boxed index from one CTRImpl, taking from the Sym list for selector 0 and
 * from the Separator list for any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunSymRemover implements Consumer<Object> {

    public final int selector;
    public final CTRImpl target;

    public RunSymRemover(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            case 0:
                target.removeSym(((Integer) index).intValue());
                break;
            default:
                target.removeSeparator(((Integer) index).intValue());
                break;
        }
    }
}
