/*
 * Overwrites the element at an index in one child list of a wrapped XmlBeans element, as a
 * BiConsumer of index and new value. The kind code chosen at construction picks the target class,
 * the list and the element type. Three cases delegate to private helpers that take the raw Object
 * arguments and redo the Integer cast themselves; the other three cast and call inline. In every
 * case the element must already exist at that index, since the setters replace and do not append.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTError;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFileRecoveryPr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFStatusText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblStylePr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ElementSetterBiConsumer implements BiConsumer {
    /**
     * 0 to 4 name lists; any other value, negatives included, reaches the default branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public ElementSetterBiConsumer(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Only a cast here. The Integer unboxes at each setter, so a null index fails there with
        // NullPointerException after the kind is chosen.
        final var idx = (Integer) index;
        final var target = this.target;

        // value must be the element type cast in the chosen branch, and the target the impl type,
        // or ClassCastException is thrown before the list changes.
        switch (this.kind) {
            // The helpers for cases 0, 3 and 4 receive index and value uncast, so their own casts
            // are where a wrong type fails.
            case 0:
                this.putEArray(index, value);
                break;
            case 1:
                ((CTWorkbookImpl) target).setFileRecoveryPrArray(idx, (CTFileRecoveryPr) value);
                break;
            case 2:
                ((CTDrawingImpl) target).setAnchorArray(idx, (CTAnchor) value);
                break;
            case 3:
                this.putStatusTextArray(index, value);
                break;
            case 4:
                this.putTblStylePrArray(index, value);
                break;
            default:
                ((CTTrPrBaseImpl) target).setWAfterArray(idx, (CTTblWidth) value);
        }
    }

    /**
     * Kind 0 requires a CTSharedItemsImpl target and a CTError value.
     */
    private final void putEArray(Object index, Object value) {
        final var idx = (Integer) index;
        final var target = this.target;

        ((CTSharedItemsImpl) target).setEArray(idx, (CTError) value);
    }

    /**
     * Kind 3 requires a CTFFDataImpl target and a CTFFStatusText value.
     */
    private final void putStatusTextArray(Object index, Object value) {
        final var idx = (Integer) index;
        final var target = this.target;

        ((CTFFDataImpl) target).setStatusTextArray(idx, (CTFFStatusText) value);
    }

    /**
     * Kind 4 requires a CTStyleImpl target and a CTTblStylePr value.
     */
    private final void putTblStylePrArray(Object index, Object value) {
        final var idx = (Integer) index;
        final var target = this.target;

        ((CTStyleImpl) target).setTblStylePrArray(idx, (CTTblStylePr) value);
    }
}
