package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

/**
 * Removes the textbox (index 0) or extrusion (otherwise) element at the given position
 * from the captured group.
 */
public final class GroupRemover4 implements Consumer {
    public final int index;
    public final CTGroupImpl target;

    public GroupRemover4(CTGroupImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object a) {
        // Index 0 removes a textbox; any other value removes an extrusion. A null position throws
        // NullPointerException on unboxing.
        switch (this.index) {
        case 0 -> this.target.removeTextbox(((Integer)a).intValue());
        default -> this.target.removeExtrusion(((Integer)a).intValue());
        }
    }
}
