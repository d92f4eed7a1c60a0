/*
 * Document-level XmlBeans type whose Factory and SchemaType use POI's shared ooxml type system;
 * its root is read as PageContents.
 */
package app.visio.schema;

public interface PageContentsDocument extends org.apache.xmlbeans.XmlObject {
    org.apache.xmlbeans.impl.schema.DocumentFactory<PageContentsDocument> Factory = new org.apache.xmlbeans.impl.schema.DocumentFactory<PageContentsDocument>(org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder.typeSystem, "pagecontentsfc8bdoctype");
    org.apache.xmlbeans.SchemaType type = Factory.getType();

    PageContents getPageContents();

}
