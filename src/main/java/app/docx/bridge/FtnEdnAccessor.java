/*
 * Gives position-based access to the children of a CTFtnEdnImpl through Function. Depending on the
 * index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * Bridge class: insertNew/getArray methods for FtnEdnAccessor group.
 * Index 0: insertNewOMathPara, 1: getCommentRangeEndArray,
 * 2: insertNewCustomXml, 3: getMoveToRangeStartArray
 */
public final class FtnEdnAccessor implements Function<Object, Object> {

    public final CTFtnEdnImpl target;
    public final int index;

    public FtnEdnAccessor(CTFtnEdnImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // The argument must unbox to an int, so a null throws NullPointerException before the
        // element is touched.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewOMathPara(p);
            case 1: return target.getCommentRangeEndArray(p);
            case 2: return target.insertNewCustomXml(p);
            // Index 3 and every unlisted index return the existing move-to range start.
            default: return target.getMoveToRangeStartArray(p);
        }
    }
}
