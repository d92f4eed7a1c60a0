/*
 * Wraps sdt run content as an untyped Function mapping an Integer index to a child element. The
 * code set at construction chooses among five arrays and between inserting and reading.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class SdtContentRunAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl target;

    public SdtContentRunAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl sdtContent, int operation) {
        this.operation = operation;
        target = sdtContent;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 0 and 2 and the default insert a new sdt, permission start or deletion at the
        // index. Codes 1 and 3 return the existing smart tag or run.
        switch (operation) {
            case 0:
                return target.insertNewSdt(((Integer) obj).intValue());
            case 1:
                return target.getSmartTagArray(((Integer) obj).intValue());
            case 2:
                return target.insertNewPermStart(((Integer) obj).intValue());
            case 3:
                return target.getRArray(((Integer) obj).intValue());
            default:
                return target.insertNewDel(((Integer) obj).intValue());
        }
    }
}
