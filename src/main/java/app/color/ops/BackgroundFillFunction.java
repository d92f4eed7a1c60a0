package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBackgroundFillStyleListImpl;

/**
 * Gets or inserts an element of a CTBackgroundFillStyleListImpl list by index;
 * {@code mode} selects the list and the operation.
 *
 */
public final class BackgroundFillFunction implements Function {

    public final int mode;
    public final CTBackgroundFillStyleListImpl target;

    public BackgroundFillFunction(final CTBackgroundFillStyleListImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object arg) {
        // Mode 0 inserts a new GradFill at the index and returns it, which changes the list. Any
        // other value only reads the NoFill element there.
        switch (mode) {
            case 0: return target.insertNewGradFill((Integer) arg);
            default: return target.getNoFillArray((Integer) arg);
        }
    }
}
