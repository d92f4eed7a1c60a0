/*
 * Adapts a CTRPrImpl to a raw BiConsumer taking an index and a value. It replaces the element at
 * that index in the highlight, vertAlign or imprint array, according to the selector fixed at
 * construction.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrArraySetter implements BiConsumer {
    public final int selector;
    public final CTRPrImpl target;

    public RPrArraySetter(CTRPrImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Both arguments are cast before the setter call: index to Integer and value to the type
        // the chosen array holds. A value that doesn't match the selector fails with
        // ClassCastException.
        switch (this.selector) {
            case 0:
                this.target.setHighlightArray((Integer) index, (CTHighlight) value);
                break;
            case 1:
                this.target.setVertAlignArray((Integer) index, (CTVerticalAlignRun) value);
                break;
            default:
                this.target.setImprintArray((Integer) index, (CTOnOff) value);
                break;
        }
    }
}
