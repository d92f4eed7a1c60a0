/*
 * Writes one value into the wrapped vector at an Integer index: selector 0 inserts an Integer ui2,
 * while 1, 2 and any other value replace an existing variant with a CTVariant, a bstr with an
 * XmlString and an i4 with an XmlInt.
 */
package app.docprops;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.CTVariant;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the ui2, variant, bstr or i4 operation.
 */
public final class VectorUi2VariantBstrI4Setter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi2VariantBstrI4Setter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            // This is the only insert case; the rest overwrite the entry already at the index.
            case 0: vector.insertUi2((Integer)t, (Integer)u);       break;
            case 1: vector.setVariantArray(((Integer)t).intValue(), (CTVariant)u); break;
            case 2: vector.xsetBstrArray(((Integer)t).intValue(), (XmlString)u); break;
            default: vector.xsetI4Array(((Integer)t).intValue(), (XmlInt)u);
        }
    }
}
