/*
 * Replaces one element at a given position in a child list of a wrapped XmlBeans element, as a
 * BiConsumer taking the index and the new element. The kind code fixed at construction decides
 * which list and which element type. accept() unboxes the index and hands both arguments to the
 * matching setter on the cast target. Kinds 0 and 2 go through private helpers and the rest call
 * the setter inline, but both paths end in the same indexed set.
 */
package app.valtetor;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPivotSelection;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ColumnSetterBiConsumer implements BiConsumer {
    /**
     * 0 to 5 pick a list; any other value selects the default branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public ColumnSetterBiConsumer(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // index is unboxed with intValue before each call, so a null index throws
        // NullPointerException and nothing is set.
        final var target = this.target;
        // The index must name an element that already exists in the chosen list, because each
        // setter overwrites at that position rather than appending. value must be of the element
        // type cast in its branch.
        switch(this.kind)
        {
            case 0:
                this.putPivotSelectionArrayElement(((Integer) index).intValue(), ((CTPivotSelection) value));
                break;
            case 1:
               ((CTAbstractNumImpl) target).setLvlArray(((Integer) index).intValue(), ((CTLvl) value));
               break;
            case 2:
                this.putColArrayElement(((Integer) index).intValue(), ((CTColumn) value));
               break;
            case 3:
                ((CTFFDataImpl) target).setEnabledArray(((Integer) index).intValue(), ((CTOnOff) value));
               break;
            case 4:
               ((CTSdtEndPrImpl) target).setRPrArray(((Integer) index).intValue(), ((CTRPr) value));
               break;
            case 5:
                ((CTTblGridBaseImpl) target).setGridColArray(((Integer) index).intValue(), ((CTTblGridCol) value));
               break;
            default:
               ((CTTrPrBaseImpl) target).setHiddenArray(((Integer) index).intValue(), ((CTOnOff) value));
        }
    }

    /**
     * Casts the shared target to CTSheetViewImpl, so kind 0 requires that target type.
     */
    private final void putPivotSelectionArrayElement(int idx, CTPivotSelection arg) {
        ((CTSheetViewImpl) this.target).setPivotSelectionArray(idx, arg);
    }

    /**
     * Same pattern for kind 2, which requires a CTColumnsImpl target.
     */
    private final  void putColArrayElement(int idx, CTColumn arg) {
        ((CTColumnsImpl) this.target).setColArray(idx, arg);
    }
}
