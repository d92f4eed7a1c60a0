/*
 * Reports the current length of one repeated child list in an XMLBeans element, drawn from the
 * DrawingML, PresentationML, SpreadsheetML and WordprocessingML schemas. The instance is stored
 * under the shared XmlComplexContentImpl type, and get casts it to the concrete class that the
 * selector names. The selector and the object's real class must therefore be paired by the caller;
 * a mismatch is only found when get runs, not at construction. Each call reads the count again, so
 * it follows later inserts and removals, and the int is boxed to an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCustomerDataListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class XmlListSizeSupplier implements Supplier {

    public XmlListSizeSupplier(XmlComplexContentImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    /**
     * Holds the element under its common base type; its concrete class must match the branch that
     * which selects.
     */
    public final XmlComplexContentImpl instance;
    public final int which;

    @Override
    public final Object get() {
       // For example, which 2 needs a CTTableGridImpl and returns its gridCol count. Passing a
       // CTTblGridBaseImpl with which 2 throws ClassCastException, because that type belongs to
       // selector 16.
       return switch (which) {
            case 0 -> ((CTFillStyleListImpl) instance).sizeOfGrpFillArray();
            case 1 -> ((CTPath2DImpl) instance).sizeOfQuadBezToArray();
            case 2 -> ((CTTableGridImpl) instance).sizeOfGridColArray();
            case 3 -> ((CTGroupShapeImpl) instance).sizeOfGraphicFrameArray();
            case 4 -> ((CTCustomerDataListImpl) instance).sizeOfCustDataArray();
            case 5 -> ((CTTimeNodeListImpl) instance).sizeOfSetArray();
            case 6 -> ((CTBookViewsImpl) instance).sizeOfWorkbookViewArray();
            case 7 -> ((CTConditionalFormattingImpl) instance).sizeOfCfRuleArray();
            case 8 -> ((CTExternalRowImpl) instance).sizeOfCellArray();
            case 9 -> ((CTFontImpl) instance).sizeOfBArray();
            case 10 -> ((CTItemsImpl) instance).sizeOfItemArray();
            case 11 -> ((CTSheetViewImpl) instance).sizeOfPivotSelectionArray();
            case 12 -> ((CTAbstractNumImpl) instance).sizeOfLvlArray();
            case 13 -> ((CTColumnsImpl) instance).sizeOfColArray();
            case 14 -> ((CTFFDataImpl) instance).sizeOfEnabledArray();
            case 15 -> ((CTSdtEndPrImpl) instance).sizeOfRPrArray();
            case 16 -> ((CTTblGridBaseImpl) instance).sizeOfGridColArray();
            // Every selector above 16 or below 0 falls here, so the instance must then be a
            // CTTrPrBaseImpl or the cast throws.
            default -> ((CTTrPrBaseImpl) instance).sizeOfHiddenArray();
       };
    }
}
