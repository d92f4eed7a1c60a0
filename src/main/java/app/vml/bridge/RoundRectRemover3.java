package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

/**
 * Removes the stroke (index 0) or fill (otherwise) element at the given position
 * from the captured round rectangle.
 */
public final class RoundRectRemover3 implements Consumer {
    public final int index;
    public final CTRoundRectImpl target;

    public RoundRectRemover3(CTRoundRectImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void accept(Object a) {
        // Index 0 removes a stroke; any other value, negative included, removes a fill. A null
        // position throws NullPointerException on unboxing.
        switch (this.index) {
        case 0 -> this.target.removeStroke(((Integer)a).intValue());
        default -> this.target.removeFill(((Integer)a).intValue());
        }
    }
}
