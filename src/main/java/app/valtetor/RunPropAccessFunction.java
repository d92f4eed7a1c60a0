/*
 * Picks, by kind, one of three index-based operations on a wrapped CTRPrEltImpl: 0 reads a color
 * element, 1 inserts and returns a new condense element, and any other value reads a u element.
 * Only kind 1 changes the target.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropAccessFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropAccessFunction(final CTRPrEltImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final var idx = (Integer)arg;
        final var target = this.target;
        return switch (this.kind) {
            case 0 -> target.getColorArray(idx);
            case 1 -> target.insertNewCondense(idx);
            default -> target.getUArray(idx);
        };
    }
}
