/*
 * Copies same-named field values between objects by reflection. findField locates each source
 * field's writable counterpart in the target's class chain, and values are assigned as they are,
 * never converted.
 */
package com.lormetia.student.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {

    /**
     * Copies every non-static field of source into target field by field (same name and type,
     * superclasses included) and returns target. The copy is shallow.
     */
    public static Object coverBean2Bean(Object source, Object target) {
        // With either side null nothing is copied, and target (possibly null) comes back
        // unchanged.
        if (source == null || target == null) {
            return target;
        }
        // A name declared in both a subclass and its superclass is visited twice; the superclass
        // value is read last, so it is what the target keeps.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Field to = findField(target.getClass(), field.getName());
                    // Boxing is not assignability: an int source into an Integer target, as with
                    // sex between StudentInfoResponse and UpdateStudentRequest, is skipped.
                    if (to == null || !to.getType().isAssignableFrom(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    to.setAccessible(true);
                    to.set(target, field.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return target;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // The first class declaring the name decides: a static or final field there yields
                // null, and the search goes no further up.
                return Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) ? null : f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
