/*
 * Runs one indexed call on a math run as a Function, chosen by the selector. Selectors 0 and 2
 * create an object or pict element at the position; RunObjectSetter and RunObjectRemover number
 * these lists 0 and 1. Selector 1 and any other value return an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunElementAccessor implements Function {

    public final CTRImpl target;
    public final int selector;

    public RunElementAccessor(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewObject((int) t);
            case 1 -> target.getFldCharArray((int) t);
            case 2 -> target.insertNewPict((int) t);
            default -> target.getYearShortArray((int) t);
        };
    }

}
