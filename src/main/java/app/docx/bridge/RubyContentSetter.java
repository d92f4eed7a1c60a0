/*
 * Wraps a CTRubyContentImpl as a raw BiConsumer that sets the element at a given index. Selector 0
 * writes a CTPermStart; any other selector writes a CTMarkup custom-XML insert range end.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentSetter implements BiConsumer {
    public final int selector;
    public final CTRubyContentImpl target;

    public RubyContentSetter(CTRubyContentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // The value is cast separately in each branch, so its type must agree with the selector or
        // the cast throws before anything is set.
        switch (this.selector) {
            case 0:
                this.target.setPermStartArray((Integer) index, (CTPermStart) value);
                break;
            default:
                this.target.setCustomXmlInsRangeEndArray((Integer) index, (CTMarkup) value);
                break;
        }
    }
}
