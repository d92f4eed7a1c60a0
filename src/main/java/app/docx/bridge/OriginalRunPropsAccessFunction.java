/*
 * Wraps original run properties as an untyped Function taking an Integer index. Depending on the
 * code set at construction, it either reads the existing child at that index or inserts a new
 * child there and returns it.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class OriginalRunPropsAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl target;

    public OriginalRunPropsAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl r, int operation) {
        this.operation = operation;
        target = r;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 0, 2 and 4 only read. Codes 1 and 3 and the default insert, so calling them
        // changes the properties.
        switch (operation) {
            case 0:
                return target.getBdrArray(((Integer) obj).intValue());
            case 1:
                return target.insertNewKern(((Integer) obj).intValue());
            case 2:
                return target.getVanishArray(((Integer) obj).intValue());
            case 3:
                return target.insertNewSzCs(((Integer) obj).intValue());
            case 4:
                return target.getPositionArray(((Integer) obj).intValue());
            default:
                return target.insertNewOutline(((Integer) obj).intValue());
        }
    }
}
