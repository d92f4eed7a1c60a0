/*
 * Calls one index-taking method on a fixed CTShapetypeImpl, chosen by the selector, and returns
 * either a child newly inserted at that index or the existing child there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

/**
 * 1-arg element accessors for `CTShapetypeImpl`; any other selector reads the borderbottom array.
 */
public final class ShapetypeAccessor2 implements Function<Object, Object> {
    static final int INSERT_BORDERTOP = 0;
    static final int GET_PATH_ARRAY = 1;
    static final int INSERT_ANCHORLOCK = 2;
    public final int selector;
    public final CTShapetypeImpl target;

    public ShapetypeAccessor2(CTShapetypeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        final var i = (Integer) arg;
        return switch (selector) {
            case INSERT_BORDERTOP -> this.target.insertNewBordertop(i);
            case GET_PATH_ARRAY -> this.target.getPathArray(i);
            case INSERT_ANCHORLOCK -> this.target.insertNewAnchorlock(i);
            // Selectors outside 0 to 2 read a borderbottom child. The argument is cast to Integer
            // before the switch, so a non-Integer argument fails on every branch.
            default -> this.target.getBorderbottomArray(i);
        };
    }
}
