/*
 * Removes the element at a given position from one list of the wrapped CTRowImpl, exposed as a
 * Consumer with the list chosen by kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowConsumer implements Consumer {

    public final int kind;
    public final CTRowImpl target;

    public RowConsumer(CTRowImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes customXmlInsRangeEnd and any other value permEnd; a non-Integer argument
     * throws ClassCastException at the cast.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeCustomXmlInsRangeEnd((Integer) index);
                return;
            default:
                this.target.removePermEnd((Integer) index);
                return;
        }
    }
}
