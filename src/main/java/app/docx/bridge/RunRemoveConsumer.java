/*
 * Wraps a run as an untyped Consumer that removes the child at an Integer index. The code set at
 * construction selects the continuation separator, footnote reference or short month array.
 */
package app.docx.bridge;

import java.util.function.Consumer;

public final class RunRemoveConsumer implements Consumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl target;

    public RunRemoveConsumer(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl r, int operation) {
        this.operation = operation;
        target = r;
    }

    @Override
    public void accept(Object obj) {

        // Codes above 1 or below 0 fall through to the short month array.
        switch (operation) {
            case 0:
                target.removeContinuationSeparator(((Integer) obj).intValue());
              break;
            case 1:
                target.removeFootnoteReference(((Integer) obj).intValue());
              break;
            default:
                target.removeMonthShort(((Integer) obj).intValue());
              break;
        }
    }
}
