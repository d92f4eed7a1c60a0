package app.visio.schema;

/**
 * Page and master contents documents both return this type; it declares no accessors.
 */
public interface PageContents extends org.apache.xmlbeans.XmlObject {
    // no any methods
}
