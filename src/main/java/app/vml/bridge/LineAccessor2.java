/*
 * Calls one index-taking method on a fixed CTLineImpl, chosen by the selector, and returns either
 * a child newly inserted at that index or the child already there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

/**
 * 1-arg element accessors for `CTLineImpl`; any other selector reads the anchorlock array.
 */
public final class LineAccessor2 implements Function<Object, Object> {
    static final int INSERT_STROKE = 0;
    static final int GET_FORMULAS_ARRAY = 1;
    static final int INSERT_SIGNATURELINE = 2;
    public final int selector;
    public final CTLineImpl target;

    public LineAccessor2(CTLineImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        final var i = (Integer) arg;
        return switch (selector) {
            case INSERT_STROKE -> this.target.insertNewStroke(i);
            case GET_FORMULAS_ARRAY -> this.target.getFormulasArray(i);
            case INSERT_SIGNATURELINE -> this.target.insertNewSignatureline(i);
            // Selectors 3 and above, or negative ones, read an anchorlock child. The Integer cast
            // before the switch applies to every branch, so a non-Integer argument fails before
            // any call is made.
            default -> this.target.getAnchorlockArray(i);
        };
    }
}
