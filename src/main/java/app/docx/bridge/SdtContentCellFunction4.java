/*
 * Adapts index-taking calls on a CTSdtContentCellImpl to Function. Selectors 0 and 2 insert a new
 * element at the index and return it, while selector 1 and every other value read an existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellFunction4 implements Function {

    public final CTSdtContentCellImpl impl;
    // picks which insert or get accessor is used
    public final int selector;

    public SdtContentCellFunction4(CTSdtContentCellImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object arg) {
        // The default branch, taken for example by selector 3 or 7, reads CustomXmlInsRangeEnd.
        switch(selector) {
            case 0: return impl.insertNewOMath((Integer)arg);
            case 1: return impl.getTcArray((Integer)arg);
            case 2: return impl.insertNewMoveTo((Integer)arg);
            default: return impl.getCustomXmlInsRangeEndArray((Integer)arg);
        }
    }
}
