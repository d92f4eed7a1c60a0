package json.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One bindable property of a class: its name and type, and how it is written, through the field
 * itself (fieldAccess) or a method. getterOnly marks a Map or Collection property that has only a
 * getter, so values are merged into the existing container.
 */
public class PropertyInfo {
    public String name;
    public Class<?> propertyClass;
    public Field field;
    public Method method;
    public boolean fieldAccess;
    public boolean getterOnly;
}
