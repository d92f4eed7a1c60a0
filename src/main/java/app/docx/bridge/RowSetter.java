/*
 * Wraps a CTRowImpl as a raw BiConsumer that replaces the element at an index. Selector 0 sets a
 * CTTc cell; any other selector sets a CTMarkupRange bookmark end.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowSetter implements BiConsumer {
    public final int selector;
    public final CTRowImpl target;

    public RowSetter(CTRowImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // The value is cast to the branch's type before the setter runs, so a cell passed with a
        // non-zero selector fails with ClassCastException.
        switch (this.selector) {
            case 0:
                this.target.setTcArray((Integer) index, (CTTc) value);
                break;
            default:
                this.target.setBookmarkEndArray((Integer) index, (CTMarkupRange) value);
                break;
        }
    }
}
