/*
 * XmlBeans view of a row: index, T, its cells, and Del, with isSetDel showing whether Del is
 * present.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface Row2 extends XmlObject {
    long getIndex();

    Cell2[] getCellArray();

    boolean getDel();

    String getT();

    boolean isSetDel();
}
