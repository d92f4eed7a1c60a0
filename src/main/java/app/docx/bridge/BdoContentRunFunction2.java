/*
 * Adapts a CTBdoContentRunImpl to a raw Function that runs one indexed accessor, fixed by opIndex,
 * on a boxed index. apply returns either a child newly inserted at that position or the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunFunction2 implements Function {
    /**
     * Values 0 to 4 pick a named branch in apply; any other value, negatives included, reads from
     * the bookmarkStart list.
     */
    public final int opIndex;
    public final CTBdoContentRunImpl impl;

    public BdoContentRunFunction2(CTBdoContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTBdoContentRunImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // The argument must be an Integer: a null index fails on unboxing and any other
                // type fails the cast.
                return instance.insertNewR(((Integer)index).intValue());
            case 1:
                return instance.getCustomXmlArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewMoveFromRangeStart(((Integer)index).intValue());
            case 3:
                return instance.getDelArray(((Integer)index).intValue());
            case 4:
                return instance.insertNewCustomXmlInsRangeStart(((Integer)index).intValue());
            default:
                return instance.getBookmarkStartArray(((Integer)index).intValue());
        }
    }
}
