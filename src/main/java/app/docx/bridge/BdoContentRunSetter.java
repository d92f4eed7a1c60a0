/*
 * Wraps a bidirectional-override content run as an untyped BiConsumer that replaces one child
 * element at a given index. The operation code fixed at construction chooses which child array
 * accept writes.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class BdoContentRunSetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl target;

    public BdoContentRunSetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl bdoContent, int operation) {
        this.operation = operation;
        target = bdoContent;
    }

    @Override
    public void accept(Object index, Object value) {

        // Only code 0 selects the sdt array. Any other code, say 3, takes the default branch.
        switch (operation) {
            case 0:
                target.setSdtArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun) value);
              break;
            default:
                target.setCustomXmlDelRangeStartArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
              break;
        }
    }
}
