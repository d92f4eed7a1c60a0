/*
 * Removes the child at an index from a fixed CTShapetypeImpl: client data for selector 0, a
 * textbox for any other value.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

/**
 * Indexed remover for `CTShapetypeImpl`: client data, or textbox for any other selector.
 */
public final class ShapetypeIndexRemover implements Consumer<Object> {
    static final int CLIENT_DATA = 0;

    public final int selector;
    public final CTShapetypeImpl target;

    public ShapetypeIndexRemover(CTShapetypeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        // The cast runs before the switch, so a non-Integer argument fails whatever the selector,
        // and null fails when unboxed as the int index.
        final var i = (Integer) arg;
        switch (selector) {
            case CLIENT_DATA -> this.target.removeClientData(i);
            default -> this.target.removeTextbox(i);
        }
    }
}
