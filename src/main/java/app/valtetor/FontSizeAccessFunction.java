/*
 * Performs one of two index-based operations on a wrapped CTFontImpl. Kind 0 inserts a new sz
 * element at the index and returns it, growing that list. Any other kind returns the existing
 * vertAlign element at that index.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

public final class FontSizeAccessFunction implements Function {
    public final int kind;
    public final CTFontImpl target;

    public FontSizeAccessFunction(final CTFontImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        var idx = (Integer)arg;
        final var target = this.target;
        return switch (this.kind) {
            case 0 -> target.insertNewSz(idx);
            default -> target.getVertAlignArray(idx);
        };
    }
}
