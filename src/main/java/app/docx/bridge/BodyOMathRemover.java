/*
 * Deletes one math child at a given position from a CTBodyImpl, so callers can hold the removal as
 * a Consumer and pass only the position.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

/**
 * Bridge class: CTBody OMath/OMathPara remove methods.
 * Index 0: removeOMath, 1: removeOMathPara
 */
public final class BodyOMathRemover implements Consumer<Object> {

    public final CTBodyImpl target;
    public final int index;

    public BodyOMathRemover(CTBodyImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object pos) {
        // The argument must be an Integer. A null fails unboxing with a NullPointerException, and
        // any other type fails the cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: target.removeOMath(p); break;
            default: target.removeOMathPara(p); break;
        }
    }
}
