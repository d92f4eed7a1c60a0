/*
 * Replaces the entry at a boxed index in one child list of a CTOMathImpl, acting as a BiConsumer
 * of index and new value. The selector fixed at construction picks the M, Box,
 * CustomXmlDelRangeEnd or SPre list, numbered like OMathElementRemover and
 * OMathElementSizeSupplier. Each value is cast to the element type that list holds.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTBox;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTM;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSPre;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;

public final class OMathElementArraySetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathElementArraySetter(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Does the same cast-and-set as the inline cases, for the Box list; a value that is not a
     * CTBox fails with ClassCastException.
     */
    private void setBoxArrayEntry(Object index, Object value) {
        target.setBoxArray(((Integer) index).intValue(), (CTBox) value);
    }

    private void setSPreArrayEntry(Object index, Object value) {
        target.setSPreArray(((Integer) index).intValue(), (CTSPre) value);
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                target.setMArray(((Integer) index).intValue(), (CTM) value);
                break;
            case 1:
                setBoxArrayEntry(index, value);
                break;
            case 2:
                target.setCustomXmlDelRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                break;
            // Selector 3 and any value outside 0 to 2 write into the SPre list.
            default:
                setSPreArrayEntry(index, value);
                break;
        }
    }
}
