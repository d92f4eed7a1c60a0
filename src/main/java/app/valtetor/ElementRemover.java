/*
 * Removes the child at a given position from one XmlBeans element. An integer selector fixed at
 * construction chooses among eleven element types and the remove method for one of their repeated
 * children. The element is changed in place, and the remaining siblings in that list close the
 * gap. For example, removing index 1 from four rows leaves three, and the former index 2 becomes
 * index 1. Because the cast happens only inside accept, a target that doesn't match the selector
 * is noticed on the first call, as a ClassCastException.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTExternalSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMapInfoImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ElementRemover implements Consumer {
    public final int caseIndex;
    /**
     * Must be an instance of the class that the branch chosen by caseIndex casts to.
     */
    public final XmlComplexContentImpl target;


    public ElementRemover(XmlComplexContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex ;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {

        // Labels 0x0 through 0x9 are the values 0 to 9. A selector of 10 or more, or below 0,
        // falls to the default branch.
        switch (this.caseIndex) {
            case 0x0:
                ((CTExternalSheetDataImpl) this.target).removeRow(((int) index));
                break;
            case 0x1:
                ((CTFontImpl) this.target).removeVertAlign(((int) index));
                break;
            case 0x2:
                ((CTMapInfoImpl) this.target).removeMap(((int) index));
                break;
            case 0x3:
                ((CTProtectedRangeImpl) this.target).removeSecurityDescriptor(((int) index));
                break;
            case 0x4:
                ((CTRPrEltImpl) this.target).removeB(((int) index));
                break;
            case 0x5:
                ((CTRowFieldsImpl) this.target).removeField(((int) index));
                break;
            case 0x6:
                ((CTSheetViewsImpl) this.target).removeSheetView(((int) index));
                break;
            case 0x7:
                ((CTFFDataImpl) this.target).removeExitMacro(((int) index));
                break;
            case 0x8:
                ((CTSectPrImpl) this.target).removeHeaderReference(((int) index));
                break;
            case 0x9:
                ((CTSmartTagPrImpl) this.target).removeAttr(((int) index));
                break;
            default:
                ((CTTrPrBaseImpl) this.target).removeTrHeight(((int) index));
        };
    }
}
