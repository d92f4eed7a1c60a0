/*
 * XmlBeans view giving a referenced master's shape and iconic flag.
 */
package app.visio.schema;

import org.apache.xmlbeans.XmlObject;

public interface MasterReference extends XmlObject {

    MasterShape getShape();

    boolean isIconic();
}
