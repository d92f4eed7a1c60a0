package app.docprops;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlLong;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the bstr, error or i8 operation.
 */
public final class VectorBstrErrorI8Setter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorBstrErrorI8Setter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        // Case 1 inserts and grows the error array. Case 0 and every other selector overwrite an
        // existing element. The i8 case needs an XmlLong, not a Long.
        switch (selector) {
            case 0: vector.setBstrArray(((Integer)t).intValue(), (String)u); break;
            case 1: vector.insertError((Integer)t, (String)u);               break;
            default: vector.xsetI8Array(((Integer)t).intValue(), (XmlLong)u);
        }
    }
}
