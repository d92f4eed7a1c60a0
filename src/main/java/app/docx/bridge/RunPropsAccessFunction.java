/*
 * Wraps run properties as an untyped Function mapping an Integer index to a child element. The
 * code set at construction chooses both the child array and whether to read or insert.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class RunPropsAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl target;

    public RunPropsAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl rPr,
        int operation) {

        this.operation = operation;
        target = rPr;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 0, 2 and 4 return the existing child. Codes 1 and 3 and the default insert a new
        // one at the index and return it, so they change the properties.
        switch (operation) {
            case 0:
                return target.getIArray(((Integer) obj).intValue());
            case 1:
                return target.insertNewEastAsianLayout(((Integer) obj).intValue());
            case 2:
                return target.getStrikeArray(((Integer) obj).intValue());
            case 3:
                return target.insertNewRStyle(((Integer) obj).intValue());
            case 4:
                return target.getNoProofArray(((Integer) obj).intValue());
            default:
                return target.insertNewW(((Integer) obj).intValue());
        }
    }
}
