/*
 * Replaces one entry of a CTShapeImpl's imagedata array (selector 0) or path array (any other
 * selector) at the slot given by position, which must be a boxed Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeArraySetter2 implements BiConsumer {
    public final int index;
    public final CTShapeImpl target;

    public ShapeArraySetter2(CTShapeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object position, Object item) {
        int i = this.index;
        CTShapeImpl cTShapeImpl = this.target;
        switch (i) {
            case 0:
                cTShapeImpl.setImagedataArray(((Integer) position).intValue(), (CTImageData) item);
                return;
            // Any selector other than 0, including a negative one, writes a path, so a wrong
            // selector silently targets the path array.
            default:
                cTShapeImpl.setPathArray(((Integer) position).intValue(), (CTPath) item);
                return;
        }
    }
}
