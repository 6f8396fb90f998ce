package com.sdk.common.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for the maker's common library (not served): finds a class by name and creates it
 * through its no-argument constructor.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static boolean findClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static <T> T instantiateClassWithConstructor(String className, Class<T> type)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
    }
}
