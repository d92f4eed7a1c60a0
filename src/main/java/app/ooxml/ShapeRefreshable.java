/*
 * Declares an XML object type that can be told to refresh itself.
 */
package app.ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ShapeRefreshable extends XmlObject {
    void refresh();
}
