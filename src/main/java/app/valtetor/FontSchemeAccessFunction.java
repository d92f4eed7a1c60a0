/*
 * Performs one of two index-based operations on a wrapped CTFontImpl. Kind 0 adds a new scheme
 * element at the index and returns it, changing the document. Any other kind returns the existing
 * b element at that index and changes nothing.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

public final class FontSchemeAccessFunction implements Function {
    public final int kind;
    public final CTFontImpl target;

    public FontSchemeAccessFunction(final CTFontImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final var idx = (Integer) arg;
        final var target = this.target;
        return switch(this.kind)
        {
            case 0 -> target.insertNewScheme(idx);
            default -> target.getBArray(idx);
        };
    }
}
