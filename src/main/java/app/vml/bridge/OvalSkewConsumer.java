package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

/**
 * Raw BiConsumer that sets the element at an Integer index on a CTOvalImpl.
 */
public final class OvalSkewConsumer implements BiConsumer {

    public final CTOvalImpl target;
    public final int kind; // 0 = setSkewArray, 1 = setWrapArray
    public OvalSkewConsumer(CTOvalImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index, Object value) {
        // Kind 0 needs a CTSkew value, and every other kind needs a CTWrap, or the
        // cast throws.
        if (kind == 0) target.setSkewArray((Integer) index, (CTSkew) value);
        else target.setWrapArray((Integer) index, (com.microsoft.schemas.office.word.CTWrap) value);
    }
}
