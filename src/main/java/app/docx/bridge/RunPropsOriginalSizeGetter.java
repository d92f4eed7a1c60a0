/*
 * Returns the count of one child list of a CTRPrOriginalImpl as a boxed Integer: rStyle for kind
 * 0, strike for kind 1, and rFonts for any other kind. Each call asks the target, so the result
 * follows later inserts or removals.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropsOriginalSizeGetter implements Supplier {
    public final int kind;
    public final CTRPrOriginalImpl target;

    public RunPropsOriginalSizeGetter(final CTRPrOriginalImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfRStyleArray();
            }
            case 1: {
                return target.sizeOfStrikeArray();
            }
            default: {
                return target.sizeOfRFontsArray();
            }
        }
    }
}
