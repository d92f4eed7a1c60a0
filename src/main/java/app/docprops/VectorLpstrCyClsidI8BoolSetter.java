/*
 * Writes one value into the wrapped vector from an Integer index and a value typed by selector: 0
 * replaces an lpstr with an XmlString, 1 inserts a cy String, 2 replaces a clsid with an STGuid, 3
 * inserts a Long i8, and any other value replaces a bool.
 */
package app.docprops;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STGuid;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the lpstr, cy, clsid, i8 or bool operation.
 */
public final class VectorLpstrCyClsidI8BoolSetter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorLpstrCyClsidI8BoolSetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            case 0: vector.xsetLpstrArray(((Integer)t).intValue(), (XmlString)u); break;
            case 1: vector.insertCy((Integer)t, (String)u);                       break;
            case 2: vector.xsetClsidArray(((Integer)t).intValue(), (STGuid)u);    break;
            case 3: vector.insertI8((Integer)t, (Long)u);                         break;
            // The Boolean is unboxed, so a null value throws NullPointerException here and never
            // reaches the vector.
            default: vector.setBoolArray(((Integer)t).intValue(), ((Boolean)u).booleanValue());
        }
    }
}
