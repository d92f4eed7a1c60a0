/*
 * Consumer that deletes the child at a boxed index from one of four lists of a CTOMathArgImpl,
 * with the list fixed by the selector given at construction.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgRangeRemover implements Consumer<Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgRangeRemover(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            case 0:
                target.removeMoveToRangeEnd(((Integer) index).intValue());
                break;
            case 1:
                target.removeCustomXmlDelRangeStart(((Integer) index).intValue());
                break;
            case 2:
                target.removeCustomXmlInsRangeStart(((Integer) index).intValue());
                break;
            // Selector 3 and any value outside 0 to 2 remove an Sdt. Each case here matches
            // selector 2k in OMathArgFactory, so selector 1 here removes what selector 2 there
            // inserts.
            default:
                target.removeSdt(((Integer) index).intValue());
                break;
        }
    }
}
