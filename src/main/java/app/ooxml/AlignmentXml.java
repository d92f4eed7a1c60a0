/*
 * Declares an XMLBeans string type whose allowed values form a string enumeration of left, right
 * and center.
 */
package app.ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlString;

public interface AlignmentXml extends XmlString {

        final class AlignmentValue extends StringEnumAbstractBase {
        public static final Table table;

        static {
            // The table maps each string to its int code, 1 to 3, so values can be looked up by
            // either.
            table = new Table(new AlignmentValue[] { new AlignmentValue("left", 1), new AlignmentValue("right", 2), new AlignmentValue("center", 3)} );
        }

        public AlignmentValue(String s, int i) {
            super(s, i);
        }
    }
}
