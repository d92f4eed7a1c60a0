/*
 * Works by index on a wrapped CTSharedItemsImpl. Kind 0 inserts and returns a new d element at the
 * index, growing that list. Any other kind returns the existing e element at that index.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;

public final class SharedItemsAccessFunction implements Function {
    public final int kind;
    public final CTSharedItemsImpl target;

    public SharedItemsAccessFunction(final CTSharedItemsImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final var idx = (Integer)arg;
        final var target = this.target;
        return switch (this.kind) {
            case 0 -> target.insertNewD(idx);
            default -> target.getEArray(idx);
        };
    }
}
