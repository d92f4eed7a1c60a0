/*
 * Gives position-based access to the children of a CTSimpleFieldImpl through Function. Depending
 * on the index, it either creates a new child at the position and returns it, or returns the
 * existing child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * Bridge class: insertNew/getArray methods for SimpleFieldAccessor2 group.
 * Index 0: insertNewHyperlink, 1: getSmartTagArray, 2: insertNewBdo,
 * 3: getMoveFromRangeEndArray, 4: insertNewDir
 */
public final class SimpleFieldAccessor2 implements Function<Object, Object> {

    public final CTSimpleFieldImpl target;
    public final int index;

    public SimpleFieldAccessor2(CTSimpleFieldImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // The position unboxes here, so a null or non-Integer argument fails before any child is
        // created.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewHyperlink(p);
            case 1: return target.getSmartTagArray(p);
            case 2: return target.insertNewBdo(p);
            case 3: return target.getMoveFromRangeEndArray(p);
            // Index 4 and every unlisted index insert a new Dir child at the position.
            default: return target.insertNewDir(p);
        }
    }
}
