/*
 * Wraps run properties as an untyped Consumer that removes the child at an Integer index. The code
 * set at construction picks the array it removes from.
 */
package app.docx.bridge;

import java.util.function.Consumer;

public final class RunPropsRemoveConsumer implements Consumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl target;

    public RunPropsRemoveConsumer(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl rPr, int operation) {
        this.operation = operation;
        target = rPr;
    }

    @Override
    public void accept(Object obj) {

        // Code 0 removes a Cs element, code 1 a Shadow element, and any other code an Rtl element.
        switch (operation) {
            case 0:
                target.removeCs(((Integer) obj).intValue());
              break;
            case 1:
                target.removeShadow(((Integer) obj).intValue());
              break;
            default:
                target.removeRtl(((Integer) obj).intValue());
              break;
        }
    }
}
