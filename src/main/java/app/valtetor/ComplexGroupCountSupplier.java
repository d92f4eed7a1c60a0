/*
 * Returns the size of one repeated child list of an XMLBeans node as an autoboxed Integer, with
 * kind choosing both the list and the class target must have. No branch modifies the document.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCacheRecordsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

@SuppressWarnings("raw") public final class ComplexGroupCountSupplier implements Supplier {
    public final int kind;
    public final XmlComplexContentImpl target;

    public ComplexGroupCountSupplier(XmlComplexContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Kinds 0 to 5 map to the cases below; any other value counts grid-before entries and
        // needs a row-property target, otherwise the cast throws ClassCastException.
        switch (kind) {
	case 0: return ((CTFunctionGroupsImpl)target).sizeOfFunctionGroupArray();
	case 1: return ((CTPivotCacheRecordsImpl)target).sizeOfRArray();
	case 2: return ((CTRPrEltImpl)target).sizeOfSchemeArray();
	case 3: return ((CTSharedItemsImpl)target).sizeOfNArray();
	case 4: return ((CTTableStyleImpl)target).sizeOfTableStyleElementArray();
	case 5: return ((CTFFDataImpl)target).sizeOfHelpTextArray();
	default: return ((CTTrPrBaseImpl)target).sizeOfGridBeforeArray();
	}
    }
}
