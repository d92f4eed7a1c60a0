/*
 * Deletes the child at a boxed index from the M, Box, CustomXmlDelRangeEnd or SPre list of one
 * CTOMathImpl, with the list picked by a selector fixed at construction.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathElementRemover implements Consumer<Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathElementRemover(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            case 0:
                target.removeM(((Integer) index).intValue());
                break;
            case 1:
                target.removeBox(((Integer) index).intValue());
                break;
            case 2:
                target.removeCustomXmlDelRangeEnd(((Integer) index).intValue());
                break;
            // Selector 3 and every value outside 0 to 2 remove from the SPre list, so an
            // unexpected selector still removes an SPre entry rather than being rejected.
            default:
                target.removeSPre(((Integer) index).intValue());
                break;
        }
    }
}
