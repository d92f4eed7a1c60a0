package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * Removes the element at the given index from one of the target's arrays, chosen by the variant.
 */
public final class DirContentRunRemover3 implements Consumer {
    public final CTDirContentRunImpl target;
    public final int variant;

        public DirContentRunRemover3(CTDirContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object object) {
            // Each arm removes from a different array. Variant 2 and any other unmatched value
            // remove a CustomXmlMoveToRangeEnd.
            switch (this.variant) {
                case 0 -> this.target.removeCommentRangeStart((Integer) object);
                // The index counts only Del elements, and the later Del elements move down by one.
                case 1 -> this.target.removeDel((Integer) object);
                default -> this.target.removeCustomXmlMoveToRangeEnd((Integer) object);
            }
        }
    }
