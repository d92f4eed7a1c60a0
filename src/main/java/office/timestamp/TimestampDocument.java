/*
 * Declares the XMLBeans document type for a timestamp element; FACTORY binds it to the schema type
 * system by type name, and TYPE exposes the SchemaType.
 */
package office.timestamp;

import org.apache.poi.schemas.ooxml.system.ooxml.TypeSystemHolder;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.schema.DocumentFactory;

public interface TimestampDocument extends XmlObject {
	DocumentFactory<TimestampDocument> FACTORY = new DocumentFactory<TimestampDocument>(TypeSystemHolder.typeSystem, "timestampvalidationdataeb4bdoctype");
	SchemaType TYPE = FACTORY.getType();

	TimestampValue getTimestampValue();
}
