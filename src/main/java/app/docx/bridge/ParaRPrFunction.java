/*
 * Maps an Integer position to a child of the wrapped CTParaRPrImpl through a Function. Kinds 0, 2
 * and 4 read an existing eastAsianLayout, strike or noProof element, while kinds 1 and 3 and every
 * other value insert and return a new element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrFunction implements Function {

    public final int kind;
    public final CTParaRPrImpl target;

    public ParaRPrFunction(CTParaRPrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The default branch inserts rather than reads, so an unexpected kind such as 7 adds an effect
     * element to the document instead of failing; reading branches unbox the index and throw
     * NullPointerException on null.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getEastAsianLayoutArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewFitText((Integer) index);
            case 2:
                return this.target.getStrikeArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewBdr((Integer) index);
            case 4:
                return this.target.getNoProofArray(((Integer) index).intValue());
            default:
                return this.target.insertNewEffect((Integer) index);
        }
    }
}
