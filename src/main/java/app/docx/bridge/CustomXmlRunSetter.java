/*
 * Replaces one element of a CTCustomXmlRunImpl child list at a boxed index, exposed as a
 * BiConsumer. opIndex picks del, oMathPara or, for any other value, r. The index is unboxed and
 * the value cast to the matching element type before the setter runs.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunSetter implements BiConsumer {
    public final int opIndex;
    public final CTCustomXmlRunImpl impl;

    public CustomXmlRunSetter(CTCustomXmlRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTCustomXmlRunImpl instance = this.impl;
        switch (opIndex) {
            // Arguments are evaluated left to right, so a null index fails on unboxing before the
            // value cast is even tried.
            case 0:
                instance.setDelArray(((Integer)index).intValue(), (CTRunTrackChange)value);
                return;
            case 1:
                instance.setOMathParaArray(((Integer)index).intValue(), (CTOMathPara)value);
                return;
            default:
                instance.setRArray(((Integer)index).intValue(), (CTR)value);
        }
    }
}
