/*
 * XmlBeans view of a master entry: its shape, ID, name and iconic flag.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface Master extends XmlObject {

    MasterShape getShape();

    boolean isIconic();

    long getID();

    String getName();
}
