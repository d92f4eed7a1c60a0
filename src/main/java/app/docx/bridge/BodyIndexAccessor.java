/*
 * Exposes a CTBodyImpl as a function from index to child element, with the list picked by the
 * selector stored at construction. For selectors 1 and 3 the call inserts a new child at that
 * index and returns it, rather than only reading.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyIndexAccessor implements Function<Integer, Object> {
    public final int selector;
    public final CTBodyImpl target;

    /**
     * Target is not checked here; a null one fails only when the function is first applied.
     */
    public BodyIndexAccessor(CTBodyImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Integer index) {
        switch (selector) {
            case 0:
                return target.getCommentRangeEndArray(index);
            case 1:
                return target.insertNewDel(index);
            case 2:
                return target.getCustomXmlMoveToRangeStartArray(index);
            case 3:
                return target.insertNewPermStart(index);
            default:
                return target.getCustomXmlDelRangeEndArray(index);
        }
    }
}
