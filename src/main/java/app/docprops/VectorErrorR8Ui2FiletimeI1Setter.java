/*
 * Writes one value into the wrapped vector from an Integer index and a value whose type follows
 * selector: 0 inserts a Double r8, 1 and 2 replace ui2 and filetime entries with XmlBeans values,
 * and 3 and any other value replace an error entry.
 */
package app.docprops;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlUnsignedShort;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.STError;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the r8, ui2, filetime or error operation.
 */
public final class VectorErrorR8Ui2FiletimeI1Setter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorErrorR8Ui2FiletimeI1Setter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            case 0: vector.insertR8((Integer)t, (Double)u);                                                break;
            case 1: vector.xsetUi2Array(((Integer)t).intValue(), (XmlUnsignedShort)u);                     break;
            case 2: vector.xsetFiletimeArray(((Integer)t).intValue(), (XmlDateTime)u);                     break;
            // Selector 3 takes the error as a plain String, while the default branch takes the
            // typed STError form of the same list.
            case 3: vector.setErrorArray(((Integer)t).intValue(), (String)u);                              break;
            default: vector.xsetErrorArray(((Integer)t).intValue(), (STError)u);
        }
    }
}
