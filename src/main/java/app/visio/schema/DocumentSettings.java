/*
 * XmlBeans type returned by VisioDocument.getDocumentSettings; it declares no accessors.
 */
package app.visio.schema;

public interface DocumentSettings extends org.apache.xmlbeans.XmlObject {
}
