/*
 * Removes the element at a given position from one list of the wrapped CTRImpl, exposed as a
 * Consumer whose list is chosen by kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunConsumer implements Consumer {

    public final int kind;
    public final CTRImpl target;

    public RunConsumer(CTRImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes yearLong and any other value annotationRef; an argument that is not an
     * Integer throws ClassCastException.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeYearLong((Integer) index);
                return;
            default:
                this.target.removeAnnotationRef((Integer) index);
                return;
        }
    }
}
