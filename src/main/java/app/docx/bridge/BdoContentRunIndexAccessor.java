/*
 * Wraps a CTBdoContentRunImpl as a function from index to child element, with the child list fixed
 * by a selector set at construction. Selectors 1 and 3 insert a new child at the index and return
 * it; the others only read one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunIndexAccessor implements Function<Integer, Object> {
    public final int selector;
    public final CTBdoContentRunImpl target;

    public BdoContentRunIndexAccessor(CTBdoContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Integer index) {
        // Unboxing a null index throws NullPointerException, and any selector outside 0 to 3 reads
        // the SubDoc list.
        switch (selector) {
            case 0:
                return target.getCustomXmlInsRangeEndArray(index);
            case 1:
                return target.insertNewOMath(index);
            case 2:
                return target.getCustomXmlMoveFromRangeEndArray(index);
            case 3:
                return target.insertNewMoveFrom(index);
            default:
                return target.getSubDocArray(index);
        }
    }
}
