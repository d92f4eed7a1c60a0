/*
 * Maps a position to a child of one XmlBeans element, using a selector fixed at construction to
 * pick one of fourteen element types and an indexed accessor. Even selectors 0x0 through 0xa
 * insert a new child at that position and return it, so they grow the element. Odd selectors 0x1
 * through 0xb, 0xc and the default read the existing child and leave the element as it was. All
 * casts happen inside apply, so a target of the wrong class for its selector throws
 * ClassCastException on the first call.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDxfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalReferencesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;

public final class SheetElementFunction implements Function {
    /**
     * Must be an instance of the class that the branch chosen by caseIndex casts to.
     */
    public final XmlComplexContentImpl target;
    public final int caseIndex;

    public SheetElementFunction(XmlComplexContentImpl target, int caseIndex) {

        this.caseIndex = caseIndex ;
        this.target = target;

    }

    @Override
    public final Object apply(Object index) {
        XmlComplexContentImpl element = this.target;
        Object result = null;
        // Hex labels 0x0 to 0xc are the values 0 to 12. Anything else, including negative values,
        // reaches the default branch.
        switch (this.caseIndex) {
            case 0x0:
                // The index is unboxed from Integer, so null or another boxed type fails here.
                // With two entries, inserting at 0 makes the old entries 0 and 1 become 1 and 2.
                result = ((CTDxfsImpl) element).insertNewDxf(((int) index));
                break;
            case 0x1:
                // Reads without modifying, so repeated calls with the same index return the entry
                // at that position each time.
                result = ((CTExternalReferencesImpl) element).getExternalReferenceArray(((int) index));
                break;
            case 0x2:
                result = ((CTHyperlinksImpl) element).insertNewHyperlink(((int) index));
                break;
            case 0x3:
                result = ((CTIndexedColorsImpl) element).getRgbColorArray(((int) index));
                break;
            case 0x4:
                result = ((CTPivotCachesImpl) element).insertNewPivotCache(((int) index));
                break;
            case 0x5:
                result = ((CTSharedItemsImpl) element).insertNewM(((int) index));
                break;
            case 0x6:
                result = ((CTSheetViewImpl) element).getSelectionArray(((int) index));
                break;
            case 0x7:
                result = ((CTTableStylesImpl) element).insertNewTableStyle(((int) index));
                break;
            case 0x8:
                result = ((CTWorksheetImpl) element).getColsArray(((int) index));
                break;
            case 0x9:
                result = ((CTEndnotesImpl) element).getEndnoteArray(((int) index));
                break;
            case 0xa:
                result = ((CTFFDataImpl) element).insertNewLabel(((int) index));
                break;
            case 0xb:
                result = ((CTFootnotesImpl) element).getFootnoteArray(((int) index));
                break;
            case 0xc:
                result = ((CTSdtDropDownListImpl) element).getListItemArray(((int) index));
                break;
            default:
                // Covers every selector not matched above.
                result = ((CTTabsImpl) element).getTabArray(((int) index));
        }

        return result;
    }

}
