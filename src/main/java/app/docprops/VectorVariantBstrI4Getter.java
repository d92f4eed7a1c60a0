package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads the element at the given index; {@code selector} picks the variant, bstr or i4 getter.
 */
public final class VectorVariantBstrI4Getter implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorVariantBstrI4Getter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        // Case 0 returns the CTVariant element itself. Case 1 and the default return the XmlString
        // and XmlInt wrappers rather than a plain String or int.
        switch (selector) {
            case 0:  return vector.getVariantArray(((Integer)t).intValue());
            case 1:  return vector.xgetBstrArray(((Integer)t).intValue());
            default: return vector.xgetI4Array(((Integer)t).intValue());
        }
    }
}
