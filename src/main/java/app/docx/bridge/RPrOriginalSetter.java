/*
 * Wraps a CTRPrOriginalImpl as a raw BiConsumer that writes a CTOnOff value at the given index of
 * its caps, i or shadow array. The selector fixed at construction decides which array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalSetter implements BiConsumer {
    public final int selector;
    public final CTRPrOriginalImpl target;

    public RPrOriginalSetter(CTRPrOriginalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // All three branches cast the value to CTOnOff, so the same value object fits any
        // selector; only the target array changes.
        switch (this.selector) {
            case 0:
                this.target.setCapsArray((Integer) index, (CTOnOff) value);
                break;
            case 1:
                this.target.setIArray((Integer) index, (CTOnOff) value);
                break;
            default:
                this.target.setShadowArray((Integer) index, (CTOnOff) value);
                break;
        }
    }
}
