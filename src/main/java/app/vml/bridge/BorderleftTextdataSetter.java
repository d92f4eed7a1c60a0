package app.vml.bridge;

import com.microsoft.schemas.office.powerpoint.CTRel;
import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

/**
 * An implementation of the BiConsumer interface for setting the elements of an XMLBeans array.
 * The selector chooses which of the target's arrays is set.
 */
public final class BorderleftTextdataSetter implements BiConsumer {
    public final CTOvalImpl target;
    public final int selector;

    public BorderleftTextdataSetter(CTOvalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Reached only with selector 0. Value must be a CTBorder or the cast throws.
     */
    private final void setBorderleft(Object index, Object value) {
        final CTBorder border = ((CTBorder)value);
        target.setBorderleftArray(((Integer)index),border);
    }

    /**
     * Reached for any selector other than 0. Value must be a CTRel and index a non-null Integer,
     * or the cast or unboxing throws.
     */
    private final void setTextdata(Object index, Object value) {
        final CTRel rel = ((CTRel)value);
        target.setTextdataArray(((Integer)index),rel);
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                setBorderleft(index, value);
                return;
            default:
                setTextdata(index, value);
                return;
        }
    }
}
