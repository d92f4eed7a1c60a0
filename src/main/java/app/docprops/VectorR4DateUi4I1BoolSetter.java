/*
 * Writes one value into the wrapped vector at an Integer index, with the value's type following
 * selector: 0 to 3 replace an r4 (Float), date (XmlDateTime), ui4 (Long) or i1 (Byte) entry, and
 * any other value inserts a Boolean as a new bool entry.
 */
package app.docprops;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlDateTime;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the r4, date, ui4, i1 or bool operation.
 */
public final class VectorR4DateUi4I1BoolSetter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR4DateUi4I1BoolSetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            // Each primitive case unboxes the value, so a null value throws NullPointerException
            // before the vector is touched.
            case 0: vector.setR4Array(((Integer)t).intValue(), ((Float)u).floatValue());     break;
            case 1: vector.xsetDateArray(((Integer)t).intValue(), (XmlDateTime)u);           break;
            case 2: vector.setUi4Array(((Integer)t).intValue(), ((Long)u).longValue());      break;
            case 3: vector.setI1Array(((Integer)t).intValue(), ((Byte)u).byteValue());       break;
            default: vector.insertBool(((Integer)t).intValue(), (Boolean)u);
        }
    }
}
