/*
 * Wraps five indexed operations of a CTSdtContentRunImpl in a Function. The opIndex set at
 * construction decides which one apply performs with the unboxed index.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunFunction implements Function {
    public final int opIndex;
    public final CTSdtContentRunImpl impl;

    public SdtContentRunFunction(CTSdtContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTSdtContentRunImpl instance = this.impl;
        // Cases 0 and 2 and the default insert a customXmlMoveFromRangeEnd, a bookmarkEnd or a
        // customXml; cases 1 and 3 read customXmlMoveFromRangeStart and fldSimple. opIndex 4, 9 or
        // -1 all insert customXml.
        switch (opIndex) {
            case 0:
                return instance.insertNewCustomXmlMoveFromRangeEnd(((Integer)index).intValue());
            case 1:
                return instance.getCustomXmlMoveFromRangeStartArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewBookmarkEnd(((Integer)index).intValue());
            case 3:
                return instance.getFldSimpleArray(((Integer)index).intValue());
            default:
                return instance.insertNewCustomXml(((Integer)index).intValue());
        }
    }
}
