/*
 * Adapts a CTOvalImpl to a raw Function from an Integer index to an element. Kinds 0 and the
 * default insert new stroke or imagedata entries, while kind 1 reads the fill array.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalFunction2 implements Function {
    public final int kind;
    public final CTOvalImpl target;

    public OvalFunction2(CTOvalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return target.insertNewStroke((Integer) index);
            case 1:
                return target.getFillArray((Integer) index);
            // Every kind other than 0 or 1 inserts imagedata at the index.
            default:
                return target.insertNewImagedata((Integer) index);
        }
    }
}
