/*
 * Wraps a run as an untyped Function mapping an Integer index to a child element. Some codes
 * return the existing child there; others insert a new one at that position and return it.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class RunAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl target;

    public RunAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl r, int operation) {
        this.operation = operation;
        target = r;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 1 and 3 insert. Codes 0 and 2, and every code from 4 up or below 0, only read.
        switch (operation) {
            case 0:
                return target.getLastRenderedPageBreakArray(((Integer) obj).intValue());
            case 1:
                return target.insertNewMonthLong(((Integer) obj).intValue());
            case 2:
                return target.getSeparatorArray(((Integer) obj).intValue());
            case 3:
                return target.insertNewSoftHyphen(((Integer) obj).intValue());
            default:
                return target.getEndnoteReferenceArray(((Integer) obj).intValue());
        }
    }
}
