package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

/**
 * specialized function primitive.
 */
public final class BdoContentRunFunction implements Function {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTBdoContentRunImpl target;

    /**
     * prepares instance for apply.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public BdoContentRunFunction(final CTBdoContentRunImpl tgt, final int m) {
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
        // Even modes 0, 2 and 4 insert a new element at index t and return it, and odd modes 1 and
        // 3 read the element at t. Any mode from 5 up, or a negative one, reads the OMathPara
        // array. A null t fails on unboxing.
        switch (mode) {
            case 0:
                return target.insertNewProofErr(
                    (Integer) t
                );
            case 1:
                return target.getFldSimpleArray(
                    (Integer) t
                );
            case 2:
                return target.insertNewCustomXmlMoveToRangeEnd(
                    (Integer) t
                );
            case 3:
                return target.getMoveToRangeEndArray(
                    (Integer) t
                );
            case 4:
                return target.insertNewPermEnd(
                    (Integer) t
                );
            default:
                return target.getOMathParaArray(
                    (Integer) t
                );
        }
    }
}
