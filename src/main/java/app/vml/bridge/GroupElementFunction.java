/*
 * Wraps a CTGroupImpl as a raw Function from an Integer index to a child element. The kind field
 * picks which insert or array read runs, and apply returns that call's result unchanged.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupElementFunction implements Function {

    public final CTGroupImpl target;
    // 0 = insertNewPath, 1 = getBorderbottomArray, 2 = insertNewCurve, 3 = getAnchorlockArray, 4 = insertNewCallout
    public final int kind;

    public GroupElementFunction(CTGroupImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Any kind outside 0 to 3 falls to insertNewCallout. The index must be an Integer, or the
        // cast throws ClassCastException.
        return switch (kind) {
            case 0 -> target.insertNewPath((Integer) index);
            case 1 -> target.getBorderbottomArray((Integer) index);
            case 2 -> target.insertNewCurve((Integer) index);
            case 3 -> target.getAnchorlockArray((Integer) index);
            default -> target.insertNewCallout((Integer) index);
        };
    }
}
