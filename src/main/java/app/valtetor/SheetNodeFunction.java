/*
 * Maps a position to a child of one XmlBeans element. Twelve element types are covered, each
 * paired with one indexed accessor and chosen by a selector fixed at construction. Selectors 0, 2,
 * 3, 5, 8 and 10 insert a new child at that position and return it, changing the element.
 * Selectors 1, 4, 6, 7, 9 and the default return an existing child unchanged. The target is cast
 * inside apply, so a class that doesn't match the selector throws ClassCastException when apply
 * runs.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

public final class SheetNodeFunction implements Function {
    /**
     * Its runtime class must match the cast used by the branch that caseIndex selects.
     */
    public final XmlComplexContentImpl target;
    /**
     * Values 0 through 10 select the numbered cases. Any other int, including negatives, selects
     * the default branch.
     */
    public final int caseIndex;


    public SheetNodeFunction(XmlComplexContentImpl target, int caseIndex) {

        this.caseIndex = caseIndex ;
        this.target = target;

    }

    @Override
    public final Object apply(Object index) {
        XmlComplexContentImpl element = this.target;
        Object result = null;
        switch (this.caseIndex) {
            case 0:
                // The index is unboxed from Integer, so null throws NullPointerException.
                // Inserting at 1 in a list of three moves the former entries 1 and 2 up to 2 and
                // 3.
                result = ((CTIconSetImpl) element).insertNewCfvo(((int) index));
                break;
            case 1:
                result = ((CTItemsImpl) element).getItemArray(((int) index));
                break;
            case 2:
                result = ((CTPivotFieldsImpl) element).insertNewPivotField(((int) index));
                break;
            case 3:
                result = ((CTSharedItemsImpl) element).insertNewE(((int) index));
                break;
            case 4:
                result = ((CTSheetViewImpl) element).getPivotSelectionArray(((int) index));
                break;
            case 5:
                // Each call inserts one more FileRecoveryPr child, so calling it twice with index
                // 0 leaves two new entries at the front.
                result = ((CTWorkbookImpl) element).insertNewFileRecoveryPr(((int) index));
                break;
            case 6:
                // Only reads the child, so the element is left unchanged.
                result = ((CTAbstractNumImpl) element).getLvlArray(((int) index));
                break;
            case 7:
                result = ((CTColumnsImpl) element).getColArray(((int) index));
                break;
            case 8:
                result = ((CTDrawingImpl) element).insertNewAnchor(((int) index));
                break;
            case 9:
                result = ((CTSdtEndPrImpl) element).getRPrArray(((int) index));
                break;
            case 10:
                result = ((CTStyleImpl) element).insertNewTblStylePr(((int) index));
                break;
            default:
                // Used for every selector outside 0 through 10.
                result = ((CTTblGridBaseImpl) element).getGridColArray(((int) index));
        }

        return result;
    }
}
