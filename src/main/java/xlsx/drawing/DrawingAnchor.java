/*
 * XmlObject-based accessors for a drawing anchor element. Callers can clear and add anchor, column
 * and row children and read them back as a string and big integers. They can also read or unset
 * tri-state true/false/blank flags for locked, hidden and print. Only method declarations are
 * given here.
 */
package xlsx.drawing;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public interface DrawingAnchor extends XmlObject {
    void clearAnchor();

    void clearColumn();

    int getColumnCount();

    void clearRow();

    XmlString addNewAnchor();

    XmlInteger addNewColumn();

    XmlInteger addNewRow();

    GenericValueSupplier.Value getDrawingProperties();

    String getAnchorArray();

    BigInteger getRowArray();

    STTrueFalseBlank getLocked();

    STTrueFalseBlank getHiddenFlag();

    void unsetLockedFlag();

    void unsetHiddenFlag();

    BigInteger getColumnArray();

    void clearRowArray();

    void clearAnchorArray();

    void clearColumnArray();

    void clearFlags();

    void clearLockFlags();

    STTrueFalseBlank getPrintFlag();
}
