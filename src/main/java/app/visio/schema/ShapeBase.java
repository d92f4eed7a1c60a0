/*
 * Accessors shared by MasterShape, PageShape and ShapeSheet: ids, style and fill, hidden, group
 * and fixed flags, sections and cells.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface ShapeBase extends XmlObject {
    long getStyleId();

    boolean isHidden();

    long getLocalId();

    boolean isGroup();

    boolean isFixed();

    Section[] getSections();

    Cell2[] getCellArray();

    long getFillStyle();
}
