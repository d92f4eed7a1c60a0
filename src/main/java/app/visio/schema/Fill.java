/*
 * XmlBeans type for fill data that declares no accessors of its own.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface Fill extends XmlObject {

}
