/*
 * Runs one indexed call on a math argument element as a Function, chosen by the selector.
 * Selectors 0, 2, 4 and 6 create a proofErr, sSubSup, customXmlInsRangeEnd or limLow element at
 * the given position. MathArgSubRemover, MathArgSetter2 and MathArgSizeSupplier2 address these
 * same lists as selectors 0 to 3. Selectors 1, 3, 5 and all others return an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgInserter implements Function {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgInserter(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewProofErr((int) t);
            case 1 -> target.getMArray((int) t);
            case 2 -> target.insertNewSSubSup((int) t);
            case 3 -> target.getCustomXmlArray((int) t);
            case 4 -> target.insertNewCustomXmlInsRangeEnd((int) t);
            case 5 -> target.getMoveToRangeStartArray((int) t);
            case 6 -> target.insertNewLimLow((int) t);
            default -> target.getBarArray((int) t);
        };
    }

}
