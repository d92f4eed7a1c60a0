/*
 * Reports how many hsl or alphaModFix entries a blip holds, chosen by the fixed selector. Each get
 * call reads the current count again and boxes it as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipSizeSupplier implements Supplier {

    public BlipSizeSupplier(CTBlipImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTBlipImpl instance;
    public final int which;

    @Override
    public final Object get() {
       // Every selector other than 0, negatives included, counts alphaModFix.
       return switch (which) {
            case 0 -> instance.sizeOfHslArray();
            default -> instance.sizeOfAlphaModFixArray();
       };
    }
}
