/*
 * Maps an Integer index to a child of an XMLBeans spreadsheet or wordprocessing node, with kind
 * choosing both the implementation class target is cast to and the accessor called. Kinds 1, 3, 5,
 * 7 and 10 insert a new empty child at that index and return it, so applying them grows the
 * document. The other kinds only return the child already stored there. The constructor accepts
 * any complex-content node, so the caller must pair each kind with a target of the right class.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataValidationsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExtensionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl;

@SuppressWarnings("raw") public final class ComplexArrayFunction implements Function {
    public final int kind;
    public final XmlComplexContentImpl target;

    /**
     * Nothing here checks kind against the class of target; a mismatch shows up only when apply
     * runs, as a ClassCastException.
     */
    public ComplexArrayFunction(XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	case 0: return ((CTColorScaleImpl)target).getCfvoArray(((Integer)t).intValue());
	case 1: return ((CTDataValidationsImpl)target).insertNewDataValidation((Integer)t);
	case 2: return ((CTExtensionListImpl)target).getExtArray(((Integer)t).intValue());
	case 3: return ((CTFontsImpl)target).insertNewFont((Integer)t);
	case 4: return ((CTIconSetImpl)target).getCfvoArray(((Integer)t).intValue());
	case 5: return ((CTPageFieldsImpl)target).insertNewPageField((Integer)t);
	case 6: return ((CTPivotFieldsImpl)target).getPivotFieldArray(((Integer)t).intValue());
	case 7: return ((CTTablePartsImpl)target).insertNewTablePart((Integer)t);
	case 8: return ((CTWorkbookImpl)target).getFileRecoveryPrArray(((Integer)t).intValue());
	case 9: return ((CTDrawingImpl)target).getAnchorArray(((Integer)t).intValue());
	case 10: return ((CTNumberingImpl)target).insertNewNumPicBullet((Integer)t);
	// Any kind other than 0 to 10, negatives included, lands here and needs a style target.
	default: return ((CTStyleImpl)target).getTblStylePrArray(((Integer)t).intValue());
	}
    }
}
