/*
 * Marks an XMLBeans object type for a shape layout element that declares no members of its own.
 */
package app.ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ShapeLayout extends XmlObject {
}
