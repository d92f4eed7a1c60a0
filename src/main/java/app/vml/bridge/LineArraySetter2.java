/*
 * Replaces the element at a given position in one of a VML line's arrays through BiConsumer:
 * selector 0 writes a handles entry and any other value writes a lock entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import com.microsoft.schemas.office.office.CTLock;

import java.util.function.BiConsumer;

public final class LineArraySetter2 implements BiConsumer {
    public final CTLineImpl line;
    public final int selector;

    /**
     * Both fields are final, so the array this object writes to is fixed for its whole lifetime.
     */
    public LineArraySetter2(final CTLineImpl line, final int selector) {
        this.selector = selector;
        this.line = line;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        final int selector = this.selector;
        final CTLineImpl line = this.line;
        switch (selector) {
            case 0: {
                // index must unbox from an Integer and value must be a CTHandles, or a
                // ClassCastException is thrown.
                line.setHandlesArray((int)index, (CTHandles)value);
                return;
            }
            default: {
                // Both casts run before the call, so a mismatched index or value throws without changing
                // line.
                line.setLockArray((int)index, (CTLock)value);
                return;
            }
        }
    }
}
