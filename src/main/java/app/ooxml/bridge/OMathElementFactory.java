/*
 * Turns one CTOMathImpl into a Function from a boxed index to a child object, with the branch
 * fixed by the selector supplied at construction. Selectors 0, 2, 4 and 6 insert and return a new
 * M, Box, CustomXmlDelRangeEnd or SPre element at the index, the same four kinds
 * OMathElementRemover numbers 0 to 3. Selectors 1, 3 and 5 and any other value return an existing
 * entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathElementFactory implements Function<Object, Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathElementFactory(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        switch (selector) {
            case 0:
                return target.insertNewM(((Integer) index).intValue());
            case 1:
                return target.getLimUppArray(((Integer) index).intValue());
            case 2:
                return target.insertNewBox(((Integer) index).intValue());
            case 3:
                return target.getMoveFromRangeStartArray(((Integer) index).intValue());
            case 4:
                return target.insertNewCustomXmlDelRangeEnd(((Integer) index).intValue());
            case 5:
                return target.getBookmarkEndArray(((Integer) index).intValue());
            case 6:
                return target.insertNewSPre(((Integer) index).intValue());
            default:
                return target.getCustomXmlInsRangeStartArray(((Integer) index).intValue());
        }
    }
}
