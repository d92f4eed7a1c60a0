package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

/**
 * specialized function primitive.
 */
public final class FfDataFunction implements Function {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTFFDataImpl target;

    /**
     * prepares instance for apply.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public FfDataFunction(final CTFFDataImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * runs the call selected by mode.
     *
     * @param t first argument.
     * @return result of the execution.
     */
    @Override
    public Object apply(final Object t) {
        // Mode 0 inserts a new CheckBox at index t and returns it, and every other mode returns
        // the StatusText at t. t must be a non-null Integer, or the cast or unboxing fails.
        switch (mode) {
            case 0:
                return target.insertNewCheckBox(
                    (Integer) t
                );
            default:
                return target.getStatusTextArray(
                    (Integer) t
                );
        }
    }
}
