/*
 * Applies one indexed operation, chosen by kind, to a CTParaRPrOriginalImpl. Kinds 0, 2 and 4
 * insert a new child at the index, shifting later ones, and return it; kinds 1, 3 and every other
 * kind return the existing child.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalAccessor implements Function {
    public final int kind;
    public final CTParaRPrOriginalImpl target;

    public ParaRPrOriginalAccessor(final CTParaRPrOriginalImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        // Casting the Object argument to Integer means a Long or String index fails with
        // ClassCastException rather than being converted.
        switch (kind) {
            case 0: {
                return target.insertNewLang((Integer) index);
            }
            case 1: {
                return target.getImprintArray((Integer) index);
            }
            case 2: {
                return target.insertNewI((Integer) index);
            }
            case 3: {
                return target.getBCsArray((Integer) index);
            }
            case 4: {
                return target.insertNewShadow((Integer) index);
            }
            default: {
                return target.getVanishArray((Integer) index);
            }
        }
    }
}
