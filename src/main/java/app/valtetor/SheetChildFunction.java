/*
 * Maps a position to a child of one XmlBeans element. The element type and accessor are chosen by
 * a selector fixed at construction, covering fifteen combinations. Selectors 1, 3, 4, 5, 7, 10 and
 * 13 only read an existing child. Selectors 0, 2, 6, 8, 9, 11, 12 and the default insert a new
 * child at the given position and return it, which changes the document. The target is cast inside
 * apply, so a target of the wrong class for the selector throws ClassCastException on the call
 * rather than at construction.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;

public final class SheetChildFunction implements Function {
    /**
     * Its runtime class must match the cast in the branch that caseIndex selects.
     */
    public final XmlComplexContentImpl target;
    /**
     * Values 0 through 13 pick the numbered cases. Every other value, negatives included, selects
     * the default branch.
     */
    public final int caseIndex;

    public SheetChildFunction(XmlComplexContentImpl target, int caseIndex) {

        this.caseIndex = caseIndex ;
        this.target = target;

    }

    @Override
    public final Object apply(Object index) {
        XmlComplexContentImpl element = this.target;
        // Every branch assigns result, so this null is always replaced before returning.
        Object result = null;
        switch (this.caseIndex) {
            case 0:
                // The index is unboxed from Integer, so null throws NullPointerException.
                // Inserting at index 2 of four references puts the new one at 2 and moves the old
                // entries 2 and 3 to 3 and 4.
                result = ((CTExternalReferencesImpl) element).insertNewExternalReference(((int) index));
                break;
            case 1:
                result = ((CTExternalSheetDataSetImpl) element).getSheetDataArray(((int) index));
                break;
            case 2:
                result = ((CTIndexedColorsImpl) element).insertNewRgbColor(((int) index));
                break;
            case 3:
                result = ((CTMapInfoImpl) element).getSchemaArray(((int) index));
                break;
            case 4:
                // The xget form returns the XmlBeans typed value of the entry rather than its
                // plain Java value, unlike the other get calls here.
                result = ((CTProtectedRangeImpl) element).xgetSecurityDescriptorArray(((int) index));
                break;
            case 5:
                result = ((CTRowImpl) element).getCArray(((int) index));
                break;
            case 6:
                result = ((CTSheetViewImpl) element).insertNewSelection(((int) index));
                break;
            case 7:
                result = ((CTSheetsImpl) element).getSheetArray(((int) index));
                break;
            case 8:
                // Calling apply twice with the same index inserts two Cols elements, the second
                // ahead of the first.
                result = ((CTWorksheetImpl) element).insertNewCols(((int) index));
                break;
            case 9:
                result = ((CTEndnotesImpl) element).insertNewEndnote(((int) index));
                break;
            case 10:
                result = ((CTFFDataImpl) element).getEntryMacroArray(((int) index));
                break;
            case 11:
                result = ((CTFootnotesImpl) element).insertNewFootnote(((int) index));
                break;
            case 12:
                result = ((CTSdtDropDownListImpl) element).insertNewListItem(((int) index));
                break;
            case 13:
                result = ((CTSectPrImpl) element).getFooterReferenceArray(((int) index));
                break;

            default:
                // Reached for any selector outside 0 to 13.
                result = ((CTTabsImpl) element).insertNewTab(((int) index));
        }

        return result;
    }

}
