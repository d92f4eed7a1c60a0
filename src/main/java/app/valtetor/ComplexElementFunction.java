/*
 * Resolves an Integer position to a child of an XMLBeans spreadsheet or wordprocessing node, with
 * kind fixing both the class target is cast to and the accessor used. Kinds 0, 2, 4, 6, 7, 9, 12
 * and 14 return what is already stored at that position. Kinds 1, 3, 5, 8, 10, 11, 13 and every
 * unmatched kind insert a new empty child there, which pushes later siblings up one, and return
 * it. The argument must be a non-null Integer, since unboxing null throws NullPointerException
 * before any accessor runs.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

@SuppressWarnings("raw") public final class ComplexElementFunction implements Function {
    public final int kind;
    public final XmlComplexContentImpl target;

    /**
     * The pairing of kind and target is not validated here; a wrong pairing throws
     * ClassCastException from apply.
     */
    public ComplexElementFunction(XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	// The xget form returns the formula as an XMLBeans typed value object rather than a Java
	// String.
	case 0: return ((CTCfRuleImpl)target).xgetFormulaArray(((Integer)t).intValue());
	case 1: return ((CTConditionalFormattingImpl)target).insertNewCfRule((Integer)t);
	case 2: return ((CTCustomSheetViewsImpl)target).getCustomSheetViewArray(((Integer)t).intValue());
	case 3: return ((CTExternalRowImpl)target).insertNewCell((Integer)t);
	case 4: return ((CTExternalSheetNamesImpl)target).getSheetNameArray(((Integer)t).intValue());
	case 5: return ((CTItemsImpl)target).insertNewItem((Integer)t);
	case 6: return ((CTMergeCellsImpl)target).getMergeCellArray(((Integer)t).intValue());
	case 7: return ((CTRstImpl)target).getRPhArray(((Integer)t).intValue());
	case 8: return ((CTSheetViewImpl)target).insertNewPivotSelection((Integer)t);
	case 9: return ((CTSingleXmlCellsImpl)target).getSingleXmlCellArray(((Integer)t).intValue());
	case 10: return ((CTAbstractNumImpl)target).insertNewLvl((Integer)t);
	case 11: return ((CTColumnsImpl)target).insertNewCol((Integer)t);
	case 12: return ((CTLatentStylesImpl)target).getLsdExceptionArray(((Integer)t).intValue());
	case 13: return ((CTSdtEndPrImpl)target).insertNewRPr((Integer)t);
	case 14: return ((CTSettingsImpl)target).getSmartTagTypeArray(((Integer)t).intValue());
	// Every kind outside 0 to 14, negatives included, inserts a grid column, so an unexpected kind
	// either fails the cast or adds to a table grid.
	default: return ((CTTblGridBaseImpl)target).insertNewGridCol((Integer)t);
	}
    }
}
