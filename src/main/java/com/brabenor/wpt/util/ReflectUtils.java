/*
 * A reflection helper with one static lookup, which walks the class chain upward from the object's
 * runtime class.
 */
package com.brabenor.wpt.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    /**
     * Reads the field of that name, private ones included, from the object's class or the nearest
     * superclass that declares it (WptKeyboardView reads KeyboardView's own fields this way).
     * Returns null when no class declares it or it cannot be read.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        // The walk stops after Object, whose superclass is null. The first declaring class wins,
        // so a subclass field hides a field of the same name further up.
        for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                // This is needed for private fields. Where the runtime refuses access it throws,
                // and the generic catch below turns that into null.
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
