/*
 * Document-level XmlBeans type whose Factory and SchemaType are bound to POI's shared ooxml type
 * system; getMasterContents reads its root as PageContents.
 */
package app.visio.schema;

public interface MasterContentsDocument extends org.apache.xmlbeans.XmlObject {
    org.apache.xmlbeans.impl.schema.DocumentFactory<MasterContentsDocument> Factory = new org.apache.xmlbeans.impl.schema.DocumentFactory<MasterContentsDocument>(org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder.typeSystem, "mastercontentscb9edoctype");
    org.apache.xmlbeans.SchemaType type = Factory.getType();

    PageContents getMasterContents();

}
