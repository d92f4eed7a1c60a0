/*
 * Maps an Integer position to a child of an XMLBeans spreadsheet or wordprocessing node, with kind
 * choosing the class target is cast to and the accessor. Only kinds 1, 2, 4, 5, 7 and 11 insert:
 * each creates a new empty child at that position, returns it and pushes later siblings one index
 * up. Kinds 0, 3, 6, 8, 9, 10 and any unmatched kind only return the child already stored there
 * and leave the document unchanged.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTDataBarImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;

@SuppressWarnings("raw") public final class ComplexInsertFunction implements Function {
    public final int kind;
    public final XmlComplexContentImpl target;

    /**
     * kind is stored without checking it against target, so an unsuitable pairing surfaces as
     * ClassCastException inside apply.
     */
    public ComplexInsertFunction(XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        // The Integer argument is unboxed either explicitly or through the int index parameter of
        // the insertNew calls; a null argument throws NullPointerException in both forms.
        switch (kind) {
	case 0: return ((CTDataBarImpl)target).getCfvoArray(((Integer)t).intValue());
	case 1: return ((CTExternalSheetDataSetImpl)target).insertNewSheetData((Integer)t);
	case 2: return ((CTMapInfoImpl)target).insertNewSchema((Integer)t);
	case 3: return ((CTOleObjectsImpl)target).getOleObjectArray(((Integer)t).intValue());
	case 4: return ((CTProtectedRangeImpl)target).insertNewSecurityDescriptor((Integer)t);
	case 5: return ((CTRowImpl)target).insertNewC((Integer)t);
	case 6: return ((CTSharedItemsImpl)target).getSArray(((Integer)t).intValue());
	case 7: return ((CTSheetsImpl)target).insertNewSheet((Integer)t);
	case 8: return ((CTSstImpl)target).getSiArray(((Integer)t).intValue());
	case 9: return ((CTCommentsImpl)target).getCommentArray(((Integer)t).intValue());
	case 10: return ((CTNumberingImpl)target).getAbstractNumArray(((Integer)t).intValue());
	case 11: return ((CTSectPrImpl)target).insertNewFooterReference((Integer)t);
	// Any kind outside 0 to 11 reads attached schema entries from a settings target.
	default: return ((CTSettingsImpl)target).getAttachedSchemaArray(((Integer)t).intValue());
	}
    }
}
