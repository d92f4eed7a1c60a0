/*
 * Replaces the element at a given index in one of two CTTcImpl child lists, picked by kind. Kind 0
 * writes the del list and needs a CTRunTrackChange value; any other kind writes the sdt list and
 * needs a CTSdtBlock, otherwise the cast throws ClassCastException.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcArraySetter implements BiConsumer {
    public final int kind;
    public final CTTcImpl target;

    public TcArraySetter(final CTTcImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        switch (kind) {
            case 0: {
                target.setDelArray((Integer) index, (CTRunTrackChange) value);
                break;
            }
            default: {
                target.setSdtArray((Integer) index, (CTSdtBlock) value);
            }
        }
    }
}
