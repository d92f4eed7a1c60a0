package app.docprops;

import java.util.function.IntFunction;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Delegates to one of two static CTVectorImpl factories, chosen by {@code selector}.
 */
public final class VectorElementFactory implements IntFunction {
    public final int selector;
    public VectorElementFactory(int selector) {
        this.selector = selector;
    }
    @Override
    public final Object apply(int x) {
        // The int is passed through unchanged. Selector 0 calls z1, and every other value calls
        // n1.
        switch (selector) {
            case 0: return CTVectorImpl.z1(x);
            default: return CTVectorImpl.n1(x);
        }
    }
}
