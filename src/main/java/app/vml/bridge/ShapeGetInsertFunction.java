/*
 * Exposes a VML shape as a Function from an Integer index to a child element, with reads and
 * inserts alternating by code. Codes 0 and 2 return the existing wrap or text path, code 1 inserts
 * a signature line, and any other code inserts a clip path; each result is returned.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeGetInsertFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTShapeImpl target;

    public ShapeGetInsertFunction(CTShapeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.getWrapArray(((Integer) arg).intValue());
            case 1:
                return target.insertNewSignatureline((Integer) arg);
            case 2:
                return target.getTextpathArray(((Integer) arg).intValue());
            default:
                return target.insertNewClippath((Integer) arg);
        }
    }
}
