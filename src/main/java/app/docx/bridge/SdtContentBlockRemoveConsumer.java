/*
 * Wraps sdt block content as an untyped Consumer that removes the child at an Integer index. It
 * removes from the custom XML array for code 0 and from the move-from array otherwise.
 */
package app.docx.bridge;

import java.util.function.Consumer;

public final class SdtContentBlockRemoveConsumer implements Consumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl target;

    public SdtContentBlockRemoveConsumer(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public void accept(Object obj) {

        // A null argument fails on unboxing before anything is removed.
        switch (operation) {
            case 0:
                target.removeCustomXml(((Integer) obj).intValue());
              break;
            default:
                target.removeMoveFrom(((Integer) obj).intValue());
              break;
        }
    }
}
