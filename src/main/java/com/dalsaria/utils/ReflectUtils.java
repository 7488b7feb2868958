package com.dalsaria.utils;

import java.lang.reflect.Field;

/**
 * Reads fields by name, private ones and those of superclasses included.
 */
public final class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils reflect(Object object) {
        return new ReflectUtils(object);
    }

    /**
     * Wraps the current value of the field name; a missing field gives a wrapped null.
     */
    public ReflectUtils field(String name) {
        if (object == null) {
            return new ReflectUtils(null);
        }
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectUtils(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return new ReflectUtils(null);
            }
        }
        return new ReflectUtils(null);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
