/*
 * Document-level XmlBeans type bound through Factory to POI's shared ooxml type system; its root
 * exposes DocumentSettings.
 */
package app.visio.schema;

public interface VisioDocument extends org.apache.xmlbeans.XmlObject {
    org.apache.xmlbeans.impl.schema.DocumentFactory<VisioDocument> Factory = new org.apache.xmlbeans.impl.schema.DocumentFactory<VisioDocument>(org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder.typeSystem, "visiodocumentd431doctype");
    org.apache.xmlbeans.SchemaType type = Factory.getType();

    DocumentSettings getDocumentSettings();

}
