package app.vml.bridge;

import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.word.CTWrap;

/**
 * Sets the path (index 0) or wrap (otherwise) element at the given position on the captured line.
 */
public final class LineSetter implements BiConsumer {
    public final int index;
    public final CTLineImpl target;

    public LineSetter(CTLineImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object a, Object b) {
        // The first argument is the boxed position and the second the element; index 0 expects a
        // CTPath, any other value a CTWrap, else ClassCastException.
        switch (this.index) {
        case 0 -> this.target.setPathArray(((Integer)a).intValue(), (CTPath)b);
        default -> this.target.setWrapArray(((Integer)a).intValue(), (CTWrap)b);
        }
    }
}
