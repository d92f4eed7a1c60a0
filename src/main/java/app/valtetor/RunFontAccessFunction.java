/*
 * Works by index on a wrapped CTRPrEltImpl. Kind 0 returns the existing b element at the index.
 * Any other kind inserts a new rFont element there and returns it, so repeated calls keep growing
 * that list.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunFontAccessFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunFontAccessFunction(final CTRPrEltImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final var idx = (Integer)arg;
        final var target = this.target;
        return switch (this.kind) {
            case 0 -> target.getBArray(idx);
            default -> target.insertNewRFont(idx);
        };
    }
}
