/*
 * Wraps a document body as an untyped BiConsumer that overwrites one indexed child element. The
 * operation code set at construction chooses among three child arrays.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class BodySetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl target;

    public BodySetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl body, int operation) {
        this.operation = operation;
        target = body;
    }

    /**
     * The index must be a non-null Integer and the value an instance of the branch's element type,
     * or the casts throw before the body is touched.
     */
    @Override
    public void accept(Object index, Object value) {

        switch (operation) {
            case 0:
                target.setCustomXmlInsRangeEndArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
              break;
            case 1:
                target.setCustomXmlMoveToRangeEndArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
              break;
            default:
                target.setSdtArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock) value);
              break;
        }
    }
}
