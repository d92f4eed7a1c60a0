/*
 * Empty XMLBeans type for the value that TimestampDocument.getTimestampValue returns.
 */
package office.timestamp;

import org.apache.xmlbeans.XmlObject;

public interface TimestampValue extends XmlObject {
}
