/*
 * Wraps original run properties as an untyped Consumer that removes the child at an Integer index.
 * The code set at construction chooses the array it removes from.
 */
package app.docx.bridge;

import java.util.function.Consumer;

public final class OriginalRunPropsRemoveConsumer implements Consumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl target;

    public OriginalRunPropsRemoveConsumer(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl r, int operation) {
        this.operation = operation;
        target = r;
    }

    @Override
    public void accept(Object obj) {

        // Code 0 removes a run style, code 1 a strike, and any other code run fonts. The argument
        // must be a non-null Integer.
        switch (operation) {
            case 0:
                target.removeRStyle(((Integer) obj).intValue());
              break;
            case 1:
                target.removeStrike(((Integer) obj).intValue());
              break;
            default:
                target.removeRFonts(((Integer) obj).intValue());
              break;
        }
    }
}
