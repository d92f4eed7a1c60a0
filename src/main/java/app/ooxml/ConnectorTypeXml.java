/*
 * Declares an XMLBeans string type with an inner string enumeration of connector kinds: none,
 * straight, elbow and curved.
 */
package app.ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;

public interface ConnectorTypeXml extends XmlString {

        final class ConnectorTypeValue extends StringEnumAbstractBase {
        static {
            // Codes run from 1 to 4 in the listed order, so none is 1 and curved is 4.
            new Table(new ConnectorTypeValue[] { new ConnectorTypeValue("none", 1), new ConnectorTypeValue("straight", 2), new ConnectorTypeValue("elbow", 3), new ConnectorTypeValue("curved", 4)} );
        }

        public ConnectorTypeValue(String s, int i) {
            super(s, i);
        }
    }
}
