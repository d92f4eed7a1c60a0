/*
 * Replaces the element at an index in one child list of a wrapped XmlBeans element, as a
 * BiConsumer of index and new element. The kind code fixed at construction picks the target class,
 * the list and the element type, covering both spreadsheet and word-processing classes. accept()
 * casts and calls the matching indexed setter. The list's length does not change, so a count of
 * the same list taken before the call still gives the valid index range afterwards.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTConditionalFormatting;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRow;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFFName;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtListItem;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class TableElementSetterBiConsumer implements BiConsumer {
    /**
     * 0 to 5 select lists; any other value, negatives included, uses the default branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public TableElementSetterBiConsumer(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // A null index fails on unboxing at the setter. idx must be in 0..size-1 of the chosen
        // list.
        final var idx = (Integer) index;
        final var target = this.target;

        // Both target and value must match the types cast in the chosen branch, or
        // ClassCastException is thrown before the list changes.
        switch (this.kind) {
            // Example: kind 0 with index 2 and a CTRow value puts that row at position 2 of the
            // sheet data, replacing the row already there; the row count stays the same.
            case 0:
                ((CTSheetDataImpl) target).setRowArray(idx, (CTRow) value);
                break;
            case 1:
                ((CTWorksheetImpl) target).setConditionalFormattingArray(idx, (CTConditionalFormatting) value);
                break;
            case 2:
                ((CTDrawingImpl) target).setInlineArray(idx, (CTInline) value);
                break;
            case 3:
                ((CTFFDataImpl) target).setNameArray(idx, (CTFFName) value);
                break;
            case 4:
                ((CTSdtComboBoxImpl) target).setListItemArray(idx, (CTSdtListItem) value);
                break;
            case 5:
                ((CTStylesImpl) target).setStyleArray(idx, (CTStyle) value);
                break;
            // Kind values outside 0 to 5 land here, so they require a CTTrPrBaseImpl target and a
            // CTDecimalNumber value.
            default:
                ((CTTrPrBaseImpl) target).setGridAfterArray(idx, (CTDecimalNumber) value);
        }
    }
}
