/*
 * Returns the length of one repeated child list of an XMLBeans node, with kind choosing the list
 * and the implementation class target is cast to. Each sizeOf call yields an int that is autoboxed
 * to Integer to fit the Object result of Supplier, and no branch changes the document. Several
 * lists match index-based readers in ComplexElementFunction; for example, kind 3 here and kind 6
 * there both address merge cells.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetNamesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

@SuppressWarnings("raw") public final class ComplexCountSupplier implements Supplier {
    public final int kind;
    public final XmlComplexContentImpl target;

    public ComplexCountSupplier(XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
	case 0: return ((CTCustomSheetViewsImpl)target).sizeOfCustomSheetViewArray();
	case 1: return ((CTExternalSheetNamesImpl)target).sizeOfSheetNameArray();
	case 2: return ((CTFontImpl)target).sizeOfCharsetArray();
	case 3: return ((CTMergeCellsImpl)target).sizeOfMergeCellArray();
	// Kinds 2 and 4 both count charset entries, but kind 2 expects a font target and kind 4 a
	// run-property target, so the cast decides which element is measured.
	case 4: return ((CTRPrEltImpl)target).sizeOfCharsetArray();
	case 5: return ((CTRstImpl)target).sizeOfRPhArray();
	case 6: return ((CTSingleXmlCellsImpl)target).sizeOfSingleXmlCellArray();
	case 7: return ((CTFFDataImpl)target).sizeOfCalcOnExitArray();
	case 8: return ((CTLatentStylesImpl)target).sizeOfLsdExceptionArray();
	case 9: return ((CTSettingsImpl)target).sizeOfSmartTagTypeArray();
	// Reached by every kind outside 0 to 9.
	default: return ((CTTrPrBaseImpl)target).sizeOfCantSplitArray();
	}
    }
}
