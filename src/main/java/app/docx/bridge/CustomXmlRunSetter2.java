/*
 * Wraps a custom XML run as an untyped BiConsumer that overwrites one indexed child element. The
 * operation code fixed at construction picks among three child arrays.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class CustomXmlRunSetter2 implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl target;

    public CustomXmlRunSetter2(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl run, int operation) {
        this.operation = operation;
        target = run;
    }

    @Override
    public void accept(Object index, Object value) {

        // Code 0 writes a custom XML deletion range start, code 1 a move-to run change, and any
        // other code an sdt run. Each branch casts the value to that array's element type.
        switch (operation) {
            case 0:
                target.setCustomXmlDelRangeStartArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
              break;
            case 1:
                target.setMoveToArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
              break;
            default:
                target.setSdtArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun) value);
              break;
        }
    }
}
