/*
 * Exposes a CTTblImpl as a two-argument consumer that replaces the child at an index: a CTMarkup
 * in the custom XML delete-range-end list for selector 0, otherwise a CTOMath in the OMath list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblMarkupMathSetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTTblImpl target;

    public TblMarkupMathSetter(CTTblImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // A value of the other type throws ClassCastException.
        switch (selector) {
            case 0:
                target.setCustomXmlDelRangeEndArray(index, (CTMarkup) value);
                return;
            default:
                target.setOMathArray(index, (CTOMath) value);
        }
    }
}
