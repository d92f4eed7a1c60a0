/*
 * Replaces the child at a given index in a CTDirContentRunImpl, with kind choosing which child
 * list is written. accept casts the index to Integer and the value to the list's element type, so
 * a value of the wrong class throws ClassCastException before anything changes.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDirContentRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunArraySetter implements BiConsumer {
    public final int kind;
    public final CTDirContentRunImpl target;

    public DirContentRunArraySetter(final CTDirContentRunImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        switch (kind) {
            case 0: {
                target.setCustomXmlInsRangeStartArray((Integer) index, (CTTrackChange) value);
                break;
            }
            case 1: {
                target.setDirArray((Integer) index, (CTDirContentRun) value);
                break;
            }
            // Kinds other than 0 and 1 all write the permStart list and need a CTPermStart value.
            default: {
                target.setPermStartArray((Integer) index, (CTPermStart) value);
            }
        }
    }
}
