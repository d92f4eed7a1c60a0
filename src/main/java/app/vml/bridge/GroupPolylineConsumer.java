/*
 * Wraps a CTGroupImpl as a raw BiConsumer that stores a polyline, oval or diagram at an Integer
 * index. The kind, fixed at construction, decides which child list is written.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTDiagram;
import com.microsoft.schemas.vml.CTOval;
import com.microsoft.schemas.vml.CTPolyLine;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupPolylineConsumer implements BiConsumer {

    public final CTGroupImpl target;
    // 0 = setPolylineArray, 1 = setOvalArray, 2 = setDiagramArray
    public final int kind;

    public GroupPolylineConsumer(CTGroupImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index, Object value) {
        // Every kind except 0 and 1 writes a diagram, so kind 5 behaves like kind 2. A value of
        // the wrong type throws ClassCastException.
        switch (kind) {
            case 0 -> target.setPolylineArray((Integer) index, (CTPolyLine) value);
            case 1 -> target.setOvalArray((Integer) index, (CTOval) value);
            default -> target.setDiagramArray((Integer) index, (CTDiagram) value);
        }
    }
}
