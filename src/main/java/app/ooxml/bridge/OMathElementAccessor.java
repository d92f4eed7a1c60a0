/*
 * Runs one indexed call on a math element as a Function, chosen by the selector. Selectors 0, 2, 4
 * and any value outside 0 to 5 create an sdt, del, customXmlMoveToRangeEnd or fldSimple element.
 * OMathElementSetter and OMathElementRemover2 number these same lists 0 to 3. Selectors 1, 3 and 5
 * return an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathElementAccessor implements Function {

    public final CTOMathImpl target;
    public final int selector;

    public OMathElementAccessor(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewSdt((int) t);
            case 1 -> target.getSSubArray((int) t);
            case 2 -> target.insertNewDel((int) t);
            case 3 -> target.getFArray((int) t);
            case 4 -> target.insertNewCustomXmlMoveToRangeEnd((int) t);
            case 5 -> target.getEqArrArray((int) t);
            default -> target.insertNewFldSimple((int) t);
        };
    }

}
