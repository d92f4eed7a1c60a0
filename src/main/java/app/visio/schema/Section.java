/*
 * XmlBeans view of a section: index, N, cells, and rows both as one Row2 and as an array.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface Section extends XmlObject {
    long getIndex();

    Cell2[] getCellArray();

    String getN();

    Row2 getRowArray();

    Row2[] getRows();
}
