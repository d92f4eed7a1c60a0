/*
 * Returns the size of one child list of a wrapped XmlBeans element as an Integer, with the list
 * picked by a kind code set at construction. Each get() casts the target for the chosen case and
 * asks it for a fresh count.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ArraySizeSupplier implements Supplier {
    /**
     * Only 0, 1 and 2 name explicit lists; every other value takes the default branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public ArraySizeSupplier(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        final var target = this.target;

        return switch (this.kind) {
            case 0:
                yield ((CTSharedItemsImpl) target).sizeOfMArray();
            case 1:
                yield ((CTTableStylesImpl) target).sizeOfTableStyleArray();
            case 2:
                yield ((CTFFDataImpl) target).sizeOfLabelArray();
            default:
                yield ((CTTrPrBaseImpl) target).sizeOfTblCellSpacingArray();
        };
    }
}
