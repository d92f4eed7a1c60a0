/*
 * Document-level XmlBeans type bound through Factory to POI's shared ooxml type system; its root
 * is read as Pages.
 */
package app.visio.schema;

public interface PagesDocument extends org.apache.xmlbeans.XmlObject {
    org.apache.xmlbeans.impl.schema.DocumentFactory<PagesDocument> Factory = new org.apache.xmlbeans.impl.schema.DocumentFactory<PagesDocument>(org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder.typeSystem, "pages52f4doctype");
    org.apache.xmlbeans.SchemaType type = Factory.getType();

    Pages getPages();

}
