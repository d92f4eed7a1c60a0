/*
 * Supplies the current size of an HSL color's redOff, blue or lumOff list, chosen by the selector
 * fixed at construction, as a boxed Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorSizeSupplier implements Supplier {

    public HslColorSizeSupplier(CTHslColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTHslColorImpl instance;
    public final int which;

    @Override
    public final Object get() {
       // Any selector other than 0 and 1 counts lumOff.
       return switch (which) {
            case 0 -> instance.sizeOfRedOffArray();
            case 1 -> instance.sizeOfBlueArray();
            default -> instance.sizeOfLumOffArray();
       };
    }
}
