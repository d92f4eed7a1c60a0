package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

/**
 * Declares no accessors; the XmlObject API is the only way to read it.
 */
public interface Shapes extends XmlObject {
    // no any methods
}
