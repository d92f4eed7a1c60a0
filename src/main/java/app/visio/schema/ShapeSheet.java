/*
 * Shape view adding ids, a master reference, name, type, text, nested Shapes and Del, with isSet
 * checks for the optional Del and Master.
 */
package app.visio.schema;

public interface ShapeSheet extends ShapeBase {
    long getSheetId();

    boolean isLocked();

    boolean isVisible();

    boolean getDel();

    long getID();

    long getMaster();

    String getName();

    Shapes getShapes();

    Text getText();

    String getType();

    boolean isSetDel();

    boolean isSetMaster();
}
