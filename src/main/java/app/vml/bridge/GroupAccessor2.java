/*
 * Calls one index-taking method on a fixed CTGroupImpl, chosen by the selector given at
 * construction, and returns either a child newly inserted at that index or the existing child
 * there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

/**
 * 1-arg element accessors for `CTGroupImpl`; any other selector reads the callout array.
 */
public final class GroupAccessor2 implements Function<Object, Object> {
    static final int INSERT_IMAGE = 0;
    static final int GET_PATH_ARRAY = 1;
    static final int INSERT_SHAPETYPE = 2;
    static final int GET_CURVE_ARRAY = 3;
    static final int INSERT_FORMULAS = 4;
    public final int selector;
    public final CTGroupImpl target;

    public GroupAccessor2(CTGroupImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object apply(Object arg) {
        // The cast runs before the switch, so a non-Integer argument fails for every selector, and
        // null fails when unboxed for the int index. The insertNew calls place the new child at
        // that position among its kind, so 0 puts it first.
        final var i = (Integer) arg;
        return switch (selector) {
            case INSERT_IMAGE -> this.target.insertNewImage(i);
            case GET_PATH_ARRAY -> this.target.getPathArray(i);
            case INSERT_SHAPETYPE -> this.target.insertNewShapetype(i);
            case GET_CURVE_ARRAY -> this.target.getCurveArray(i);
            case INSERT_FORMULAS -> this.target.insertNewFormulas(i);
            default -> this.target.getCalloutArray(i);
        };
    }
}
