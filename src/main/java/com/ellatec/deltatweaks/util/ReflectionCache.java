package com.ellatec.deltatweaks.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached reflective lookups. Each returns the member made accessible, or null when there is none;
 * misses are cached too, so a missing member is looked up once.
 */
public final class ReflectionCache {

    private static final Map<String, Optional<Method>> METHODS = new ConcurrentHashMap<>();
    private static final Map<String, Optional<Field>> FIELDS = new ConcurrentHashMap<>();

    private ReflectionCache() {}

    /** A public method of the class or its supertypes. */
    public static Method getMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        String key = type.getName() + "#" + name + Arrays.toString(parameterTypes);
        return METHODS.computeIfAbsent(key, k -> {
            try {
                Method method = type.getMethod(name, parameterTypes);
                method.setAccessible(true);
                return Optional.of(method);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** A field declared by the class itself. */
    public static Field getDeclaredField(Class<?> type, String name) {
        return FIELDS.computeIfAbsent(type.getName() + "." + name, k -> Optional.ofNullable(declaredField(type, name))).orElse(null);
    }

    /** A field declared by the class or one of its superclasses, the nearest first. */
    public static Field findFieldInHierarchy(Class<?> type, String name) {
        return FIELDS.computeIfAbsent(type.getName() + "^" + name, k -> {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                Field field = declaredField(c, name);
                if (field != null) return Optional.of(field);
            }
            return Optional.empty();
        }).orElse(null);
    }

    private static Field declaredField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
