/*
 * Writes one element of a CTDirContentRunImpl child list at a given index. Kind 0 targets the
 * customXml list and any other kind the customXmlMoveFromRangeStart list. The value is cast to the
 * list's element class before the call, so a mismatched value fails with ClassCastException and
 * leaves the target untouched.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunCustomXmlSetter implements BiConsumer {
    public final int kind;
    public final CTDirContentRunImpl target;

    public DirContentRunCustomXmlSetter(final CTDirContentRunImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        switch (kind) {
            case 0: {
                target.setCustomXmlArray((Integer) index, (CTCustomXmlRun) value);
                break;
            }
            default: {
                target.setCustomXmlMoveFromRangeStartArray((Integer) index, (CTTrackChange) value);
            }
        }
    }
}
