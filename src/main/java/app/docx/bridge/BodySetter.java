package app.docx.bridge;

import java.util.function.BiConsumer;

/**
 * Replaces the child at the given index in the wrapped body. The first argument is an Integer
 * index and the second is the new element.
 */
public final class BodySetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl target;

    public BodySetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl body, int operation) {
        this.operation = operation;
        target = body;
    }

    @Override
    public void accept(Object obj, Object obj2) {

        // Codes 0 and 1 expect a CTMarkup, and every other code expects a CTSdtBlock.
        switch (operation) {
            case 0:
                target.setCustomXmlInsRangeEndArray(((Integer) obj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) obj2);
              break;
            case 1:
                target.setCustomXmlMoveToRangeEndArray(((Integer) obj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) obj2);
              break;
            default:
                target.setSdtArray(((Integer) obj).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock) obj2);
              break;
        }
    }
}
