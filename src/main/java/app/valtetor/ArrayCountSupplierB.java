/*
 * Counts the elements in one child list of a wrapped XmlBeans element, chosen by a kind code fixed
 * at construction. get() casts the target to the implementation class matching that code and
 * returns the size autoboxed to Integer, read fresh on every call. The cases span both spreadsheet
 * and word-processing element classes, so instances of this one class can serve targets of either
 * family.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ArrayCountSupplierB implements Supplier {
    /**
     * Codes 0 to 9 choose an explicit list; any other value counts the default branch's list.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public ArrayCountSupplierB(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        final var target = this.target;

        // Example: with kind 4 and a CTSheetDataImpl target holding three row elements, get()
        // yields Integer 3; the same kind on any other target class throws ClassCastException.
        return  switch(this.kind) {
            case 0:
                yield ((CTFontImpl)target).sizeOfSzArray();
            case 1:
                yield ((CTIgnoredErrorsImpl)target).sizeOfIgnoredErrorArray();
            case 2:
                yield ((CTProtectedRangesImpl)target).sizeOfProtectedRangeArray();
            case 3:
                yield ((CTRPrEltImpl)target).sizeOfRFontArray();
            case 4:
                yield ((CTSheetDataImpl)target).sizeOfRowArray();
            case 5:
               yield ((CTWorksheetImpl) target).sizeOfConditionalFormattingArray();
            case 6:
                yield ((CTDrawingImpl)target).sizeOfInlineArray();
            case 7:
                yield ((CTFFDataImpl)target).sizeOfNameArray();
            case 8:
                yield ((CTSdtComboBoxImpl)target).sizeOfListItemArray();
            case 9:
                yield ((CTStylesImpl)target).sizeOfStyleArray();
            default:
                yield ((CTTrPrBaseImpl)target).sizeOfGridAfterArray();
        };
    }
}
