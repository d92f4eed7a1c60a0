/*
 * Performs one of two index-based operations on a wrapped CTRPrEltImpl. Kind 0 inserts a new b
 * element at the index and returns it, modifying the target. Any other kind returns the existing
 * extend element at that index.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunBoldAccessFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunBoldAccessFunction(final CTRPrEltImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final var idx = (Integer)arg;
        final var target = this.target;
        return switch (this.kind) {
            case 0 -> target.insertNewB(idx);
            default -> target.getExtendArray(idx);
        };
    }

}
