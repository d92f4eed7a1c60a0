/*
 * Replaces the element at a position in one repeated child list of an XML bean and is used as a
 * BiConsumer taking the position and the new value. The index picks which of three concrete
 * element classes and lists is written.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtrRef;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMacroName;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

/**
 * Bridge class: set array element at index for ComplexContentSetter group.
 * Pattern: complexContent.setXxxArray(pos, (Type) value)
 * Index 0: CTFFDataImpl::setEntryMacroArray, 1: CTSectPrImpl::setFooterReferenceArray,
 * 2: CTTrPrBaseImpl::setTblHeaderArray
 */
public final class ComplexContentSetter implements BiConsumer<Object, Object> {

    /**
     * Held as the shared base type, and each switch branch casts it to the concrete class that
     * branch needs.
     */
    public final XmlComplexContentImpl target;
    public final int index;

    public ComplexContentSetter(XmlComplexContentImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object pos, Object value) {
        int p = (Integer) pos;
        // The target and value must match the index. For example, index 1 needs a CTSectPrImpl and
        // a CTHdrFtrRef, and anything above 1 needs a CTTrPrBaseImpl and a CTOnOff; otherwise the
        // cast throws ClassCastException.
        switch (index) {
            case 0: ((CTFFDataImpl) target).setEntryMacroArray(p, (CTMacroName) value); break;
            case 1: ((CTSectPrImpl) target).setFooterReferenceArray(p, (CTHdrFtrRef) value); break;
            default: ((CTTrPrBaseImpl) target).setTblHeaderArray(p, (CTOnOff) value); break;
        }
    }
}
