/*
 * Exposes a CTSdtContentBlockImpl as a function from index to child element, with the list fixed
 * by the constructor's selector. Selectors 0 and 2 insert a new child at the index and return it;
 * 1 and every value outside 0 to 2 read an existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockIndexAccessor implements Function<Integer, Object> {
    public final int selector;
    public final CTSdtContentBlockImpl target;

    public SdtContentBlockIndexAccessor(CTSdtContentBlockImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Integer index) {
        switch (selector) {
            case 0:
                return target.insertNewCustomXmlDelRangeStart(index);
            case 1:
                return target.getProofErrArray(index);
            case 2:
                return target.insertNewCustomXmlMoveToRangeEnd(index);
            default:
                return target.getPArray(index);
        }
    }
}
