/*
 * Adapts index-taking calls on a CTRunTrackChangeImpl to Function. Selectors 0, 2 and 4 insert a
 * new element at the index and return it, while selectors 1, 3 and 5 return the existing element
 * there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeFunction4 implements Function {

    public final CTRunTrackChangeImpl impl;
    // picks which insert or get accessor is used
    public final int selector;

    public RunTrackChangeFunction4(CTRunTrackChangeImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object arg) {
        // Every selector outside 0 to 5, such as 6 or -1, inserts a new D element.
        switch(selector) {
            case 0: return impl.insertNewLimUpp((Integer)arg);
            case 1: return impl.getProofErrArray((Integer)arg);
            case 2: return impl.insertNewCustomXmlInsRangeStart((Integer)arg);
            case 3: return impl.getSPreArray((Integer)arg);
            case 4: return impl.insertNewMoveToRangeEnd((Integer)arg);
            case 5: return impl.getMoveFromRangeStartArray((Integer)arg);
            default: return impl.insertNewD((Integer)arg);
        }
    }
}
