/*
 * Document-level XmlBeans type whose Factory and SchemaType use POI's shared ooxml type system;
 * its root is the library's Visio MastersType.
 */
package app.visio.schema;

public interface MastersDocument extends org.apache.xmlbeans.XmlObject {
    org.apache.xmlbeans.impl.schema.DocumentFactory<MastersDocument> Factory = new org.apache.xmlbeans.impl.schema.DocumentFactory<MastersDocument>(org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder.typeSystem, "masters0341doctype");
    org.apache.xmlbeans.SchemaType type = Factory.getType();

    com.microsoft.schemas.office.visio.x2012.main.MastersType getMasters();

}
