/*
 * Adapts one CTShapeImpl into a Function taking an Integer index: mode 0 calls insertNewWrap, 1
 * getExtrusionArray, 2 insertNewTextpath and any other mode getCalloutArray, returning whatever
 * the target returns.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeChildAccessor2 implements Function {
    public final CTShapeImpl target;
    public final int mode;

    public ShapeChildAccessor2(CTShapeImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Every mode outside 0 to 2, negative ones included, reaches getCalloutArray.
        switch (this.mode) {
            case 0:
                return this.target.insertNewWrap((Integer) obj);
            case 1:
                return this.target.getExtrusionArray(((Integer) obj).intValue());
            case 2:
                return this.target.insertNewTextpath((Integer) obj);
            default:
                return this.target.getCalloutArray(((Integer) obj).intValue());
        }
    }
}
