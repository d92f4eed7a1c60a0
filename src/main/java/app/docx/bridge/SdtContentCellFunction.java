/*
 * Function over a CTSdtContentCellImpl. The fixed opIndex chooses between inserting a permStart
 * (0) or a moveToRangeEnd (2) at the index, or reading a customXmlInsRangeStart (1) or, for any
 * other value, an sdt child.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellFunction implements Function {
    public final int opIndex;
    public final CTSdtContentCellImpl impl;

    public SdtContentCellFunction(CTSdtContentCellImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTSdtContentCellImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                return instance.insertNewPermStart(((Integer)index).intValue());
            case 1:
                return instance.getCustomXmlInsRangeStartArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewMoveToRangeEnd(((Integer)index).intValue());
            default:
                return instance.getSdtArray(((Integer)index).intValue());
        }
    }
}
