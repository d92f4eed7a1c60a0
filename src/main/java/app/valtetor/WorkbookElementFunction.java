/*
 * Maps a position to a child of one XmlBeans element, with a selector fixed at construction
 * choosing one of twelve element types and an indexed accessor. Selectors 1, 3, 5 and 7 insert a
 * new child at that position and return it, changing the document. Selectors 0, 2, 4, 6, 8, 9, 10
 * and the default return an existing child without changing anything. Since casts are done inside
 * apply, a target of the wrong class for its selector throws ClassCastException only when apply is
 * called.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalDefinedNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;

public final class WorkbookElementFunction implements Function {
    /**
     * Must be an instance of the implementation class that the branch chosen by caseIndex casts
     * to.
     */
    public final XmlComplexContentImpl target;
    public final int caseIndex;


    public WorkbookElementFunction(XmlComplexContentImpl target, int caseIndex) {

        // The two fields are independent, so the order of these assignments does not affect the
        // result.
        this.caseIndex = caseIndex;

        this.target = target;

    }

    @Override
    public final Object apply(Object index) {
        XmlComplexContentImpl element = this.target;
        // All twelve branches assign result, so this null is always overwritten.
        Object result = null;
        switch (this.caseIndex) {
            case 0:
                // The index is unboxed from Integer, so a null or non-Integer argument fails
                // before any lookup.
                result = ((CTExternalDefinedNamesImpl) element).getDefinedNameArray(((int) index));
                break;
            case 1:
                result = ((CTFunctionGroupsImpl) element).insertNewFunctionGroup(((int) index));
                break;
            case 2:
                result = ((CTIgnoredErrorsImpl) element).getIgnoredErrorArray(((int) index));
                break;
            case 3:
                // Inserting at 0 into two records places the new one first and moves the old
                // entries to 1 and 2. Each call adds another.
                result = ((CTPivotCacheRecordsImpl) element).insertNewR(((int) index));
                break;
            case 4:
                result = ((CTProtectedRangesImpl) element).getProtectedRangeArray(((int) index));
                break;
            case 5:
                result = ((CTSharedItemsImpl) element).insertNewN(((int) index));
                break;
            case 6:
                // Reads the row at that position and leaves the sheet data unchanged.
                result = ((CTSheetDataImpl) element).getRowArray(((int) index));
                break;
            case 7:
                result = ((CTTableStyleImpl) element).insertNewTableStyleElement(((int) index));
                break;
            case 8:
                result = ((CTWorksheetImpl) element).getConditionalFormattingArray(((int) index));
                break;
            case 9:
                result = ((CTDrawingImpl) element).getInlineArray(((int) index));
                break;
            case 10:
                result = ((CTSdtComboBoxImpl) element).getListItemArray(((int) index));
                break;
            default:
                // Reached for every selector outside 0 through 10, negatives included.
                result = ((CTStylesImpl) element).getStyleArray(((int) index));
        }

        return result;
    }
}
