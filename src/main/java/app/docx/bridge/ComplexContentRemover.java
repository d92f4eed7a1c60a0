/*
 * Removes the child at a given index from one of four element types. The target is held as the
 * common XmlComplexContentImpl supertype and cast per kind. The kind must match the target's
 * concrete class: a CTSettingsImpl built with kind 0 fails with ClassCastException on the first
 * accept.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSettingsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ComplexContentRemover implements Consumer {
    public final int kind;
    public final XmlComplexContentImpl target;

    public ComplexContentRemover(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index) {
        // A null index fails on unboxing before any removal runs.
        switch (kind) {
            case 0: {
                ((CTFFDataImpl) target).removeCalcOnExit((Integer) index);
                break;
            }
            case 1: {
                ((CTLatentStylesImpl) target).removeLsdException((Integer) index);
                break;
            }
            case 2: {
                ((CTSettingsImpl) target).removeSmartTagType((Integer) index);
                break;
            }
            // Any kind outside 0 to 2 lands here and assumes a CTTrPrBaseImpl target.
            default: {
                ((CTTrPrBaseImpl) target).removeCantSplit((Integer) index);
            }
        }
    }
}
