/*
 * BiConsumer that overwrites a child of a CTSimpleFieldImpl at a boxed index. opIndex 0 stores a
 * CTSdtRun in the sdt list, and every other value stores a CTMarkup in the
 * customXmlMoveFromRangeEnd list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldSetter implements BiConsumer {
    public final int opIndex;
    public final CTSimpleFieldImpl impl;

    public SimpleFieldSetter(CTSimpleFieldImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTSimpleFieldImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                instance.setSdtArray(((Integer)index).intValue(), (CTSdtRun)value);
                // The return ends accept here; without it, control would reach the default branch
                // and try to cast the same CTSdtRun value to CTMarkup.
                return;
            default:
                instance.setCustomXmlMoveFromRangeEndArray(((Integer)index).intValue(), (CTMarkup)value);
        }
    }
}
