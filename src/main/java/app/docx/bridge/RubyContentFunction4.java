/*
 * Adapts index-taking calls on a CTRubyContentImpl to Function. Selectors 0 and 2 insert a new
 * element at the index and return it, while 1 and any other value read an existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentFunction4 implements Function {

    public final CTRubyContentImpl impl;
    // picks which insert or get accessor is used
    public final int selector;

    public RubyContentFunction4(CTRubyContentImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object arg) {
        // The default branch, taken for example by selector 3 or 8, reads PermEnd.
        switch(selector) {
            case 0: return impl.insertNewCustomXmlMoveToRangeStart((Integer)arg);
            case 1: return impl.getProofErrArray((Integer)arg);
            case 2: return impl.insertNewR((Integer)arg);
            default: return impl.getPermEndArray((Integer)arg);
        }
    }
}
