package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

/**
 * Removes the element at the given index from one of the target's arrays, chosen by the variant.
 */
public final class SdtContentCellRemover implements Consumer {
    public final CTSdtContentCellImpl target;
    public final int variant;

        public SdtContentCellRemover(CTSdtContentCellImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object object) {
            // Only variant 0 removes a CustomXmlDelRangeStart; any other value removes a
            // MoveFromRangeEnd.
            switch (this.variant) {
                // The index counts only elements of this one kind, not all children of the cell
                // content.
                case 0 -> this.target.removeCustomXmlDelRangeStart((Integer) object);
                default -> this.target.removeMoveFromRangeEnd((Integer) object);
            }
        }
    }
