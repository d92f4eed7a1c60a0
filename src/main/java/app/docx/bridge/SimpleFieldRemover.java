/*
 * Wraps a CTSimpleFieldImpl as a raw Consumer that deletes the element at a given index: from
 * oMathPara for selector 0, or from ins for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldRemover implements Consumer {
    public final int selector;
    public final CTSimpleFieldImpl target;

    public SimpleFieldRemover(CTSimpleFieldImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // A null or non-Integer index throws before anything is removed.
        switch (this.selector) {
            case 0:
                this.target.removeOMathPara((Integer) index);
                break;
            default:
                this.target.removeIns((Integer) index);
                break;
        }
    }
}
