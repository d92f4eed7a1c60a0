/*
 * Adapts one CTOMathArgImpl to a Function that takes a boxed index; the selector chosen at
 * construction decides which child list is touched. Selectors 0, 2 and 4 insert and return a new
 * Del, D or FldSimple child at that index. Every value outside 0 to 5 inserts an EqArr. Selectors
 * 1, 3 and 5 instead return an existing entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgElementFactory implements Function<Object, Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgElementFactory(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        switch (selector) {
            case 0:
                return target.insertNewDel(((Integer) index).intValue());
            case 1:
                return target.getCustomXmlDelRangeEndArray(((Integer) index).intValue());
            case 2:
                return target.insertNewD(((Integer) index).intValue());
            case 3:
                return target.getPermStartArray(((Integer) index).intValue());
            case 4:
                return target.insertNewFldSimple(((Integer) index).intValue());
            case 5:
                return target.getCustomXmlMoveToRangeEndArray(((Integer) index).intValue());
            default:
                return target.insertNewEqArr(((Integer) index).intValue());
        }
    }
}
