/*
 * Declares the XMLBeans document type that wraps a shape layout element, with a document factory
 * bound to the POI schema type system.
 */
package app.ooxml;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface ShapeLayoutDocument extends XmlObject
{
    DocumentFactory<ShapeLayoutDocument> documentFactory =
	new DocumentFactory<ShapeLayoutDocument>(TypeSystemHolder.typeSystem, "shapelayoutebb0doctype");
    /**
     * Interface fields initialize in textual order, so this reads documentFactory only after it
     * has been assigned above.
     */
    SchemaType documentType = ShapeLayoutDocument.documentFactory.getType();
    ShapeLayout getShapeLayout();
}
