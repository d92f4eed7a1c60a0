/*
 * Holds per-property binding state for deserialization: the target class, the reflected property
 * and, for enum properties, a hash-sorted table of the constants. The constructor builds that
 * table once, and findEnum resolves a name hash against it by binary search. setProperty and the
 * typed setters write values through the property's Field, or through its Method when field access
 * is off. Subclasses implement deserialize to read from a JsonParser.
 */
package json.bind;

import json.error.JsonException;
import json.JsonParser;
import json.util.PropertyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置属性的方式
 */
public abstract class PropertyBinder {

    public final Class<?> targetClass;

    /**
     * 属性
     */
    public final PropertyInfo property;

    /**
     * 枚举值
     */
    public Enum[] enumConstants;
    /**
     * enumHashes is sorted ascending, and enumConstants[i] is the constant whose name hashes to
     * enumHashes[i]; both stay null for non-enum properties.
     */
    public long[] enumHashes;

    public PropertyBinder(Class targetClass, PropertyInfo property) {
        this.targetClass = targetClass;
        this.property = property;

        // 初始化枚举值
        if (property == null) return;
        Class<?> classType = property.propertyClass;
        if (classType.isEnum()) {
            Enum[] originalEnums = (Enum[]) classType.getEnumConstants();
            long[] fixedHashes = new long[originalEnums.length];
            enumHashes = new long[originalEnums.length];
            for (int i = 0; i < originalEnums.length; i++) {
                String fieldName = originalEnums[i].name();
                // Starts from a fixed seed; for each char it XORs the char in and multiplies by a
                // fixed constant, letting the long wrap. Callers of findEnum must hash names the
                // same way.
                long value = -3750763034362895579L;
                for (int j = 0; j < fieldName.length(); j++) {
                    value ^= fieldName.charAt(j);
                    value *= 1099511628211L;
                }
                fixedHashes[i] = value;
                enumHashes[i] = value;
            }
            Arrays.sort(enumHashes);
            // 按哈希值排列枚举值
            enumConstants = new Enum[originalEnums.length];
            // Linear search realigns the constants with the sorted hashes. If two names hashed
            // equal, both slots would get the first matching constant.
            for (int i = 0; i < enumHashes.length; i ++) {
                for (int j = 0; j < fixedHashes.length; j++) {
                    if (enumHashes[i] == fixedHashes[j]) {
                        enumConstants[i] = originalEnums[j];
                        break;
                    }
                }
            }
        }
    }

    public final Enum findEnum(long hash) {
        Enum[] constants = this.enumConstants;

        if (constants == null) {
            return null;
        }

        final long[] hashes = this.enumHashes;
        // A negative index means the hash is absent and maps to null.
        int pos = Arrays.binarySearch(hashes, hash);
        return pos < 0
                ? null
                : constants[pos];
    }

    /**
     * The int and long setters take the value first, while the double and float setters take the
     * target first.
     */
    public final void setIntValue(int value, Object o) throws IllegalAccessException {
        this.property.field.setInt(o, value);
    }

    public final void setLongValue(long value, Object o) throws IllegalAccessException {
        this.property.field.setLong(o, value);
    }

    public final void setDoubleValue(Object o, double value) throws IllegalAccessException {
        this.property.field.setDouble(o, value);
    }

    public final void setFloatValue(Object o, float value) throws IllegalAccessException {
        this.property.field.setFloat(o, value);
    }

    public void setProperty(Object bean, Object value) {
        PropertyInfo prop = property;
        // A null cannot be stored in a primitive, so the property keeps its current value.
        if (value == null && prop.propertyClass.isPrimitive()) {
            return;
        }
        Field field = prop.field;
        try {
            if (prop.fieldAccess) {
                // Getter-only properties merge into the container the bean already holds; a
                // non-Map is cast to Collection, and a null container drops the value.
                if (prop.getterOnly) {
                    if (Map.class.isAssignableFrom(prop.propertyClass)) {
                        Map map_ = (Map) field.get(bean);
                        if (map_ != null)
                            map_.putAll((Map) value);
                    } else {
                        Collection collection = (Collection) field.get(bean);
                        if (collection != null)
                            collection.addAll((Collection) value);
                    }
                } else {
                    field.set(bean, value);
                }
                return;
            }
            Method method = prop.method;
            if (prop.getterOnly) {
                if (Map.class.isAssignableFrom(prop.propertyClass)) {
                    Map map_ = (Map) method.invoke(bean);
                    if (map_ != null)
                        map_.putAll((Map) value);
                } else {
                    Collection collection = (Collection) method.invoke(bean);
                    if (collection != null)
                        collection.addAll((Collection) value);
                }
            } else {
                method.invoke(bean, value);
            }
        } catch (Exception e) {
            // Reflection, cast and container failures all surface as JsonException naming the
            // property.
            throw new JsonException("set property error, " + prop.name, e);
        }
    }

    /**
     * 反序列化
     * @param parser JSON 解析器
     * @param object 目标对象
     * @param fieldType 字段类型
     * @param decodeContext 反序列化上下文
     */
    public abstract void deserialize(
            JsonParser  parser,
            Object      object,
            Type        fieldType,
            HashMap     decodeContext);
}
