/*
 * XmlBeans typed view of a cell, exposing its N and V values as strings.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface Cell2 extends XmlObject {
    String getN();

    String getV();
}
