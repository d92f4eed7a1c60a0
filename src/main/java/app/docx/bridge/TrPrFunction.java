package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * specialized function primitive.
 */
public final class TrPrFunction implements Function {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTrPrBaseImpl target;

    /**
     * prepares instance for apply.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TrPrFunction(final CTTrPrBaseImpl tgt, final int m) {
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
        // Mode 0 inserts a new TrHeight at index t and returns it, and any other mode returns the
        // DivId at t. A null t fails on unboxing, and a non-Integer t fails on the cast.
        switch (mode) {
            case 0:
                return target.insertNewTrHeight(
                    (Integer) t
                );
            default:
                return target.getDivIdArray(
                    (Integer) t
                );
        }
    }
}
