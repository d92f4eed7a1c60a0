/*
 * Exposes one indexed operation on a CTRPrImpl's repeated run properties as a raw Function, chosen
 * by kind. Kinds 0, 2 and 4 insert a new property element at the index and return it; kinds 1, 3
 * and all other values return the existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropsAccessor implements Function {
    public final int kind;
    public final CTRPrImpl target;

    public RunPropsAccessor(final CTRPrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewI((Integer) index);
            }
            case 1: {
                return target.getSzCsArray((Integer) index);
            }
            case 2: {
                return target.insertNewStrike((Integer) index);
            }
            case 3: {
                return target.getFitTextArray((Integer) index);
            }
            case 4: {
                return target.insertNewNoProof((Integer) index);
            }
            default: {
                // Any kind outside 0 to 4 reads rFonts.
                return target.getRFontsArray((Integer) index);
            }
        }
    }
}
