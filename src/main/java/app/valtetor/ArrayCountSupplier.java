/*
 * Reports how many child elements of one chosen list a wrapped XmlBeans element currently holds.
 * The constructor fixes the target and a kind code. get() casts the target to the implementation
 * class for that kind and returns the list's size, autoboxed to Integer. Nothing is cached, so
 * each call reads the live count and reflects any inserts or removals made in between.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRowFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ArrayCountSupplier implements Supplier {
    /**
     * Codes 0 to 5 each pick one list; every other value, negatives included, falls to the default
     * branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public ArrayCountSupplier(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        final var target = this.target;

        // A target that is not the class cast in the chosen branch throws ClassCastException, and
        // a null target throws NullPointerException.
        return  switch(this.kind) {
            case 0:
                yield ((CTRPrEltImpl)target).sizeOfBArray();
            case 1:
                yield ((CTRowFieldsImpl)target).sizeOfFieldArray();
            case 2:
                yield ((CTSheetViewsImpl)target).sizeOfSheetViewArray();
            case 3:
                yield ((CTFFDataImpl)target).sizeOfExitMacroArray();
            case 4:
                yield ((CTSectPrImpl)target).sizeOfHeaderReferenceArray();
            case 5:
               yield ((CTSmartTagPrImpl)target).sizeOfAttrArray();
            default:
                yield ((CTTrPrBaseImpl)target).sizeOfTrHeightArray();
        };


    }
}
