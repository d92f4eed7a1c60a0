/*
 * Wraps sdt cell content as an untyped Function mapping an Integer index to a child element. The
 * code set at construction picks the array and whether to insert a new child or read an existing
 * one.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class SdtContentCellAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl target;

    public SdtContentCellAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 0 and 2 insert, so they change the content; code 1 and the default only read.
        switch (operation) {
            case 0:
                return target.insertNewTc(((Integer) obj).intValue());
            case 1:
                return target.getPermEndArray(((Integer) obj).intValue());
            case 2:
                return target.insertNewCustomXmlInsRangeEnd(((Integer) obj).intValue());
            default:
                return target.getOMathParaArray(((Integer) obj).intValue());
        }
    }
}
