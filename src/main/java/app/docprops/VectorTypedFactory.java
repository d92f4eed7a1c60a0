package app.docprops;

import java.util.function.IntFunction;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Delegates to one of two static CTVectorImpl factories, chosen by {@code selector}.
 */
public final class VectorTypedFactory implements IntFunction {
    public final int selector;
    public VectorTypedFactory(int selector) {
        this.selector = selector;
    }
    @Override
    public final Object apply(int x) {
        // The int argument is forwarded unchanged. Selector 0 calls C1, and any other value calls
        // e1.
        switch (selector) {
            case 0: return CTVectorImpl.C1(x);
            default: return CTVectorImpl.e1(x);
        }
    }
}
