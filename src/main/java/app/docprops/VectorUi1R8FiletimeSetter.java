/*
 * Writes one value into the wrapped vector at an Integer index: selector 0 replaces a ui1 entry
 * with an XmlUnsignedByte, 1 replaces an r8 entry with a Double, and any other value inserts a
 * Calendar as a new filetime entry.
 */
package app.docprops;

import java.util.Calendar;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlUnsignedByte;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the ui1, r8 or filetime operation.
 */
public final class VectorUi1R8FiletimeSetter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi1R8FiletimeSetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            case 0: vector.xsetUi1Array(((Integer)t).intValue(), (XmlUnsignedByte)u);       break;
            // The Double is unboxed, so a null value fails here.
            case 1: vector.setR8Array(((Integer)t).intValue(), ((Double)u).doubleValue());   break;
            default: vector.insertFiletime((Integer)t, (Calendar)u);
        }
    }
}
