/*
 * Writes one value into the wrapped vector at an Integer index, with selector choosing both the
 * list and the value type. Cases 0, 1, 3 and 7 replace existing ui2, r8, i1 and i2 entries, the
 * last three with XmlBeans values; cases 2, 4, 5 and 6 insert a date Calendar, a clsid String, a
 * ui8 BigInteger and an i2 Short; any other value inserts an lpwstr String.
 */
package app.docprops;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlByte;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlShort;
import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the operation.
 */
public final class VectorUi2R8DateI1ClsidUi8I2LpwstrSetter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi2R8DateI1ClsidUi8I2LpwstrSetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            case 0: vector.setUi2Array(((Integer)t).intValue(), ((Integer)u).intValue());         break;
            case 1: vector.xsetR8Array(((Integer)t).intValue(), (XmlDouble)u);                    break;
            case 2: vector.insertDate((Integer)t, (Calendar)u);                                   break;
            case 3: vector.xsetI1Array(((Integer)t).intValue(), (XmlByte)u);                      break;
            case 4: vector.insertClsid((Integer)t, (String)u);                                    break;
            case 5: vector.insertUi8((Integer)t, (BigInteger)u);                                  break;
            // Case 6 inserts a new i2 from a Short, while case 7 overwrites an existing one from
            // an XmlShort.
            case 6: vector.insertI2((Integer)t, (Short)u);                                        break;
            case 7: vector.xsetI2Array(((Integer)t).intValue(), (XmlShort)u);                   break;
            default: vector.insertLpwstr((Integer)t, (String)u);
        }
    }
}
