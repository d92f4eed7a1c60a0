/*
 * Exposes one CTOMathArgImpl as a Function from a boxed index to a child object, branching on a
 * selector fixed when the instance is built. Selectors 0, 2, 4 and 6 insert and return a new
 * MoveToRangeEnd, CustomXmlDelRangeStart, CustomXmlInsRangeStart or Sdt child at the index.
 * Selectors 1, 3 and 5 and every other value read an existing entry, the last case a BorderBox.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgFactory implements Function<Object, Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgFactory(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        // The index must be an Integer: any other type fails the cast with ClassCastException, and
        // null fails at intValue with NullPointerException.
        switch (selector) {
            case 0:
                return target.insertNewMoveToRangeEnd(((Integer) index).intValue());
            case 1:
                return target.getInsArray(((Integer) index).intValue());
            case 2:
                return target.insertNewCustomXmlDelRangeStart(((Integer) index).intValue());
            case 3:
                return target.getMoveFromRangeEndArray(((Integer) index).intValue());
            case 4:
                return target.insertNewCustomXmlInsRangeStart(((Integer) index).intValue());
            case 5:
                return target.getOMathArray(((Integer) index).intValue());
            case 6:
                return target.insertNewSdt(((Integer) index).intValue());
            default:
                return target.getBorderBoxArray(((Integer) index).intValue());
        }
    }
}
