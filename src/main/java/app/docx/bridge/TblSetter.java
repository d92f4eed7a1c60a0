/*
 * BiConsumer over a CTTblImpl that replaces the child at a boxed index. opIndex 0 sets a
 * moveToRangeEnd marker (CTMarkupRange), and other values set an oMathPara (CTOMathPara).
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblSetter implements BiConsumer {
    public final int opIndex;
    public final CTTblImpl impl;

    public TblSetter(CTTblImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTTblImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // Only one setter runs per accept: the return stops case 0 from continuing into
                // the oMathPara branch with a CTMarkupRange value.
                instance.setMoveToRangeEndArray(((Integer)index).intValue(), (CTMarkupRange)value);
                return;
            default:
                instance.setOMathParaArray(((Integer)index).intValue(), (CTOMathPara)value);
        }
    }
}
