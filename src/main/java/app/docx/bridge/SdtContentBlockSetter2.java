/*
 * Wraps sdt block content as an untyped BiConsumer that overwrites one indexed child element. It
 * writes a permission end for code 0 and a custom XML deletion range end for any other code.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class SdtContentBlockSetter2 implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl target;

    public SdtContentBlockSetter2(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public void accept(Object index, Object value) {


        // Both branches unbox the index and cast the value first, so bad arguments throw with the
        // content unchanged.
        switch (operation) {
            case 0:
                target.setPermEndArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm) value);
              break;
            default:
                target.setCustomXmlDelRangeEndArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
              break;
        }
    }
}
