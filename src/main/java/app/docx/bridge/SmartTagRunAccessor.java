/*
 * Gives position-based access to the children of a CTSmartTagRunImpl through Function. Depending
 * on the index, it either creates a new child at the position and returns it, or returns the
 * existing child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * Bridge class: insertNew/getArray methods for SmartTagRunAccessor group.
 * Index 0: insertNewSubDoc, 1: getMoveToRangeStartArray, 2: insertNewMoveFromRangeEnd,
 * 3: getCustomXmlMoveToRangeEndArray, 4: insertNewOMathPara
 */
public final class SmartTagRunAccessor implements Function<Object, Object> {

    public final CTSmartTagRunImpl target;
    public final int index;

    public SmartTagRunAccessor(CTSmartTagRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // A null or non-Integer argument fails on this unboxing cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewSubDoc(p);
            case 1: return target.getMoveToRangeStartArray(p);
            case 2: return target.insertNewMoveFromRangeEnd(p);
            case 3: return target.getCustomXmlMoveToRangeEndArray(p);
            // Index 4 and any unlisted index, negatives included, insert a new OMathPara child
            // rather than reading an existing one.
            default: return target.insertNewOMathPara(p);
        }
    }
}
