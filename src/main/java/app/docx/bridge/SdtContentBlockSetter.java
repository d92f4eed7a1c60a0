/*
 * Replaces an oMath child (opIndex 0) or a permStart child (any other opIndex) of a
 * CTSdtContentBlockImpl at a boxed index, packaged as a BiConsumer.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockSetter implements BiConsumer {
    public final int opIndex;
    public final CTSdtContentBlockImpl impl;

    public SdtContentBlockSetter(CTSdtContentBlockImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTSdtContentBlockImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // The value is cast to CTOMath before the call, so a value of another type raises
                // ClassCastException and the setter is never reached.
                instance.setOMathArray(((Integer)index).intValue(), (CTOMath)value);
                return;
            default:
                instance.setPermStartArray(((Integer)index).intValue(), (CTPermStart)value);
        }
    }
}
