package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;

/**
 * Gets or inserts an element of a CT_BackgroundFillStyleList list by index;
 * {@code mode} selects the list and the operation.
 *
 */
public final class BackgroundFillAccessor implements Function {

    public final int mode;
    public final CTBackgroundFillStyleListImpl target;

    public BackgroundFillAccessor(final CTBackgroundFillStyleListImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        final CTBackgroundFillStyleListImpl tgt = target;
        // Mode 0 inserts a new GrpFill at the index and returns it. Any other value only reads the
        // SolidFill element there and leaves the list unchanged.
        switch (mode) {
            case 0: return tgt.insertNewGrpFill((Integer) arg);
            default: return tgt.getSolidFillArray((Integer) arg);
        }
    }
}
