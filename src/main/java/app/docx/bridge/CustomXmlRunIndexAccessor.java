/*
 * Exposes a CTCustomXmlRunImpl as a function from index to child element, with the list fixed by
 * the constructor's selector. Selectors 0 and 2, and every value outside 0 to 3, insert a new
 * child at the index and return it; 1 and 3 read an existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunIndexAccessor implements Function<Integer, Object> {
    public final int selector;
    public final CTCustomXmlRunImpl target;

    public CustomXmlRunIndexAccessor(CTCustomXmlRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Integer index) {
        switch (selector) {
            case 0:
                return target.insertNewCommentRangeEnd(index);
            case 1:
                return target.getHyperlinkArray(index);
            case 2:
                return target.insertNewOMath(index);
            case 3:
                return target.getMoveToRangeStartArray(index);
            default:
                return target.insertNewSmartTag(index);
        }
    }
}
