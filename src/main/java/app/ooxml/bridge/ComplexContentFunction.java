/*
 * Maps an Integer position to a child element of one of twenty XmlBeans implementation types,
 * either reading the element already at that position or inserting a new one there and returning
 * it. A selector fixed at construction picks both the class the stored target is cast to and the
 * accessor that runs, so the selector and the target's concrete class must agree. Both fields are
 * final, so one instance always performs the same operation on the same object.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTEmbeddedFontListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFillsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;

/**
 * Implements the raw Function type, so callers get the element back as Object and must cast it to
 * whatever the chosen accessor returns.
 */
public final class ComplexContentFunction implements Function {

	/**
	 * Values 0 to 18 pick a specific case in apply; any other value, negative ones included, falls
	 * to the default case.
	 */
	public final int index;
	/**
	 * Held under the common XmlBeans base type, so a target whose class does not match the
	 * selector is only caught when apply casts it, as a ClassCastException at call time.
	 */
	public final XmlComplexContentImpl target;

	public ComplexContentFunction(XmlComplexContentImpl realTarget, int realIndex) {
		index = realIndex;
		target = realTarget;
	}

	@Override
	public final Object apply(Object position) {
		// Even cases read with a get...Array call and odd cases create with insertNew...; for
		// example, index 3 with position 2 inserts a new border at position 2 of a CTBordersImpl
		// and returns it. A null position fails on unboxing with NullPointerException, and a
		// non-Integer fails with ClassCastException.
		switch (index) {
			case 0:
				return ((CTMImpl)target).getMrArray(((Integer)position).intValue());
			case 1:
				return ((CTEmbeddedFontListImpl)target).insertNewEmbeddedFont(((Integer)position).intValue());
			case 2:
				return ((CTGroupShapeImpl)target).getPicArray(((Integer)position).intValue());
			case 3:
				return ((CTBordersImpl)target).insertNewBorder(((Integer)position).intValue());
			case 4:
				return ((CTCalcChainImpl)target).getCArray(((Integer)position).intValue());
			case 5:
				return ((CTCfRuleImpl)target).getFormulaArray(((Integer)position).intValue());
			case 6:
				return ((CTControlsImpl)target).insertNewControl(((Integer)position).intValue());
			case 7:
				return ((CTCustomWorkbookViewsImpl)target).getCustomWorkbookViewArray(((Integer)position).intValue());
			case 8:
				return ((CTExternalSheetDataImpl)target).insertNewRow(((Integer)position).intValue());
			case 9:
				return ((CTFillsImpl)target).getFillArray(((Integer)position).intValue());
			case 10:
				return ((CTMapInfoImpl)target).insertNewMap(((Integer)position).intValue());
			case 11:
				return ((CTNumFmtsImpl)target).getNumFmtArray(((Integer)position).intValue());
			case 12:
				return ((CTRowFieldsImpl)target).insertNewField(((Integer)position).intValue());
			case 13:
				return ((CTRstImpl)target).getRArray(((Integer)position).intValue());
			case 14:
				return ((CTSheetViewsImpl)target).insertNewSheetView(((Integer)position).intValue());
			case 15:
				return ((CTSortStateImpl)target).getSortConditionArray(((Integer)position).intValue());
			case 16:
				return ((CTNumImpl)target).getLvlOverrideArray(((Integer)position).intValue());
			case 17:
				return ((CTSectPrImpl)target).insertNewHeaderReference(((Integer)position).intValue());
			case 18:
				return ((CTSettingsImpl)target).getActiveWritingStyleArray(((Integer)position).intValue());
			// Taken for index 19 and for every value outside 0 to 18, so an unexpected selector is
			// not rejected but treats the target as a CTSmartTagPrImpl.
			default:
				return ((CTSmartTagPrImpl)target).insertNewAttr(((Integer)position).intValue());
		}
	}

}
