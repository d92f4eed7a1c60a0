/*
 * Maps a boxed index to a child of one CTRImpl, with the selector fixed at construction deciding
 * the branch. Selectors 0, 2 and 4 insert and return a new EndnoteReference, PgNum or EndnoteRef
 * at the index, the kinds RunElementRemover numbers 0 to 2. Selectors 1, 3 and any other value
 * return an existing ContentPart, DelText or MonthShort entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunElementFactory implements Function<Object, Object> {

    public final int selector;
    public final CTRImpl target;

    public RunElementFactory(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        switch (selector) {
            case 0:
                return target.insertNewEndnoteReference(((Integer) index).intValue());
            case 1:
                return target.getContentPartArray(((Integer) index).intValue());
            case 2:
                return target.insertNewPgNum(((Integer) index).intValue());
            case 3:
                return target.getDelTextArray(((Integer) index).intValue());
            case 4:
                return target.insertNewEndnoteRef(((Integer) index).intValue());
            default:
                return target.getMonthShortArray(((Integer) index).intValue());
        }
    }
}
