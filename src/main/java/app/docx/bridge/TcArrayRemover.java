/*
 * Deletes the child at a given index from a CTTcImpl cell: a moveToRangeStart when kind is 0, an
 * altChunk for any other kind. The index must be a non-null Integer, or the cast and unboxing fail
 * first.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcArrayRemover implements Consumer {
    public final int kind;
    public final CTTcImpl target;

    public TcArrayRemover(final CTTcImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index) {
        switch (kind) {
            case 0: {
                target.removeMoveToRangeStart((Integer) index);
                break;
            }
            default: {
                target.removeAltChunk((Integer) index);
            }
        }
    }
}
